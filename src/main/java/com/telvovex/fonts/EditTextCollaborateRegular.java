/*
 * EditText that replaces its typeface with the font asset fonts/ColabReg.otf. Every constructor
 * calls applyTypeface after the superclass constructor, so views inflated from XML also show that
 * font.
 */
package com.telvovex.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextCollaborateRegular extends EditText {

    public EditTextCollaborateRegular(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    private void applyTypeface()
    {
        // The asset is loaded again for every view built, and createFromAsset throws if the font
        // file is missing.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/ColabReg.otf");
        setTypeface(typeface);
    }

    public EditTextCollaborateRegular(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyTypeface();
    }

    public EditTextCollaborateRegular(Context context)
    {
        super(context);
        applyTypeface();
    }
}
