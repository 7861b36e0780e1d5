/*
 * RequestParams subclass that also holds the library screen its answer is delivered to.
 */
package unnamed;

import android.content.Context;

import com.garrolix.libs.android.plugins.activity.AdMediaMaterialLibrayActivity;

/**
 * The material library's list request and the screen its answer goes to.
 */
public final class MaterialListHolder extends RequestParams {
    public final Context context;
    public AdMediaMaterialLibrayActivity activity;
    /**
     * Null until a caller sets it.
     */
    public AdMediaMaterialLibrayActivity host = null;

    public MaterialListHolder(int version, Context context, AdMediaMaterialLibrayActivity activity) {
        // No third argument is passed to the base RequestParams.
        super(version, context, null);
        this.context = context;
        this.activity = activity;
    }
}
