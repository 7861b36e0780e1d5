/*
 * Computes new file names for batch renaming as a Runnable, filling each RenameItem's newName from
 * its original name. Mode 0 inserts a running serial number. Any other mode inserts the file's
 * size in a chosen or automatic unit, reusing startIndex as the unit choice. Items whose status is
 * 2 are left untouched. Once all items are processed, a refresh task is posted through
 * runOnSafeUiThread and the activity's dialog is dismissed.
 */
package unnamed;

import com.garrolix.batchrename.android.activity.BatchRenameBaseActivity;
import com.garrolix.batchrename.android.activity.BrFileSerialActivity;
import com.garrolix.batchrename.android.activity.BrFileSizeActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public final class RenameTask implements Runnable {
    public final int mode;
    public final BatchRenameBaseActivity activity;
    /**
     * In mode 0 this is the first serial number; in the size mode it selects the unit, with 0
     * meaning automatic.
     */
    public final int startIndex;
    /**
     * Values above 0 pad the number; in size mode this sets how many zeros the integer part is
     * forced to. 0 or less leaves the number unpadded.
     */
    public final int padding;
    /**
     * When true the number goes after the base name, otherwise before it.
     */
    public final boolean prefix;
    public final boolean addSeparator;

    public RenameTask(BatchRenameBaseActivity activity, int startIndex, int padding, boolean prefix, boolean addSeparator, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.startIndex = startIndex;
        this.padding = padding;
        this.prefix = prefix;
        this.addSeparator = addSeparator;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                BrFileSerialActivity fileSerialActivity = (BrFileSerialActivity) this.activity;
                List items = fileSerialActivity.adapter.items;
                for (int i = 0; i < items.size(); i++) {
                    RenameItem item = (RenameItem) items.get(i);
                    // Items with status 2 keep whatever newName they already had.
                    if (item.status != 2) {
                        // Numbers follow list position, so a skipped item still uses up its
                        // number: with startIndex 1 the fourth item gets 4 even if the third is
                        // skipped.
                        int number = this.startIndex + i;
                        String serial;
                        if (this.padding > 0) {
                            String pattern = StringUtils.wrap(this.padding, "%0", "d");
                            // Locale.ENGLISH keeps the formatted digits ASCII whatever the device
                            // locale.
                            serial = String.format(Locale.ENGLISH, pattern, number);
                        } else {
                            serial = "" + number;
                        }
                        String name = item.originalName;
                        String extension = FileUtils.getExtension(name);
                        // The base name is cut at the last dot, so "a.tar.gz" keeps base "a.tar",
                        // and a name with no dot keeps its whole name.
                        int dotIndex = name.lastIndexOf(".");
                        if (dotIndex >= 0) {
                            name = name.substring(0, dotIndex);
                        }
                        String newName;
                        // Example: with base "photo", serial "7" and the separator on, prefix true
                        // gives "photo_7" and false gives "7_photo"; then ".jpg" is added back if
                        // the extension is non-empty.
                        if (this.prefix) {
                            if (this.addSeparator) {
                                name = name.concat("_");
                            }
                            newName = name.concat(serial);
                        } else {
                            if (this.addSeparator) {
                                serial = serial.concat("_");
                            }
                            newName = serial.concat(name);
                        }
                        if (StringUtils.isNotEmpty(extension)) {
                            newName = StringUtils.concat(newName, ".", extension);
                        }
                        item.newName = newName;
                    }
                }
                fileSerialActivity.runOnSafeUiThread(new SerialRefresh(fileSerialActivity, 2));
                fileSerialActivity.dismissDialogSafely();
                return;
            }
            default: {
                BrFileSizeActivity fileSizeActivity = (BrFileSizeActivity) this.activity;
                List items = fileSizeActivity.adapter.items;
                for (int i = 0; i < items.size(); i++) {
                    RenameItem item = (RenameItem) items.get(i);
                    if (item.status != 2) {
                        double size = item.entry.size;
                        // 0 picks the unit from the size, otherwise 1..5 stand for the units from bytes upwards
                        int unit;
                        // Thresholds are powers of 1024: 1,572,864 bytes is at least 1048576 but
                        // below 1073741824, so unit 3 is chosen.
                        if (this.startIndex == 0) {
                            if (size >= 1099511627776d) {
                                unit = 5;
                            } else if (size >= 1073741824) {
                                unit = 4;
                            } else if (size >= 1048576) {
                                unit = 3;
                            } else if (size >= 1024) {
                                unit = 2;
                            } else {
                                unit = 1;
                            }
                        } else {
                            unit = this.startIndex;
                        }
                        StringBuilder pattern = new StringBuilder();
                        if (this.padding > 0) {
                            for (int j = 0; j < this.padding; j++) {
                                pattern.append("0");
                            }
                        } else {
                            pattern.append("#");
                        }
                        // With padding 0 the pattern is "#.0", and with padding 3 it is "000.0";
                        // 1.5 then prints as "1.5" or "001.5". DecimalFormat uses the default
                        // locale's symbols, so the decimal point can become a comma.
                        NumberFormat format = new DecimalFormat(pattern.append(".0").toString());
                        String sizeText;
                        // Each case divides by 1024 raised to the unit minus one, so 1536 bytes in
                        // unit 2 become 1.5.
                        switch (unit) {
                            case 1:
                                sizeText = StringUtils.concat(format.format((1.0d * size) / 1), "");
                                break;
                            case 2:
                                sizeText = StringUtils.concat(format.format((1.0d * size) / 1024), "");
                                break;
                            case 3:
                                sizeText = StringUtils.concat(format.format((1.0d * size) / 1048576), "");
                                break;
                            case 4:
                                sizeText = StringUtils.concat(format.format((1.0d * size) / 1073741824), "");
                                break;
                            case 5:
                                sizeText = StringUtils.concat(format.format((1.0d * size) / 1099511627776d), "");
                                break;
                            default:
                                // A startIndex outside 1..5 reaches here and leaves sizeText null.
                                sizeText = null;
                                break;
                        }
                        String name = item.originalName;
                        String extension = FileUtils.getExtension(name);
                        int dotIndex = name.lastIndexOf(".");
                        if (dotIndex >= 0) {
                            name = name.substring(0, dotIndex);
                        }
                        String newName;
                        // Same placement rule as mode 0: prefix true puts the size after the base
                        // name.
                        if (this.prefix) {
                            if (this.addSeparator) {
                                name = name.concat("_");
                            }
                            newName = StringUtils.concat(name, sizeText);
                        } else {
                            if (this.addSeparator) {
                                sizeText = StringUtils.concat(sizeText, "_");
                            }
                            newName = StringUtils.concat(sizeText, name);
                        }
                        if (StringUtils.isNotEmpty(extension)) {
                            newName = StringUtils.concat(newName, ".", extension);
                        }
                        item.newName = newName;
                    }
                }
                fileSizeActivity.runOnSafeUiThread(new FileSizeSortTask(fileSizeActivity, 1));
                fileSizeActivity.dismissDialogSafely();
                return;
            }
        }
    }
}
