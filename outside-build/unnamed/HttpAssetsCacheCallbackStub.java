/*
 * Binder stub for the named callback interface: transaction code 1 reads a typed
 * ParcelFileDescriptor, checks that the parcel holds no further data and passes the descriptor to
 * the ResultHolder. Every other code returns false, marking the transaction as unhandled.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;

public final class HttpAssetsCacheCallbackStub extends BinderStub {
    public final ResultHolder callback;

    public HttpAssetsCacheCallbackStub(HttpAssetsCacheClient client, ResultHolder resultHolder) {
        super("com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheCallback");
        this.callback = resultHolder;
    }

    @Override // unnamed.BinderStub
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) ParcelHelper.readTyped(data, ParcelFileDescriptor.CREATOR);
            ParcelHelper.checkNoData(data);
            this.callback.set(parcelFileDescriptor);
        } else {
            return false;
        }
        return true;
    }
}
