/*
 * Drives ManageHomeActivity through its opening: the version check and its update dialog, the
 * agreement pop-ups, a failed navigation load, and the two notifications that lead back to it.
 * setUp signs in and answers the navigation request with the Me code alone, and each test adds its
 * own replies before open() builds the activity. open() settles pending work and empties the
 * started-activity queue, so later intent checks see only what the test itself triggered. tearDown
 * closes the last controller, then the backend.
 */
package com.elvatro.partner.activity.rpm_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.elvatro.partner.MyApplication;
import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.Steps;
import com.elvatro.partner.activity.location.LocationService;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.PushUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;

/**
 * What the home container asks on opening (update, agreements), and the
 * notifications that lead back to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ManageHomeActivityOpeningTest {
    private static final String CHECK = "/external/version/check";
    private TestBackend backend;
    private ActivityController<ManageHomeActivity> controller;
    private ManageHomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply("/crm-rp/access/v2/permission/rp_app_v2/navigation",
                "{\"code\":200,\"data\":[{\"permissionCode\":\"mine-v2\"}]}");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.close();
        }
        backend.close();
    }

    private void open() throws InterruptedException {
        controller = Robolectric.buildActivity(ManageHomeActivity.class).setup();
        home = controller.get();
        Steps.settle();
        // getNextStartedActivity removes one intent per call, so this empty loop pops everything
        // the opening started and leaves the queue clear for the test's own taps.
        while (shadowOf(home).getNextStartedActivity() != null) {
            continue;
        }
    }

    /**
     * Builds a version-check reply whose tips type picks the dialog kind: the tests below use 3
     * for the forced dialog and 1 for the optional one. A skip names the latest version 2.4.0, not
     * source_version.
     */
    private static String update(int type) {
        return "{\"code\":200,\"data\":{\"source_version\":\"2.3.0\",\"tips\":{\"type\":" + type
                + ",\"message\":\"新版本\",\"skip_message\":\"跳过此版本\",\"image_url\":\"\"},"
                + "\"latest\":{\"version\":\"2.4.0\",\"int_version\":\"64\"}}}";
    }

    @Test
    public void forcedUpdateCanOnlyBeInstalled() throws Exception {
        backend.reply(CHECK, update(3));
        open();

        Backend.Recorded check = backend.last(CHECK);
        // The check reports the installed version and build 63, one below the reply's int_version
        // 64, along with the app flag and the signed-in account id.
        assertEquals("2.3.0", Steps.param(check.query, "client_ver"));
        assertEquals("63", Steps.param(check.query, "build"));
        assertEquals("RG_CRM_RP", Steps.param(check.query, "app_flag"));
        assertEquals("u1001", Steps.param(check.query, "account_id"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A forced update cannot be cancelled, hides the later row, and labels the checkbox with a
        // fixed text instead of the reply's skip_message. A back press must leave it showing.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(dialog.findViewById(R.id.rlCanUpdateLater).isShown());
        assertNull(TestBackend.findText(dialog.getWindow().getDecorView(), "稍后更新"));
        assertEquals("此版本不再提示", ((CheckBox) dialog.findViewById(R.id.cbNoAlert)).getText().toString());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // Installing opens the download page in a browser through ACTION_VIEW, and for a forced
        // update the dialog stays open afterwards.
        Steps.tap(dialog.getWindow().getDecorView(), "立即更新");
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.pgyer.com/rpqp", browser.getDataString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void optionalUpdateSkipsTheVersionWhenTicked() throws Exception {
        backend.reply(CHECK, update(1))
                .reply("/external/version/skip", "{\"code\":200,\"data\":{\"skip_key\":\"k-240\",\"skip_day\":\"7\"}}");
        open();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The optional dialog is cancelable and uses the reply's skip_message as the checkbox
        // text.
        assertTrue(shadowOf(dialog).isCancelable());
        CheckBox noAlert = dialog.findViewById(R.id.cbNoAlert);
        assertEquals("跳过此版本", noAlert.getText().toString());
        // With the box ticked, choosing later posts a skip for the latest version. It then stores
        // the returned skip_key under skipKey; that write happens asynchronously, hence the wait.
        noAlert.performClick();
        Steps.tap(dialog.getWindow().getDecorView(), "稍后更新");

        Backend.Recorded skip = backend.awaitRequest(5000, "/external/version/skip");
        assertEquals("POST", skip.method);
        assertEquals("2.4.0", Steps.param(skip.body, "skip_version"));
        assertEquals("RG_CRM_RP", Steps.param(skip.body, "app_flag"));
        assertTrue(TestBackend.await(5000, () -> "k-240".equals(MyTool.read(home, "skipKey"))));
        assertFalse(dialog.isShowing());

        // the next opening's check carries the skipped version's key
        controller.close();
        // open() builds a fresh controller, so closing the first one first keeps only one home
        // activity alive; tearDown closes this second one.
        open();
        assertEquals("k-240", Steps.param(backend.last(CHECK).query, "skip_key"));
    }

    @Test
    public void aFailedTabLoadSaysSo() throws Exception {
        // A data object instead of a list counts as a failed load and shows the loadFail view with
        // its message.
        backend.reply("/crm-rp/access/v2/permission/rp_app_v2/navigation", "{\"code\":200,\"data\":{}}");
        open();
        assertTrue(home.findViewById(R.id.loadFail).isShown());
        assertNotNull(TestBackend.findText(home.getWindow().getDecorView(), "数据加载失败，请退出重试"));
    }

    @Test
    public void optionalUpdateInstalledWithoutTickSkipsNothing() throws Exception {
        backend.reply(CHECK, update(1));
        open();

        Dialog dialog = ShadowDialog.getLatestDialog();
        Steps.tap(dialog.getWindow().getDecorView(), "立即更新");
        // Without a tick, installing dismisses the optional dialog, and after settling no skip
        // request has been sent.
        assertEquals("https://www.pgyer.com/rpqp", shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        Steps.settle();
        assertNull(backend.last("/external/version/skip"));
    }

    @Test
    public void pendingAgreementsAreAgreedOrRefused() throws Exception {
        backend.reply("/crm-rp/agreement/protocolPop-up", "{\"code\":200,\"data\":["
                + "{\"messageId\":1,\"messageUserId\":501,\"messageTitle\":\"企拍合作协议\",\"messageContent\":\"<p>合作条款</p>\"},"
                + "{\"messageId\":2,\"messageUserId\":502,\"messageTitle\":\"保密协议\",\"messageContent\":\"<p>保密条款</p>\"}]}")
                .reply("/crm-rp/agreement/saveProtocol", "{\"code\":200,\"data\":\"\"}");
        open();
        // Each pending agreement gets its own dialog, so two entries give two showing dialogs.
        assertEquals(2, shownDialogs().size());

        // A resume asks again; the agreements still open are not shown twice.
        controller.pause().resume();
        Steps.settle();
        assertEquals(2, shownDialogs().size());

        Steps.tap(dialogWith("企拍合作协议").getWindow().getDecorView(), "同意");
        Backend.Recorded agreed = backend.awaitRequest(5000, "/crm-rp/agreement/saveProtocol");
        // Agreeing sends confirmStatus 1 with the entry's messageUserId (501), not its messageId.
        assertEquals("1", Steps.field(agreed.body, "confirmStatus"));
        assertEquals("501", Steps.field(agreed.body, "messageUserId"));

        Steps.tap(dialogWith("保密协议").getWindow().getDecorView(), "不同意");
        // last() would already return the first save, so the wait counts saves until the refusal
        // makes a second one.
        assertTrue(TestBackend.await(5000, () -> backend.backend.requests().stream()
                .filter(r -> r.path.equals("/crm-rp/agreement/saveProtocol")).count() == 2));
        Backend.Recorded refused = backend.last("/crm-rp/agreement/saveProtocol");
        // Refusing sends confirmStatus 2 with the second entry's messageUserId 502, and both
        // dialogs are gone afterwards.
        assertEquals("2", Steps.field(refused.body, "confirmStatus"));
        assertEquals("502", Steps.field(refused.body, "messageUserId"));
        assertTrue(shownDialogs().isEmpty());
    }

    /**
     * ShadowDialog.getShownDialogs also keeps dialogs that were shown and later dismissed, so this
     * keeps only those still showing.
     */
    private static List<Dialog> shownDialogs() {
        List<Dialog> shown = new java.util.ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    /**
     * Picks the showing dialog that contains this title text, and fails the test with the title
     * when no dialog does.
     */
    private static Dialog dialogWith(String title) {
        for (Dialog dialog : shownDialogs()) {
            if (TestBackend.findText(dialog.getWindow().getDecorView(), title) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog " + title);
    }

    @Test
    public void pushNotificationOpensTheHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As the push receiver would, with the message it received.
        PushUtil.openPush(app, "{\"title\":\"新订单\",\"content\":\"您有一笔新订单\",\"ext\":{\"sourceType\":\"order\"}}");

        // openPush posts notification id 0 on channel 1 with the message's title and content.
        Notification notification = shadowOf(notifications()).getNotification(0);
        assertEquals("新订单", shadowOf(notification).getContentTitle().toString());
        assertEquals("您有一笔新订单", shadowOf(notification).getContentText().toString());
        assertEquals("1", notification.getChannelId());
        // The content intent targets ManageHomeActivity with type extra 1, and launching the
        // activity from it must still start the navigation load.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ManageHomeActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("1", opens.getStringExtra("type"));

        // controller is assigned here so that tearDown closes this activity.
        controller = Robolectric.buildActivity(ManageHomeActivity.class, opens).setup();
        home = controller.get();
        assertNotNull(backend.awaitRequest(10000, "/crm-rp/access/v2/permission/rp_app_v2/navigation"));
    }

    @Test
    public void backgroundLocationNotificationLeadsBackToTheHome() throws Exception {
        open();
        // A screen asks for the location (SetTraceActivity.CheckLoc) and goes to the background
        // (its onStop) before the fix comes: location goes on in the background, with its notice.
        LocationService location = ((MyApplication) home.getApplication()).locationService;
        location.start();
        location.stop();

        // The notice uses id 1, apart from the push notice's id 0.
        Notification notification = shadowOf(notifications()).getNotification(1);
        assertEquals("正在后台定位", shadowOf(notification).getContentTitle().toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ManageHomeActivity.class.getName(), opens.getComponent().getClassName());

        // Back on the home screen, location runs in the foreground again and the notice goes.
        controller.pause().resume();
        // getNotification returns null once that id is cancelled, which is how the test sees the
        // notice removed.
        assertNull(shadowOf(notifications()).getNotification(1));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Notification manager of the test application; Robolectric shadows it, so posted
     * notifications can be read back by id.
     */
    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
