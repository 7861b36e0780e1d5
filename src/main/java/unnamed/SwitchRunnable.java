/*
 * Holds several unrelated activity actions in one Runnable, picking one per call by kind. target
 * is cast to the activity that kind expects, and argument carries that kind's payload. Most rename
 * screens share one gate: a guest opens the login activity; a locked feature shows the feedback
 * dialog; canUseFeature true diverts to a login or score-redeem dialog; otherwise a non-empty
 * adapter list starts processing, and an empty one shows a toast. Background kinds hand results
 * back through runOnSafeUiThread. Kind 20 schedules kind 21 on BackgroundExecutor with the same
 * activity and list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.garrolix.batchrename.android.BCApp;
import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrCaseNameActivity;
import com.garrolix.batchrename.android.activity.BrExtNameActivity;
import com.garrolix.batchrename.android.activity.BrFileRemoveActivity;
import com.garrolix.batchrename.android.activity.BrFileReplaceActivity;
import com.garrolix.batchrename.android.activity.BrFileSerialActivity;
import com.garrolix.batchrename.android.activity.BrFileSizeActivity;
import com.garrolix.batchrename.android.activity.BrFileTimeActivity;
import com.garrolix.batchrename.android.activity.BrPrefixNameActivity;
import com.garrolix.batchrename.android.activity.BrRenameActivity;
import com.garrolix.batchrename.android.activity.BrWelcomeActivity;
import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;
import com.garrolix.libs.android.plugins.activity.AdComplaintActivity;

import java.util.ArrayList;
import java.util.List;

public final class SwitchRunnable implements Runnable {
    /**
     * Activity the chosen case works on. A kind paired with the wrong activity type throws
     * ClassCastException inside run.
     */
    public final Object target;
    /**
     * Selects the case in run. Kinds without a case of their own fall to default.
     */
    public final int kind;
    /**
     * Payload used only by some kinds: image path (2), Runnable (3, 15), search keyword (5), item
     * list (6, 21), new extension (19), error StringBuilder (22) or prefix (28). The other kinds
     * ignore it.
     */
    public final Object argument;

    public SwitchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Each case ends in return, so one action runs per call. Any kind other than 2, 3, 5, 6, 15
     * and 17–28 lands in default and is treated as a BrRenameActivity.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            // Adds a thumbnail for a newly attached image to the complaint form.
            case 2:
                AdComplaintActivity adComplaintActivity = (AdComplaintActivity) this.target;
                String imagePath = (String) this.argument;
                // The add button hides once five or more files are selected.
                adComplaintActivity.addImageButton.setVisibility(adComplaintActivity.selectedFiles.size() >= 5 ? View.GONE : View.VISIBLE);
                // The thumbnail is a 52dp square, converted to pixels for the image loader.
                int dpToPx = DisplayUtils.dpToPx(adComplaintActivity.app, 52.0f);
                // Inflated with attachToRoot false so it can be inserted at a chosen position
                // below.
                AppCompatImageView appCompatImageView = (AppCompatImageView) LayoutInflater.from(adComplaintActivity).inflate(R.layout.lib_plugins_activity_complaint_attach_item, adComplaintActivity.imageContainer, false);
                ImageLoader.display(imagePath, appCompatImageView, new AvatarSize(dpToPx, dpToPx));
                // Index childCount - 1 places the new thumbnail just before the container's
                // current last child, which therefore stays at the end.
                adComplaintActivity.imageContainer.addView(appCompatImageView, adComplaintActivity.imageContainer.getChildCount() - 1);
                // The listener receives both the path and the view, so a click can act on this
                // exact thumbnail.
                appCompatImageView.setOnClickListener(new ImageClickListener(0, adComplaintActivity, imagePath, appCompatImageView));
                return;
            // Blocks the calling thread, polling every 200 ms, until initState.done becomes true,
            // then posts the payload to the UI thread.
            case 3:
                BrWelcomeActivity brWelcomeActivity = (BrWelcomeActivity) this.target;
                PostRunnable postRunnable = (PostRunnable) this.argument;
                // Poll until initialization has finished
                while (!brWelcomeActivity.initState.done) {
                    try {
                        Thread.sleep(200L);
                    } catch (InterruptedException e) {
                        // An interrupt is only printed; the loop keeps polling until done is true.
                        e.printStackTrace();
                    }
                }
                brWelcomeActivity.runOnSafeUiThread(postRunnable);
                return;
            // Filters the top folder's items by name and posts the matches to the UI thread.
            case 5:
                AlbumPickerActivity albumPickerActivity = (AlbumPickerActivity) this.target;
                String keyword = (String) this.argument;
                FolderItem folder = albumPickerActivity.topFolder;
                // With no folder or no item list, nothing is posted and the UI keeps its current
                // list.
                if (folder == null) {
                    return;
                }
                ArrayList folderItems = folder.items;
                if (folderItems == null) {
                    return;
                }
                ArrayList matches = new ArrayList();
                int count = folderItems.size();
                int index = 0;
                while (index < count) {
                    ImageItem mediaItem = (ImageItem) folderItems.get(index);
                    index++;
                    // Case-insensitive substring test; for example, "IMG" matches "img_01.jpg". An
                    // empty keyword matches every item because contains("") is true.
                    if (mediaItem.name.toLowerCase().contains(keyword.toLowerCase())) {
                        matches.add(mediaItem);
                    }
                }
                albumPickerActivity.runOnSafeUiThread(new ResultsRunnable(albumPickerActivity, matches, 0));
                return;
            // Turns the selected items into their paths, in selection order, and returns them
            // before closing the dialog.
            case 6:
                AlbumPickerActivity pickerActivity = (AlbumPickerActivity) this.target;
                List selectedItems = (List) this.argument;
                ArrayList paths = new ArrayList();
                for (int i = 0; i < selectedItems.size(); i++) {
                    paths.add(((ImageItem) selectedItems.get(i)).path);
                }
                pickerActivity.returnPaths(paths);
                pickerActivity.dismissDialogSafely();
                return;
            // Runs the payload only while the activity is not finishing, not paused and not
            // destroyed; otherwise it is dropped silently.
            case 15:
                BaseActivity baseActivity = (BaseActivity) this.target;
                Runnable guardedAction = (Runnable) this.argument;
                if (baseActivity.isFinishing() || baseActivity.paused) {
                    return;
                }
                if (!baseActivity.isDestroyed()) {
                    guardedAction.run();
                    return;
                }
                return;
            // Case-rename start. This is the gate shared by kinds 17, 18, 20, 23–27 and default,
            // using this screen's feature key and score key.
            case 17:
                BrCaseNameActivity brCaseNameActivity = (BrCaseNameActivity) this.target;
                int caseInit = BrCaseNameActivity.INIT_VALUE;
                if (brCaseNameActivity.app.isGuest()) {
                    LoginManager.getInstance().getClass();
                    LoginManager.openLoginActivity(brCaseNameActivity);
                    return;
                }
                if (!brCaseNameActivity.isFeatureUnlocked("batch_case_vip")) {
                    brCaseNameActivity.showFeedbackDialog();
                    return;
                }
                // canUseFeature true means the action is diverted to login or score redemption.
                // Only false falls through to processing.
                if (brCaseNameActivity.canUseFeature("case_score")) {
                    if (brCaseNameActivity.app.isGuest()) {
                        brCaseNameActivity.showLoginDialog();
                        return;
                    } else {
                        brCaseNameActivity.showScoreRedeemDialog("case_score");
                        return;
                    }
                }
                // A null or empty list skips processing and shows a toast instead.
                List caseItems = brCaseNameActivity.adapter.items;
                if (caseItems != null && caseItems.size() > 0) {
                    brCaseNameActivity.loadAds(false, false);
                    AnalyticsTracker.getInstance().trackEvent((BCApp) brCaseNameActivity.app, "point_125");
                    // Starts processing with false as the second argument, unlike kinds 21 and 23.
                    brCaseNameActivity.presenter.process(caseItems, false);
                    return;
                }
                brCaseNameActivity.showToast(R.string.hxmysmkycld);
                return;
            // Extension-rename start; the same gate as kind 17 with the ext keys and event
            // "point_121".
            case 18:
                BrExtNameActivity brExtNameActivity = (BrExtNameActivity) this.target;
                int extInit = BrExtNameActivity.INIT_VALUE;
                if (brExtNameActivity.app.isGuest()) {
                    LoginManager.getInstance().getClass();
                    LoginManager.openLoginActivity(brExtNameActivity);
                    return;
                }
                if (!brExtNameActivity.isFeatureUnlocked("batch_ext_vip")) {
                    brExtNameActivity.showFeedbackDialog();
                    return;
                }
                if (brExtNameActivity.canUseFeature("ext_score")) {
                    if (brExtNameActivity.app.isGuest()) {
                        brExtNameActivity.showLoginDialog();
                        return;
                    } else {
                        brExtNameActivity.showScoreRedeemDialog("ext_score");
                        return;
                    }
                }
                List extItems = brExtNameActivity.adapter.items;
                if (extItems != null && extItems.size() > 0) {
                    brExtNameActivity.loadAds(false, false);
                    AnalyticsTracker.getInstance().trackEvent((BCApp) brExtNameActivity.app, "point_121");
                    brExtNameActivity.presenter.process(extItems, false);
                    return;
                }
                brExtNameActivity.showToast(R.string.hxmysmkycld);
                return;
            // Applies a new extension to every item whose status is not 2, then refreshes the list
            // and closes the dialog.
            case 19:
                BrExtNameActivity extActivity = (BrExtNameActivity) this.target;
                String newExtension = (String) this.argument;
                List extEntries = extActivity.adapter.items;
                for (int i = 0; i < extEntries.size(); i++) {
                    RenameItem renameItem = (RenameItem) extEntries.get(i);
                    if (renameItem.status != 2) {
                        // Replace the extension of the current name
                        String baseName = renameItem.originalName;
                        int lastIndexOf = baseName.lastIndexOf(".");
                        if (lastIndexOf >= 0) {
                            baseName = baseName.substring(0, lastIndexOf);
                        }
                        // With extension "png", "photo.jpg" becomes "photo.png", as does ".png".
                        // "README" becomes "README.png" and ".bashrc" becomes ".png". A blank
                        // extension leaves the name with no extension.
                        if (StringUtils.isNotBlank(newExtension)) {
                            if (newExtension.startsWith(".")) {
                                baseName = baseName.concat(newExtension);
                            } else {
                                baseName = StringUtils.concat(baseName, ".", newExtension);
                            }
                        }
                        renameItem.newName = baseName;
                    }
                }
                // The refresh runs on the UI thread because this case may run in the background.
                extActivity.runOnSafeUiThread(new ExtNameRefresh(extActivity, 1));
                extActivity.dismissDialogSafely();
                return;
            // Removal start; the same gate as kind 17, except that a non-empty list goes to a
            // background duplicate check (kind 21) under a progress dialog.
            case 20:
                BrFileRemoveActivity brFileRemoveActivity = (BrFileRemoveActivity) this.target;
                int removeInit = BrFileRemoveActivity.INIT_VALUE;
                if (brFileRemoveActivity.app.isGuest()) {
                    LoginManager.getInstance().getClass();
                    LoginManager.openLoginActivity(brFileRemoveActivity);
                    return;
                }
                if (!brFileRemoveActivity.isFeatureUnlocked("batch_remove_vip")) {
                    brFileRemoveActivity.showFeedbackDialog();
                    return;
                }
                if (brFileRemoveActivity.canUseFeature("remove_score")) {
                    if (brFileRemoveActivity.app.isGuest()) {
                        brFileRemoveActivity.showLoginDialog();
                        return;
                    } else {
                        brFileRemoveActivity.showScoreRedeemDialog("remove_score");
                        return;
                    }
                }
                List removeItems = brFileRemoveActivity.adapter.items;
                if (removeItems != null && removeItems.size() > 0) {
                    brFileRemoveActivity.showProgressDialog(R.string.zzjcwjm);
                    // Kind 21 dismisses this progress dialog on both of its paths.
                    BackgroundExecutor.execute(new SwitchRunnable(21, brFileRemoveActivity, removeItems));
                    return;
                }
                brFileRemoveActivity.showToast(R.string.hxmysmkycld);
                return;
            // Checks the planned new names for collisions before removal processing starts.
            case 21:
                final BrFileRemoveActivity checkActivity = (BrFileRemoveActivity) this.target;
                List checkItems = (List) this.argument;
                // Stop on the first pair of items whose new names collide
                ArrayList seenNames = new ArrayList();
                for (int i = 0; i < checkItems.size(); i++) {
                    RenameItem checkedItem = (RenameItem) checkItems.get(i);
                    // Names are compared lowercased and trimmed, so "A.txt " and "a.txt" collide.
                    String normalizedName = checkedItem.newName.toLowerCase().trim();
                    // Each earlier item was appended once, so an index in seenNames equals that
                    // item's index in the list.
                    int duplicateIndex = seenNames.indexOf(normalizedName);
                    if (duplicateIndex >= 0) {
                        Object[] formatArgs = new Object[1];
                        // Positions are shown 1-based; items at indices 0 and 3 produce "1, 4".
                        formatArgs[0] = (duplicateIndex + 1) + ", " + (i + 1);
                        checkActivity.showMessageDialog(checkActivity.getString(R.string.cxxtwjm), checkActivity.getString(R.string.jcdtmwjqsdxg, formatArgs), checkActivity.getString(R.string.lib_common_qd), null);
                        checkActivity.dismissDialogSafely();
                        return;
                    }
                    seenNames.add(normalizedName);
                }
                checkActivity.dismissDialogSafely();
                // errorReported is cleared before process(..., true) starts.
                checkActivity.errorReported = false;
                checkActivity.loadAds(false, false);
                AnalyticsTracker.getInstance().trackEvent((BCApp) checkActivity.app, "point_158");
                // Processing starts only after the whole list passes the check.
                checkActivity.presenter.process(checkItems, true);
                return;
            // Shows the collected error text if there is any. The adapter is refreshed in every
            // case so the list shows the latest item state.
            case 22:
                BrFileRemoveActivity resultActivity = (BrFileRemoveActivity) this.target;
                StringBuilder errors = (StringBuilder) this.argument;
                if (errors.length() > 0) {
                    resultActivity.showMessageDialog(resultActivity.getString(R.string.lib_common_cscw), errors.toString(), resultActivity.getString(R.string.lib_common_qd), null);
                }
                resultActivity.adapter.notifyDataSetChanged();
                return;
            // Replace start; the same gate as kind 17, but success clears errorReported and calls
            // process with true.
            case 23:
                BrFileReplaceActivity brFileReplaceActivity = (BrFileReplaceActivity) this.target;
                int replaceSortMode = BrFileReplaceActivity.defaultSortMode;
                if (brFileReplaceActivity.app.isGuest()) {
                    LoginManager.getInstance().getClass();
                    LoginManager.openLoginActivity(brFileReplaceActivity);
                    return;
                }
                if (!brFileReplaceActivity.isFeatureUnlocked("batch_replace_vip")) {
                    brFileReplaceActivity.showFeedbackDialog();
                    return;
                }
                if (brFileReplaceActivity.canUseFeature("replace_score")) {
                    if (brFileReplaceActivity.app.isGuest()) {
                        brFileReplaceActivity.showLoginDialog();
                        return;
                    } else {
                        brFileReplaceActivity.showScoreRedeemDialog("replace_score");
                        return;
                    }
                }
                List replaceItems = brFileReplaceActivity.adapter.items;
                if (replaceItems != null && replaceItems.size() > 0) {
                    // errorReported is cleared before process(..., true) starts.
                    brFileReplaceActivity.errorReported = false;
                    brFileReplaceActivity.loadAds(false, false);
                    AnalyticsTracker.getInstance().trackEvent((BCApp) brFileReplaceActivity.app, "point_152");
                    brFileReplaceActivity.presenter.process(replaceItems, true);
                    return;
                }
                brFileReplaceActivity.showToast(R.string.hxmysmkycld);
                return;
            // Serial-number start; the same gate as kind 17 with the serial keys and event
            // "point_156".
            case 24:
                BrFileSerialActivity brFileSerialActivity = (BrFileSerialActivity) this.target;
                int serialSortMode = BrFileSerialActivity.defaultSortMode;
                if (brFileSerialActivity.app.isGuest()) {
                    LoginManager.getInstance().getClass();
                    LoginManager.openLoginActivity(brFileSerialActivity);
                    return;
                }
                if (!brFileSerialActivity.isFeatureUnlocked("batch_serial_vip")) {
                    brFileSerialActivity.showFeedbackDialog();
                    return;
                }
                if (brFileSerialActivity.canUseFeature("serial_score")) {
                    if (brFileSerialActivity.app.isGuest()) {
                        brFileSerialActivity.showLoginDialog();
                        return;
                    } else {
                        brFileSerialActivity.showScoreRedeemDialog("serial_score");
                        return;
                    }
                }
                List serialItems = brFileSerialActivity.adapter.items;
                if (serialItems != null && serialItems.size() > 0) {
                    brFileSerialActivity.loadAds(false, false);
                    AnalyticsTracker.getInstance().trackEvent((BCApp) brFileSerialActivity.app, "point_156");
                    brFileSerialActivity.presenter.process(serialItems, false);
                    return;
                }
                brFileSerialActivity.showToast(R.string.hxmysmkycld);
                return;
            // Size-based start; the same gate as kind 17 with the size keys and event "point_144".
            case 25:
                BrFileSizeActivity brFileSizeActivity = (BrFileSizeActivity) this.target;
                int sizeSortMode = BrFileSizeActivity.defaultSortMode;
                if (brFileSizeActivity.app.isGuest()) {
                    LoginManager.getInstance().getClass();
                    LoginManager.openLoginActivity(brFileSizeActivity);
                    return;
                }
                if (!brFileSizeActivity.isFeatureUnlocked("batch_size_vip")) {
                    brFileSizeActivity.showFeedbackDialog();
                    return;
                }
                if (brFileSizeActivity.canUseFeature("size_score")) {
                    if (brFileSizeActivity.app.isGuest()) {
                        brFileSizeActivity.showLoginDialog();
                        return;
                    } else {
                        brFileSizeActivity.showScoreRedeemDialog("size_score");
                        return;
                    }
                }
                List sizeItems = brFileSizeActivity.adapter.items;
                if (sizeItems != null && sizeItems.size() > 0) {
                    brFileSizeActivity.loadAds(false, false);
                    AnalyticsTracker.getInstance().trackEvent((BCApp) brFileSizeActivity.app, "point_144");
                    brFileSizeActivity.presenter.process(sizeItems, false);
                    return;
                }
                brFileSizeActivity.showToast(R.string.hxmysmkycld);
                return;
            // Date-based start; the same gate as kind 17 with the date keys, but processing goes
            // through fileRenamer.
            case 26:
                BrFileTimeActivity brFileTimeActivity = (BrFileTimeActivity) this.target;
                int timeDefault = BrFileTimeActivity.defaultValue;
                if (brFileTimeActivity.app.isGuest()) {
                    LoginManager.getInstance().getClass();
                    LoginManager.openLoginActivity(brFileTimeActivity);
                    return;
                }
                if (!brFileTimeActivity.isFeatureUnlocked("batch_date_vip")) {
                    brFileTimeActivity.showFeedbackDialog();
                    return;
                }
                if (brFileTimeActivity.canUseFeature("date_score")) {
                    if (brFileTimeActivity.app.isGuest()) {
                        brFileTimeActivity.showLoginDialog();
                        return;
                    } else {
                        brFileTimeActivity.showScoreRedeemDialog("date_score");
                        return;
                    }
                }
                List timeItems = brFileTimeActivity.adapter.items;
                if (timeItems != null && timeItems.size() > 0) {
                    brFileTimeActivity.loadAds(false, false);
                    AnalyticsTracker.getInstance().trackEvent((BCApp) brFileTimeActivity.app, "point_148");
                    brFileTimeActivity.fileRenamer.process(timeItems, false);
                    return;
                }
                brFileTimeActivity.showToast(R.string.hxmysmkycld);
                return;
            // Prefix start; the same gate as kind 17. It tracks "point_113" before loading ads and
            // processes through fileRenamer.
            case 27:
                BrPrefixNameActivity brPrefixNameActivity = (BrPrefixNameActivity) this.target;
                int prefixZero = BrPrefixNameActivity.ZERO;
                if (brPrefixNameActivity.app.isGuest()) {
                    LoginManager.getInstance().getClass();
                    LoginManager.openLoginActivity(brPrefixNameActivity);
                    return;
                }
                if (!brPrefixNameActivity.isFeatureUnlocked("batch_prefix_vip")) {
                    brPrefixNameActivity.showFeedbackDialog();
                    return;
                }
                if (brPrefixNameActivity.canUseFeature("prefix_score")) {
                    if (brPrefixNameActivity.app.isGuest()) {
                        brPrefixNameActivity.showLoginDialog();
                        return;
                    } else {
                        brPrefixNameActivity.showScoreRedeemDialog("prefix_score");
                        return;
                    }
                }
                List prefixItems = brPrefixNameActivity.adapter.items;
                if (prefixItems != null && prefixItems.size() > 0) {
                    AnalyticsTracker.getInstance().trackEvent((BCApp) brPrefixNameActivity.app, "point_113");
                    brPrefixNameActivity.loadAds(false, false);
                    brPrefixNameActivity.fileRenamer.process(prefixItems, false);
                    return;
                }
                brPrefixNameActivity.showToast(R.string.hxmysmkycld);
                return;
            // Puts the prefix in front of each name whose status is not 2, then refreshes the list
            // and closes the dialog.
            case 28:
                BrPrefixNameActivity prefixActivity = (BrPrefixNameActivity) this.target;
                String prefix = (String) this.argument;
                List prefixEntries = prefixActivity.adapter.items;
                for (int i = 0; i < prefixEntries.size(); i++) {
                    RenameItem renameItem = (RenameItem) prefixEntries.get(i);
                    if (renameItem.status != 2) {
                        // Put the prefix before the base name and keep the original extension
                        String fileName = renameItem.originalName;
                        int lastIndexOf = fileName.lastIndexOf(".");
                        // For "img.jpg" with prefix "a_", the base is "img" and the result is
                        // "a_img.jpg". Without a dot, the whole name is the base.
                        String baseName = lastIndexOf >= 0 ? fileName.substring(0, lastIndexOf) : fileName;
                        String extension = FileUtils.getExtension(fileName);
                        String newName = StringUtils.concat(prefix, baseName);
                        // The extension comes from FileUtils.getExtension and is added back with a
                        // dot only when it is not blank.
                        if (StringUtils.isNotBlank(extension)) {
                            newName = StringUtils.concat(newName, ".", extension);
                        }
                        renameItem.newName = newName;
                    }
                }
                // The refresh runs on the UI thread because this case may run in the background.
                prefixActivity.runOnSafeUiThread(new PrefixRefresh(prefixActivity, 2));
                prefixActivity.dismissDialogSafely();
                return;
            // General rename start; the same gate as kind 17 with the rename keys, event
            // "point_109" and processing through fileRenamer.
            default:
                BrRenameActivity brRenameActivity = (BrRenameActivity) this.target;
                int renameZero = BrRenameActivity.ZERO;
                if (brRenameActivity.app.isGuest()) {
                    LoginManager.getInstance().getClass();
                    LoginManager.openLoginActivity(brRenameActivity);
                    return;
                }
                if (!brRenameActivity.isFeatureUnlocked("batch_rename_vip")) {
                    brRenameActivity.showFeedbackDialog();
                    return;
                }
                if (brRenameActivity.canUseFeature("rename_score")) {
                    if (brRenameActivity.app.isGuest()) {
                        brRenameActivity.showLoginDialog();
                        return;
                    } else {
                        brRenameActivity.showScoreRedeemDialog("rename_score");
                        return;
                    }
                }
                List renameItems = brRenameActivity.adapter.items;
                if (renameItems != null && renameItems.size() > 0) {
                    brRenameActivity.loadAds(false, false);
                    AnalyticsTracker.getInstance().trackEvent((BCApp) brRenameActivity.app, "point_109");
                    brRenameActivity.fileRenamer.process(renameItems, false);
                    return;
                }
                brRenameActivity.showToast(R.string.hxmysmkycld);
                return;
        }
    }
}
