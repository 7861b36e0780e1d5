/*
 * A ListView subclass with no behaviour of its own. Both constructors only forward to ListView,
 * and the two-argument one is the one layout inflation calls.
 */
package com.garrolix.libs.android.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List view of the plugin screens. Their adapters (BaseBinder) mark section rows as pinned; the
 * lists shown here have none, so it behaves as a plain ListView.
 */
public class PinnedSectionListView extends ListView {

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
