/*
 * Resolves an adapter name to an AdapterWrapper in one of two modes that the constructor fixes.
 * Mode 0 builds adapters through the AdConfig and caches them by name, so a repeated name returns
 * the same wrapper. Mode 1 keeps no cache of its own: it either creates an RTB adapter through the
 * AdConfig or looks one up in the registry.
 */
package unnamed;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class AdapterResolver implements AdapterSource {
    public final int mode;
    /**
     * Holds a HashMap in mode 0 and the AdapterRegistry in mode 1, and each branch casts it to
     * match.
     */
    public final Object cache;
    public final AdConfig factory;

    public AdapterResolver(AdapterRegistry registry, AdConfig adConfig) {
        this.mode = 1;
        this.cache = registry;
        this.factory = adConfig;
    }

    @Override
    public final AdapterWrapper resolveAdapter(String str, JSONObject jSONObject) {
        switch (this.mode) {
            case 0:
                // Adapters are created once per name and cached
                AdapterWrapper wrapper;
                // The lock makes the lookup and the put a single step, so two threads asking for
                // the same new name cannot both create an adapter.
                synchronized (this) {
                    wrapper = (AdapterWrapper) ((HashMap) this.cache).get(str);
                    if (wrapper == null) {
                        AdapterInstance instance = this.factory.createAdapter(str, jSONObject);
                        wrapper = new AdapterWrapper(instance, new AdapterCallback(), str);
                        ((HashMap) this.cache).put(str, wrapper);
                    }
                }
                return wrapper;
            default:
                ConfigFlag flag = AdFlags.RTB_FACTORY_ENABLED;
                AdapterWrapper wrapper2 = null;
                RtbAdapter rtbAdapter;
                // When the RTB factory flag is on, a new adapter is created on every call and a
                // RemoteException only yields null. When the flag is off, the name must already be
                // in the registry's map.
                if ((Boolean) AdClientRegistry.INSTANCE.flagReader.get(flag)) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        rtbAdapter = this.factory.createRtbAdapter(str);
                    } catch (RemoteException e) {
                        int marker = AdLog.marker;
                        AdLog.warn("Coundn't create RTB adapter: ", e);
                        rtbAdapter = null;
                    }
                } else {
                    ConcurrentHashMap adapters = ((AdapterRegistry) this.cache).adapters;
                    if (adapters.containsKey(str)) {
                        rtbAdapter = (RtbAdapter) adapters.get(str);
                    } else {
                        rtbAdapter = null;
                    }
                }
                // Either a failed creation or an unknown name leaves rtbAdapter null, and the
                // caller then gets null instead of a wrapper.
                if (rtbAdapter != null) {
                    RtbAdapterCallback callback = new RtbAdapterCallback();
                    wrapper2 = new AdapterWrapper(rtbAdapter, callback, str);
                }
                return wrapper2;
        }
    }

    public AdapterResolver(AdConfig adConfig) {
        this.mode = 0;
        this.cache = new HashMap();
        this.factory = adConfig;
    }
}
