/*
 * TextView whose three constructors each set its typeface from the asset fonts/ColabReg.otf, the
 * same file that TextViewCollaborateRegular and EditTextCollaborateRegular load.
 */
package com.telvovex.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewRobotoMedium extends TextView {

    public TextViewRobotoMedium(Context context, AttributeSet attrs, int defStyle)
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

    public TextViewRobotoMedium(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyTypeface();
    }

    public TextViewRobotoMedium(Context context)
    {
        super(context);
        applyTypeface();

    }
}
