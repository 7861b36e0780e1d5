/*
 * A return of true tells the caller that the result was consumed. An override should keep
 * returning false for request codes it did not launch.
 */
package unnamed;

import android.content.Intent;

/**
 * Receives the file library's activity results that the library itself does not consume.
 * Subclasses that launch their own pickers handle theirs; the base consumes nothing.
 */
public class ResultHandler {

    public boolean handleResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
