/*
 * Opens WebActivity from the login screen's policy links and from a bare URL intent, then reads
 * the shadow WebView's last loaded URL and last evaluated script. tapLink fires the ClickableSpan
 * under a piece of text, and the intent it starts is replayed through open(). A bridge message
 * from a page that is not the shop must get no callback, and the back control must finish the
 * screen.
 */
package com.elvatro.partner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.user.LoginActivity;
import com.elvatro.partner.utils.SHOPSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Pages in the simple web view, among them the policy links from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private TestBackend backend;
    /**
     * Only the login-link test sets this, so tearDown null-checks it.
     */
    private ActivityController<?> login;
    /**
     * Reassigned by each call to open(); the login test closes and clears it between links.
     */
    private ActivityController<WebActivity> web;

    @Before
    public void setUp() throws Exception {
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        if (web != null) {
            web.close();
        }
        if (login != null) {
            login.close();
        }
        backend.close();
    }

    private WebActivity open(Intent intent) {
        web = Robolectric.buildActivity(WebActivity.class, intent).setup();
        return web.get();
    }

    /** Taps the underlined link in the text as a finger on the link would. */
    private static void tapLink(TextView text, String link) {
        // The link text must be present in the view; the span is looked up at its first character,
        // the way a tap on the link would hit it.
        Spanned spanned = (Spanned) text.getText();
        int at = spanned.toString().indexOf(link);
        ClickableSpan[] spans = spanned.getSpans(at, at + 1, ClickableSpan.class);
        spans[0].onClick(text);
    }

    @Test
    public void loginLinksOpenThePrivacyPolicyAndUserAgreement() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        login = c;
        TextView agree = c.get().findViewById(R.id.agreeBtn);

        // Each row holds the text to tap, the title the page must show, and the URL it must load.
        String[][] links = {{"《隐私政策》", "隐私政策", SHOPSetting.RP_PRIVACY_POLICY},
                {"《用户协议》", "用户协议", SHOPSetting.RP_USER_AGREEMENT}};
        for (String[] link : links) {
            tapLink(agree, link[0]);
            // getNextStartedActivity removes what it returns, so each loop round sees only the
            // intent its own tap started.
            Intent intent = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            WebActivity page = open(intent);
            assertNotNull(TestBackend.findText(page.getWindow().getDecorView(), link[1]));
            WebView view = page.findViewById(R.id.webview01);
            assertEquals(link[2], shadowOf(view).getLastLoadedUrl());
            // The page is closed and cleared inside the loop, so the next open() can replace it
            // and tearDown never closes it a second time.
            web.close();
            web = null;
        }
    }

    @Test
    public void logisticsPageLoadsAndTheBackControlCloses() throws Exception {
        // As the after-sale detail opens its logistics page: a URL and no title.
        String url = "https://h5.logistics.example/package?no=SF1001";
        // Only the "Url" extra is set; buildActivity supplies the component.
        WebActivity page = open(new Intent().putExtra("Url", url));
        WebView view = page.findViewById(R.id.webview01);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());

        // The page asks for the user; a page not of the shop gets no answer.
        Steps.fromPage(view, "getUserForH5", "", "cb_1");
        String js = shadowOf(view).getLastEvaluatedJavascript();
        // No evaluated script at all and a script without the callback id both mean the page got
        // no answer.
        assertTrue(js == null || !js.contains("cb_1"));

        TestBackend.tap(page, "返回");
        // Tapping "返回" must finish the activity rather than navigate inside the web view.
        assertTrue(page.isFinishing());
    }
}
