/*
 * Adapts the raw JsonCallback answer into a message and data pair: a nonzero envelope status and
 * transport errors both end in the one-argument onFailure.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * A JsonCallback that splits on the envelope's status: 0 gives onSuccess(msg, data), any other
 * status and transport errors give onFailure(msg).
 */
public abstract class JsonObjectCallback extends JsonCallback {

    public abstract void onSuccess(String message, JSONObject data);

    /**
     * Empty by default, so subclasses that don't care about failures need not override it.
     */
    public void onFailure(String message) {
    }

    @Override
    public final void onSuccess(Object response) {
        // The response must be the JSONObject envelope, or this cast throws.
        JSONObject envelope = (JSONObject) response;
        if (RequestParams.isSuccess(envelope)) {
            // data is whatever the envelope holds under "data" and may be null if the server sent
            // none.
            onSuccess(envelope.getString("msg"), envelope.getJSONObject("data"));
        } else {
            onFailure(envelope.getString("msg"));
        }
    }

    @Override
    public final void onFailure(int code, Object response, String message) {
        // The HTTP code and raw response are dropped; only the error text reaches the subclass.
        onFailure(message);
    }
}
