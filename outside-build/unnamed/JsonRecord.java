/*
 * Immutable holder that bundles request metadata, a JSON object and a response callback, plus one
 * StringTable shared by the class and created at class load.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonRecord {
	public static final StringTable DEFAULT_LOOKUP;

	static {
		StringTable table = new StringTable(11);

		DEFAULT_LOOKUP = table;
	}

	public final RequestMeta meta;
	public final JSONObject json;
	public final ResponseCallback callback;

	public JsonRecord(RequestMeta meta, JSONObject jsonObject, ResponseCallback responseCallback) {
		this.meta = meta;
		this.json = jsonObject;
		this.callback = responseCallback;
	}
}
