/*
 * Callback base with one method for text messages and one for results.
 */
package unnamed;

public abstract class TaskCallback {
    public abstract void onMessage(String msg);

    public abstract void onResult(TaskResult response);
}
