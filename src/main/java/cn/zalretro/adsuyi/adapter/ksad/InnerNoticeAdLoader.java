/*
 * Loads one KsAdSDK native ad and renders it in an in-app notice dialog. Initialization is
 * deferred through KsadInitManager when needed, then requestAd asks for a single ad via
 * InnerNoticeLoadListener. adapterShow builds the dialog and fills it from the ad's first valid
 * image, app name, description and interaction type. It registers the container and the dialog's
 * click views for interaction, then shows the dialog. dismissDialog, also used by release, tears
 * the dialog down.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInnerNoticeLoader;
import cn.zalretro.adsuyi.ad.widget.dialog.ADSuyiInnerNoticeThirdPartyAdDialog2;
import cn.zalretro.adsuyi.ad.widget.notice.ADSuyiNoticeAdContainer2;
import cn.zalretro.adsuyi.adapter.ksad.manager.KsadInitManager;
import cn.zalretro.adsuyi.adapter.ksad.util.PosIdParser;
import cn.zalretro.adsuyi.adapter.kuaishou.R;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 功能描述：内部通知广告加载器，适配快手广告sdk
 */
public class InnerNoticeAdLoader extends ADInnerNoticeLoader implements KsInitCallback {

    private String posId;
    private ADSuyiInnerNoticeThirdPartyAdDialog2 noticeDialog;
    private ADSuyiNoticeAdContainer2 noticeContainer;
    KsNativeAd nativeAd;

    private boolean sdkReady;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        // Only posId is kept; this loader ignores the extra data argument.
        this.posId = posId;
        loadWhenInitialized();
    }

    @Override
    public void adapterShow(Activity activity) {
        noticeDialog = new ADSuyiInnerNoticeThirdPartyAdDialog2(activity);
        noticeContainer = noticeDialog.getNoticeAdContainer();
        noticeDialog.setNotificationListener(new InnerNoticeDialogListener(this));

        // Collects URLs of non-null, valid images in list order; only the first is rendered.
        List<String> imgS = new ArrayList<>();
        List<KsImage> ksImages = nativeAd.getImageList();
        for(int i = 0; i < ksImages.size(); i++){
            KsImage image = ksImages.get(i);
            if(image != null && image.isValid()){
                imgS.add(image.getImageUrl());
            }
        }
        // With no valid image, an empty string is passed as the main picture.
        String mainPicUrl = imgS.size() > 0 ? imgS.get(0) : "";
        // Interaction type 1 gets the download label; any other type gets the details label.
        noticeDialog.render(mainPicUrl,
                nativeAd.getAppName(),
                nativeAd.getAdDescription(),
                R.drawable.adsuyi_kuaishou_platform_icon,
                nativeAd.getInteractionType() == 1? "立即下载": "查看详情");
        // Interaction is registered only when the dialog has a container. The container is added
        // last, after any click views the dialog supplies.
        if(noticeContainer != null){
            List<View> clicks = new ArrayList<>();
            if(!noticeDialog.getClickViewList().isEmpty()){
                clicks.addAll(noticeDialog.getClickViewList());
            }
            clicks.add(noticeContainer);
            nativeAd.registerViewForInteraction(noticeContainer,clicks,new InnerNoticeInteractionListener(this));
        }

        noticeDialog.show();
    }

    @Override
    public void adapterRelease() {
        dismissDialog();
    }

    /**
     * After the first call the field is null, so further calls do nothing.
     */
    final void dismissDialog(){
        if(noticeDialog != null){
            noticeDialog.dismiss();
            noticeDialog = null;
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
        // Requests exactly one ad, matching the single notice the dialog shows.
        KsScene ksScene = new KsScene.Builder(posid).adNum(1).build();
        KsAdSDK.getLoadManager().loadNativeAd(ksScene, new InnerNoticeLoadListener(this));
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
