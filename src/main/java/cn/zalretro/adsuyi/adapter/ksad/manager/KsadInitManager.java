/*
 * Holds the KsAdSDK setup shared by the adapter in a lazily created singleton: the configured
 * appId, whether the developer initializes the SDK, and whether a mismatched appId may trigger
 * re-initialization. init and setSplashStartCallback build the same SdkConfig, using the
 * controller from customController, and then call KsAdSDK.start; they differ only in the callbacks
 * they register. setSplashStartCallback lets a splash loader wait for startup. It answers at once
 * when sdkStarted is already true and fails with -1 when no appId is set.
 */
package cn.zalretro.adsuyi.adapter.ksad.manager;

import android.text.TextUtils;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.adapter.ksad.ADSuyiIniter;
import cn.zalretro.adsuyi.adapter.ksad.AdConfigManager;
import cn.zalretro.adsuyi.adapter.ksad.util.DefaultCustomController;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;

public class KsadInitManager {

    private static KsadInitManager instance;

    private boolean resetAppIdEnabled;

    private String appId;
    /**
     * When true, setSplashStartCallback reports success without initializing again.
     */
    boolean sdkStarted;

    ADSuyiIniter adSuyiIniter;

    private boolean developerInit;

    public static KsadInitManager getInstance() {
        // Double-checked locking: the first read outside the lock avoids taking the lock once the
        // instance exists.
        if (instance == null) {
            synchronized (KsadInitManager.class) {
                if (instance == null) {
                    instance = new KsadInitManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        // When the developer runs init, the SDK is left untouched here; an empty appId skips init
        // as well.
        if (developerInit) {
            ADSuyiLogUtil.d("当前快手渠道设置类由开发者自行初始化");
            return;
        }
        if (TextUtils.isEmpty(this.appId)) {
            return;
        }

        KsAdSDK.init(ADSuyiSdk.getInstance().getContext(), new SdkConfig.Builder()
                .appId(this.appId)
                .showNotification(true)
                .debug(ADSuyiSdk.getInstance().isDebug())
                .customController(customController())
                .setStartCallback(new KsadStartCallback(this))
                .setInitCallback(new KsadInitCallback(this))
                .build());

        KsAdSDK.start();
    }

    /** The developer's controller when custom control is enabled, else the default one. */
    private KsCustomController customController() {
        // Custom control must be switched on in AdConfigManager; otherwise a new
        // DefaultCustomController is created on each call.
        if (AdConfigManager.getInstance().isCustomControllerEnabled()) {
            return AdConfigManager.getInstance().getCustomController();
        }
        return new DefaultCustomController();
    }

    public boolean isDeveloperInit() {
        return developerInit;
    }

    public void resetAppId() {
        if (!resetAppIdEnabled) {
            return;
        }
        // Re-initializes only when reset is enabled, an appId is set, and it differs from
        // KsAdSDK.getAppId(). For example, with A configured and the SDK on B, this logs and calls
        // init; with A on A, it returns.
        if (TextUtils.isEmpty(this.appId)) {
            return;
        }
        if (this.appId.equals(KsAdSDK.getAppId())) {
            return;
        }
        ADSuyiLogUtil.d("当前快手渠道 appId : " + KsAdSDK.getAppId() + " 与 SUYI 配置的不一致开始重置");
        init();
    }

    public void setADSuyiIniter(ADSuyiIniter adSuyiIniter) {
        this.adSuyiIniter = adSuyiIniter;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeveloperInit(boolean developerInit) {
        this.developerInit = developerInit;
    }

    public void setResetAppId(boolean resetAppId) {
        this.resetAppIdEnabled = resetAppId;
    }

    public void setSplashStartCallback(KsInitCallback callback) {
        if (callback == null) {
            return;
        }
        // When the SDK has already started, success is delivered synchronously on the caller's
        // thread, before this method returns.
        if (sdkStarted) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        if (TextUtils.isEmpty(this.appId)) {
            if (callback != null) {
                callback.onFail(-1, "appid is null");
            }
            return;
        }
        // The controller is chosen as in init(); only a start callback is set.
        KsAdSDK.init(ADSuyiSdk.getInstance().getContext(), new SdkConfig.Builder()
                .appId(this.appId)
                .showNotification(true)
                .debug(ADSuyiSdk.getInstance().isDebug())
                .customController(customController())
                .setStartCallback(new SplashStartCallback(this, callback))
                .build());

        KsAdSDK.start();
    }
}
