/*
 * Tests the invoice application list against one stubbed reply of two applications. The type extra
 * decides whether uploading is offered. With 2, rows open their application and an upload button
 * starts a new one; with 3, the button is hidden. open builds the controller, so each test must
 * call it before tearDown closes it.
 */
package com.elvatro.partner.activity.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** My invoice applications, opened from 历史结算单 with the reminder type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class MyInvoiceListActivityTest {
    private TestBackend backend;
    private ActivityController<MyInvoiceListActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rp");
        // Two applications in different states, so both status texts and the row fields can be
        // checked; inv9 is the one tapped later.
        backend = new TestBackend().reply("/crm-rp/app/settle-invoice/apply/list", "{\"code\":200,\"data\":["
                + "{\"id\":\"inv9\",\"amount\":\"1200.00\",\"submitTime\":\"2024-05-03 10:00\",\"settleOrderTitle\":\"2024年4月结算单\",\"status\":\"20\",\"statusText\":\"待寄出\"},"
                + "{\"id\":\"inv8\",\"amount\":\"900.00\",\"submitTime\":\"2024-04-03 10:00\",\"settleOrderTitle\":\"2024年3月结算单\",\"status\":\"40\",\"statusText\":\"已完成\"}]}");
    }

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    private MyInvoiceListActivity open(String type) {
        controller = Robolectric.buildActivity(MyInvoiceListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyInvoiceListActivity.class).putExtra("type", type)).setup();
        return controller.get();
    }

    @Test
    public void invoicesOpenTheirApplicationAndUploadStartsANewOne() throws Exception {
        MyInvoiceListActivity screen = open("2");
        View root = screen.getWindow().getDecorView();
        // The amount is drawn with a leading space before ¥, and the wait matches that exact text.
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, " ¥1200.00") != null));
        assertNotNull(TestBackend.findText(root, "提交时间：2024-05-03 10:00"));
        assertNotNull(TestBackend.findText(root, "关联结算单：2024年4月结算单"));
        assertNotNull(TestBackend.findText(root, "已完成"));

        // Tapping the first row's status text opens CreateInvoieActivity with that row's id, which
        // puts it in view mode.
        TestBackend.tap(screen, "待寄出");
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateInvoieActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("inv9", view.getStringExtra("invoiceId"));

        // The upload button opens the same activity with status 2, its upload mode. getIntExtra
        // would return the default 0 if the extra were missing.
        TestBackend.tap(screen, "上传发票");
        Intent upload = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateInvoieActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(2, upload.getIntExtra("status", 0));
    }

    @Test
    public void withoutAnInvoiceToRaiseThereIsNoUpload() throws Exception {
        // With type 3 the list still loads, but the upload button is gone.
        MyInvoiceListActivity screen = open("3");
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(screen.getWindow().getDecorView(), "待寄出") != null));
        assertEquals(View.GONE, screen.findViewById(R.id.upload).getVisibility());
    }
}
