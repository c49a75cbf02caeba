/*
 * Robolectric tests drive the delivery list screen against a TestBackend that replays canned
 * replies and records requests. setUp signs in and stubs the list and e-mail lookup before any
 * test builds the screen. Each test opens the screen with no extras and waits for its rows. It
 * then taps tabs, rows and dialog buttons and checks the requests sent, the toasts, the dialogs
 * and the started intents. Row detection borrows WaitSignPackageListActivityTest.shown, and paths,
 * fixtures and dialog helpers come from PackageScreens.
 */
package com.elvatro.partner.activity.packages;

import static com.elvatro.partner.activity.packages.PackageScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Packages awaiting delivery, the e-mailed delivery note, and delivery by last four digits. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class WaitDeliveryPackageListActivityTest {
    /**
     * Made fresh in setUp, so each test starts with only the list and e-mail replies and an empty
     * request log.
     */
    private TestBackend backend;
    /**
     * Assigned only by open(), so it stays null in a test that never builds the screen, which is
     * why tearDown checks it.
     */
    private ActivityController<WaitDeliveryPackageListActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Signs in as "rpm" before the backend and the screen exist.
        TestBackend.signIn("rpm");
        // reply returns the backend, so stubs chain; tests add their own delivery replies on top
        // of these two.
        backend = new TestBackend().reply(SEND_LIST, PACKAGES)
                .reply("/crm-rp/app/rp-user/qp-email", "{\"code\":200,\"data\":\"qp@example.com\"}");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.close();
        }
        backend.close();
    }

    /** Opens the list as the home tab's 待送货包裹 does (no extras) and waits for its rows. */
    private WaitDeliveryPackageListActivity open() throws InterruptedException {
        // setup() runs the lifecycle through resume, so the list load the screen starts there has
        // already begun when this returns.
        controller = Robolectric.buildActivity(WaitDeliveryPackageListActivity.class).setup();
        WaitDeliveryPackageListActivity screen = controller.get();
        // Fails here if the first page never renders within 5000 ms, rather than at a later tap.
        assertTrue(TestBackend.await(5000, () -> WaitSignPackageListActivityTest.shown(screen, "箱号：P1002")));
        return screen;
    }

    @Test
    public void listsPackagesByStatus() throws Exception {
        WaitDeliveryPackageListActivity screen = open();
        // Only the first request is checked for page 0; the tab reloads are checked by their
        // status alone.
        assertTrue(query(backend.last(SEND_LIST)).contains("page=0"));
        assertTrue(WaitSignPackageListActivityTest.shown(screen, "关联子订单数：1"));
        // Each tab reloads with its own status, 待送货 as status=2 and 已送达 as status=3, awaited
        // because the reload is asynchronous.
        TestBackend.tap(screen, "待送货");
        assertTrue(TestBackend.await(5000, () -> query(backend.last(SEND_LIST)).contains("status=2")));
        TestBackend.tap(screen, "已送达");
        assertTrue(TestBackend.await(5000, () -> query(backend.last(SEND_LIST)).contains("status=3")));
        assertTrue(TestBackend.await(5000, () -> WaitSignPackageListActivityTest.shown(screen, "箱号：P1001")));

        // A row tap starts PackageContactOrderActivity with that row's code, sign-in nickname and
        // deliverer as extras.
        TestBackend.tap(screen, "箱号：P1001");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(PackageContactOrderActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P1001", detail.getStringExtra("packageCode"));
        assertEquals("王小明", detail.getStringExtra("signInNickname"));
        assertEquals("赵六", detail.getStringExtra("deliverer"));
    }

    @Test
    public void emailsTheDeliveryNote() throws Exception {
        WaitDeliveryPackageListActivity screen = open();
        // Stubbed after open, right before the tap that needs it.
        backend.reply("/crm-rp/app/package/create/delivery_order", OK);
        // the email that fills the dialog comes with its own reply
        TestBackend.handled();
        TestBackend.tap(screen, "生成送货单");
        // Pre-filled from the qp-email reply; overwriting it proves the sent body uses the edited
        // text.
        Dialog print = dialog();
        EditText email = print.findViewById(R.id.editText);
        assertEquals("qp@example.com", email.getText().toString());
        email.setText("boss@example.com");
        print.findViewById(R.id.confirm).performClick();
        Backend.Recorded sent = backend.awaitRequest(5000, "/crm-rp/app/package/create/delivery_order");
        assertTrue(sent.body, sent.body.contains("\"email\":\"boss@example.com\""));
        assertTrue(TestBackend.await(5000, () -> "已发送至邮箱".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void confirmsDeliveryByTypingTheLastFourDigits() throws Exception {
        WaitDeliveryPackageListActivity screen = open();
        // Both replies must exist before the taps that trigger the lookup and the delivery call.
        backend.reply(LAST_FOUR, CANDIDATES).reply(DELIVER, OK);
        TestBackend.tap(screen, "确认送达");
        // The first dialog picks the input source; 手动输入 opens the typing dialog.
        tapIn(dialog(), "手动输入");
        Dialog input = dialog();
        // codes are only taken from the matches: the input's own confirm is hidden
        assertEquals(View.GONE, input.findViewById(R.id.confirm).getVisibility());
        ((EditText) input.findViewById(R.id.editText)).setText("1001");
        // Typing alone fires the lookup, with no button pressed.
        assertTrue(TestBackend.await(5000, () -> shows(input, "P1001")));
        String query = query(backend.last(LAST_FOUR));
        // Delivery looks candidates up with status=2.
        assertTrue(query, query.contains("lastFourCode=1001") && query.contains("status=2"));

        tapIn(input, "P1001");
        Dialog confirm = dialog();
        assertTrue(shows(confirm, "是否确认送达该包裹？"));
        tapIn(confirm, "确定");
        // The chosen code is the whole request body.
        assertEquals("{\"packageCode\":\"P1001\"}", backend.awaitRequest(5000, DELIVER).body);
        // Success opens a new dialog titled 已确认送达; comparing with confirm rules out reading the
        // old one.
        assertTrue(TestBackend.await(5000, () -> dialog() != confirm
                && "已确认送达".equals(((TextView) dialog().findViewById(R.id.title)).getText().toString())));
    }

    @Test
    public void aRefusedDeliveryShowsTheServerMessage() throws Exception {
        WaitDeliveryPackageListActivity screen = open();
        // A 500 code with a message drives the refusal path.
        backend.reply(LAST_FOUR, CANDIDATES).reply(DELIVER, "{\"code\":500,\"message\":\"包裹已送达\"}");
        TestBackend.tap(screen, "确认送达");
        tapIn(dialog(), "手动输入");
        Dialog input = dialog();
        ((EditText) input.findViewById(R.id.editText)).setText("1001");
        assertTrue(TestBackend.await(5000, () -> shows(input, "Q1001")));
        tapIn(input, "Q1001");
        Dialog confirm = dialog();
        tapIn(confirm, "确定");
        assertTrue(TestBackend.await(5000, () -> "包裹已送达".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("{\"packageCode\":\"Q1001\"}", backend.last(DELIVER).body);
        // A refusal opens no new dialog: confirm stays the latest dialog but is dismissed.
        assertTrue(dialog() == confirm && !confirm.isShowing());

        // a cancelled confirmation sends nothing
        tapIn(input, "P1001");
        tapIn(dialog(), "取消");
        // One delivery request in all, the refused one, so 取消 sent nothing.
        assertEquals(1, backend.backend.requests().stream().filter(r -> r.path.equals(DELIVER)).count());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
