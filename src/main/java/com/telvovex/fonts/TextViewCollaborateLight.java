/*
 * TextView that shows its text in the font asset fonts/ColabLig.otf. Each of the three
 * constructors applies that font right after the superclass constructor.
 */
package com.telvovex.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewCollaborateLight extends TextView {

    public TextViewCollaborateLight(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    private void applyTypeface()
    {
        // The asset is loaded again for every view built, and createFromAsset throws if the font
        // file is missing.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/ColabLig.otf");
        setTypeface(typeface);
    }

    public TextViewCollaborateLight(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyTypeface();
    }

    public TextViewCollaborateLight(Context context)
    {
        super(context);
        applyTypeface();
    }
}
