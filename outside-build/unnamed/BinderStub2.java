/*
 * Abstract Binder base also implementing RemoteInterface and IInterface; FLAG_NONE is 0.
 */
package unnamed;

import android.os.Binder;
import android.os.IInterface;

public abstract class BinderStub2 extends Binder implements RemoteInterface, IInterface
{
    public static final int FLAG_NONE = 0;

}
