/*
 * Previews a sample name in a dialog: mode 0 shows a counter, and any other mode shows the current
 * date. Each places a Demo marker before or after the value, as prefixEnabled and suffixEnabled
 * decide. The view fields must be set before updateText or show runs.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garrolix.batchrename.android.activity.BatchRenameBaseActivity;

import java.util.Date;
import java.util.Locale;

public final class DemoWatermarkDialog extends Dialog {
    public static final int MODE_COUNTER;
    public static final int DEFAULT_MODE = 0;
    public View contentView;
    public ViewGroup container;
    public TextView previewText;
    public Object format;
    public RadioGroup styleGroup;
    public TextView firstInput;
    public KeyEvent.Callback secondInput;
    public KeyEvent.Callback dateButton;
    public BatchRenameBaseActivity presenter;
    public View saveButton;
    public KeyEvent.Callback delimiterCheck;
    public BatchRenameBaseActivity listener;
    public final int mode;
    public boolean prefixEnabled;
    public boolean suffixEnabled;

    static {
        MODE_COUNTER = 0;
    }

    public DemoWatermarkDialog(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    public final void updateText() {
        String demoPrefix = "Demo_";
        String demo = "Demo";
        switch (mode) {
            case 0:
                {
                    // firstInput and secondInput must hold EditText views, or these casts throw
                    // ClassCastException.
                    int digits = NumberUtils.getInt((EditText) firstInput, 0);
                    int counter = NumberUtils.getInt((EditText) secondInput, 1);
                    String numberText;
                    // Zero or negative digits give the bare counter; otherwise a pattern built
                    // from digits formats it.
                    if (digits <= 0) {
                        numberText = "" + counter;
                    } else {
                        String formatPattern = StringUtils.wrap(digits, "%0", "d");
                        numberText = String.format(Locale.ENGLISH, formatPattern, counter);
                    }
                    boolean prefix = this.prefixEnabled;
                    boolean suffix = this.suffixEnabled;
                    // Prefix only gives Demo plus the number, prefix with suffix gives Demo_ plus
                    // the number, suffix only gives the number plus _Demo, and neither gives the
                    // number plus Demo; e.g. counter 7, zero digits, prefix only shows Demo7.
                    String text = prefix ? (!suffix ? demo : demoPrefix).concat(numberText) : numberText.concat(suffix ? "_Demo" : demo);
                    previewText.setText(text);
                    return;
                }
            default:
                {
                    Date date = new Date();
                    // format must hold a String pattern and dateButton a Button, or the casts
                    // throw.
                    String dateText = StringUtils.formatDate((String) format, date);
                    ((Button) dateButton).setText(dateText);
                    boolean prefix = this.prefixEnabled;
                    boolean suffix = this.suffixEnabled;
                    // Same four cases as the counter, with an underscore joined to the date only
                    // when suffix is on and prefix is off.
                    String text = prefix ? StringUtils.concat(!suffix ? demo : demoPrefix, dateText) : StringUtils.concat(suffix ? StringUtils.concat(dateText, "_") : dateText, demo);
                    previewText.setText(text);
                    return;
                }
        }
    }

    @Override
    public final void show() {
        switch (mode) {
            case 0:
                {
                    super.show();
                    // container must be set before show; mode 0 posts runnable tag 4 and other
                    // modes post tag 6, both after 1000 ms.
                    container.postDelayed(new DelayedRunnable(4, this), 1000L);
                    return;
                }
            default:
                {
                    super.show();
                    container.postDelayed(new DelayedRunnable(6, this), 1000L);
                    return;
                }
        }
    }
}
