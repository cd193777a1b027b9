/*
 * Static helpers that share a web page link through the Tencent SDKs. shareToQQ fills a Bundle
 * with the title, summary and target URL and sends it either to QQ chat or to QZone. shareToWX
 * wraps the URL in a WeChat webpage message for a chat or the Moments timeline. Each call creates
 * a fresh SDK client, so no state carries over between shares, and shareToWX needs
 * BoxApplication.context to be set.
 */
package cn.dradanix.www.inter;

import android.app.Activity;
import android.os.Bundle;

import cn.dradanix.www.Application.BoxApplication;

import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.Arrays;

public class TxInterface {

    /**
     * Used both to create the WeChat API object and to register the app with it, so both calls see
     * the same id.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static void shareToQQ(Activity activity, String url, String title, String summary, String iconUrl, boolean qzone) {
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        // QZone takes its image as a list of URLs under its own type key, while QQ chat takes a
        // single URL string; with a null iconUrl neither one sets an image key.
        if (qzone) {
            params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            if (iconUrl != null) {
                params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, new ArrayList<>(Arrays.asList(iconUrl)));
            }
            tencent.shareToQzone(activity, params, null);
        } else {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            if (iconUrl != null) {
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, iconUrl);
            }
            // The listener is null, so the result of the share is never reported back to the
            // caller.
            tencent.shareToQQ(activity, params, null);
        }
    }

    /**
     * Returns the boolean from sendReq, so the caller learns whether the SDK accepted the request.
     */
    public static boolean shareToWX(String url, String title, String description, boolean friends) {
        IWXAPI api = WXAPIFactory.createWXAPI(BoxApplication.context, WX_APP_ID);
        // Registration is repeated on every call because each call builds a new api object.
        api.registerApp(WX_APP_ID);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        // For example, friends set to true sends to WXSceneTimeline (Moments), and false sends to
        // WXSceneSession (a single chat).
        req.scene = friends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }
}
