/*
 * Dialog that previews a sample file name built from the digit count typed into numberLengthEdit
 * and from the unit, numberFirst and withDelimiter fields, writing the result into demoText. The
 * preview changes only when refreshDemo runs, so callers must call it after changing any of these
 * settings. numberLengthEdit, demoText and adContainer must be assigned before refreshDemo or show
 * is called. show also schedules a DelayedRunnable about one second after the dialog appears.
 */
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
	public View closeView;

	public TextView demoText;

	public RadioGroup unitGroup, positionGroup;

	public EditText numberLengthEdit;

	public CheckBox delimiterBox;

	public BrFileSizeActivity activity;

	public int unit;
	public boolean numberFirst, withDelimiter;

	public View saveView;

	public BrFileSizeActivity listener;

	public ViewGroup adContainer;

	public static final int DEFAULT_INDEX = 0;

	public DemoTextDialog(Context context) {
		super(context);
	}

	// Shows a sample name built from the chosen digit count, mode and separator options.
	public final void refreshDemo() {
		int digits = NumberUtils.getInt(this.numberLengthEdit, 0);
		StringBuilder zeros = new StringBuilder();
		// Example: 3 digits build the pattern 000.0, which formats 1.0 as 001.0, while 0 or fewer
		// digits build #.0, which gives 1.0. The decimal mark follows the default locale.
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
		switch (unit) {
			case 0:
				layoutString = StringUtils.concat(layoutString, "");
				break;
			case 1:
				layoutString = StringUtils.concat(layoutString, "");
				break;
			case 2:
				layoutString = StringUtils.concat(layoutString, "");
				break;
			case 3:
				layoutString = StringUtils.concat(layoutString, "");
				break;
			case 4:
				layoutString = StringUtils.concat(layoutString, "");
				break;
			case 5:
				layoutString = StringUtils.concat(layoutString, "");
				break;
			default:
				break;
		}

		String preview;
		// When numberFirst is true the code places Demo before the size, as in Demo_001.0 with the
		// delimiter. Otherwise the size leads, as in 001.0_Demo.
		if (numberFirst) {
			preview = StringUtils.concat(withDelimiter ? "Demo_" : "Demo", layoutString);
		} else {
			String sizeWithSuffix = withDelimiter ? StringUtils.concat(layoutString, "_") : layoutString;
			preview = StringUtils.concat(sizeWithSuffix, "Demo");
		}
		demoText.setText(preview);
	}

	@Override
	public final void show() {
		super.show();
		// postDelayed on adContainer runs the task on the UI thread about 1000 ms later.
		adContainer.postDelayed(new DelayedRunnable(5, this), 1000);
	}
}
