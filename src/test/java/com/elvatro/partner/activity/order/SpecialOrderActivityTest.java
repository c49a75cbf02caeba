/*
 * Robolectric tests for the special-approval detail screen. Each test calls open, which signs in,
 * stubs the audit, limit and detail endpoints on a local test backend, and launches the screen
 * with an applyNumber extra. open then blocks until the last product name is drawn, so every
 * assertion runs against a loaded page. The tests drive the agree and reject remark dialogs and
 * check the JSON posted to the audit path. They also follow taps to the store, image zoom, order
 * and after-sale screens, and vary status and businessType to see which layouts appear.
 */
package com.elvatro.partner.activity.order;

import static com.elvatro.partner.approval.Sent.body;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.order.after.ServiceDetailActivity;
import com.elvatro.partner.activity.store.StoreDetailActivity;
import com.elvatro.partner.activity.store.ZoomImageActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A special price approval with its store, images, goods and linked order; agreed or rejected. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class SpecialOrderActivityTest {
    /**
     * The stub reply and the request checks both key on this path, so it must match the path the
     * screen posts its decision to.
     */
    private static final String AUDIT = "/crm-rp/app/special-apply/audit";
    private TestBackend backend;
    /**
     * Assigned only inside open, which every test calls first, so tearDown can close it without a
     * null check.
     */
    private ActivityController<SpecialOrderActivity> controller;

    @After
    public void tearDown() {
        // Both controller and backend are set by open before any assertion can fail.
        controller.close();
        backend.close();
    }

    /** The list row's Intent (applyNumber). */
    private SpecialOrderActivity open(String status, String businessType) throws Exception {
        // Sign-in comes before the backend and the activity are built, so the session is in place
        // when setup() runs the screen's start-up.
        TestBackend.signIn("rpm");
        // The detail stub splices status and businessType into its JSON, so each test chooses the
        // branch the screen renders. The images field is one comma-separated string with two URLs,
        // which the screen turns into the two thumbnails the store test counts. The two products
        // differ in isCommonGoods, "1" and "0".
        backend = new TestBackend()
                .reply(AUDIT, "{\"code\":200,\"data\":true}")
                .reply("/crm-rp/app/special-apply/limit", "{\"code\":200,\"data\":{\"usableLimit\":\"8000\"}}")
                .reply("/crm-rp/app/special-apply/TP002", "{\"code\":200,\"data\":{\"applyNumber\":\"TP002\","
                        + "\"status\":\"" + status + "\",\"statusText\":\"待审核\",\"approveUser\":\"李经理\","
                        + "\"approveAdvice\":\"同意\",\"approveTime\":\"2024-05-13 10:00:00\",\"storeId\":\"s502\","
                        + "\"storeName\":\"闵行电料行\",\"storeAddress\":\"闵行路1号\",\"applyAmount\":\"120.00\","
                        + "\"applyTypeText\":\"运费特批\",\"dealTypeText\":\"补发\",\"reason\":\"货损\",\"createdName\":\"王小明\","
                        + "\"businessType\":\"" + businessType + "\",\"businessNumber\":\"DD9001\",\"afterSalesNo\":\"SH7001\","
                        + "\"userId\":\"c9001\",\"images\":\"http://img.example/a.jpg,http://img.example/b.jpg\","
                        + "\"products\":[{\"productName\":\"公牛插座\",\"productImage\":\"\",\"skuCode\":\"GN-01\","
                        + "\"isCommonGoods\":\"1\"},{\"productName\":\"正泰开关\",\"productImage\":\"\",\"skuCode\":\"ZT-02\","
                        + "\"isCommonGoods\":\"0\"}]}}");
        // setup() runs create, start and resume; the applyNumber extra is what a list row passes,
        // and it decides the detail path the stub answers.
        controller = Robolectric.buildActivity(SpecialOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SpecialOrderActivity.class).putExtra("applyNumber", "TP002")).setup();
        SpecialOrderActivity screen = controller.get();
        // The second product is the last item in the stub, so waiting up to 5 seconds for its name
        // means the asynchronous detail response has been bound.
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(screen.getWindow().getDecorView(), "正泰开关") != null));
        return screen;
    }

    @Test
    public void pendingApprovalIsAgreedWithARemark() throws Exception {
        // With status "10" the waitAuditLayout block stays hidden, and businessType "2" puts the
        // "非大通" label on screen.
        SpecialOrderActivity screen = open("10", "2");
        assertEquals("特批单号：TP002", ((TextView) screen.findViewById(R.id.applyNumber)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.waitAuditLayout).getVisibility());
        assertNotNull(TestBackend.findText(screen.getWindow().getDecorView(), "非大通"));

        // Agree only opens a remark dialog; the audit request goes out when confirm is clicked.
        TestBackend.tap(screen, "同意");
        Dialog remark = ShadowDialog.getLatestDialog();
        assertEquals("请输入备注", ((TextView) remark.findViewById(R.id.title)).getText().toString());
        ((EditText) remark.findViewById(R.id.editText)).setText("可以");
        remark.findViewById(R.id.confirm).performClick();

        // The posted JSON carries the applyNumber from the Intent, doAgree true and the typed
        // remark.
        JsonObject sent = body(backend.awaitRequest(5000, AUDIT));
        assertEquals("TP002", sent.get("applyNumber").getAsString());
        assertTrue(sent.get("doAgree").getAsBoolean());
        assertEquals("可以", sent.get("remark").getAsString());
        // The response is handled off the test thread, so finishing is awaited before the success
        // toast is read.
        assertTrue(TestBackend.await(5000, screen::isFinishing));
        assertEquals("审核成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rejectionNeedsARemark() throws Exception {
        SpecialOrderActivity screen = open("10", "2");

        // Confirming an empty remark shows the empty-input toast and posts nothing, as the null
        // last(AUDIT) proves. The second confirm, after text is typed, sends doAgree false.
        TestBackend.tap(screen, "拒绝");
        Dialog remark = ShadowDialog.getLatestDialog();
        remark.findViewById(R.id.confirm).performClick();
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last(AUDIT));
        ((EditText) remark.findViewById(R.id.editText)).setText("金额过高");
        remark.findViewById(R.id.confirm).performClick();

        JsonObject sent = body(backend.awaitRequest(5000, AUDIT));
        assertEquals(false, sent.get("doAgree").getAsBoolean());
        assertEquals("金额过高", sent.get("remark").getAsString());
    }

    @Test
    public void storeImagesAndLinkedOrderOpenTheirScreens() throws Exception {
        SpecialOrderActivity screen = open("10", "2");

        // The store row passes storeId "s502" under the "SalerData" extra.
        TestBackend.tap(screen, "闵行电料行");
        assertEquals("s502", shadowOf(screen).getNextStartedActivity().getStringExtra("SalerData"));
        RecyclerView images = screen.findViewById(R.id.imgRecyclerView);
        assertEquals(2, images.getAdapter().getItemCount());
        // Tapping the second thumbnail opens the zoom screen with the second URL, so the list
        // keeps the order of the comma-separated images string.
        images.getChildAt(1).findViewById(R.id.ivImage).performClick();
        // getNextStartedActivity removes each Intent it returns, so every check reads the screen
        // started by the tap just before it.
        Intent zoom = shadowOf(screen).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("http://img.example/b.jpg", zoom.getStringExtra("path"));
        // With businessType "2" the linked number is shown as an order number. The order screen
        // receives businessNumber as OrderNo and userId as toUserId.
        TestBackend.tap(screen, "订单号：DD9001");
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("DD9001", order.getStringExtra("OrderNo"));
        assertEquals("c9001", order.getStringExtra("toUserId"));
    }

    @Test
    public void statusAndBusinessTypeDecideWhatIsShown() throws Exception {
        // Status "99" hides btnLayout and shows waitAuditLayout with the approver's name.
        // businessType "1" makes the linked number the after-sale number, which opens the service
        // detail screen with afterSalesNo as afterSaleNo.
        SpecialOrderActivity screen = open("99", "1");
        assertEquals(View.GONE, screen.findViewById(R.id.btnLayout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.waitAuditLayout).getVisibility());
        assertNotNull(TestBackend.findText(screen.getWindow().getDecorView(), "李经理"));

        TestBackend.tap(screen, "售后单号：SH7001");
        Intent service = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("SH7001", service.getStringExtra("afterSaleNo"));
    }
}
