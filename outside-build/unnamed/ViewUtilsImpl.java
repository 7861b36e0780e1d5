/*
 * Implements the ViewUtilsBase operations by forwarding each one straight to the View or ViewGroup
 * method of the same name. The exception is transition visibility, which goes through
 * TransitionViewHelper with the visibility passed before the view. No state is kept, and each call
 * returns or mutates exactly what the platform method does.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

public final class ViewUtilsImpl extends ViewUtilsBase {

    @Override
    public final void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public final void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public final void setTransitionVisibility(View view, int visibility) {
        TransitionViewHelper.setTransitionVisibility(visibility, view);
    }

    @Override
    public final void transformMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public final void transformMatrixToLocal(ViewGroup viewGroup, Matrix matrix) {
        viewGroup.transformMatrixToLocal(matrix);
    }

    @Override
    public final float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }
}
