/*
 * A single-method callback through which a finished system pick reports back.
 */
package unnamed;

import java.util.List;

/**
 * Receives the URIs that ActivityResultHelper got from the system picker.
 */
public interface FilePickListener {
    void onFilesPicked(boolean success, List list, boolean folder);
}
