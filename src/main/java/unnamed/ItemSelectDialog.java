/*
 * Dialog for picking files, with tap toggling, select-all and reverse actions and an optional cap
 * on the count. Each tap goes through setItemChecked, which syncs the checkbox with selectedFiles.
 * OK passes the selection to the callback activity and closes the dialog, only when something is
 * chosen.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.garrolix.batchrename.android.BCApp;
import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BatchRenameBaseActivity;

import java.util.ArrayList;

public final class ItemSelectDialog extends Dialog implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * 不限制的数量.
     */
    public static final int NO_LIMIT = 0;

    /**
     * 调用此对话框的activity
     */
    public BatchRenameBaseActivity activity;

    /**
     * 回调
     */
    public BatchRenameBaseActivity callback;

    public ArrayList files;

    /**
     * 已选择的文件.
     */
    public ArrayList selectedFiles;

    /**
     * 最多允许选择文件的个数.
     */
    public int maxSelect;

    /**
     * 页布局.
     */
    
    public ViewGroup adContainer;

    public TextView tvTitle;

    public View btnClose;

    /**
     * 列表.
     */
    public ListView listView;

    public View emptyView;

    public PickFileAdapter adapter;

    public TextView btnOk;

    public TextView btnAll;

    public TextView btnReverse;
    
	@Override
	public void onClick(View view) {

		if (view == btnOk) {
			// An empty selection only shows a toast and keeps the dialog open.
			if (selectedFiles.size() <= 0) {
				activity.showToast(R.string.lib_common_nmyxzrhtp);
				return;
			}
			if (callback != null) {
                // Passes a snapshot array of the selection; the dialog still closes when no
                // callback is set.
                callback.onFilesChanged(false, (FileEntry[]) selectedFiles.toArray(new FileEntry[0]));
            }
            dismiss();
        } else if (view == btnAll) {
        	activity.showProgressDialog();
        	// Kind 0 comes from select all, kind 1 from reverse; both run on BackgroundExecutor
        	// behind a progress dialog.
        	BackgroundExecutor.execute(new SelectDialogTask(this, 0));
        } else if (view == btnReverse) {
            activity.showProgressDialog();
            BackgroundExecutor.execute(new SelectDialogTask(this, 1));
        }

    }

	@Override
	public void onItemClick(AdapterView adapterView, View view, int i, long l) {
		
        CheckBox cb_selected = view.findViewById(R.id.cb_selected);
        View v_cover = view.findViewById(R.id.v_cover);

        FileEntry file = (FileEntry) adapter.entries.get(i);

        setItemChecked(cb_selected, v_cover, file, !selectedFiles.contains(file));
	}
	
    @Override
    public void show() {


        Window window = getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        super.show();
        
        // Queues task kind 2 on adContainer one second after the dialog appears.
        adContainer.postDelayed(new SelectDialogTask(this, 2), 1000);
    }

    public void setItemChecked(CheckBox cb_select, View v_cover, FileEntry file , boolean checked) {
        cb_select.setChecked(checked);
        if (checked) {
            v_cover.setVisibility(View.GONE);
        }
        else {
            v_cover.setVisibility(View.GONE);
        }

        // Only acts when the requested state differs from membership, so repeated calls add no
        // duplicates and removing an absent file is skipped.
        if ((selectedFiles.contains(file)) != checked) {
            if (checked) {
                // A maxSelect of 0 (NO_LIMIT) or below means no cap; e.g. with maxSelect 5 and 5
                // chosen, a sixth tap is refused.
                if (maxSelect > 0 && selectedFiles.size() >= maxSelect) {
                    // The recursive call unchecks the box; since the file is not in selectedFiles,
                    // it leaves the list unchanged.
                    setItemChecked(cb_select, v_cover, file, false);

                    // 不是VIP提示开通VIP
                    if ((!activity.isMember()) && ((BCApp) activity.app).vipEnabled) {
                        activity.showAlert(activity.getString(R.string.fvipzdzcbgyphy, maxSelect, activity.getString(R.string.wxz)));
                    }
                    else {
                        activity.showAlert(activity.getString(R.string.zdzcbgwjhy, maxSelect));
                    }
                }
                else {
                    selectedFiles.add(file);
                }
            } else {
                selectedFiles.remove(file);
            }
        }

        // Posts task kind 3 through runOnSafeUiThread on every call, refused or not.
        activity.runOnSafeUiThread(new SelectDialogTask(this, 3));
    }

    public ItemSelectDialog(Context context) {
        super(context);
    }

}
