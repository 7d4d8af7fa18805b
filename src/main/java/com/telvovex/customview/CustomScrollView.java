/*
 * ScrollView subclass that adds no behaviour; the two-argument inflation constructor delegates to
 * the three-argument one with default style 0.
 */
package com.telvovex.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView
{
    public CustomScrollView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
}
