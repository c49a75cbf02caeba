/*
 * Exercises QRCodeActivity, started with the intent that MyTool.QrBtnClick produces from a plain
 * Activity, so the page is reached the way the app reaches it. One test switches between the two
 * app tabs and follows each download button. The other follows the two policy links and the
 * title's long press. Each started intent is taken from the page's shadow queue through next.
 */
package com.elvatro.partner.activity.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.WebActivity;
import com.elvatro.partner.activity.user.LoginActivity;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.SHOPSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The download / update page the Me tab's version button opens, and the policy links on it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class QRCodeActivityTest {
    private TestBackend backend;
    private ActivityController<QRCodeActivity> controller;
    private QRCodeActivity page;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rpm");
        // No replies are registered. The page is checked only for what it shows and what it
        // starts.
        backend = new TestBackend();
        // What the version button does (MyTool.QrBtnClick), from a screen of the app.
        Intent intent;
        // try-with-resources closes the caller once its started intent is captured; only that
        // intent is used afterwards.
        try (ActivityController<Activity> caller = Robolectric.buildActivity(Activity.class).setup()) {
            MyTool.QrBtnClick(caller.get());
            intent = shadowOf(caller.get()).getNextStartedActivity();
        }
        controller = Robolectric.buildActivity(QRCodeActivity.class, intent).setup();
        page = controller.get();
    }

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    private boolean showsText(String text) {
        return TestBackend.findText(page.getWindow().getDecorView(), text) != null;
    }

    private Intent next() {
        // getNextStartedActivity removes the intent it returns from the queue, and returns null
        // once the queue is empty.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void tabsShowEachAppsDownload() {
        assertNotNull(TestBackend.findText(page.getWindow().getDecorView(), "下载更新"));
        assertTrue(showsText("锐销宝下载"));
        assertTrue(showsText("当前版本号V2.3.0"));
        // The first tab is selected on open. Its download button starts an ACTION_VIEW intent for
        // that app's download page.
        TestBackend.tap(page, "下载");
        Intent download = next();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://www.pgyer.com/rpqp", download.getDataString());

        // The second tab replaces the heading and drops the version line, and its download button
        // points at a different page.
        TestBackend.tap(page, "锐锢商城");
        assertTrue(showsText("锐锢商城下载"));
        assertFalse(showsText("当前版本号V2.3.0"));
        TestBackend.tap(page, "下载");
        assertEquals("http://supplier.shop.example/app_download/c.html", next().getDataString());
    }

    @Test
    public void policyLinksAndLongPressOnTheTitle() {
        TestBackend.tap(page, "隐私政策");
        Intent policy = next();
        assertEquals(WebActivity.class.getName(), policy.getComponent().getClassName());
        // Each policy link opens WebActivity, passing the address from SHOPSetting as Url and the
        // link's label as title.
        assertEquals(SHOPSetting.RP_PRIVACY_POLICY, policy.getStringExtra("Url"));
        assertEquals("隐私政策", policy.getStringExtra("title"));
        TestBackend.tap(page, "用户协议");
        assertEquals(SHOPSetting.RP_USER_AGREEMENT, next().getStringExtra("Url"));

        // Checking that the queue is empty first makes sure the intent read after the long press
        // comes from the long press and not from an earlier tap.
        assertNull(next());
        page.findViewById(R.id.title).performLongClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }
}
