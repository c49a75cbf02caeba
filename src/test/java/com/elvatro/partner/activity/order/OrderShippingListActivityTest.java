/*
 * Exercises the shipping-list screen opened with the four extras the order detail passes: main
 * order number, order time, store id and list link. setUp signs in, stubs the send-email path and
 * builds the activity, so every test starts with the page already shown. The view button opens the
 * link in the web activity. The mail dialog posts the typed address together with the order and
 * store, while an empty address keeps the dialog open and sends nothing.
 */
package com.elvatro.partner.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.web_view.RgShopWebActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The shipping list of an order, opened from order detail's 发货清单 with its extras. */
@RunWith(RobolectricTestRunner.class)
public class OrderShippingListActivityTest {
    /**
     * The only stubbed path. The page needs no load request, since all it shows comes from the
     * Intent extras.
     */
    private static final String SEND = "/crm-rp/app/order/shipping-list/send-email";

    private TestBackend backend;
    private ActivityController<OrderShippingListActivity> controller;
    private OrderShippingListActivity screen;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply(SEND, "{\"code\":200,\"data\":\"ok\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderShippingListActivity.class)
                .putExtra("orderNumber", "M240512001").putExtra("orderTime", "2024-05-12 10:20:00")
                .putExtra("storeId", "S3001").putExtra("shippingListUrl", "https://h5.example/shipping/SO240512001");
        controller = Robolectric.buildActivity(OrderShippingListActivity.class, intent).setup();
        screen = controller.get();
    }

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    /**
     * Taps 发送邮件, fills the editText of the newest AlertDialog and presses confirm. It relies on
     * the tap showing the dialog synchronously. The dialog is returned so a test can check whether
     * validation kept it open.
     */
    private AlertDialog mailDialog(String mail) {
        TestBackend.tap(screen, "发送邮件");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(mail);
        dialog.findViewById(R.id.confirm).performClick();
        return dialog;
    }

    @Test
    public void viewAndMailTheList() throws Exception {
        assertTrue(TestBackend.findText(screen.getWindow().getDecorView(), "M240512001") != null);

        TestBackend.tap(screen, "查看");
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(RgShopWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/shipping/SO240512001", web.getStringExtra("Url"));

        mailDialog("store@example.com");
        // awaitRequest blocks for up to 10000 ms because the send goes out asynchronously after
        // confirm.
        JsonObject sent = JsonParser.parseString(backend.awaitRequest(10000, SEND).body).getAsJsonObject();
        assertEquals("store@example.com", sent.get("email").getAsString());
        // The mail request carries the main order number and store id taken from the extras.
        assertEquals("M240512001", sent.get("mainOrderNumber").getAsString());
        assertEquals("S3001", sent.get("storeId").getAsString());
        // The id value is not among the extras given in setUp.
        assertEquals("u1001", sent.get("id").getAsString());
        assertTrue(TestBackend.await(10000, () -> ShadowToast.showedToast("发送成功")));
    }

    @Test
    public void anEmptyAddressIsNotSent() throws Exception {
        AlertDialog dialog = mailDialog("");

        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // last returns null when no request to the path was recorded, which proves validation
        // stopped the send.
        assertNull(backend.last(SEND));
    }
}
