/*
 * AppCompatTextView that shows its text in the font asset fonts/ColabBol.otf. Each of the three
 * constructors applies that font right after the superclass constructor.
 */
package com.telvovex.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewCollaborateBold extends AppCompatTextView {

    public TextViewCollaborateBold(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    private void applyTypeface()
    {
        // The asset is loaded again for every view built, and createFromAsset throws if the font
        // file is missing.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/ColabBol.otf");
        setTypeface(typeface);
    }

    public TextViewCollaborateBold(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyTypeface();
    }

    public TextViewCollaborateBold(Context context)
    {
        super(context);
        applyTypeface();
    }
}
