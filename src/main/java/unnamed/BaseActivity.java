/*
 * Supplies the behaviour every screen shares: life-cycle flags, a toolbar with up navigation,
 * toasts, one reusable progress dialog, message and choice dialogs, and a permission request flow.
 * Almost every UI call goes through runOnSafeUiThread, which any thread may call and which drops
 * the work once the screen is destroyed. The back key and the up arrow both lead to onBackAction,
 * then onCancel, then finish, so a subclass can hook either step. A fully granted request 1001
 * calls onRefresh on screens that implement the pull-to-refresh listener.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrolix.batchrename.android.R;

/**
 * Base of every screen: toolbar, toasts and tips, message and confirm dialogs, the progress
 * dialog, permission prompts, the back step and running work on the UI thread while the screen is
 * alive.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Set in onDestroy and read by runOnSafeUiThread, so queued work skips a screen that is
     * already gone.
     */
    public boolean destroyed = false;
    /**
     * True between onPause and the next onResume.
     */
    public boolean paused = false;
    /**
     * Created lazily by showProgressDialog and reused for every later message.
     */
    public ProgressDialog progressDialog = null;

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the flag is set, because runOnSafeUiThread drops work
        // once destroyed is true; reversing the order would leave a showing dialog attached to a
        // dead screen.
        dismissDialogSafely();
        destroyed = true;
        super.onDestroy();
    }

    /** Makes the layout's toolbar (id toolbar) the action bar, with an up arrow that closes. */
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The toolbar was just set as the action bar, so getSupportActionBar is not null here.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow; every other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackAction();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the screen closes only through onCancel's finish.
        onBackAction();
    }

    /** Back key and up arrow; screens with a back step of their own override it. */
    public void onBackAction() {
        onCancel();
    }

    /** Leaves the screen. */
    public void onCancel() {
        finish();
    }

    /** True when the permission is not granted yet. */
    public boolean lacksPermission(String permission) {
        // Delegates the check to CompatUtils and compares its answer with PERMISSION_GRANTED.
        return CompatUtils.checkPermission(this, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /** Explains why, then asks for the permissions (request code 1001). */
    public static void requestPermissionsWithTip(final Activity activity, final String[] permissions, String title, String message) {
        // The dialog has only a positive button, so closing it any other way requests nothing.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.lib_common_qd, (dialog, which) -> CompatUtils.requestPermissions(activity, permissions, 1001))
                .show();
    }

    /**
     * When every permission of request 1001 is granted, a pull-to-refresh screen (the album picker,
     * the file library) loads its list as its onRefresh does.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true only for request 1001 with at least one result, and each result must then be
        // granted; an interrupted request arrives with an empty array and counts as denied.
        boolean granted = requestCode == 1001 && grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // Only screens that implement the refresh listener react to the result; all others ignore
        // it.
        if (granted && this instanceof SwipeRefreshLayout.OnRefreshListener) {
            ((SwipeRefreshLayout.OnRefreshListener) this).onRefresh();
        }
    }

    /** Asks for the storage permission of older Androids, after explaining why. */
    public void showPermissionDialog(String title, String message) {
        // Asks only for the storage write permission, through the shared tip dialog and request
        // code 1001.
        requestPermissionsWithTip(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, title, message);
    }

    /** Runs now when on the UI thread, else posts to it; nothing runs once the screen is destroyed. */
    public void runOnSafeUiThread(final Runnable runnable) {
        // Comparing loopers tells whether the caller is on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (!destroyed) {
                // On the UI thread the work runs synchronously, before this method returns.
                runnable.run();
            }
        } else {
            runOnUiThread(() -> {
                // The flag is checked again at run time, because the screen may be destroyed
                // between posting and running.
                if (!destroyed) {
                    runnable.run();
                }
            });
        }
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(final String text) {
        // Going through runOnSafeUiThread lets background threads show toasts too.
        runOnSafeUiThread(() -> Toast.makeText(this, text, Toast.LENGTH_SHORT).show());
    }

    /** A short tip: type 0 is information (short), any other type a warning or error (long). */
    public void showMessage(final int type, final String text) {
        // For example, showMessage(1, text) shows a long toast and showMessage(0, text) a short
        // one.
        runOnSafeUiThread(() -> Toast.makeText(this, text, type == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show());
    }

    public void showProgressDialog() {
        showProgressDialog(R.string.lib_common_jzz);
    }

    public void showProgressDialog(int resId) {
        showProgressDialog(getString(resId));
    }

    /** Shows the progress dialog with the text, or changes the text of the one showing. */
    public void showProgressDialog(final String text) {
        runOnSafeUiThread(() -> {
            // Built once and kept; back and outside touches cannot cancel it, so only
            // dismissDialogSafely closes it.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            // The message is set before the isShowing check, so a second call only updates the
            // text of the dialog already showing.
            progressDialog.setMessage(text);
            // A finishing screen gets no new dialog window.
            if (!progressDialog.isShowing() && !isFinishing()) {
                progressDialog.show();
            }
        });
    }

    /** Hides the progress dialog, from any thread. */
    public void dismissDialogSafely() {
        runOnSafeUiThread(() -> {
            // Does nothing if the dialog was never built or is already hidden, so extra calls are
            // harmless.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        });
    }

    /** A dialog with one button; a null listener just closes it. */
    public void showMessageDialog(String title, String message, String ok, DialogInterface.OnClickListener okListener) {
        // A null cancel label makes showChoiceDialog leave out the cancel button.
        showChoiceDialog(title, message, ok, okListener, null, null);
    }

    public void showAlertDialog(int title, int message, int ok, DialogInterface.OnClickListener okListener) {
        showMessageDialog(getString(title), getString(message), getString(ok), okListener);
    }

    public void showConfirmDialog(int title, int message, int ok, DialogInterface.OnClickListener okListener, int cancel) {
        // A null cancel listener means the cancel button only closes the dialog.
        showConfirmDialog(title, message, ok, okListener, cancel, null);
    }

    public void showConfirmDialog(int title, int message, int ok, DialogInterface.OnClickListener okListener,
                                  int cancel, DialogInterface.OnClickListener cancelListener) {
        showChoiceDialog(getString(title), getString(message), getString(ok), okListener, getString(cancel), cancelListener);
    }

    /** A dialog with an OK button and, when cancel is not null, a cancel button. */
    public void showChoiceDialog(final String title, final String message, final String ok, final DialogInterface.OnClickListener okListener,
                                 final String cancel, final DialogInterface.OnClickListener cancelListener) {
        runOnSafeUiThread(() -> {
            // Checked on the UI thread when the dialog is about to be shown, so a screen that
            // started finishing in the meantime shows nothing.
            if (isFinishing()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(ok, okListener);
            // Only null leaves out the cancel button; any non-null label adds it.
            if (cancel != null) {
                builder.setNegativeButton(cancel, cancelListener);
            }
            // The built dialog is not stored, so each call shows a new dialog on top of any
            // already open.
            builder.show();
        });
    }
}
