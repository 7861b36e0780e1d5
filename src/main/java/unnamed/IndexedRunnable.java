/*
 * Runs one of three posted jobs, chosen by mode, against a target whose type must match that mode.
 */
package unnamed;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrMainActivity;
import com.garrolix.batchrename.android.activity.BrRecordActivity;

/**
 * Posted work by mode: 16 fills the home screen's carousel; 2 refreshes the records list, 6 loads
 * the records from the offset index (off the UI thread).
 */
public final class IndexedRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final int index;

    /**
     * Short form for jobs that need no index; index is 0.
     */
    public IndexedRunnable(int mode, Object target) {
        this(target, 0, mode);
    }

    /**
     * Argument order is target, index, mode; the other constructor relies on it.
     */
    public IndexedRunnable(Object target, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        switch (mode) {
            case 16:
                ((BrMainActivity) target).carouselView.setImages(new int[]{R.drawable.br_carousel_1, R.drawable.br_carousel_2, R.drawable.br_carousel_3});
                return;
            case 2:
                ((BrRecordActivity) target).recordAdapter.notifyDataSetChanged();
                return;
            // Mode 6 and any other mode not listed land here, and the target must be a
            // RecordLoader.
            default:
                ((RecordLoader) target).load(index);
        }
    }
}
