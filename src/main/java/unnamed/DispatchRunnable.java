/*
 * Packs an opcode, a target and an argument into one Runnable so that many small unrelated jobs
 * can share a single class. run switches on the opcode, casts the target and argument to the types
 * that branch expects, and does the job: rename gating and suffixing, routing an incoming share or
 * view Intent, setting status text, saving a cropped bitmap, copying files into a library,
 * querying MediaStore for an album list, and reverting renames. Several branches hand their result
 * back by posting a follow-up task through runOnSafeUiThread and then calling dismissDialogSafely.
 * The caller must pair each opcode with the target and argument types its branch casts to, or run
 * throws ClassCastException.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrSuffixNameActivity;
import com.garrolix.batchrename.android.activity.BrWelcomeActivity;
import com.garrolix.batchrename.android.activity.BrWelcomeReadTxtActvity;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;
import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;
import com.garrolix.libs.android.common.imagepicker.activity.CropImageActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyDonateActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; any value without its own case, such as 5, 8 or 13, falls into
     * the default branch.
     */
    public final int opcode;
    /**
     * The object the chosen branch acts on, cast per branch to an activity, loader, renamer,
     * callback or a Bitmap.
     */
    public final Object target;
    /**
     * Per-branch payload such as a String, an Intent, an animation, a file set, an extension array
     * or a list of rename items; the constructor does no checking.
     */
    public final Object argument;

    public DispatchRunnable(int opcode, Object target, Object argument) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0: {
                BrSuffixNameActivity this_ = (BrSuffixNameActivity) this.target;
                // The checks run in order and the first match wins: a guest is sent to login, a
                // locked feature shows the feedback dialog, a score-gated feature shows the redeem
                // or login dialog, and only after all of these does the rename run.
                if (this_.app.isGuest()) {
                    LoginManager.getInstance().getClass();
                    LoginManager.openLoginActivity(this_);
                } else if (!this_.isFeatureUnlocked("batch_suffix_vip")) {
                    this_.showFeedbackDialog();
                } else if (this_.canUseFeature("suffix_score")) {
                    if (this_.app.isGuest()) {
                        this_.showLoginDialog();
                    } else {
                        this_.showScoreRedeemDialog("suffix_score");
                    }
                } else {
                    List renameItems = this_.adapter.items;
                    // The item list is processed only when it is non-null and non-empty; otherwise
                    // a toast is shown, so the presenter is never handed an empty list.
                    if (renameItems != null && renameItems.size() > 0) {
                        AnalyticsTracker.getInstance().trackEvent(this_.app, "point_117");
                        this_.loadAds(false, false);
                        this_.renamePresenter.process(renameItems, false);
                    } else {
                        this_.showToast(R.string.hxmysmkycld);
                    }
                }
                return;
            }
            case 1: {
                BrSuffixNameActivity this_ = (BrSuffixNameActivity) this.target;
                String text = (String) this.argument;
                List renameItems = this_.adapter.items;
                // Rebuilds newName for every item except those with status 2, which keep their
                // current newName.
                for (int i = 0; i < renameItems.size(); ++i) {
                    RenameItem item = (RenameItem) renameItems.get(i);
                    if (item.status == 2) continue;
                    String oldFileName = item.originalName;
                    // Splits at the last dot, so for "a.b.txt" the base is "a.b". With the suffix
                    // "_v2", that gives "a.b_v2" followed by a dot and whatever
                    // FileUtils.getExtension returns. A name with no dot, such as "README", keeps
                    // its whole text as the base and becomes "README_v2" with nothing appended
                    // when the extension is empty.
                    int ext_index = oldFileName.lastIndexOf(".");
                    String oldFileName2 = ext_index >= 0 ? oldFileName.substring(0, ext_index) : oldFileName;
                    String oldExt = FileUtils.getExtension(oldFileName);
                    oldFileName2 = StringUtils.concat(oldFileName2, text);
                    if (StringUtils.isNotEmpty(oldExt)) {
                        oldFileName2 = StringUtils.concat(oldFileName2, ".", oldExt);
                    }
                    item.newName = oldFileName2;
                }
                // The list refresh is posted to the UI thread before the dialog is dismissed, so
                // the new names show once the progress dialog closes.
                this_.runOnSafeUiThread(new ActivityTask(this_, 2));
                this_.dismissDialogSafely();
                return;
            }
            case 2: {
                BrWelcomeActivity this_ = (BrWelcomeActivity) this.target;
                Intent intent = (Intent) this.argument;
                String intent_action = intent.getAction();
                String intent_type = intent.getType();
                // Falls back to a plain launch of the main screen when StringUtils.isEmpty reports
                // the action and type pair empty; the type is lowercased only after this check.
                if (StringUtils.isEmpty(intent_action, intent_type)) {
                    this_.startMainActivity(null, null);
                    return;
                }
                intent_type = intent_type.toLowerCase().trim();
                if (Intent.ACTION_SEND.equalsIgnoreCase(intent_action)) {
                    String intent_text = intent.getStringExtra(Intent.EXTRA_TITLE);
                    String text = intent.getStringExtra(Intent.EXTRA_TEXT);
                    Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    // Media types, including HLS playlist types matched by substring, skip text
                    // parsing entirely and resolve the EXTRA_STREAM uri to a path.
                    if (intent_type.startsWith("video/") || intent_type.startsWith("audio/")
                            || intent_type.contains("vnd.apple.mpegurl") || intent_type.contains("x-mpegurl")) {
                        this_.resolveUriToPath(stream, intent_type);
                        return;
                    }
                    String parsedText = null;
                    // EXTRA_TITLE is parsed first; EXTRA_TEXT is tried only when the title is
                    // absent or parses to empty, so a usable title always takes priority.
                    if (StringUtils.isNotEmpty(intent_text)) {
                        parsedText = ProtoUtils.parseText(intent_text);
                    }
                    if (StringUtils.isEmpty(parsedText) && StringUtils.isNotEmpty(text)) {
                        parsedText = ProtoUtils.parseText(text);
                    }
                    if (StringUtils.isNotEmpty(parsedText)) {
                        this_.startMainActivity(parsedText, null);
                        return;
                    }
                } else if (Intent.ACTION_VIEW.equalsIgnoreCase(intent_action)) {
                    Uri data = intent.getData();
                    // A VIEW intent with no data uri falls through to the plain launch below.
                    if (data != null) {
                        this_.resolveUriToPath(data, intent_type);
                        return;
                    }
                }
                // Reached for any SEND intent whose title and text both fail to parse and for any
                // action other than SEND or VIEW.
                this_.startMainActivity(null, null);
                return;
            }
            case 3: {
                BrWelcomeActivity this_ = (BrWelcomeActivity) this.target;
                // Passes the String argument as the single format argument of the status string
                // resource.
                Object[] formatArgs = {(String) this.argument};
                this_.statusText.setText(this_.getString(R.string.zzdkwj, formatArgs));
                return;
            }
            case 4: {
                TxtCopyCallback this_ = (TxtCopyCallback) this.target;
                Object[] formatArgs = {(String) this.argument};
                // Same status update as the welcome case, but the activity is taken from the
                // callback's activity field.
                BrWelcomeReadTxtActvity activity = (BrWelcomeReadTxtActvity) this_.activity;
                activity.statusText.setText(activity.getString(R.string.zzdkwj, formatArgs));
                return;
            }
            case 6: {
                CropImageActivity this_ = (CropImageActivity) this.target;
                AlphaAnimation anim = (AlphaAnimation) this.argument;
                this_.buttonsPanel.startAnimation(anim);
                return;
            }
            case 7: {
                CropImageActivity this_ = (CropImageActivity) this.target;
                BitmapResult result = (BitmapResult) this.argument;
                Bitmap bitmap = result.bitmap;
                OutputStream stream = null;
                boolean saved;
                try {
                    // Creates any missing parent directories before the FileOutputStream is
                    // opened, since opening the stream fails without them.
                    if (!this_.outputFile.getParentFile().exists()) {
                        this_.outputFile.getParentFile().mkdirs();
                    }
                    // Scales to the activity's outWidth by outHeight. createScaledBitmap can
                    // return the same instance when the size already matches, so the source is
                    // recycled only when a distinct copy came back.
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, this_.outWidth, this_.outHeight, true);
                    if (bitmap != scaled) {
                        bitmap.recycle();
                        bitmap = scaled;
                    }
                    stream = new FileOutputStream(this_.outputFile);
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                    saved = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    saved = false;
                }
                // Recycling and the quiet close run on both the success and failure paths, and the
                // saved flag tells ResultTask which path was taken.
                bitmap.recycle();
                FutureUtils.closeQuietly(stream);
                this_.dismissDialogSafely();
                this_.runOnSafeUiThread(new ResultTask(2, this_, saved));
                return;
            }
            case 10: {
                FileLibraryActivity this_ = (FileLibraryActivity) this.target;
                HashSet selectedFiles = (HashSet) this.argument;
                // Copies the selected files, then reloads the listing at rootPath so the copies
                // appear before the dialog is dismissed.
                this_.copyFilesToLibrary(selectedFiles);
                this_.presenter.loadFiles(this_.rootPath);
                this_.dismissDialogSafely();
                return;
            }
            case 11: {
                FileLibraryActivity this_ = (FileLibraryActivity) this.target;
                // Same as case 10 but for an insertion-ordered set of selections.
                LinkedHashSet selectedFiles = (LinkedHashSet) this.argument;
                this_.copyFilesToLibrary(selectedFiles);
                this_.presenter.loadFiles(this_.rootPath);
                this_.dismissDialogSafely();
                return;
            }
            case 12: {
                Bitmap bitmap = (Bitmap) this.target;
                ImageView imageView = (ImageView) this.argument;
                // Skips recycled bitmaps, because drawing a recycled bitmap throws; the bitmap may
                // have been recycled between posting this task and running it.
                if (!bitmap.isRecycled()) {
                    imageView.setImageBitmap(bitmap);
                }
                return;
            }
            case 23: {
                AlbumLoader this_ = (AlbumLoader) this.target;
                String[] extensions = (String[]) this.argument;
                AlbumPickerActivity activity = this_.activity;
                Context context = this_.app;
                ContentResolver cr = context.getContentResolver();
                Uri external_content_uri = MediaStore.Files.getContentUri("external");
                String selection;
                String[] selectionArgs;
                // Builds one LIKE clause per extension. For {"jpg","PNG"} the arguments become
                // {"%jpg","%png"} and the builder holds two "_display_name like ? or " parts.
                // Cutting at the last "or" drops the trailing joiner before " COLLATE NOCASE" is
                // appended. A null or empty array leaves selection null, so the whole external
                // Files table is queried.
                if (extensions != null && extensions.length > 0) {
                    selectionArgs = new String[extensions.length];
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < extensions.length; i++) {
                        selectionArgs[i] = "%" + extensions[i].toLowerCase();
                        sb.append("_display_name like ? or ");
                    }
                    selection = StringUtils.concat(sb.substring(0, sb.lastIndexOf("or")), " COLLATE NOCASE");
                } else {
                    selection = null;
                    selectionArgs = null;
                }
                System.currentTimeMillis();
                // Newest rows come first, so the first row seen for each folder, and for the
                // all-items folder, is the most recently modified one.
                Cursor cur = cr.query(external_content_uri, null, selection, selectionArgs, "date_modified desc");
                System.currentTimeMillis();
                HashMap<String, FolderItem> dirs_map = new HashMap<>();
                ArrayList<FolderItem> folder_path_names = new ArrayList<>();
                // The first entry in the result list is an aggregate folder that receives every
                // row; the per-directory folders are appended after it in first-seen order.
                FolderItem allFolder = new FolderItem();
                allFolder.name = context.getString(R.string.lib_common_qb);
                folder_path_names.add(allFolder);
                if (cur != null) {
                    int cur_col_id = cur.getColumnIndex("_id");
                    int cur_col_media_type = cur.getColumnIndex("media_type");
                    int cur_col_data = cur.getColumnIndex("_data");
                    int cur_col_mime_type = cur.getColumnIndex("mime_type");
                    int cur_col_display_name = cur.getColumnIndex("_display_name");
                    int cur_col_size = cur.getColumnIndex("_size");
                    int cur_col_buket_id = cur.getColumnIndex("bucket_id");
                    int cur_col_bucket_display_name = cur.getColumnIndex("bucket_display_name");
                    int cur_col_date_modified = cur.getColumnIndex("date_modified");
                    System.currentTimeMillis();
                    while (cur.moveToNext()) {
                        long id = cur.getLong(cur_col_id);
                        String path = cur.getString(cur_col_data);
                        cur.getString(cur_col_mime_type);
                        String file_name = cur.getString(cur_col_display_name);
                        long size = cur.getLong(cur_col_size);
                        cur.getLong(cur_col_date_modified);
                        Uri cur_pic_uri = Uri.withAppendedPath(external_content_uri, String.valueOf(id));
                        int media_type = cur.getInt(cur_col_media_type);
                        // Bucket columns may be absent (getColumnIndex returns -1), in which case
                        // both values stay null and the path-based key below is used instead.
                        Integer bucket_id = cur_col_buket_id >= 0 ? Integer.valueOf(cur.getInt(cur_col_buket_id)) : null;
                        String bucket_display_name = cur_col_bucket_display_name >= 0 ? cur.getString(cur_col_bucket_display_name) : null;
                        // Keys include the bucket id, so two buckets that share a display name,
                        // such as two "Camera" folders with ids 11 and 42, stay separate as
                        // "Camera_11" and "Camera_42". Without bucket data, the key is the
                        // directory part of _data.
                        String dir_name = bucket_display_name != null && bucket_id != null
                                ? bucket_display_name + "_" + bucket_id
                                : path.substring(0, path.lastIndexOf("/"));
                        // With no bucket display name, the folder shows the parent directory name
                        // of the file path instead.
                        String folder_name = StringUtils.isEmpty(bucket_display_name) && StringUtils.isNotEmpty(path)
                                ? new File(path).getParentFile().getName()
                                : bucket_display_name;
                        FolderItem dir = dirs_map.get(dir_name);
                        if (dir == null) {
                            dir = new FolderItem();
                            // A new folder takes the current row, which by the sort order is its
                            // newest file, as its cover.
                            dir.coverUri = cur_pic_uri;
                            dir.name = folder_name;
                            folder_path_names.add(dir);
                            if (media_type != MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO && media_type != MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO && media_type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                                dir.coverUri = cur_pic_uri;
                            }
                            dirs_map.put(dir_name, dir);
                        }
                        ImageItem item = new ImageItem();
                        item.name = file_name;
                        item.path = path;
                        item.uri = cur_pic_uri;
                        item.size = size;
                        // Type codes: 2 is the default and also used for images, 3 is audio and 4
                        // is video.
                        item.type = 2;
                        if (media_type == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO) {
                            item.type = 3;
                            // Each check reads the aggregate folder's size before this row is
                            // added at the end of the loop, so only the very first row sets its
                            // cover.
                            if (allFolder.items.size() == 0) {
                                item.initThumbnail();
                                allFolder.coverUri = item.uri;
                            }
                        } else if (media_type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                            item.type = 4;
                            if (allFolder.items.size() == 0) {
                                item.initThumbnail();
                                allFolder.coverUri = item.uri;
                            }
                        } else if (media_type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                            item.type = 2;
                            item.isImage = true;
                            item.thumbnailUri = cur_pic_uri;
                            if (allFolder.items.size() == 0) {
                                allFolder.coverUri = cur_pic_uri;
                            }
                            // Image rows get their pixel dimensions from ImageLoader.decodeSize on
                            // the file path; audio and video rows keep the ImageItem default width
                            // and height.
                            AvatarSize avatarSize = ImageLoader.decodeSize(path);
                            item.width = avatarSize.width;
                            item.height = avatarSize.height;
                        }
                        allFolder.items.add(item);
                        dir.items.add(item);
                    }
                    cur.close();
                }
                System.currentTimeMillis();
                // The whole folder list, aggregate first, is handed to the activity on the UI
                // thread with list code 1.
                activity.runOnSafeUiThread(new ListTask(activity, folder_path_names, 1));
                activity.dismissDialogSafely();
                return;
            }
            case 26: {
                FileRenamer this_ = (FileRenamer) this.target;
                ArrayList renameItems = (ArrayList) this.argument;
                ItemUpdater statusHelper = this_.updater;
                int processed = 0;
                // Only items with status 2 are reverted; the rest are just counted. A non-empty
                // message from revertItem reports that item and stops the loop before it is
                // counted.
                for (int i = 0; i < renameItems.size(); i++) {
                    RenameItem item = (RenameItem) renameItems.get(i);
                    if (item.status == 2) {
                        String newName = this_.revertItem(item);
                        if (StringUtils.isNotEmpty(newName)) {
                            statusHelper.onItemMessage(item, newName);
                            break;
                        }
                        statusHelper.onItemDone(item);
                    }
                    processed++;
                }
                // processed reaches the list size only when the loop never broke, so
                // onRenameReverted fires only if no revert produced a message. An empty list also
                // counts as fully reverted.
                if (processed == renameItems.size()) {
                    statusHelper.onRenameReverted();
                }
                ((PluginBaseActivity) statusHelper).dismissDialogSafely();
                return;
            }
            default: {
                // Every opcode without its own case lands here, so its target must be a
                // UnifyDonateActivity and its argument the String to place in messageInput.
                UnifyDonateActivity this_ = (UnifyDonateActivity) this.target;
                String text = (String) this.argument;
                this_.messageInput.setText(text);
                return;
            }
        }
    }
}
