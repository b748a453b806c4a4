/*
 * Loads a KsAdSDK interstitial ad, shows it in an Activity and can add an auto-close view over it.
 * As in the other loaders, the request waits for initialization through KsadInitManager until this
 * instance's onSuccess has run. requestAd reads mute, orientation and the showCloseView and
 * closeTime extras, and adapterShow keeps the Activity only when showCloseView is on.
 * showAutoCloseView walks that Activity's visible view tree and builds a d_2 from those views. It
 * then attaches an ADSSPAutoCloseView to the first FrameLayout found. releaseAutoClose dismisses
 * the d_2 and clears the collected views.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInterstitialLoader;
import cn.zalretro.adsuyi.ad.widget.ADSSPAutoCloseView;
import cn.zalretro.adsuyi.adapter.ksad.bidding.wrapper.InterstitialBiddingAd;
import cn.zalretro.adsuyi.adapter.ksad.manager.KsadInitManager;
import cn.zalretro.adsuyi.adapter.ksad.util.ActivityViews;
import cn.zalretro.adsuyi.adapter.ksad.util.AutoCloseDialogs;
import cn.zalretro.adsuyi.adapter.ksad.util.BiddingReporter;
import cn.zalretro.adsuyi.adapter.ksad.util.PosIdParser;
import cn.zalretro.adsuyi.util.ADSSPExtraUtil;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;

import com.kwad.components.ad.interstitial.d_2;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * 功能描述：插屏广告加载器，适配快手广告sdk
 */
public class InterstitialAdLoader extends ADInterstitialLoader implements KsInitCallback {
    //插屏广告位id
    private String posId;
    private ADExtraData extraData;
    KsInterstitialAd interstitialAd;

    private boolean muted;
    private boolean landscape;
    private boolean sdkReady;
    ADSSPAutoCloseView autoCloseView;
    private Activity activity;
    /**
     * Read from the extras in requestAd; it decides whether adapterShow keeps the Activity.
     */
    boolean showCloseView;
    /**
     * Countdown value handed to ADSSPAutoCloseView; it defaults to 0 when the extra is absent.
     */
    private int closeTime;
    private d_2 autoCloseDialog;
    /**
     * Visible views gathered depth-first from the Activity root by collectVisibleViews. The list
     * is emptied only in releaseAutoClose.
     */
    private List<View> autoCloseViews = new ArrayList<>();

    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        this.posId = posId;
        this.extraData = extraData;
        this.loadWhenInitialized();
    }

    public void adapterShow(Context viewContainer) {
        // The Activity is kept only when the close view is enabled; otherwise collectActivityViews
        // returns early and no overlay is built.
        if(this.showCloseView && viewContainer instanceof Activity){
            this.activity = (Activity)viewContainer;
        }
        // Nothing is shown without an Activity and a loaded ad.
        if(viewContainer != null && viewContainer instanceof Activity && this.interstitialAd != null) {
            KsVideoPlayConfig config = (new KsVideoPlayConfig.Builder()).showLandscape(this.landscape).videoSoundEnable(!this.muted).build();
            this.interstitialAd.setAdInteractionListener(new InterstitialInteractionListener(this));
            this.interstitialAd.showInterstitialAd((Activity)viewContainer, config);
        }
    }

    public void adapterRelease() {
        // The auto-close dialog and collected views are released before the ad reference is
        // dropped.
        this.releaseAutoClose();
        this.extraData = null;
        this.interstitialAd = null;
    }

    public void adapterBiddingResult(int winResult, ArrayList<Double> failBiddingPrices) {
        if(this.interstitialAd == null) {
            return;
        }
        InterstitialBiddingAd biddingAd = new InterstitialBiddingAd(interstitialAd);
        // A winResult of 99 uses the report overload without a result code; any other value is
        // passed through.
        if(winResult == 99) {
            BiddingReporter.report(biddingAd, failBiddingPrices);
        } else {
            BiddingReporter.report(biddingAd,winResult,failBiddingPrices);
        }
    }

    private void loadWhenInitialized() {
        if(this.sdkReady) {
            this.requestAd();
        } else {
            KsadInitManager.getInstance().resetAppId();
            KsadInitManager.getInstance().setSplashStartCallback(this);
        }

    }

    private void requestAd() {
        long posid = PosIdParser.parse(this.posId);
        if(posid == 0L) {
            this.callFailed(-1, "广告位ID解析失败");
        } else {
            if(this.extraData != null) {
                this.muted = this.extraData.isMute();
                this.landscape = 2 == this.extraData.getScreenOrientation();
            }

            // The third argument is the default handed to ADSSPExtraUtil: false for showCloseView
            // and 0 for closeTime.
            this.showCloseView = ADSSPExtraUtil.getExtraMapValue(this.extraData, "showCloseView", false);
            this.closeTime = ADSSPExtraUtil.getExtraMapValue(this.extraData, "closeTime", 0);
            KsScene ksScene = (new KsScene.Builder(posid)).build();
            KsAdSDK.getLoadManager().loadInterstitialAd(ksScene, new InterstitialLoadListener(this));
        }

    }

    final void showAutoCloseView() {
        // Any exception while walking views or attaching the overlay is caught and ignored here.
        try {
            this.collectActivityViews();
            // Nothing is created when no visible views were collected.
            if(this.autoCloseViews != null && this.autoCloseViews.size() != 0) {
                this.autoCloseDialog = AutoCloseDialogs.create(this.autoCloseViews);
                // The overlay is added only if AutoCloseDialogs.create returns a dialog.
                if(this.autoCloseDialog != null) {
                    Iterator<View> views = this.autoCloseViews.iterator();

                    // only the first view whose class name matches FrameLayout is considered
                    while(views.hasNext()) {
                        View frameLayout = views.next();
                        // Matching uses a substring of the runtime class name, so a FrameLayout
                        // subclass with its own name is not matched.
                        if(frameLayout.getClass().getName().contains("android.widget.FrameLayout")) {
                            if(frameLayout instanceof ViewGroup) {
                                this.autoCloseView = new ADSSPAutoCloseView(frameLayout.getContext(), this.closeTime);
                                this.autoCloseView.setAutoCloseListener(new InterstitialAutoCloseListener(this));
                                // A wrap-content overlay placed with gravity 81 and an 80dp bottom
                                // margin converted to pixels.
                                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(-2, -2);
                                param.gravity = 81;
                                param.bottomMargin = ADSuyiDisplayUtil.dp2px(80);
                                ((ViewGroup)frameLayout).addView(this.autoCloseView, param);
                                // Started only after it is attached to the layout.
                                this.autoCloseView.start();
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private void collectActivityViews() {
        if(this.activity == null) {
            return;
        }
        // ActivityViews.collect supplies the root; a null root leaves the list untouched.
        View rootView = ActivityViews.collect(this.activity);
        if(rootView != null) {
            this.collectVisibleViews(rootView);
        }
    }

    public void releaseAutoClose() {
        // Each step is null-checked, so release also works when no overlay was ever shown.
        if(this.autoCloseDialog != null) {
            this.autoCloseDialog.dismiss();
            this.autoCloseDialog = null;
        }

        if(this.autoCloseViews != null) {
            this.autoCloseViews.clear();
        }
    }

    private void collectVisibleViews(View view) {
        // Hidden or fully transparent views are skipped along with their whole subtree, since
        // recursion happens only inside this check. For example, a container whose visibility is
        // not 0 (View.VISIBLE) adds nothing, even with visible children.
        if(view.getAlpha() != 0.0F && view.getVisibility() == 0) {
            this.autoCloseViews.add(view);
            if(view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup)view;

                for(int i = 0; i < group.getChildCount(); ++i) {
                    View child = group.getChildAt(i);
                    this.collectVisibleViews(child);
                }
            }
        }

    }

    @Override
    public void onSuccess() {
        // The guard stops a repeated success callback from issuing a second request.
        if(!this.sdkReady) {
            this.sdkReady = true;
            this.requestAd();
        }

    }

    @Override
    public void onFail(int errorCode, String msg) {
        this.callFailed(errorCode, msg);
    }
}
