/*
 * A single Comparator serving three orderings chosen by type: files with directories first and
 * then by name, FileEntry by source position, and SizedEntry by ascending size for any other type.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

public final class SortComparator implements Comparator {
	public final int type;

	public SortComparator(int type) {
		super();
		this.type = type;
	}

	@Override
	public final int compare(Object object, Object other) {
		switch (this.type) {
			case 0:
				File file = (File) object;
				File file1 = (File) other;
				// Mixed pairs put the directory first; pairs of the same kind fall back to
				// case-sensitive name order.
				if(file.isDirectory() == file1.isDirectory()) {
					return file.getName().compareTo(file1.getName());
				} else {
					return file.isDirectory() ? -1 : 1;
				}
			case 1:
				FileEntry fileEntry = (FileEntry) object;
				FileEntry fileEntry1 = (FileEntry) other;
				return Integer.compare(fileEntry.source.position, fileEntry1.source.position);
			default:
				SizedEntry sizedEntry = (SizedEntry) object;
				SizedEntry sizedEntry1 = (SizedEntry) other;
				return Long.compare(sizedEntry.size, sizedEntry1.size);
		}
	}
}
