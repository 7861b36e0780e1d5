/*
 * Static entry point that hands a view and value to ViewUtils.applyVisibility in swapped order.
 */
package unnamed;

import android.view.View;

public abstract class ViewVisibilityHelper {
	public static void applyVisibility(View view, int value) {
		ViewUtils.applyVisibility(value, view);
	}
}
