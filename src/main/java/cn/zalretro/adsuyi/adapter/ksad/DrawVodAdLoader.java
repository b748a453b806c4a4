/*
 * Requests draw-style video ads from KsAdSDK. It defers the request through KsadInitManager until
 * this instance's onSuccess has run. Results go to DrawVodLoadListener, and init failures go
 * straight to callFailed with their original code.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADDrawVodLoader;
import cn.zalretro.adsuyi.adapter.ksad.manager.KsadInitManager;
import cn.zalretro.adsuyi.adapter.ksad.util.PosIdParser;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsScene;

/**
 * <p>
 * 功能描述：Draw视频广告加载器，适配快手广告sdk
 */
public class DrawVodAdLoader extends ADDrawVodLoader implements KsInitCallback {

    private String posId;
    ADExtraData extraData;

    /**
     * Becomes true on the first onSuccess and stays true for this instance.
     */
    private boolean sdkReady;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        this.posId = posId;
        this.extraData = extraData;

        loadWhenInitialized();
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
        // Extra data is required here because it supplies the ad count.
        if (extraData == null){
            callFailed(-1,"ADExtraData is null");
            return;
        }
        // The count is passed unchanged, e.g. getAdCount of 3 becomes adNum(3).
        KsScene ksScene = new KsScene.Builder(posid).adNum(extraData.getAdCount()).build();
        KsAdSDK.getLoadManager().loadDrawAd(ksScene, new DrawVodLoadListener(this));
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
