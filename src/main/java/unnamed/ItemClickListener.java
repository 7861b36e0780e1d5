/*
 * Runs the Runnable at the tapped row's index in a list dialog.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.List;

/**
 * Kind 2: a list dialog whose rows run the Runnable at the same index.
 */
public final class ItemClickListener implements DialogInterface.OnClickListener {
    public final List actions;
    /**
     * kind is stored but onClick does not read it.
     */
    public final int kind;

    public ItemClickListener(List actions, int kind) {
        this.actions = actions;
        this.kind = kind;
    }

    /**
     * actions needs one Runnable per dialog row, in row order; a shorter list throws on the extra
     * rows.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Runnable) actions.get(which)).run();
    }
}
