/*
 * Adapts the GDTAdSdk ad classes to the AdPlugin interface. init stores the app and placement ids
 * from the map and starts the SDK only once per process. Each load method then builds the matching
 * SDK ad for placeId, attaches a DownloadConfirmHandler, starts loading and usually reports an
 * analytics event. A new banner replaces and destroys the previous one. Native express ads are
 * loaded three at a time into a GdtNativeAdListener, and later calls for the same activity rotate
 * through those cached views instead of loading again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.garrolix.batchrename.android.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class GdtAdProvider implements AdPlugin {
    public static final Constants constants = new Constants();
    /**
     * Static, so SDK initialization and the delayed action happen once across all instances; it is
     * set only after both are done.
     */
    public static boolean sdkInitialized = false;
    public String appId;
    public Context context;
    public UnifiedBannerView bannerView;
    public RewardVideoAD rewardVideoAd;
    /**
     * Activity the native cache was loaded for; a call from any other activity forces a reload.
     */
    public Activity hostActivity;
    /**
     * Index of the cached native view shown last, advanced modulo the cache size; it is not reset
     * when the cache is reloaded.
     */
    public int nativeAdIndex;
    public String placeId;
    /**
     * Holds the loaded native views in adViews and a render listener per view in renderListeners.
     */
    public GdtNativeAdListener nativeAdCache;
    public NativeExpressAD nativeExpressAd;

    public static void reportEvent(Context context, String str) {
        AnalyticsTracker.getInstance().onEvent(context, "".concat(str));
    }

    @Override // unnamed.AdPlugin
    public final void init(Context context, Map map) {
        // The application context is kept, and the DownloadConfirmHandlers created by the load
        // methods receive it rather than an activity.
        this.context = context.getApplicationContext();
        Log.e("plugins", "ylh version " + SDKStatus.getSDKVersion());
        constants.getClass();
        System.out.getClass();
        // Ids are read on every call, even once the SDK is initialized, so a later init with a
        // different map changes placeId for this instance; a missing key leaves the field null.
        this.appId = (String) map.get("appid");
        this.placeId = (String) map.get("placeid");
        if (sdkInitialized) {
            return;
        }
        GDTAdSdk.init(context, this.appId);
        DelayedAction delayedAction = new DelayedAction(8, this);
        // Posts the DelayedAction on the shared PrefsUtils handler to run 60000 ms, one minute,
        // after the first init.
        PrefsUtils.handler.postDelayed(delayedAction, 60000L);
        sdkInitialized = true;
    }

    @Override // unnamed.AdPlugin
    public final boolean isAdReady(PluginBaseActivity pluginBaseActivity) {
        // Always reports that no ad is ready.
        return false;
    }

    @Override // unnamed.AdPlugin
    public final void loadBannerAd(ViewGroup viewGroup, Activity activity) {
        viewGroup.removeAllViews();
        if (AppUtils.isTablet(activity)) {
            AdManager.getInstance().getClass();
            // Tablet banner width is the tablet banner height dimension times 6.4, rounded up; a
            // 100 px height gives 640 px.
            int bannerWidth = (int) Math.ceil(activity.getResources().getDimensionPixelSize(R.dimen.lib_plugins_tablet_banner_height) * 6.4f);
            if (bannerWidth != viewGroup.getWidth()) {
                // resize the container first and retry once the layout has settled
                viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutHandler(this, viewGroup, activity, 1));
                ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
                layoutParams.width = bannerWidth;
                viewGroup.setLayoutParams(layoutParams);
                viewGroup.requestLayout();
                return;
            }
        }
        UnifiedBannerView unifiedBannerView = this.bannerView;
        // Destroys any earlier banner first, so each provider holds at most one live banner view.
        if (unifiedBannerView != null) {
            unifiedBannerView.destroy();
            this.bannerView = null;
        }
        this.bannerView = new UnifiedBannerView(activity, this.placeId, new FilePresenter(5, this, activity));
        this.bannerView.setRefresh(30);
        this.bannerView.setDownloadConfirmListener(new DownloadConfirmHandler(this.context));
        int width = viewGroup.getWidth();
        // A container not yet laid out reports width 0, so the screen width is used instead.
        if (width <= 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            width = displayMetrics.widthPixels;
        }
        // Height keeps the same 6.4 ratio, rounded; a width of 1080 gives 1080 / 6.4 = 168.75, so
        // 169 px.
        ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(width, Math.round(width / 6.4f));
        viewGroup.addView(this.bannerView, layoutParams2);
        this.bannerView.loadAD();
        reportEvent(activity, "bnr-loading");
    }

    @Override // unnamed.AdPlugin
    public final void loadInterstitialAd(Activity activity) {
        // The listener gets its activity and ad after construction because the ad needs the
        // listener first; the interstitial is then held only by the listener, not by a field here.
        InterstitialListener listener = new InterstitialListener();
        listener.activity = activity;
        UnifiedInterstitialAD interstitialAD = new UnifiedInterstitialAD(activity, this.placeId, listener);
        listener.ad = interstitialAD;
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        interstitialAD.setVideoOption(builder.build());
        interstitialAD.setDownloadConfirmListener(new DownloadConfirmHandler(this.context));
        interstitialAD.loadAD();
        reportEvent(activity, "iti-loading");
    }

    @Override // unnamed.AdPlugin
    public final void loadRewardVideoAd(Activity activity, RewardListener rewardListener) {
        // Each call replaces the stored reward ad; its events go to an AdListenerAdapter built
        // with kind 6, the caller's RewardListener and false.
        this.rewardVideoAd = new RewardVideoAD(activity, this.placeId, new AdListenerAdapter(6, this, rewardListener, false));
        AccountInfo accountInfo;
        String userId;
        // The signed-in account id of the AppContext application becomes the verification user id;
        // otherwise an empty id is sent.
        if (activity.getApplication() != null && activity.getApplication() instanceof AppContext
                && (accountInfo = ((AppContext) activity.getApplication()).account) != null) {
            userId = accountInfo.id.toString();
        } else {
            userId = "";
        }
        constants.getClass();
        ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
        builder.setUserId(userId);
        builder.setCustomData("reward ad");
        ServerSideVerificationOptions serverSideVerificationOptionsBuild = builder.build();
        this.rewardVideoAd.setServerSideVerificationOptions(serverSideVerificationOptionsBuild);
        this.rewardVideoAd.setDownloadConfirmListener(new DownloadConfirmHandler(this.context));
        this.rewardVideoAd.loadAD();
    }

    @Override // unnamed.AdPlugin
    public final void loadSplashAd(Activity activity, ViewGroup container, SplashCallback splashCallback) {
        Context appContext = this.context;
        // The listener's ad and container are filled only after the SplashAD exists; the container
        // is kept on the listener and is not passed to the SDK here.
        AdEventListener listener = new AdEventListener(4);
        listener.ad = null;
        listener.container = null;
        listener.context = appContext;
        listener.callback = splashCallback;
        SplashAD splashAD = new SplashAD(activity, this.placeId, listener, 0);
        listener.ad = splashAD;
        listener.container = container;
        splashAD.setDownloadConfirmListener(new DownloadConfirmHandler(this.context));
        // Fetches the splash ad without showing it.
        splashAD.fetchAdOnly();
        reportEvent(activity, "spl-loading");
    }

    @Override // unnamed.AdPlugin
    public final void showNativeAd(ViewGroup viewGroup, Activity activity) {
        // The three native slots share one loader and one cache; only this first slot passes true,
        // and each slot passes a DefaultRenderListener of a different kind.
        loadNativeExpressAd(activity, viewGroup, new DefaultRenderListener(2), true);
    }

    @Override // unnamed.AdPlugin
    public final void showNativeAdSecond(ViewGroup viewGroup, Activity activity) {
        loadNativeExpressAd(activity, viewGroup, new DefaultRenderListener(0), false);
    }

    @Override // unnamed.AdPlugin
    public final void showNativeAdThird(ViewGroup viewGroup, Activity activity) {
        loadNativeExpressAd(activity, viewGroup, new DefaultRenderListener(1), false);
    }

    @Override // unnamed.AdPlugin
    public final void preloadAds(Activity activity) {
        // Does nothing beyond touching the constants object, so onAdShow has no further effect.
        constants.getClass();
    }

    @Override // unnamed.AdPlugin
    public final void onAdShow(PluginBaseActivity pluginBaseActivity) {
        preloadAds(pluginBaseActivity);
    }

    @Override // unnamed.AdPlugin
    public final void onAdClick(PluginBaseActivity pluginBaseActivity) {
    }

    @Override // unnamed.AdPlugin
    public final void onAdClose(PluginBaseActivity pluginBaseActivity) {
    }

    @Override // unnamed.AdPlugin
    public final void onAdComplete(PluginBaseActivity pluginBaseActivity) {
    }

    @Override // unnamed.AdPlugin
    public final void onAdFail(PluginBaseActivity pluginBaseActivity) {
    }

    @Override // unnamed.AdPlugin
    public final void onAdReward(PluginBaseActivity pluginBaseActivity) {
    }

    public final void loadNativeExpressAd(Activity activity, ViewGroup viewGroup, NativeRenderListener renderListener, boolean z) {
        // Reload when the activity changed, no ad object or cache exists, or the cache holds no
        // views; otherwise the cached views are reused.
        if (this.hostActivity != activity || this.nativeExpressAd == null || this.nativeAdCache == null || this.nativeAdCache.adViews.size() <= 0) {
            this.hostActivity = activity;
            // Before reloading, each cached view is detached from its parent and destroyed and the
            // list is cleared, so old views cannot be shown again.
            if (this.nativeAdCache != null && this.nativeAdCache.adViews.size() > 0) {
                NativeAdCache cache = this.nativeAdCache;
                List list = cache.adViews;
                if (list != null && list.size() > 0) {
                    Iterator it = cache.adViews.iterator();
                    while (it.hasNext()) {
                        NativeExpressADView nativeExpressADView = (NativeExpressADView) it.next();
                        if (nativeExpressADView.getParent() != null) {
                            ((ViewGroup) nativeExpressADView.getParent()).removeView(nativeExpressADView);
                        }
                        nativeExpressADView.destroy();
                    }
                    cache.adViews.clear();
                }
            }
            this.nativeAdCache = new GdtNativeAdListener(this, activity.getApplicationContext(), z, activity, viewGroup, renderListener);
            // Width -1 and height -2 are the ADSize full-width and auto-height values.
            ADSize aDSize = new ADSize(-1, -2);
            this.nativeExpressAd = new NativeExpressAD(activity, aDSize, this.placeId, this.nativeAdCache);
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(true);
            this.nativeExpressAd.setVideoOption(builder.build());
            // Requests three ads in one load; the listener collects the returned views into
            // adViews.
            this.nativeExpressAd.loadAD(3);
            reportEvent(activity, "nea-loading");
            return;
        }
        // On the reuse path a null container fails the render at once, with a null view, and
        // leaves the index unchanged.
        if (viewGroup == null) {
            renderListener.onRenderFail(null);
            return;
        }
        // rotate through the already loaded ad views
        GdtNativeAdListener adListener = this.nativeAdCache;
        int size = adListener.adViews.size();
        int index = this.nativeAdIndex;
        // The index advances before use, so with three views and index 0 the views shown are 1,
        // then 2, then 0.
        int nextIndex = (index + 1) % size;
        this.nativeAdIndex = nextIndex;
        viewGroup.removeAllViews();
        // The container is always cleared, but a view is added and rendered only when the
        // container is visible; the index advances either way.
        if (viewGroup.getVisibility() == View.VISIBLE) {
            NativeExpressADView nativeExpressADView2 = (NativeExpressADView) adListener.adViews.get(nextIndex);
            // Registers this call's render listener for the chosen view, replacing any listener
            // stored for it by an earlier call.
            adListener.renderListeners.put(nativeExpressADView2, renderListener);
            // A view shown earlier may still sit in another container; addView throws
            // IllegalStateException for a child that already has a parent, so it is detached
            // first.
            if (nativeExpressADView2.getParent() != null) {
                ((ViewGroup) nativeExpressADView2.getParent()).removeView(nativeExpressADView2);
            }
            nativeExpressADView2.setDownloadConfirmListener(new DownloadConfirmHandler(this.context));
            viewGroup.addView(nativeExpressADView2);
            nativeExpressADView2.render();
        }
    }
}
