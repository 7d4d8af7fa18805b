package com.telvovex.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that holds a pager and lets its neighbouring pages show at the edges.
 */
public class PagerContainer extends FrameLayout {

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets children draw outside their own bounds, so neighbouring pages show inside this
        // frame.
        setClipChildren(false);
    }
}
