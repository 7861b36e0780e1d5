/*
 * Client-side binder proxy for a video lifecycle callback interface: each method takes a request
 * parcel from obtainRequest and dispatches it with a transaction code per event, 1 for start, 3
 * for end and 4 for pause.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class VideoLifecycleProxy extends BinderProxyBase implements IInterface {

    public VideoLifecycleProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks", 4);
    }

    public final void onVideoStart() {
        Parcel parcel = obtainRequest();
        dispatch(parcel, 1);
    }

    public final void onVideoEnd() {
        Parcel parcel = obtainRequest();
        dispatch(parcel, 3);
    }

    public final void onVideoPause() {
        Parcel parcel = obtainRequest();
        dispatch(parcel, 4);
    }

}
