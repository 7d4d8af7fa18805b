/*
 * A ViewPager subclass that adds no behaviour; both constructors only pass their arguments to the
 * ViewPager constructors.
 */
package com.telvovex.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewPager(Context context) {
        super(context);
    }
}
