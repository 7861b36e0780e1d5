/*
 * TextView that always uses the R.raw.ionicons font. The font is kept in a static field, loaded by
 * the first instance built and shared by all later ones.
 */
package com.garrolix.libs.android.common.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.garrolix.batchrename.android.R;

/**
 * TextView drawing its text with the icon font, so a string resource holding a glyph shows as an
 * icon.
 */
public class IconTextView extends AppCompatTextView {
    public static Typeface iconFont;

    public IconTextView(Context context) {
        // Delegates so that views built in code also get the icon font.
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Loaded with the first view's context; later views reuse the same Typeface.
        if (iconFont == null) {
            iconFont = ResourcesCompat.getFont(context, R.raw.ionicons);
        }
        setTypeface(iconFont);
    }
}
