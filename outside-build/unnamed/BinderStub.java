/*
 * Abstract Binder base that also implements RemoteInterface, with a zero transaction constant.
 */
package unnamed;

import android.os.Binder;

public abstract class BinderStub extends Binder implements RemoteInterface {
    public static final int UNKNOWN_TRANSACTION = 0;
}
