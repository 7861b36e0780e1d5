package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garrolix.batchrename.android.activity.BrFileSizeActivity;

import java.text.DecimalFormat;

public final class DemoTextDialog extends Dialog {
	public View rootView;

	public TextView previewText;

	public RadioGroup suffixGroup, formatGroup;

	public EditText digitsEdit;

	public CheckBox checkBox;

	public BrFileSizeActivity activity;

	public int mode;
	public boolean prefixEnabled, suffixEnabled;

	public View contentView;

	public BrFileSizeActivity hostActivity;

	public ViewGroup container;

	public static final int DEFAULT_INDEX = 0;

	public DemoTextDialog(Context context) {
		super(context);
	}

	// Shows a sample name built from the chosen digit count, mode and separator options.
	public final void updatePreview() {
		int digits = NumberUtils.getInt(this.digitsEdit, 0);
		StringBuilder zeros = new StringBuilder();
		if (digits > 0) {
			for (int i = 0; i < digits; ++i) {
				zeros.append("0");
			}
		} else {
			zeros.append("#");
		}
		zeros.append(".0");

		DecimalFormat decimalFormat = new DecimalFormat(zeros.toString());
		String sizePart = decimalFormat.format(1.0);

		String layoutString = sizePart;
		switch (mode) {
			case 0:
				layoutString = PathBuilder.join(layoutString, "");
				break;
			case 1:
				layoutString = PathBuilder.join(layoutString, "");
				break;
			case 2:
				layoutString = PathBuilder.join(layoutString, "");
				break;
			case 3:
				layoutString = PathBuilder.join(layoutString, "");
				break;
			case 4:
				layoutString = PathBuilder.join(layoutString, "");
				break;
			case 5:
				layoutString = PathBuilder.join(layoutString, "");
				break;
			default:
				break;
		}

		String preview;
		if (prefixEnabled) {
			preview = PathBuilder.join(suffixEnabled ? "Demo_" : "Demo", layoutString);
		} else {
			String sizeWithSuffix = suffixEnabled ? PathBuilder.join(layoutString, "_") : layoutString;
			preview = PathBuilder.join(sizeWithSuffix, "Demo");
		}
		previewText.setText(preview);
	}

	@Override
	public final void show() {
		super.show();
		container.postDelayed(new DelayedRunnable(5, this), 1000);
	}
}
