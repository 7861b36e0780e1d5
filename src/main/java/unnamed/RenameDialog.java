/*
 * Holds the rule dialog's views and turns their values into file names. buildName reads the digit
 * count from numberLengthInput and numbers files from 1. updateDemo previews the name for the
 * first file, using "Demo" when the name field is empty. The view fields and activity are assigned
 * from outside and must be set before either method runs.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garrolix.batchrename.android.activity.BrRenameActivity;

import java.util.Locale;

/**
 * The rule dialog of the batch rename screen: a new name and a number of the given length, after
 * the name or, when numberFirst is set, before it.
 */
public final class RenameDialog extends Dialog {
    public View closeButton;
    public ViewGroup adContainer;
    public EditText newNameInput;
    public EditText numberLengthInput;
    public TextView demoView;
    public RadioGroup numberPositionGroup;
    public View saveButton;
    public BrRenameActivity listener;
    /**
     * The number goes before the name.
     */
    public boolean numberFirst;
    public BrRenameActivity activity;

    public RenameDialog(Context context) {
        super(context);
    }

    /**
     * The new name of the file at the given position (0 first) of the list.
     */
    public final String buildName(String name, int position) {
        // 0 is given as the fallback, and any length of 0 or less means no padding.
        int digits = NumberUtils.getInt(numberLengthInput, 0);
        // Example: digits 3 and position 4 give "005"; digits 0 and position 4 give "5". Wider
        // numbers are not cut, so digits 2 and position 122 give "123".
        String number = digits > 0 ? String.format(Locale.ENGLISH, "%0" + digits + "d", position + 1) : String.valueOf(position + 1);
        // Name "img" with number "005" gives "005img" when numberFirst is set and "img005"
        // otherwise.
        return numberFirst ? number + name : name + number;
    }

    public final void updateDemo() {
        String name = newNameInput.getText().toString();
        // Position 0 shows the first file's number; with no length set the preview reads "Demo1"
        // or "1Demo".
        demoView.setText(buildName(StringUtils.isEmpty(name) ? "Demo" : name, 0));
    }
}
