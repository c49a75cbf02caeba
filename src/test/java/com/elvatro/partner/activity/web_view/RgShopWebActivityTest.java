/*
 * Opens RgShopWebActivity under Robolectric with a URL in its "Url" extra, then acts as the loaded
 * page by calling the app's bridge handlers through Steps.fromPage with a callback id. Each test
 * then checks what the app did in return: the title bar, a reply evaluated as JavaScript in the
 * web view, the next started intent, a toast, or the screen finishing. setUp signs in as "rpm" and
 * starts a TestBackend before any screen exists. Each test must assign controller, through open or
 * directly, because tearDown closes it unconditionally.
 */
package com.elvatro.partner.activity.web_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.Steps;
import com.elvatro.partner.activity.store.StoreDetailActivity;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** An H5 page in the bridge web view and what the page asks of the app. */
@RunWith(RobolectricTestRunner.class)
public class RgShopWebActivityTest {
    private TestBackend backend;
    private ActivityController<RgShopWebActivity> controller;
    private RgShopWebActivity page;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        // Closing the activity before the backend means the screen is gone before the server it
        // talks to stops.
        controller.close();
        backend.close();
    }

    private void open(String url) {
        // setup() takes the activity through create, start and resume, so the web view has loaded
        // the URL before the test calls into it.
        controller = Robolectric.buildActivity(RgShopWebActivity.class, new Intent().putExtra("Url", url)).setup();
        page = controller.get();
        web = page.findViewById(R.id.bridgeWebView);
    }

    /** The last message the app delivered to the page. */
    private JSONObject answer() throws Exception {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The evaluated script ends with the callback invoked on one quoted JSON string. For a
        // script ending `})("{\"responseId\":\"cb_2\"}")`, the substring is
        // `"{\"responseId\":\"cb_2\"}"`. nextValue unquotes it to `{"responseId":"cb_2"}`, which
        // then parses as the message object.
        String quoted = js.substring(js.indexOf("})(") + 3, js.lastIndexOf(')'));
        return new JSONObject((String) new JSONTokener(quoted).nextValue());
    }

    private Intent next() {
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void pageLoadsAndIsAnsweredByTheApp() throws Exception {
        // As the order detail opens its logistics page.
        open("https://h5.partner.example/logistics?orderNo=P1001");
        // The app appends an rguniq_time parameter after the page's own query, and its value
        // changes from run to run, so only the prefix is compared.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://h5.partner.example/logistics?orderNo=P1001&rguniq_time="));
        // The URL has no isFullScreen parameter, so the title bar stays visible.
        assertTrue(page.findViewById(R.id.tvTitle).isShown());

        Steps.fromPage(web, "setPageTitle", "{\"title\":\"物流详情\"}", "cb_1");
        assertTrue(TestBackend.findText(page.getWindow().getDecorView(), "物流详情") != null);

        Steps.fromPage(web, "getUserForH5", "", "cb_2");
        JSONObject message = answer();
        assertEquals("cb_2", message.getString("responseId"));
        // responseData is itself a JSON string, so it is parsed a second time to reach the user
        // fields.
        JSONObject user = new JSONObject(message.getString("responseData"));
        assertEquals("u1001", user.getString("user_id"));
        assertEquals("tok-demo", user.getString("user_token"));
        assertEquals("2.3.0", user.getString("rg_ver"));
        assertEquals("RP", user.getString("rg_app_type"));

        // An appshop link opens the store screen, and its storeId query value arrives in the
        // "SalerData" extra.
        Steps.fromPage(web, "navigateTo", "{\"url\":\"appshop://app.shop.example/storeDetail?storeId=S9\"}", "cb_3");
        Intent store = next();
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("S9", store.getStringExtra("SalerData"));
        // An http(s) link opens another instance of this same web screen, with the link as its
        // "Url" extra.
        Steps.fromPage(web, "navigateTo", "{\"url\":\"https://h5.partner.example/rebate\"}", "cb_4");
        Intent another = next();
        assertEquals(RgShopWebActivity.class.getName(), another.getComponent().getClassName());
        assertEquals("https://h5.partner.example/rebate", another.getStringExtra("Url"));

        Steps.fromPage(web, "shareAppData", "{}", "cb_5");
        assertEquals("好朋友们我分享给你个好东西呀", ShadowToast.getTextOfLatestToast());
        Steps.fromPage(web, "updateApp", "", "cb_6");
        // updateApp starts an intent whose data is the download page rather than a named
        // component.
        assertEquals("https://www.pgyer.com/3riD", next().getDataString());

        assertFalse(page.isFinishing());
        // A page value of -1 asks to go back one step, which closes this screen.
        Steps.fromPage(web, "navigateBack", "{\"page\":-1}", "cb_7");
        assertTrue(page.isFinishing());
    }

    @Test
    public void fullScreenPagesHideTheTitleBarAndOddLinksAreRefused() throws Exception {
        // As the home grid opens the brand-rebate coupons.
        open("http://h5.partner.example/rs-rp/brand-rebate?isFullScreen=1");
        // isFullScreen=1 in the query hides the title bar.
        assertFalse(page.findViewById(R.id.tvTitle).isShown());

        // A link with an unhandled scheme starts nothing and only shows a toast.
        Steps.fromPage(web, "navigateTo", "{\"url\":\"mini://coupon\"}", "cb_1");
        assertEquals("尽情期待!", ShadowToast.getTextOfLatestToast());
        // A link to the endH5 path finishes the screen instead of opening a new page.
        Steps.fromPage(web, "navigateTo", "{\"url\":\"https://h5.partner.example/endH5\"}", "cb_2");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageOfAnotherSiteGetsNoUserInfo() throws Exception {
        // As a page's navigateTo opens a link of another site.
        open("https://news.example.com/today");
        Steps.fromPage(web, "getUserForH5", "", "cb_1");
        // js is null when nothing was ever evaluated. Either way, no reply may carry this callback
        // id, because the page's host is not the partner site.
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js == null || !js.contains("cb_1"));
    }

    @Test
    public void aVideoTurnedToFullScreenKeepsItsPage() throws Exception {
        open("https://h5.partner.example/video");
        // The custom view callback is passed as null; showing the full-screen video should request
        // landscape on its own.
        shadowOf(web).getWebChromeClient().onShowCustomView(new View(page), null);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        Configuration landscape = new Configuration(page.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric's configurationChange recreates the activity unless it handles the change
        // itself, so assertSame passing shows that the page and its video survive rotation.
        controller.configurationChange(landscape);
        assertSame(page, controller.get());
    }

    @Test
    public void noLinkIsReportedAndTheScreenCloses() {
        // As the shipping list's 查看清单 opens it when the order has no list link. A screen that
        // finishes while it is created goes no further (Robolectric would resume it regardless).
        controller = Robolectric.buildActivity(RgShopWebActivity.class, new Intent().putExtra("Url", "")).create();
        page = controller.get();
        assertEquals("跳转链接不可为空", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
