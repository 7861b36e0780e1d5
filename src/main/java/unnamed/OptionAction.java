/*
 * Holds a kind code and does nothing when run, so it can fill a Runnable slot where no work is
 * needed.
 */
package unnamed;

/**
 * Kind 3: the cancel row of a list dialog. The dialog closes by itself, so there is nothing to run.
 */
public final class OptionAction implements Runnable {
    public final int kind;

    public OptionAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
