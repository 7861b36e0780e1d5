/*
 * Saved view state carrying one checked flag, written as a single byte after the parent state and
 * read back in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class CheckedSavedState extends View.BaseSavedState {
    public final boolean checked;

    public CheckedSavedState(Parcelable superState, boolean isShow) {
        super(superState);
        this.checked = isShow;
    }

    public CheckedSavedState(Parcel dest) {
        super(dest);
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        this.checked = dest.readByte() != 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeByte((byte) (this.checked ? 1 : 0));
    }

    public static final Parcelable.Creator<CheckedSavedState> CREATOR = new SavedStateCreator(18);
}
