/*
 * Base class with two abstract entry points. Subclasses either handle the raw envelope and error
 * code themselves or, like JsonObjectCallback, decode them first.
 */
package unnamed;

/**
 * Answer of an {@link HttpClient} request, delivered on the UI thread: onSuccess gets the server's
 * whole envelope {status, msg, data} as a fastjson JSONObject, whatever its status; onFailure
 * gets the HTTP code (-1 when the server was not reached) and the error text.
 */
public abstract class JsonCallback {

    public abstract void onSuccess(Object response);

    public abstract void onFailure(int code, Object response, String message);
}
