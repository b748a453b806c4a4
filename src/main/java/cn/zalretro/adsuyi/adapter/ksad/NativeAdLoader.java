/*
 * Loads KsAdSDK feed ads in two modes, chosen by the entry point called. adapterLoadExpressAd
 * requests config feed ads, while adapterLoadNativeAd requests native ads and also keeps the
 * Context. Both store posId and extra data and go through the shared init wait. requestAd then
 * reads mute and the isShowKsCloseView extra into package-private fields and picks the SDK call
 * from expressAd.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADNativeLoader;
import cn.zalretro.adsuyi.adapter.ksad.manager.KsadInitManager;
import cn.zalretro.adsuyi.adapter.ksad.util.PosIdParser;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsScene;

/**
 * <p>
 * 功能描述：信息流广告加载器，适配快手广告sdk
 */
public class NativeAdLoader extends ADNativeLoader implements KsInitCallback {

    private String posId;
    private ADExtraData extraData;
    /**
     * Set by the last entry point called, before loadWhenInitialized, because requestAd branches
     * on it.
     */
    private boolean expressAd;
    boolean showKsCloseView;
    /**
     * Only the native entry point sets this; the express path leaves any earlier value.
     */
    Context context;

    private boolean sdkReady;

    boolean muted;


    @Override
    public void adapterLoadExpressAd(Context context, String posId, ADExtraData extraData) {
        expressAd = true;
        this.posId = posId;
        this.extraData = extraData;
        loadWhenInitialized();
    }

    @Override
    public void adapterLoadNativeAd(Context context, String posId, ADExtraData extraData) {
        expressAd = false;
        this.posId = posId;
        this.extraData = extraData;
        this.context = context;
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
        if (extraData == null){
            callFailed(-1,"ADExtraData is null");
            return;
        }
        muted = extraData.isMute();
        // The flag changes only when the key exists and holds a non-null Boolean. A wrong type, or
        // a null value that fails unboxing, is caught and leaves the previous value.
        if(extraData.getExtraMap() != null && extraData.getExtraMap().containsKey("isShowKsCloseView")){
            try {
                showKsCloseView = (Boolean) extraData.getExtraMap().get("isShowKsCloseView");
            }catch (Exception e){

            }
        }
        KsScene ksScene = new KsScene.Builder(posid)
                .adNum(extraData.getAdCount())
                .build();
        if(expressAd){
            KsAdSDK.getLoadManager().loadConfigFeedAd(ksScene, new NativeConfigFeedLoadListener(this));
        }else{
            // Native ads need an Activity context; any other context fails with code -1, even
            // though init has already succeeded.
            if(context instanceof Activity){
                KsAdSDK.getLoadManager().loadNativeAd(ksScene, new NativeLoadListener(this));
            }else{
                callFailed(-1,"请传入activity");
            }
        }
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
