/*
 * Loads and shows one banner built from a KsAdSDK native ad. adapterLoadAd stores the position id
 * and extra data. If this instance has not yet seen onSuccess, the request waits for
 * initialization through KsadInitManager, with this loader as the KsInitCallback. The native ad
 * and its BannerAdView sit in package-private fields that show, bidding and release read or clear.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBannerLoader;
import cn.zalretro.adsuyi.adapter.ksad.bidding.wrapper.BannerBiddingAd;
import cn.zalretro.adsuyi.adapter.ksad.manager.KsadInitManager;
import cn.zalretro.adsuyi.adapter.ksad.util.BiddingReporter;
import cn.zalretro.adsuyi.adapter.ksad.util.PosIdParser;
import cn.zalretro.adsuyi.adapter.ksad.view.BannerAdView;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;

/**
 * <p>
 * 功能描述：Banner广告加载器，适配快手广告sdk
 */
public class BannerAdLoader extends ADBannerLoader implements KsInitCallback {

    private String posId;
    private ADExtraData extraData;
    KsNativeAd nativeAd;
    BannerAdView bannerAdView;

    /**
     * Set only by onSuccess and never reset, so later loads on this instance request at once.
     */
    private boolean sdkReady;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        this.posId = posId;
        this.extraData = extraData;

        loadWhenInitialized();
    }

    @Override
    public void adapterShow(ViewGroup adsRootView) {
        // Show does nothing until a banner view exists and a root is given. Fresh listeners
        // wrapping this loader are attached on each call.
        if(bannerAdView != null && adsRootView != null){
            bannerAdView.setInteractionListener(new BannerInteractionListener(this));
            bannerAdView.setCloseListener(new BannerCloseListener(this));
            bannerAdView.show(adsRootView);
        }
    }

    @Override
    public void adapterRelease() {
        bannerAdView = null;
        extraData = null;
        nativeAd = null;
    }

    @Override
    public void adapterBiddingResult(int winResult, ArrayList<Double> failBiddingPrices) {
        // Without a native ad there is nothing to report, so the bidding result is ignored.
        if(nativeAd == null){
            return;
        }
        BannerBiddingAd biddingAd = new BannerBiddingAd(nativeAd);
        // A winResult of 99 uses the report overload without a result code; any other value is
        // passed through.
        if(winResult == 99){
            BiddingReporter.report(biddingAd,failBiddingPrices);
        }else{
            BiddingReporter.report(biddingAd,winResult,failBiddingPrices);
        }
    }

    private void loadWhenInitialized() {
        if (sdkReady) {
            requestAd();
        } else {
            // The request is deferred: the app id is reset and this loader is handed over as the
            // init callback.
            KsadInitManager.getInstance().resetAppId();
            KsadInitManager.getInstance().setSplashStartCallback(this);
        }
    }

    private void requestAd() {
        long posid = PosIdParser.parse(posId);
        // A parsed id of 0 fails the load with code -1 before any SDK call.
        if (posid == 0) {
            callFailed(-1, "广告位ID解析失败");
            return;
        }
        if (extraData == null){
            callFailed(-1,"ADExtraData is null");
            return;
        }
        // The size is read here for BannerLoadListener, and the scene asks for a single ad.
        int width = extraData.getAdWidth();
        int height = extraData.getAdHeight();
        KsScene ksScene = new KsScene.Builder(posid).adNum(1).build();
        KsAdSDK.getLoadManager().loadNativeAd(ksScene, new BannerLoadListener(this,width,height));
    }

    @Override
    public void onSuccess() {
        // The guard stops a repeated success callback from issuing a second request.
        if (!sdkReady) {
            sdkReady = true;
            requestAd();
        }
    }

    @Override
    public void onFail(int errorCode, String msg) {
        callFailed(errorCode, msg);
    }
}
