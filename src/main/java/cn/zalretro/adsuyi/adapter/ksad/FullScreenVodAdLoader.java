/*
 * Loads a KsAdSDK full-screen video ad and plays it in an Activity. Until this instance has seen
 * onSuccess, the load waits for initialization via KsadInitManager. requestAd records mute and
 * orientation from the extra data before the request, so adapterShow can build the play config
 * later. The ad is held in a package-private field used by show and release.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADFullScreenVodLoader;
import cn.zalretro.adsuyi.adapter.ksad.manager.KsadInitManager;
import cn.zalretro.adsuyi.adapter.ksad.util.PosIdParser;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

/**
 * <p>
 * 功能描述：全屏视频广告加载器，适配快手广告sdk
 */
public class FullScreenVodAdLoader extends ADFullScreenVodLoader implements KsInitCallback {

    private String posId;
    private ADExtraData extraData;
    KsFullScreenVideoAd fullScreenAd;

    /**
     * Both are set in requestAd and stay false when extra data is null.
     */
    private boolean muted;
    private boolean landscape;

    private boolean sdkReady;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        this.posId = posId;
        this.extraData = extraData;

        loadWhenInitialized();
    }

    @Override
    public void adapterShow(Context viewContainer) {
        // Only an Activity context can host the player. Any other context, or no ad, makes show a
        // silent no-op.
        if(viewContainer != null && viewContainer instanceof Activity && fullScreenAd != null){
            // Sound is enabled as the inverse of muted. Landscape is true only when the
            // orientation value was 2.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .showLandscape(landscape)
                    .videoSoundEnable(!muted)
                    .build();

            fullScreenAd.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(this));
            fullScreenAd.showFullScreenVideoAd((Activity) viewContainer,config);
        }
    }

    @Override
    public void adapterRelease() {
        extraData = null;
        // Clearing the ad makes later adapterShow calls do nothing.
        fullScreenAd = null;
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
        // A null extra data does not fail this load; sound stays on and showLandscape stays false.
        if(extraData != null){
            muted = extraData.isMute();
            landscape = 2 == extraData.getScreenOrientation();
        }
        KsScene ksScene = new KsScene.Builder(posid).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(ksScene, new FullScreenLoadListener(this));
    }

    @Override
    public void onSuccess() {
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
