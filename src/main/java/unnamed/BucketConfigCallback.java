/*
 * Turns the bucket-config reply into exactly one onConfigLoaded call on the upload callback. On
 * success it passes the data object. Otherwise it passes null data with either the server's msg or
 * the transport failure message.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Reply of /api/infra/bucket/tx/config: its data (where to upload) goes on to the upload.
 */
public final class BucketConfigCallback extends JsonCallback {

    public final UploadResultCallback configCallback;
    public final AppContext app;

    public BucketConfigCallback(UploadResultCallback configCallback, AppContext app) {
        this.configCallback = configCallback;
        this.app = app;
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject envelope = (JSONObject) response;
        // A reply that arrives but does not pass isSuccess is still reported as a failure,
        // carrying the envelope's msg.
        if (RequestParams.isSuccess(envelope)) {
            configCallback.onConfigLoaded(true, envelope.getJSONObject("data"), null);
        } else {
            configCallback.onConfigLoaded(false, null, envelope.getString("msg"));
        }
    }

    @Override
    public void onFailure(int code, Object response, String message) {
        configCallback.onConfigLoaded(false, null, message);
    }
}
