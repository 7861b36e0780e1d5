/*
 * The contract a picker screen implements so its helpers can open the source chooser and report a
 * finished pick.
 */
package unnamed;

/**
 * What a picker screen offers its helpers: the "other sources" dialog, and (as a FilePickListener)
 * the end of a pick made elsewhere.
 */
public interface PickCallback extends FilePickListener {

    void showPickSourceDialog();
}
