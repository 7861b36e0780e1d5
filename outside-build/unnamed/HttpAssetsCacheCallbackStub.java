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
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        if (i == 1) {
            ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) ParcelHelper.readTyped(parcel, ParcelFileDescriptor.CREATOR);
            ParcelHelper.checkNoData(parcel);
            this.callback.set(parcelFileDescriptor);
        } else {
            return false;
        }
        return true;
    }
}
