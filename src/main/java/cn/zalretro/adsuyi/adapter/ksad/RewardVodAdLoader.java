/*
 * Loads and shows a KsAdSDK rewarded video ad, with expiry checks and bidding reports.
 * adapterLoadAd stores the inputs and waits for initialization through KsadInitManager unless this
 * instance has already had onSuccess. requestAd builds a scene that can carry reward callback
 * extra data and records mute and orientation for later. adapterShow plays the ad in an Activity
 * with those settings. hasExpired asks the ad whether it is still enabled, and
 * adapterBiddingResult passes the bidding outcome to BiddingReporter.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADRewardLoader;
import cn.zalretro.adsuyi.adapter.ksad.bidding.wrapper.RewardBiddingAd;
import cn.zalretro.adsuyi.adapter.ksad.manager.KsadInitManager;
import cn.zalretro.adsuyi.adapter.ksad.util.BiddingReporter;
import cn.zalretro.adsuyi.adapter.ksad.util.PosIdParser;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.ArrayList;

/**
 * <p>
 * 功能描述：激励视频广告加载器，适配快手广告sdk
 */
public class RewardVodAdLoader extends ADRewardLoader implements KsInitCallback {

    //激励视频广告位id
    private String posId;
    private ADExtraData extraData;
    /**
     * Package-private and cleared by adapterRelease. After that, show does nothing, hasExpired
     * returns true and bidding results are ignored.
     */
    KsRewardVideoAd rewardAd;


    private boolean sdkReady;
    /**
     * Both are set in requestAd and stay false when extraData is null, so sound stays on and
     * showLandscape false.
     */
    private boolean muted;
    private boolean landscape;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        this.posId = posId;
        this.extraData = extraData;

        loadWhenInitialized();
    }

    @Override
    public void adapterShow(Context viewContainer) {
        // Only an Activity with a loaded ad leads to playback; otherwise the call is a no-op.
        if(viewContainer != null && viewContainer instanceof Activity && rewardAd != null){
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .showLandscape(landscape)
                    .videoSoundEnable(!muted)
                    .build();

            rewardAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
            rewardAd.showRewardVideoAd((Activity) viewContainer,config);
        }
    }

    @Override
    public void adapterRelease() {
        extraData = null;
        rewardAd = null;
    }

    @Override
    public boolean hasExpired() {
        // With no ad the loader reports expired. Otherwise expiry is the inverse of isAdEnable,
        // e.g. an enabled ad gives false.
        if(rewardAd != null){
            return !rewardAd.isAdEnable();
        }
        return true;
    }

    @Override
    public void adapterBiddingResult(int winResult, ArrayList<Double> failBiddingPrices) {
        if(rewardAd == null){
            return;
        }
        RewardBiddingAd biddingAd = new RewardBiddingAd(rewardAd);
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
            KsadInitManager.getInstance().resetAppId();
            KsadInitManager.getInstance().setSplashStartCallback(this);
        }
    }

    private void requestAd() {
        long posid = PosIdParser.parse(posId);
        if (posid == 0) {
            callFailed(-1, "广告位ID解析失败");
            return;
        }
        KsScene.Builder sceneBuilder = new KsScene.Builder(posid);
        if (extraData != null) {
            // Reward callback extra data reaches the scene only when it is non-null and non-empty;
            // an empty collection leaves the builder untouched.
            if(extraData.getRewardCallbackExtraData() != null && extraData.getRewardCallbackExtraData().size() > 0){
                sceneBuilder.rewardCallbackExtraData(extraData.getRewardCallbackExtraData());
            }
            muted = extraData.isMute();
            // An orientation value of 2 selects landscape; any other value keeps it off.
            landscape = 2 == extraData.getScreenOrientation();
        }
        KsScene ksScene = sceneBuilder.build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(ksScene, new RewardLoadListener(this));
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
