/*
 * Bridge object that a WebView's JavaScript calls to read and write app data, open screens, share
 * and pick photos. Simple getters and setters run directly on the calling thread. The token and
 * user id are stored through BoxApplication.putData and also kept in static fields. Anything
 * touching views or activities is posted as a numbered message to the handler, which switches on
 * the code. onSelectSuccess closes the photo round trip: openPhoto starts the picker, the hosting
 * activity receives the result and calls back here, and the path reaches the page's
 * onSelectSuccess function.
 */
package cn.dradanix.www.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.dradanix.www.Application.BoxApplication;
import cn.dradanix.www.bean.NotifyMsg;
import cn.dradanix.www.dao.NotifyDaoUtils;
import cn.dradanix.www.inter.TxInterface;
import cn.dradanix.www.ui.HeadWebActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.luck.picture.lib.model.PictureConfig;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

import java.util.List;

import org.json.JSONObject;

public class Html5Utils {

    /**
     * WebView中使用本地Java代码
     */

    private WebView webView;

    public Html5Utils(WebView webView) {
        this.webView = webView;
    }

    /**
     * Writes the token to storage and to the static field; getToken reads only the static field.
     */
    @JavascriptInterface
    public void putToken(String token) {
        BoxApplication.putData("token", token);
        BoxApplication.token = token;
    }

    @JavascriptInterface
    public String getToken() {
        return BoxApplication.token;
    }

    @JavascriptInterface
    public void putUser_id(String user_id) {
        BoxApplication.putData("user_id", user_id);
        BoxApplication.user_id = user_id;
    }

    @JavascriptInterface
    public String getUser_id() {
        return BoxApplication.user_id;
    }

    @JavascriptInterface
    public void putData(String key, String value) {
        BoxApplication.putData(key, value);
    }

    @JavascriptInterface
    public String getData(String key) {
        return BoxApplication.getData(key);
    }

    @JavascriptInterface
    public void openCustomer() {
        Information info = new Information();
        info.setAppkey("YOUR_SOBOT_APP_KEY");
        // The chat session uses whatever BoxApplication.user_id holds at call time.
        info.setUid(BoxApplication.user_id);
        SobotApi.startSobotChat(webView.getContext(), info);
    }

    @JavascriptInterface
    public void openNewWindow(String title, String url) {
        // JavaScript interface calls arrive on a WebView background thread, so starting the
        // activity is handed to the handler as message 0.
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        message.setData(bundle);
        message.what = 0;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void finshWindow() {
        // Code 1 finishes the activity that owns this WebView; the handler casts its context to
        // AppCompatActivity.
        handler.sendEmptyMessage(1);
    }

    @JavascriptInterface
    public String getNodel() {
        return Build.MODEL;
    }

    @JavascriptInterface
    public void shareToQQ(String params) {
        Message obj = new Message();
        obj.obj = params;
        obj.what = 2;
        handler.sendMessage(obj);
    }

    @JavascriptInterface
    public void shareToWX(String params) {
        Message obj = new Message();
        obj.obj = params;
        obj.what = 3;
        handler.sendMessage(obj);
    }

    @JavascriptInterface
    public void openPhoto() {
        // The picker result goes to the hosting activity, which must implement
        // OnSelectResultCallback.
        handler.sendEmptyMessage(4);
    }

    /**
     * Not exposed to JavaScript; the activity calls this after a pick. quote wraps the path in
     * double quotes and escapes it, so a path containing quotes still forms one valid string
     * argument. Loading the javascript: URL is posted as code 5 so it runs on the handler's
     * thread.
     */
    public void onSelectSuccess(String path) {
        StringBuffer sf = new StringBuffer("javascript:onSelectSuccess");
        sf.append("(");
        sf.append(JSONObject.quote(path));
        sf.append(")");
        Message obj = new Message();
        obj.obj = sf.toString();
        obj.what = 5;
        handler.sendMessage(obj);
    }

    @JavascriptInterface
    public String getAllData(){
        List<NotifyMsg> notifyMsgs = NotifyDaoUtils.getInstance().queryAllBean();
        String data = null;
        // Returns null, not an empty array, when there are no notifications; otherwise it returns
        // a JSON array with dates as yyyy-MM-dd HH:mm:ss.
        if(notifyMsgs != null && notifyMsgs.size() != 0){
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            data = gson.toJson(notifyMsgs);
        }
        return data;
    }

    @JavascriptInterface
    public void changeStatus(String id){
        // A non-numeric id throws NumberFormatException, and a null lookup result makes setStatus
        // throw; both land in the catch, so nothing is updated.
        try{
            NotifyMsg notifyMsg = NotifyDaoUtils.getInstance().queryBeanById(Long.valueOf(id));
            notifyMsg.setStatus(1);
            NotifyDaoUtils.getInstance().updateBean(notifyMsg);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onRefresh(){
        // Code 6 only stores "apply" and "person" as "true".
        handler.sendEmptyMessage(6);
    }

    /**
     * The no-arg Handler binds to the looper of the thread constructing this object, which must
     * have one. The try/catch means a bad share payload or a wrongly typed context only prints a
     * stack trace.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 0:
                        Intent intent = new Intent(webView.getContext(), HeadWebActivity.class);
                        Bundle bundle = msg.getData();
                        intent.putExtra("title", bundle.getString("title"));
                        intent.putExtra("url", bundle.getString("url"));
                        webView.getContext().startActivity(intent);
                        break;
                    case 1:
                        AppCompatActivity activity = (AppCompatActivity) webView.getContext();
                        activity.finish();
                        break;
                    case 2:
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        String url = jsonObject.getString("url");
                        String title = jsonObject.getString("title");
                        String summary = jsonObject.getString("summary");
                        boolean qzone = jsonObject.getBoolean("qzone");
                        // isNull is also true for a missing iconUrl, so the icon is optional and
                        // passed as null.
                        TxInterface.shareToQQ((Activity) webView.getContext(), url, title, summary, jsonObject.isNull("iconUrl") ? null : jsonObject.getString("iconUrl"), qzone);
                        break;
                    case 3:
                        jsonObject = new JSONObject(msg.obj.toString());
                        String urlwx = jsonObject.getString("url");
                        String titlewx = jsonObject.getString("title");
                        String summarywx = jsonObject.getString("description");
                        boolean isFriend = jsonObject.getBoolean("friends");
                        TxInterface.shareToWX(urlwx, titlewx, summarywx, isFriend);
                        break;
                    case 4:
                        Activity activity1 = (Activity) webView.getContext();
                        PictureConfig.getInstance().openPhoto(activity1, (PictureConfig.OnSelectResultCallback) activity1);
                        break;
                    case 5:
                        webView.loadUrl(msg.obj.toString());
                        break;
                    case 6:
                        BoxApplication.putData("apply","true");
                        BoxApplication.putData("person","true");
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
