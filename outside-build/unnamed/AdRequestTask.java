/*
 * Dispatches an asynchronous load by an integer kind held in requestType. Most kinds wrap this
 * object in a SignalTask with a kind-specific code and submit it to the ThreadPoolProvider kept in
 * loader. Kind 1 instead transforms the future of a SignalLoader, and kind 2 first checks a shared
 * SignalState and configuration flags. The four collaborator fields are typed Object, so the
 * constructor used decides both the kind and how load casts each field. getType maps each kind to
 * its own number.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Set;

public final class AdRequestTask implements SignalSource {
    /**
     * Selects the branch in both load and getType; any value outside 0 to 7 falls to the default
     * branch of each.
     */
    public final int requestType;
    public final Object loader;
    public final Object settings;
    public final Object context;
    public final Object state;

    /**
     * Fixes the kind at 6, which load turns into a SignalTask with code 24 on the thread pool.
     */
    public AdRequestTask(Context context, ThreadPoolProvider threadPoolProvider, SignalConfig signalConfig, ClientConfig clientConfig) {
        this.requestType = 6;
        this.context = context;
        this.loader = threadPoolProvider;
        this.settings = signalConfig;
        this.state = clientConfig;
    }

    /**
     * Divides i by the scale factor in float arithmetic and rounds up, returning 0 instead of
     * dividing by zero; for example f = 1.5 and i = 100 gives ceil(66.67) = 67.
     */
    public static final int scaleSize(float f, int i) {
        if (f == 0.0f) {
            return 0;
        }
        return (int) Math.ceil(i / f);
    }

    /**
     * Applies the same round-up division to each of the four sides; a zero factor yields
     * InsetValues.NONE rather than a division by zero.
     */
    public static final InsetValues scaleInsets(InsetValues insets, float f) {
        if (f == 0.0f) {
            return InsetValues.NONE;
        }
        return InsetValues.of((int) Math.ceil(insets.left / f), (int) Math.ceil(insets.top / f), (int) Math.ceil(insets.right / f), (int) Math.ceil(insets.bottom / f));
    }

    @Override // unnamed.SignalSource
    public final ListenableFuture load() {
        int i = this.requestType;
        Object loader = this.loader;
        switch (i) {
            case 0:
                AdFlags.initialize((Context) this.context);
                SignalTask task = new SignalTask(8, this);
                return ((ThreadPoolProvider) loader).submit(task);
            case 1:
                return FutureUtils.transform(((SignalLoader) loader).load(), new SignalMapper(4, this), AdExecutors.defaultExecutor);
            case 2:
                SignalState signalState = (SignalState) this.state;
                ConfigFlag configFlag = AdFlags.signalCacheFlag;
                SettingsHolder settingsHolder = SettingsHolder.instance;
                // A stored result is returned at once only when the signal cache flag is on and a
                // result already exists.
                if (((Boolean) settingsHolder.flags.get(configFlag)).booleanValue() && signalState.cachedResult != null) {
                    return FutureUtils.immediate(signalState.cachedResult);
                }
                // A fresh load runs only if the config flag string is non-empty and either the
                // cache flag is on, or no load is in progress and the MobileAdsInitializer held in
                // settings reports initSkipped.
                if (!TextUtil.isEmpty((String) settingsHolder.flags.get(AdFlags.signalConfigFlag)) && (((Boolean) settingsHolder.flags.get(configFlag)).booleanValue() || (!signalState.loading.get() && ((MobileAdsInitializer) this.settings).initSkipped))) {
                    // The loading mark is set before submitting, so a second call while this task
                    // is pending fails the in-progress test unless the cache flag is on.
                    signalState.loading.set(true);
                    return ((ThreadPoolProvider) loader).submit(new SignalTask(10, this));
                }
                // In every other case the caller gets an already completed future holding a
                // SignalResult built with code 0 and an empty Bundle.
                return FutureUtils.immediate(new SignalResult(0, new Bundle()));
            case 3:
                SignalTask task2 = new SignalTask(16, this);
                return ((ThreadPoolProvider) loader).submit(task2);
            case 4:
                SignalTask task3 = new SignalTask(20, this);
                return ((ThreadPoolProvider) loader).submit(task3);
            case 5:
                SignalTask task4 = new SignalTask(22, this);
                return ((ThreadPoolProvider) loader).submit(task4);
            case 6:
                SignalTask task5 = new SignalTask(24, this);
                return ((ThreadPoolProvider) loader).submit(task5);
            case 7:
                SignalTask task6 = new SignalTask(26, this);
                return ((ThreadPoolProvider) loader).submit(task6);
            default:
                SignalTask task7 = new SignalTask(29, this);
                return ((ThreadPoolProvider) loader).submit(task7);
        }
    }

    public AdRequestTask(Object loader, SignalConfig signalConfig, Object context, Object state, int requestType) {
        this.requestType = requestType;
        this.loader = loader;
        this.settings = signalConfig;
        this.context = context;
        this.state = state;
    }

    @Override // unnamed.SignalSource
    public final int getType() {
        int i = this.requestType;
        // Nested ternary from kind to type number, for example 0 to 3, 1 to 7, 2 to 1, 3 to 17, 4
        // to 22, 5 to 26, 6 to 53, 7 to 35 and anything else to 38.
        return i != 0 ? i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? i != 6 ? i != 7 ? 38 : 35 : 53 : 26 : 22 : 17 : 1 : 7 : 3;
    }

    /**
     * Fixes the kind at 4 and stores the Set in settings and the ViewGroup in state.
     */
    public AdRequestTask(ThreadPoolProvider threadPoolProvider, ViewGroup viewGroup, Context context, Set set) {
        this.requestType = 4;
        this.loader = threadPoolProvider;
        this.settings = set;
        this.state = viewGroup;
        this.context = context;
    }

    public AdRequestTask(ThreadPoolProvider threadPoolProvider, Object context, Object settings, Object state, int requestType) {
        this.requestType = requestType;
        this.loader = threadPoolProvider;
        this.context = context;
        this.settings = settings;
        this.state = state;
    }
}
