/*
 * Performs one job per instance, picked by mode: mode 0 resolves picked document URIs into
 * FileEntry values for a BatchRenameBaseActivity; modes 1–3 and 5–11 import FileEntry values into
 * the adapter list of one specific rename activity; mode 4 computes new names by removing
 * characters; any other mode runs a FileRenamer over a RenameItem list. The four final fields are
 * set once by a constructor and read only by run, and target and payload are untyped, so each
 * branch casts them and the caller must pair mode with matching types. The import branches read
 * and grow the activity's adapter.items list in place, post notifyDataSetChanged through
 * runOnSafeUiThread, then queue a screen-specific follow-up task on BackgroundExecutor. Every
 * branch dismisses the activity's dialog on its normal path.
 */
package unnamed;

import android.net.Uri;

import com.garrolix.batchrename.android.BCApp;
import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BatchRenameBaseActivity;
import com.garrolix.batchrename.android.activity.BrCaseNameActivity;
import com.garrolix.batchrename.android.activity.BrExtNameActivity;
import com.garrolix.batchrename.android.activity.BrFileRemoveActivity;
import com.garrolix.batchrename.android.activity.BrFileReplaceActivity;
import com.garrolix.batchrename.android.activity.BrFileSerialActivity;
import com.garrolix.batchrename.android.activity.BrFileSizeActivity;
import com.garrolix.batchrename.android.activity.BrFileTimeActivity;
import com.garrolix.batchrename.android.activity.BrPrefixNameActivity;
import com.garrolix.batchrename.android.activity.BrRenameActivity;
import com.garrolix.batchrename.android.activity.BrSuffixNameActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

// Runs one of several background steps, chosen by mode.
public final class RenameDispatcher implements Runnable {
   /**
    * Picks the branch of run: 0 for URI resolution, 4 for character removal, 1–3 and 5–11 for
    * imports into the matching activity class, and any other value for the FileRenamer pass.
    */
   public final int mode;
   /**
    * Each branch casts this to its own type: BatchRenameBaseActivity in mode 0, one Br*Activity
    * class per import or removal mode, FileRenamer otherwise. A mismatch throws ClassCastException
    * at the start of run.
    */
   public final Object target;
   /**
    * Per-branch input: a List of Uri for mode 0, a FileEntry array for the import modes, a String
    * of characters for mode 4, and a List of RenameItem for the default branch.
    */
   public final Object payload;
   /**
    * Meaning depends on mode. In mode 0, true reads only the first URI as a document tree. In the
    * import modes, true treats the first entry as a folder whose children are imported. In mode 4,
    * true makes removal ignore ASCII case. In the default branch, true continues after a failed
    * item and always reports completion.
    */
   public final boolean flag;

   /**
    * Shortcut that always builds a mode-0 job: single becomes flag and uris becomes the payload.
    * With single true only uris.get(0) is read, so the list needs at least one Uri or get throws
    * IndexOutOfBoundsException.
    */
   public RenameDispatcher(BatchRenameBaseActivity activity, boolean single, List uris) {
      this.mode = 0;
      this.target = activity;
      this.flag = single;
      this.payload = uris;
   }

   @Override
   public final void run() {
      // Every case ends in return, so no branch falls through into the next one.
      switch(this.mode) {
         case 0: {
            BatchRenameBaseActivity activity = (BatchRenameBaseActivity)this.target;
            List uris = (List)this.payload;
            // Tree mode builds a one-element array from the first URI through getTreeDocumentInfo;
            // any further URIs in the list are ignored.
            if(this.flag) {
               FileEntry[] entries = new FileEntry[]{UriResolver.getTreeDocumentInfo(activity, (Uri)uris.get(0))};
               // In both sub-branches the dialog is dismissed before onFilesChanged, and the
               // boolean passed along repeats flag so the activity can tell which resolver
               // produced the array.
               activity.dismissDialogSafely();
               activity.onFilesChanged(true, entries);
            } else {
               // One slot per URI, in list order. An empty list yields an empty array, and that
               // array is still passed to onFilesChanged.
               FileEntry[] entries = new FileEntry[uris.size()];

               for(int i = 0; i < uris.size(); ++i) {
                  entries[i] = UriResolver.getDocumentInfo(activity, (Uri)uris.get(i));
               }

               activity.dismissDialogSafely();
               activity.onFilesChanged(false, entries);
            }
            return;
         }
         case 1: {
            BrCaseNameActivity activity = (BrCaseNameActivity)this.target;
            FileEntry[] entries = (FileEntry[])this.payload;
            // Computed from the current list size before any branch, so the folder path passes the
            // same limit to FolderImportTask that the file path enforces in its loop below.
            int remaining = activity.getRemainingFreeCount(activity.adapter.items.size());
            // A null or empty payload skips all import work; only the dismiss at the end of the
            // case runs.
            if(entries != null && entries.length > 0) {
               // Folder mode: only entries[0] is used. Its children are listed through the BCApp,
               // sorted with ItemComparator(7), and handed with remaining and the tag 1 to a
               // FolderImportTask posted through runOnSafeUiThread.
               if(this.flag) {
                  ArrayList folderItems = new ArrayList();
                  folderItems.addAll(UriResolver.listChildDocuments((BCApp)activity.app, entries[0].uri));
                  if(folderItems.size() > 0) {
                     Collections.sort(folderItems, new ItemComparator(7));
                     activity.dismissDialogSafely();
                     activity.runOnSafeUiThread(new FolderImportTask(activity, folderItems, remaining, 1));
                  } else {
                     // The folder has no children, so a toast is shown and nothing is added to the
                     // list.
                     activity.showToast(R.string.cwjjnmyrhwj);
                     activity.dismissDialogSafely();
                  }
                  // This return skips the shared dismiss at the end of the case, which is why both
                  // folder sub-branches dismiss on their own.
                  return;
               }

               // Arrays.asList is backed by the payload array, so sorting it directly would
               // reorder the caller's array. Copying into an ArrayList first sorts only the copy,
               // here with ResultComparator(3).
               List entryList = Arrays.asList(entries);
               ArrayList sorted = new ArrayList(entryList);
               Collections.sort(sorted, new ResultComparator(3));
               // Holds the URIs already in the adapter. Items whose entry is null are left out, so
               // they never block an import.
               HashSet existingPaths = new HashSet();
               Iterator existing = activity.adapter.items.iterator();

               while(existing.hasNext()) {
                  RenameItem item = (RenameItem)existing.next();
                  if(item.entry != null) {
                     existingPaths.add(item.entry.uri);
                  }
               }

               List items = activity.adapter.items;
               int added = 0;
               int duplicates = 0;
               Iterator pending = sorted.iterator();

               // Worked example: the list already holds u1, remaining is 2, and sorted entries are
               // u1, u2, u3, u4. u1 counts as a duplicate, u2 and u3 are added, and at u4 added
               // equals remaining, so the limit message is shown and the loop stops.
               while(pending.hasNext()) {
                  FileEntry entry = (FileEntry)pending.next();
                  // The cap is checked before the null check and before each entry. With remaining
                  // at 0 or below, the message appears on the first element and nothing is added.
                  // Entries after the break are never checked, so they are not counted as
                  // duplicates.
                  if(added >= remaining) {
                     // The message is formatted with the fixed text "10" and the number added so
                     // far, converted to a string.
                     activity.showMessage(1, activity.getString(R.string.zscgxzccztjdsg, new Object[]{"10", StringUtils.concat(added, "")}));
                     break;
                  }

                  if(entry != null) {
                     if(!existingPaths.contains(entry.uri)) {
                        RenameItem item = new RenameItem(entry);
                        String name = entry.name;
                        // newName and originalName both start as the file's current name, so a new
                        // row shows no change until the screen's rule runs.
                        item.newName = name;
                        item.originalName = name;
                        items.add(item);
                        // Recording the URI as soon as it is added also catches repeats inside the
                        // same batch: of two entries with one URI, the first is added and the
                        // second counts as a duplicate.
                        existingPaths.add(entry.uri);
                        ++added;
                     } else {
                        ++duplicates;
                     }
                  }
               }

               // A single summary message carrying the count, shown only when at least one entry
               // was skipped.
               if(duplicates > 0) {
                  activity.showMessage(1, activity.getString(R.string.ywnzdgldsgcfwj, duplicates));
               }

               // The list has already changed in place at this point; the adapter is only told
               // afterwards, through runOnSafeUiThread.
               activity.runOnSafeUiThread(activity.adapter::notifyDataSetChanged);
               // Queued once the list holds every added item, with the argument 1 for this screen.
               BackgroundExecutor.execute(new CaseNameRefresh(activity, 1));
            }

            // Shared dismiss for the file path and for a null or empty payload.
            activity.dismissDialogSafely();
            return;
         }
         case 2: {
            // Same import steps as mode 1, applied to the extension screen's list.
            BrExtNameActivity activity = (BrExtNameActivity)this.target;
            FileEntry[] entries = (FileEntry[])this.payload;
            int remaining = activity.getRemainingFreeCount(activity.adapter.items.size());
            if(entries != null && entries.length > 0) {
               if(this.flag) {
                  ArrayList folderItems = new ArrayList();
                  folderItems.addAll(UriResolver.listChildDocuments((BCApp)activity.app, entries[0].uri));
                  if(folderItems.size() > 0) {
                     Collections.sort(folderItems, new ItemComparator(7));
                     activity.dismissDialogSafely();
                     // Folder imports from this screen carry the tag 2.
                     activity.runOnSafeUiThread(new FolderImportTask(activity, folderItems, remaining, 2));
                  } else {
                     activity.showToast(R.string.cwjjnmyrhwj);
                     activity.dismissDialogSafely();
                  }
                  return;
               }

               List entryList = Arrays.asList(entries);
               ArrayList sorted = new ArrayList(entryList);
               // The file path for this screen sorts with ResultComparator(4).
               Collections.sort(sorted, new ResultComparator(4));
               HashSet existingPaths = new HashSet();
               Iterator existing = activity.adapter.items.iterator();

               while(existing.hasNext()) {
                  RenameItem item = (RenameItem)existing.next();
                  if(item.entry != null) {
                     existingPaths.add(item.entry.uri);
                  }
               }

               List items = activity.adapter.items;
               int added = 0;
               int duplicates = 0;
               Iterator pending = sorted.iterator();

               while(pending.hasNext()) {
                  FileEntry entry = (FileEntry)pending.next();
                  if(added >= remaining) {
                     activity.showMessage(1, activity.getString(R.string.zscgxzccztjdsg, new Object[]{"10", StringUtils.concat(added, "")}));
                     break;
                  }

                  if(entry != null) {
                     if(!existingPaths.contains(entry.uri)) {
                        RenameItem item = new RenameItem(entry);
                        String name = entry.name;
                        item.newName = name;
                        item.originalName = name;
                        items.add(item);
                        existingPaths.add(entry.uri);
                        // Each added URI joins existingPaths at once, so a second copy in this
                        // batch lands in duplicates.
                        ++added;
                     } else {
                        ++duplicates;
                     }
                  }
               }

               if(duplicates > 0) {
                  activity.showMessage(1, activity.getString(R.string.ywnzdgldsgcfwj, duplicates));
               }

               activity.runOnSafeUiThread(activity.adapter::notifyDataSetChanged);
               // The follow-up for this screen is ExtNameRefresh, queued with the argument 2.
               BackgroundExecutor.execute(new ExtNameRefresh(activity, 2));
            }

            activity.dismissDialogSafely();
            return;
         }
         case 3: {
            // Import path for the removal screen. Mode 4 below computes names for the same
            // activity class.
            BrFileRemoveActivity activity = (BrFileRemoveActivity)this.target;
            FileEntry[] entries = (FileEntry[])this.payload;
            int remaining = activity.getRemainingFreeCount(activity.adapter.items.size());
            if(entries != null && entries.length > 0) {
               if(this.flag) {
                  ArrayList folderItems = new ArrayList();
                  folderItems.addAll(UriResolver.listChildDocuments((BCApp)activity.app, entries[0].uri));
                  if(folderItems.size() > 0) {
                     Collections.sort(folderItems, new ItemComparator(7));
                     activity.dismissDialogSafely();
                     // Folder imports from this screen carry the tag 3.
                     activity.runOnSafeUiThread(new FolderImportTask(activity, folderItems, remaining, 3));
                  } else {
                     activity.showToast(R.string.cwjjnmyrhwj);
                     activity.dismissDialogSafely();
                  }
                  return;
               }

               List entryList = Arrays.asList(entries);
               ArrayList sorted = new ArrayList(entryList);
               // The file path for this screen sorts with ResultComparator(5).
               Collections.sort(sorted, new ResultComparator(5));
               HashSet existingPaths = new HashSet();
               Iterator existing = activity.adapter.items.iterator();

               while(existing.hasNext()) {
                  RenameItem item = (RenameItem)existing.next();
                  if(item.entry != null) {
                     existingPaths.add(item.entry.uri);
                  }
               }

               List items = activity.adapter.items;
               int added = 0;
               int duplicates = 0;
               Iterator pending = sorted.iterator();

               while(pending.hasNext()) {
                  FileEntry entry = (FileEntry)pending.next();
                  if(added >= remaining) {
                     activity.showMessage(1, activity.getString(R.string.zscgxzccztjdsg, new Object[]{"10", StringUtils.concat(added, "")}));
                     break;
                  }

                  if(entry != null) {
                     if(!existingPaths.contains(entry.uri)) {
                        RenameItem item = new RenameItem(entry);
                        String name = entry.name;
                        item.newName = name;
                        item.originalName = name;
                        items.add(item);
                        existingPaths.add(entry.uri);
                        ++added;
                     } else {
                        ++duplicates;
                     }
                  }
               }

               if(duplicates > 0) {
                  activity.showMessage(1, activity.getString(R.string.ywnzdgldsgcfwj, duplicates));
               }

               activity.runOnSafeUiThread(activity.adapter::notifyDataSetChanged);
               // Queued on BackgroundExecutor with the argument 1. Mode 4 instead posts
               // RemoveRefresh with 2 through runOnSafeUiThread.
               BackgroundExecutor.execute(new RemoveRefresh(activity, 1));
            }

            activity.dismissDialogSafely();
            return;
         }
         case 4: {
            BrFileRemoveActivity activity = (BrFileRemoveActivity)this.target;
            // Each UTF-16 unit of this string is a separate target. Because each unit is removed
            // everywhere it occurs, the order of the units and any repeats do not change the
            // result.
            String removeChars = (String)this.payload;
            List items = activity.adapter.items;

            for(int i = 0; i < items.size(); ++i) {
               RenameItem item = (RenameItem)items.get(i);
               // Items whose status is 2 keep their current newName untouched.
               if(item.status != 2) {
                  // The work always starts from originalName, not the current newName, so running
                  // the removal again with other characters replaces the earlier result instead of
                  // stacking on it.
                  String baseName = item.originalName;
                  // The extension is read before the name is cut. The cut is at the last dot, so a
                  // name like "a.b.txt" keeps "a.b" as its base and only the base is edited.
                  String extension = FileUtils.getExtension(baseName);
                  int dot = baseName.lastIndexOf(".");
                  // A name with no dot is edited as a whole.
                  if(dot >= 0) {
                     baseName = baseName.substring(0, dot);
                  }

                  // Remove every character of the input from the name without its extension
                  for(int pos = 0; pos < removeChars.length(); ++pos) {
                     // The name is taken one UTF-16 unit at a time, so a character outside the
                     // Basic Multilingual Plane is split into two surrogates that are removed
                     // separately. An empty removeChars skips the loop, and the name is only
                     // rebuilt.
                     String ch = removeChars.substring(pos, pos + 1);
                     if(this.flag) {
                        // Pattern.quote makes regex metacharacters such as "." or "*" literal.
                        // (?i) without the Unicode-case flag folds only ASCII letters. Example:
                        // base "Report_A" with "a_" becomes "Report_" after "a", because "A"
                        // matches, and then "Report".
                        baseName = baseName.replaceAll("(?i)" + Pattern.quote(ch), "");
                     } else {
                        // Literal, case-sensitive removal. With the same input "Report_A" and
                        // "a_", the "A" stays and the result is "ReportA".
                        baseName = baseName.replace(ch, "");
                     }
                  }

                  // The extension is rejoined only when getExtension gave non-blank text. If it
                  // gave "txt", the base "Report" becomes "Report.txt".
                  if(StringUtils.isNotBlank(extension)) {
                     baseName = StringUtils.concat(baseName, ".", extension);
                  }

                  // Only newName changes here; originalName and the file itself are left as they
                  // are.
                  item.newName = baseName;
               }
            }

            // The refresh is posted through runOnSafeUiThread with the argument 2, after all names
            // are computed.
            activity.runOnSafeUiThread(new RemoveRefresh(activity, 2));
            activity.dismissDialogSafely();
            return;
         }
         case 5: {
            BrFileReplaceActivity activity = (BrFileReplaceActivity)this.target;
            FileEntry[] entries = (FileEntry[])this.payload;
            int remaining = activity.getRemainingFreeCount(activity.adapter.items.size());
            if(entries != null && entries.length > 0) {
               if(this.flag) {
                  ArrayList folderItems = new ArrayList();
                  folderItems.addAll(UriResolver.listChildDocuments((BCApp)activity.app, entries[0].uri));
                  if(folderItems.size() > 0) {
                     Collections.sort(folderItems, new ItemComparator(7));
                     activity.dismissDialogSafely();
                     activity.runOnSafeUiThread(new FolderImportTask(activity, folderItems, remaining, 4));
                  } else {
                     activity.showToast(R.string.cwjjnmyrhwj);
                     activity.dismissDialogSafely();
                  }
                  return;
               }

               List entryList = Arrays.asList(entries);
               ArrayList sorted = new ArrayList(entryList);
               Collections.sort(sorted, new ResultComparator(6));
               HashSet existingPaths = new HashSet();
               Iterator existing = activity.adapter.items.iterator();

               while(existing.hasNext()) {
                  RenameItem item = (RenameItem)existing.next();
                  if(item.entry != null) {
                     existingPaths.add(item.entry.uri);
                  }
               }

               List items = activity.adapter.items;
               int added = 0;
               int duplicates = 0;
               Iterator pending = sorted.iterator();

               while(pending.hasNext()) {
                  FileEntry entry = (FileEntry)pending.next();
                  if(added >= remaining) {
                     activity.showMessage(1, activity.getString(R.string.zscgxzccztjdsg, new Object[]{"10", StringUtils.concat(added, "")}));
                     break;
                  }

                  if(entry != null) {
                     if(!existingPaths.contains(entry.uri)) {
                        RenameItem item = new RenameItem(entry);
                        String name = entry.name;
                        item.newName = name;
                        item.originalName = name;
                        items.add(item);
                        existingPaths.add(entry.uri);
                        ++added;
                     } else {
                        ++duplicates;
                     }
                  }
               }

               if(duplicates > 0) {
                  activity.showMessage(1, activity.getString(R.string.ywnzdgldsgcfwj, duplicates));
               }

               activity.runOnSafeUiThread(activity.adapter::notifyDataSetChanged);
               BackgroundExecutor.execute(new ReplaceRefresh(activity, 2));
            }

            activity.dismissDialogSafely();
            return;
         }
         case 6: {
            BrFileSerialActivity activity = (BrFileSerialActivity)this.target;
            FileEntry[] entries = (FileEntry[])this.payload;
            int remaining = activity.getRemainingFreeCount(activity.adapter.items.size());
            if(entries != null && entries.length > 0) {
               if(this.flag) {
                  ArrayList folderItems = new ArrayList();
                  folderItems.addAll(UriResolver.listChildDocuments((BCApp)activity.app, entries[0].uri));
                  if(folderItems.size() > 0) {
                     Collections.sort(folderItems, new ItemComparator(7));
                     activity.dismissDialogSafely();
                     activity.runOnSafeUiThread(new FolderImportTask(activity, folderItems, remaining, 5));
                  } else {
                     activity.showToast(R.string.cwjjnmyrhwj);
                     activity.dismissDialogSafely();
                  }
                  return;
               }

               List entryList = Arrays.asList(entries);
               ArrayList sorted = new ArrayList(entryList);
               Collections.sort(sorted, new ResultComparator(7));
               HashSet existingPaths = new HashSet();
               Iterator existing = activity.adapter.items.iterator();

               while(existing.hasNext()) {
                  RenameItem item = (RenameItem)existing.next();
                  if(item.entry != null) {
                     existingPaths.add(item.entry.uri);
                  }
               }

               List items = activity.adapter.items;
               int added = 0;
               int duplicates = 0;
               Iterator pending = sorted.iterator();

               while(pending.hasNext()) {
                  FileEntry entry = (FileEntry)pending.next();
                  if(added >= remaining) {
                     activity.showMessage(1, activity.getString(R.string.zscgxzccztjdsg, new Object[]{"10", StringUtils.concat(added, "")}));
                     break;
                  }

                  if(entry != null) {
                     if(!existingPaths.contains(entry.uri)) {
                        RenameItem item = new RenameItem(entry);
                        String name = entry.name;
                        item.newName = name;
                        item.originalName = name;
                        items.add(item);
                        existingPaths.add(entry.uri);
                        ++added;
                     } else {
                        ++duplicates;
                     }
                  }
               }

               if(duplicates > 0) {
                  activity.showMessage(1, activity.getString(R.string.ywnzdgldsgcfwj, duplicates));
               }

               activity.runOnSafeUiThread(activity.adapter::notifyDataSetChanged);
               BackgroundExecutor.execute(new SerialRefresh(activity, 1));
            }

            activity.dismissDialogSafely();
            return;
         }
         case 7: {
            BrFileSizeActivity activity = (BrFileSizeActivity)this.target;
            FileEntry[] entries = (FileEntry[])this.payload;
            int remaining = activity.getRemainingFreeCount(activity.adapter.items.size());
            if(entries != null && entries.length > 0) {
               if(this.flag) {
                  ArrayList folderItems = new ArrayList();
                  folderItems.addAll(UriResolver.listChildDocuments((BCApp)activity.app, entries[0].uri));
                  if(folderItems.size() > 0) {
                     Collections.sort(folderItems, new ItemComparator(7));
                     activity.dismissDialogSafely();
                     activity.runOnSafeUiThread(new FolderImportTask(activity, folderItems, remaining, 6));
                  } else {
                     activity.showToast(R.string.cwjjnmyrhwj);
                     activity.dismissDialogSafely();
                  }
                  return;
               }

               List entryList = Arrays.asList(entries);
               ArrayList sorted = new ArrayList(entryList);
               Collections.sort(sorted, new ResultComparator(8));
               HashSet existingPaths = new HashSet();
               Iterator existing = activity.adapter.items.iterator();

               while(existing.hasNext()) {
                  RenameItem item = (RenameItem)existing.next();
                  if(item.entry != null) {
                     existingPaths.add(item.entry.uri);
                  }
               }

               List items = activity.adapter.items;
               int added = 0;
               int duplicates = 0;
               Iterator pending = sorted.iterator();

               while(pending.hasNext()) {
                  FileEntry entry = (FileEntry)pending.next();
                  if(added >= remaining) {
                     activity.showMessage(1, activity.getString(R.string.zscgxzccztjdsg, new Object[]{"10", StringUtils.concat(added, "")}));
                     break;
                  }

                  if(entry != null) {
                     if(!existingPaths.contains(entry.uri)) {
                        RenameItem item = new RenameItem(entry);
                        String name = entry.name;
                        item.newName = name;
                        item.originalName = name;
                        items.add(item);
                        existingPaths.add(entry.uri);
                        ++added;
                     } else {
                        ++duplicates;
                     }
                  }
               }

               if(duplicates > 0) {
                  activity.showMessage(1, activity.getString(R.string.ywnzdgldsgcfwj, duplicates));
               }

               activity.runOnSafeUiThread(activity.adapter::notifyDataSetChanged);
               BackgroundExecutor.execute(new FileSizeSortTask(activity, 2));
            }

            activity.dismissDialogSafely();
            return;
         }
         case 8: {
            BrFileTimeActivity activity = (BrFileTimeActivity)this.target;
            FileEntry[] entries = (FileEntry[])this.payload;
            int remaining = activity.getRemainingFreeCount(activity.adapter.items.size());
            if(entries != null && entries.length > 0) {
               if(this.flag) {
                  ArrayList folderItems = new ArrayList();
                  folderItems.addAll(UriResolver.listChildDocuments((BCApp)activity.app, entries[0].uri));
                  if(folderItems.size() > 0) {
                     Collections.sort(folderItems, new ItemComparator(7));
                     activity.dismissDialogSafely();
                     activity.runOnSafeUiThread(new FolderImportTask(activity, folderItems, remaining, 7));
                  } else {
                     activity.showToast(R.string.cwjjnmyrhwj);
                     activity.dismissDialogSafely();
                  }
                  return;
               }

               List entryList = Arrays.asList(entries);
               ArrayList sorted = new ArrayList(entryList);
               Collections.sort(sorted, new ResultComparator(9));
               HashSet existingPaths = new HashSet();
               Iterator existing = activity.adapter.items.iterator();

               while(existing.hasNext()) {
                  RenameItem item = (RenameItem)existing.next();
                  if(item.entry != null) {
                     existingPaths.add(item.entry.uri);
                  }
               }

               List items = activity.adapter.items;
               int added = 0;
               int duplicates = 0;
               Iterator pending = sorted.iterator();

               while(pending.hasNext()) {
                  FileEntry entry = (FileEntry)pending.next();
                  if(added >= remaining) {
                     activity.showMessage(1, activity.getString(R.string.zscgxzccztjdsg, new Object[]{"10", StringUtils.concat(added, "")}));
                     break;
                  }

                  if(entry != null) {
                     if(!existingPaths.contains(entry.uri)) {
                        RenameItem item = new RenameItem(entry);
                        String name = entry.name;
                        item.newName = name;
                        item.originalName = name;
                        items.add(item);
                        existingPaths.add(entry.uri);
                        ++added;
                     } else {
                        ++duplicates;
                     }
                  }
               }

               if(duplicates > 0) {
                  activity.showMessage(1, activity.getString(R.string.ywnzdgldsgcfwj, duplicates));
               }

               activity.runOnSafeUiThread(activity.adapter::notifyDataSetChanged);
               BackgroundExecutor.execute(new FileTimeTask(activity, 1));
            }

            activity.dismissDialogSafely();
            return;
         }
         case 9: {
            BrPrefixNameActivity activity = (BrPrefixNameActivity)this.target;
            FileEntry[] entries = (FileEntry[])this.payload;
            int remaining = activity.getRemainingFreeCount(activity.adapter.items.size());
            if(entries != null && entries.length > 0) {
               if(this.flag) {
                  ArrayList folderItems = new ArrayList();
                  folderItems.addAll(UriResolver.listChildDocuments((BCApp)activity.app, entries[0].uri));
                  if(folderItems.size() > 0) {
                     Collections.sort(folderItems, new ItemComparator(7));
                     activity.dismissDialogSafely();
                     activity.runOnSafeUiThread(new FolderImportTask(activity, folderItems, remaining, 8));
                  } else {
                     activity.showToast(R.string.cwjjnmyrhwj);
                     activity.dismissDialogSafely();
                  }
                  return;
               }

               List entryList = Arrays.asList(entries);
               ArrayList sorted = new ArrayList(entryList);
               Collections.sort(sorted, new ResultComparator(10));
               HashSet existingPaths = new HashSet();
               Iterator existing = activity.adapter.items.iterator();

               while(existing.hasNext()) {
                  RenameItem item = (RenameItem)existing.next();
                  if(item.entry != null) {
                     existingPaths.add(item.entry.uri);
                  }
               }

               List items = activity.adapter.items;
               int added = 0;
               int duplicates = 0;
               Iterator pending = sorted.iterator();

               while(pending.hasNext()) {
                  FileEntry entry = (FileEntry)pending.next();
                  if(added >= remaining) {
                     activity.showMessage(1, activity.getString(R.string.zscgxzccztjdsg, new Object[]{"10", StringUtils.concat(added, "")}));
                     break;
                  }

                  if(entry != null) {
                     if(!existingPaths.contains(entry.uri)) {
                        RenameItem item = new RenameItem(entry);
                        String name = entry.name;
                        item.newName = name;
                        item.originalName = name;
                        items.add(item);
                        existingPaths.add(entry.uri);
                        ++added;
                     } else {
                        ++duplicates;
                     }
                  }
               }

               if(duplicates > 0) {
                  activity.showMessage(1, activity.getString(R.string.ywnzdgldsgcfwj, duplicates));
               }

               activity.runOnSafeUiThread(activity.adapter::notifyDataSetChanged);
               BackgroundExecutor.execute(new PrefixRefresh(activity, 1));
            }

            activity.dismissDialogSafely();
            return;
         }
         case 10: {
            BrRenameActivity activity = (BrRenameActivity)this.target;
            FileEntry[] entries = (FileEntry[])this.payload;
            int remaining = activity.getRemainingFreeCount(activity.adapter.items.size());
            if(entries != null && entries.length > 0) {
               if(this.flag) {
                  ArrayList folderItems = new ArrayList();
                  folderItems.addAll(UriResolver.listChildDocuments((BCApp)activity.app, entries[0].uri));
                  if(folderItems.size() > 0) {
                     Collections.sort(folderItems, new ItemComparator(7));
                     activity.dismissDialogSafely();
                     activity.runOnSafeUiThread(new FolderImportTask(activity, folderItems, remaining, 10));
                  } else {
                     activity.showToast(R.string.cwjjnmyrhwj);
                     activity.dismissDialogSafely();
                  }
                  return;
               }

               List entryList = Arrays.asList(entries);
               ArrayList sorted = new ArrayList(entryList);
               Collections.sort(sorted, new ResultComparator(11));
               HashSet existingPaths = new HashSet();
               Iterator existing = activity.adapter.items.iterator();

               while(existing.hasNext()) {
                  RenameItem item = (RenameItem)existing.next();
                  if(item.entry != null) {
                     existingPaths.add(item.entry.uri);
                  }
               }

               List items = activity.adapter.items;
               int added = 0;
               int duplicates = 0;
               Iterator pending = sorted.iterator();

               while(pending.hasNext()) {
                  FileEntry entry = (FileEntry)pending.next();
                  if(added >= remaining) {
                     activity.showMessage(1, activity.getString(R.string.zscgxzccztjdsg, new Object[]{"10", StringUtils.concat(added, "")}));
                     break;
                  }

                  if(entry != null) {
                     if(!existingPaths.contains(entry.uri)) {
                        RenameItem item = new RenameItem(entry);
                        String name = entry.name;
                        item.newName = name;
                        item.originalName = name;
                        items.add(item);
                        existingPaths.add(entry.uri);
                        ++added;
                     } else {
                        ++duplicates;
                     }
                  }
               }

               if(duplicates > 0) {
                  activity.showMessage(1, activity.getString(R.string.ywnzdgldsgcfwj, duplicates));
               }

               activity.runOnSafeUiThread(activity.adapter::notifyDataSetChanged);
               BackgroundExecutor.execute(new RenameRefresh(activity, 1));
            }

            activity.dismissDialogSafely();
            return;
         }
         case 11: {
            BrSuffixNameActivity activity = (BrSuffixNameActivity)this.target;
            FileEntry[] entries = (FileEntry[])this.payload;
            int remaining = activity.getRemainingFreeCount(activity.adapter.items.size());
            if(entries != null && entries.length > 0) {
               if(this.flag) {
                  ArrayList folderItems = new ArrayList();
                  folderItems.addAll(UriResolver.listChildDocuments((BCApp)activity.app, entries[0].uri));
                  if(folderItems.size() > 0) {
                     Collections.sort(folderItems, new ItemComparator(7));
                     activity.dismissDialogSafely();
                     activity.runOnSafeUiThread(new FolderImportTask(activity, folderItems, remaining, 11));
                  } else {
                     activity.showToast(R.string.cwjjnmyrhwj);
                     activity.dismissDialogSafely();
                  }
                  return;
               }

               List entryList = Arrays.asList(entries);
               ArrayList sorted = new ArrayList(entryList);
               Collections.sort(sorted, new ResultComparator(12));
               HashSet existingPaths = new HashSet();
               Iterator existing = activity.adapter.items.iterator();

               while(existing.hasNext()) {
                  RenameItem item = (RenameItem)existing.next();
                  if(item.entry != null) {
                     existingPaths.add(item.entry.uri);
                  }
               }

               List items = activity.adapter.items;
               int added = 0;
               int duplicates = 0;
               Iterator pending = sorted.iterator();

               while(pending.hasNext()) {
                  FileEntry entry = (FileEntry)pending.next();
                  if(added >= remaining) {
                     activity.showMessage(1, activity.getString(R.string.zscgxzccztjdsg, new Object[]{"10", StringUtils.concat(added, "")}));
                     break;
                  }

                  if(entry != null) {
                     if(!existingPaths.contains(entry.uri)) {
                        RenameItem item = new RenameItem(entry);
                        String name = entry.name;
                        item.newName = name;
                        item.originalName = name;
                        items.add(item);
                        existingPaths.add(entry.uri);
                        ++added;
                     } else {
                        ++duplicates;
                     }
                  }
               }

               if(duplicates > 0) {
                  activity.showMessage(1, activity.getString(R.string.ywnzdgldsgcfwj, duplicates));
               }

               activity.runOnSafeUiThread(activity.adapter::notifyDataSetChanged);
               BackgroundExecutor.execute(new SuffixRefresh(activity, 1));
            }

            activity.dismissDialogSafely();
            return;
         }
         default: {
            // Every mode value outside 0 to 11 lands here, negative ones included. The target must
            // be a FileRenamer whose updater is also a PluginBaseActivity, and the payload a List
            // of RenameItem. Otherwise the casts throw ClassCastException, the last one only after
            // all updates have run.
            FileRenamer scanner = (FileRenamer)this.target;
            // The items are processed in list order.
            List renameItems = (List)this.payload;
            ItemUpdater updater = scanner.updater;
            // Counts items that were skipped because their status is 2 and items that succeeded;
            // failed items are not counted.
            int processed = 0;

            for(int i = 0; i < renameItems.size(); ++i) {
               RenameItem item = (RenameItem)renameItems.get(i);
               // A status-2 item skips renameItem but still falls through to ++processed.
               if(item.status != 2) {
                  // Per the checks below, an empty or missing result means the item succeeded, and
                  // any other text describes a failure.
                  String newName = scanner.renameItem(item);
                  // The rename branch is taken when the computed name is not empty.
                  if(!StringUtils.isEmpty(newName)) {
                     // The returned text is passed as the message for this item.
                     updater.onItemError(item, newName);
                     // With flag false, the first failure ends the whole pass, and later items are
                     // never attempted.
                     if(!this.flag) {
                        break;
                     }
                     // continue skips ++processed, so a failed item never adds to the count even
                     // when the pass goes on.
                     continue;
                  }
                  updater.onItemChanged(item);
               }

               ++processed;
            }

            // Worked example: four items with statuses 0, 2, 0, 0, where the third item fails.
            // With flag false the loop stops with processed at 2, which is not 4, so
            // onRenameFinished is skipped. With flag true processed ends at 3, and
            // onRenameFinished(3, list) runs anyway.
            if(processed == renameItems.size() || this.flag) {
               updater.onRenameFinished(processed, renameItems);
            }

            ((PluginBaseActivity)updater).dismissDialogSafely();
            return;
         }
      }
   }

   /**
    * General form used by all modes. Nothing here checks that target and payload match the types
    * the chosen branch casts them to; a mismatch surfaces only when run executes.
    */
   public RenameDispatcher(int mode, Object target, Object payload, boolean flag) {
      this.mode = mode;
      this.target = target;
      this.payload = payload;
      this.flag = flag;
   }
}
