/*
 * Exposes an IBinder as an IInterface, handing all constructor arguments to BinderProxyBase.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class ServiceProxy extends BinderProxyBase implements IInterface {
    public ServiceProxy(IBinder binder, String str, int version) {
        super(binder, str, version);
    }
}
