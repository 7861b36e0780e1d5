/*
 * Lets a caller watch the SearchView's clear button: the click handler it installs first runs the
 * stock clearing and then calls the given listener.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A SearchView whose clear button can be watched. It sits in SearchView's package to reach the
 * package-private close button.
 */
public class HackSearchView extends SearchView {

    public HackSearchView(Context context) {
        super(context);
    }

    public HackSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The button still clears the text as before; listener runs after that.
     */
    public void setOnClearTextButtonListener(final View.OnClickListener listener) {
        // Setting a listener replaces SearchView's own handler on the button, so onCloseClicked is
        // called first to keep the clearing; a second call replaces the previous wrapper rather
        // than adding to it.
        mCloseButton.setOnClickListener(v -> {
            onCloseClicked();
            listener.onClick(v);
        });
    }
}
