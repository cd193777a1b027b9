/*
 * Robolectric tests that drive the app end to end. They cover the launch flow, the home tabs, the
 * HeadWebActivity web window, and the Html5Utils JavaScript bridge with its stored session,
 * notification database, sharing, customer chat and photo picking. The SDK calls are observed
 * through the lines that SobotApi and Tencent log, and through ShadowWXApi, which captures WeChat
 * requests. Each test gets a fresh NotifyDaoUtils singleton, and small helpers build activities,
 * find their WebViews and fetch the bridge registered as android.
 */
package cn.dradanix.www;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.*;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import cn.dradanix.www.Application.BoxApplication;
import cn.dradanix.www.dao.NotifyDaoUtils;
import cn.dradanix.www.ui.*;
import cn.dradanix.www.ui.home.activity.HomeActivity;
import cn.dradanix.www.ui.pageActivity.PageActivity;
import cn.dradanix.www.utils.Html5Utils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.*;

import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.ShadowWXApi.class)
public class AppTest {

    /** Keeps what reaches WeChat's OpenSDK. */
    @Implements(className = "com.tencent.mm.opensdk.openapi.BaseWXApiImplV10")
    public static class ShadowWXApi {
        /**
         * The last request passed to sendReq; it is static so tests read it from the class, and it
         * keeps its value until the next send.
         */
        static SendMessageToWX.Req req;

        /**
         * Replaces the SDK's sendReq so that no WeChat app is contacted; the cast expects only
         * SendMessageToWX requests.
         */
        @Implementation
        protected boolean sendReq(BaseReq baseReq) {
            req = (SendMessageToWX.Req) baseReq;
            return false;
        }
    }

    @Before
    public void newDatabase() {
        // Drops the cached helper so this test opens one on its own application context instead of
        // reusing one from an earlier test.
        ReflectionHelpers.setStaticField(NotifyDaoUtils.class, "instance", null);
    }

    private static void idle() {
        // Runs the tasks queued on the main thread; the assertions after each call need that
        // posted work to have run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call consumes one started intent and yields a name relative to the package, such as
     * .ui.home.activity.HomeActivity.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    /**
     * An id of -1 matches no notify row, so opening such a window marks nothing as read.
     */
    private static HeadWebActivity web(String title, long id) {
        return Robolectric.buildActivity(HeadWebActivity.class, new Intent().putExtra("title", title).putExtra("id", id)).setup().get();
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.act_haed_web_webView);
    }

    private static WebView tab(HomeActivity home, int i) {
        // i is the position in the fragment manager's list, which the tests use as the tab order,
        // with 2 being the me page.
        return (WebView) home.getSupportFragmentManager().getFragments().get(i).getView();
    }

    private static Html5Utils bridge(WebView webView) {
        // Fetches the object the page sees as window.android, as registered by Utils.initWebView.
        return (Html5Utils) shadowOf(webView).getJavascriptInterface("android");
    }

    private static Html5Utils bridge() {
        // A bridge on a throwaway window, for calls that do not depend on the hosting page.
        return bridge(webView(web("t", -1)));
    }

    @Test
    public void firstLaunchShowsGuideThenHome() {
        // With no stored one flag, InitActivity goes straight to the guide.
        assertEquals(".ui.pageActivity.PageActivity", next(Robolectric.buildActivity(InitActivity.class).setup().get()));
        PageActivity page = Robolectric.buildActivity(PageActivity.class).setup().get();
        page.findViewById(R.id.act_page_enter).performClick();
        assertEquals(".ui.home.activity.HomeActivity", next(page));
    }

    @Test
    public void laterLaunchFadesIntoHome() {
        BoxApplication.putData("one", "true");
        ActivityController<InitActivity> init = Robolectric.buildActivity(InitActivity.class).create();
        // Back is ignored during the splash, so the activity must not be finishing afterwards.
        init.get().onBackPressed();
        assertFalse(init.get().isFinishing());
        init.start().resume().visible();
        // Moves the main-thread clock three seconds ahead so the delayed switch to home fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(".ui.home.activity.HomeActivity", next(init.get()));
    }

    @Test
    public void homeSwitchesTabsAndAsksForStorage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.act_home_viewpager);
        home.findViewById(R.id.act_home_homeCredit).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // Checks the resource the me button's background was created from, which should be its
        // pressed drawable once page 2 is shown.
        assertEquals(R.drawable.btn_gerenzhongxin_press, shadowOf(home.findViewById(R.id.act_home_homeMeDetil).getBackground()).getCreatedFromResId());
        assertNotNull(shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void webWindowTitleHistoryAndCancel() {
        // One window has no title and one has Given, showing that the page title fills in only a
        // missing title.
        HeadWebActivity activity = web(null, -1), given = web("Given", -1);
        WebView webView = webView(activity);
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Page");
        shadowOf(webView(given)).getWebChromeClient().onReceivedTitle(webView(given), "Page");
        TextView title = activity.findViewById(R.id.act_haed_web_title), givenTitle = given.findViewById(R.id.act_haed_web_title);
        assertEquals("Page Given", title.getText() + " " + givenTitle.getText());
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        // With history present, both back and the toolbar home item call goBack instead of
        // closing, which gives the two calls counted below.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(2, shadowOf(webView).getGoBackInvocations());
        shadowOf(webView).setCanGoBack(false);
        // With no history, back opens a dialog whose BUTTON1 (positive) button closes windows.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON1).performClick();
        idle();
        // Both windows finish, so confirming closes every open HeadWebActivity, not only the
        // current one.
        assertTrue(activity.isFinishing() && given.isFinishing());
    }

    @Test
    public void bridgeKeepsSessionAcrossRestart() {
        Html5Utils bridge = bridge();
        bridge.putToken("tk");
        bridge.putUser_id("u1");
        bridge.putData("k", "v");
        bridge.onRefresh();
        idle();
        // Clearing the statics and rerunning the application's onCreate imitates a restart, so the
        // values must come back from SharedPreferences.
        BoxApplication.token = BoxApplication.user_id = null;
        RuntimeEnvironment.getApplication().onCreate();
        // Expected results: the stored token, user id and k, then null for an unknown key, then
        // the string true for apply and person, which this test never puts itself.
        assertEquals("tk u1 v null true true", bridge.getToken() + " " + bridge.getUser_id() + " " + bridge.getData("k")
                + " " + bridge.getData("unknown") + " " + bridge.getData("apply") + " " + bridge.getData("person"));
    }

    @Test
    public void bridgeOpensAndClosesWindows() {
        HeadWebActivity activity = web("t", -1);
        Html5Utils bridge = bridge(webView(activity));
        bridge.openNewWindow("New", "http://b");
        bridge.finshWindow();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNodel reports Build.MODEL, and the new window carries the title and url extras.
        assertEquals(".ui.HeadWebActivity New http://b " + Build.MODEL, intent.getComponent().getShortClassName() + " "
                + intent.getStringExtra("title") + " " + intent.getStringExtra("url") + " " + bridge.getNodel());
        assertTrue(activity.isFinishing());
    }

    private static void insert(long id) {
        // Only id and time are given, so the text columns stay null and status takes its default
        // of 0.
        NotifyDaoUtils.getInstance().getWritableDatabase().execSQL("INSERT INTO notify (id, time) VALUES (?, 0)", new Object[]{id});
    }

    @Test
    public void getAllDataGivesStoredNotifications() {
        // With no rows, getAllData returns null rather than an empty JSON array.
        assertNull(bridge().getAllData());
        insert(1);
        insert(2);
        String json = bridge().getAllData();
        // Rows appear in id order, time is formatted as yyyy-MM-dd HH:mm:ss, and the null text
        // fields are left out.
        assertTrue(json, json.matches("\\[\\{\"id\":1,\"time\":\"\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\",\"status\":0},\\{\"id\":2,.*}]"));
    }

    @Test
    public void openingANotificationMarksItRead() {
        insert(5);
        insert(6);
        // Opening a window for id 5 marks row 5 as read, changeStatus takes the id as a string,
        // and id 99 has no row and must not throw.
        web("t", 5);
        bridge().changeStatus("6");
        bridge().changeStatus("99");
        assertEquals(1, NotifyDaoUtils.getInstance().queryBeanById(5).getStatus());
        assertEquals(1, NotifyDaoUtils.getInstance().queryBeanById(6).getStatus());
    }

    @Test
    public void customerChatGetsAppKeyAndUser() {
        BoxApplication.user_id = "u7";
        bridge().openCustomer();
        // The chat receives the app key and the current user_id, as read back from SobotApi's log.
        assertEquals("chat appkey=YOUR_SOBOT_APP_KEY uid=u7", ShadowLog.getLogsForTag("SobotApi").get(0).msg);
    }

    @Test
    public void shareToQQOrQzone() {
        // The JSON may use single quotes, and a share without iconUrl must not carry an imageUrl
        // key.
        bridge().shareToQQ("{'url':'http://u','title':'T','summary':'S','qzone':false}");
        bridge().shareToQQ("{'url':'http://u','title':'T','summary':'S','iconUrl':'http://i','qzone':true}");
        idle();
        assertTrue(ShadowLog.getLogsForTag("Tencent").get(0).msg.matches("QQ (?!.*imageUrl).*targetUrl=http://u.*"));
        // QZone receives the icon as a one-element list.
        assertTrue(ShadowLog.getLogsForTag("Tencent").get(1).msg.matches("QZone .*imageUrl=\\[http://i].*"));
    }

    @Test
    public void shareToWXSendsWebpageToScene() {
        bridge().shareToWX("{'url':'http://u','title':'T','description':'D','friends':true}");
        idle();
        WXMediaMessage message = ShadowWXApi.req.message;
        // friends set to true must choose the timeline scene.
        assertEquals("T D http://u " + SendMessageToWX.Req.WXSceneTimeline, message.title + " " + message.description + " "
                + ((WXWebpageObject) message.mediaObject).webpageUrl + " " + ShadowWXApi.req.scene);
    }

    private static void pick(Activity activity, Html5Utils bridge, int result) {
        bridge.openPhoto();
        idle();
        // Answers the picker with a drawable resource URI, so a real image is decoded and saved as
        // a JPEG.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, result, new Intent().setData(Uri.parse("android.resource://cn.dradanix.www/" + R.drawable.splash)));
        idle();
    }

    @Test
    public void pickedPhotoComesBackToThePage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A pick started from the home tab's bridge is delivered to the me tab's page, and a
        // cancelled pick leaves that page on its first URL.
        pick(home, bridge(tab(home, 0)), Activity.RESULT_CANCELED);
        assertEquals("http://localhost:8080/me.html", shadowOf(tab(home, 2)).getLastLoadedUrl());
        pick(home, bridge(tab(home, 0)), Activity.RESULT_OK);
        // On success the me page runs onSelectSuccess with the path of the saved JPEG.
        assertTrue(shadowOf(tab(home, 2)).getLastLoadedUrl().matches("javascript:onSelectSuccess\\(\".*jpg\"\\)"));

        HeadWebActivity activity = web("t", -1);
        // Outside HomeActivity, the result returns to the same window's page.
        pick(activity, bridge(webView(activity)), Activity.RESULT_OK);
        assertTrue(shadowOf(webView(activity)).getLastLoadedUrl().startsWith("javascript:onSelectSuccess(\""));
    }
}
