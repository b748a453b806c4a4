/*
 * Loads and shows a KsAdSDK splash ad for one SUYI splash slot. adapterLoadAd stores the slot ID
 * and extra data. It then loads at once if this loader has already seen the SDK start; otherwise
 * it goes through KsadInitManager, which answers through onSuccess or onFail on this object.
 * Loading hands the SDK a scene built from the parsed position ID, with a SplashLoadListener for
 * the result. adapterShow, hasExpired and adapterBiddingResult all act on splashAd and do nothing
 * useful while it is null, as after adapterRelease.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSplashLoader;
import cn.zalretro.adsuyi.adapter.ksad.bidding.wrapper.KsSplashAdWrapper;
import cn.zalretro.adsuyi.adapter.ksad.util.BiddingReporter;
import cn.zalretro.adsuyi.adapter.ksad.util.PosIdParser;
import cn.zalretro.adsuyi.adapter.ksad.manager.KsadInitManager;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.SplashAdExtraData;

import java.util.ArrayList;

/**
 * SUYI：开机屏广告加载器
 */
public class SplashAdLoader extends ADSplashLoader implements KsInitCallback {

    /**
     * This flag belongs to each loader; once it is true, later loads on this loader skip the init
     * manager.
     */
    private boolean sdkInited;

    private String adPositionId;
    private ADExtraData extraData;

    KsSplashScreenAd splashAd;

    /**
     * 初始化SDK，完成后加载广告
     */
    private void initThenLoad() {
        if (sdkInited) {
            doLoad();
        } else {
            // The SDK is re-initialized first only if the manager has reset enabled and its appId
            // differs from the SDK's current one.
            KsadInitManager.getInstance().resetAppId();

            KsadInitManager.getInstance().setSplashStartCallback(this);
        }
    }

    /**
     * 开始加载开机屏广告
     */
    private void doLoad() {
        loadSplashAd();
    }

    /**
     * 加载开机屏广告
     */
    private void loadSplashAd() {
        long positionId = PosIdParser.parse(adPositionId);
        // The parser returning zero is treated as an unparseable ID, so no request is made.
        if (positionId == 0) {
            callFailed(-1, "广告位ID解析失败");
            return;
        }
        KsScene.Builder builder = new KsScene.Builder(positionId);

        // Disabling shake also disables rotate interaction; null extra data leaves the SDK
        // defaults in place.
        if (extraData != null && extraData.isAdShakeDisable()) {
            SplashAdExtraData splashAdExtraData = new SplashAdExtraData();
            splashAdExtraData.setDisableShakeStatus(true);
            splashAdExtraData.setDisableRotateStatus(true);
            builder.setSplashExtraData(splashAdExtraData);
        }
        KsScene scene = builder.build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene , new SplashLoadListener(this));
    }

    @Override
    public void adapterBiddingResult(int result, ArrayList<Double> prices) {
        if (splashAd == null) {
            return;
        }
        KsSplashAdWrapper ksSplashAd = new KsSplashAdWrapper(splashAd);
        // Result 99 reports only the prices; any other code is reported together with them.
        if (result == 99) {
            BiddingReporter.report(ksSplashAd, prices);
        } else {
            BiddingReporter.report(ksSplashAd, result, prices);
        }
    }

    @Override
    public void adapterLoadAd(Context context, String adPositionId, ADExtraData extraData) {
        this.adPositionId = adPositionId;
        this.extraData = extraData;
        initThenLoad();
    }

    @Override
    public void adapterRelease() {
        this.extraData = null;
        this.splashAd = null;
    }

    @Override
    public void adapterShow(ViewGroup container) {
        if (splashAd != null && container != null) {
            container.removeAllViews();
            View view = splashAd.getView(container.getContext(), new SplashInteractionListener(this));
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ADSuyiViewUtil.addAdViewToAdContainer(container, view);
        }
    }

    @Override
    public boolean hasExpired() {
        // Having no ad, whether not yet loaded or released, counts as expired, as does an ad the
        // SDK no longer reports as enabled.
        return splashAd != null ? !splashAd.isAdEnable() : true;
    }

    @Override
    public void onFail(int i, String s) {
        callFailed(i, s);
    }

    @Override
    public void onSuccess() {
        // The guard keeps a repeated success from starting a second load.
        if (!sdkInited) {
            sdkInited = true;
            doLoad();
        }
    }
}
