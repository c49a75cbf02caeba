/*
 * Tests the invoice screen in its two modes against stubbed endpoints. Launched with status 2, it
 * is an upload form; launched with an invoiceId, it shows that application and asks for courier
 * details. setUp signs in as rp and stubs every endpoint both modes call, and the upload test
 * replaces the check reply mid-run to drive the refused and accepted paths. There, validation runs
 * before any request, the photo is uploaded as soon as it is picked, and only a passing check
 * leads to the create request.
 */
package com.elvatro.partner.activity.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/** Uploading a settlement invoice with its photo, and viewing an application and mailing it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class CreateInvoieActivityTest {
    /**
     * Endpoint that vets one invoice before an application is created; its reply decides whether
     * create is sent.
     */
    private static final String CHECK = "/crm-rp/app/settle-invoice/check";
    /**
     * Courier details for an existing application go to this path; the view test reads its body.
     */
    private static final String DELIVER = "/crm-rp/app/settle-invoice/apply/deliver";
    private TestBackend backend;
    private ActivityController<CreateInvoieActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rp");
        // The dictionary replies give the codes the requests must carry: choosing 增值税专用发票 should
        // send 01, and 服务费 should send g1. The inv9 reply has two invoices, which the view test
        // counts as two rows.
        backend = new TestBackend()
                .reply("/crm-rp/dictionary/invoice-type", "{\"code\":200,\"data\":[{\"code\":\"01\",\"name\":\"增值税专用发票\"},{\"code\":\"02\",\"name\":\"增值税普通发票\"}]}")
                .reply("/crm-rp/dictionary/invoice-goods", "{\"code\":200,\"data\":[{\"code\":\"g1\",\"name\":\"服务费\"},{\"code\":\"g2\",\"name\":\"推广费\"}]}")
                .reply("/crm-rp/upload/image", "{\"code\":200,\"data\":\"http://img.example/invoice.png\"}")
                .reply(CHECK, "{\"code\":200,\"data\":{\"correct\":\"true\"}}")
                .reply("/crm-rp/app/settle-invoice/apply/create", "{\"code\":200,\"data\":\"ok\"}")
                .reply("/crm-rp/app/settle-invoice/apply/inv9", "{\"code\":200,\"data\":{\"amount\":\"1200.00\",\"statusText\":\"待寄出\","
                        + "\"settleOrderIds\":[\"s1\",\"s2\"],\"invoiceList\":[{\"typeText\":\"专票\",\"goodsName\":\"服务费\",\"invoiceNumber\":\"N001\","
                        + "\"amount\":\"600.00\",\"saleBillDate\":\"2024-05-01\",\"settleOrderIds\":[\"s1\"]},{\"typeText\":\"专票\",\"goodsName\":\"推广费\",\"invoiceNumber\":\"N002\","
                        + "\"amount\":\"600.00\",\"saleBillDate\":\"2024-05-02\"}]}}")
                .reply(DELIVER, "{\"code\":200,\"data\":\"ok\"}");
    }

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    private CreateInvoieActivity open(Intent intent) {
        // setup runs create, start and resume, so the launch intent has fixed the mode before any
        // view is checked.
        controller = Robolectric.buildActivity(CreateInvoieActivity.class, intent).setup();
        return controller.get();
    }

    /** Taps the first choice of the single-choice dialog that the request opens. */
    private void pick(String path, String name) throws Exception {
        // Both conditions are needed. The recorded request proves the dictionary was asked for,
        // and the showing dialog proves its reply was bound; clicking earlier would find no
        // option. The option is then found by its text, not its position.
        assertTrue(TestBackend.await(5000, () -> backend.last(path) != null && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestBackend.findText(dialog.getWindow().getDecorView(), name).performClick();
    }

    @Test
    public void uploadSendsTheCheckedInvoiceWithItsPhoto() throws Exception {
        CreateInvoieActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), CreateInvoieActivity.class).putExtra("status", 2));
        // status 2 selects the upload mode: the title reads 上传发票 and the mailing section is
        // hidden.
        assertEquals("上传发票", ((android.widget.TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.deliverLayout).getVisibility());

        TestBackend.tap(screen, "提交");
        // With every field empty, the first rule reached is the invoice type.
        assertEquals("请选择发票类型", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.invoiceType).performClick();
        pick("/crm-rp/dictionary/invoice-type", "增值税专用发票");
        screen.findViewById(R.id.goodsName).performClick();
        pick("/crm-rp/dictionary/invoice-goods", "服务费");
        ((EditText) screen.findViewById(R.id.amount)).setText("600.00");
        ((EditText) screen.findViewById(R.id.invoiceNumber)).setText("N001");
        TestBackend.tap(screen, "提交");
        // Every field but the date is filled, so the date message appears and no check request is
        // sent. This shows that validation comes before any network call.
        assertEquals("请选择开票日期", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last(CHECK));

        screen.findViewById(R.id.saleBillDate).performClick();
        // Confirming the date dialog without moving it keeps its default date. The text is kept to
        // compare with the request later and must read as yyyy-MM-dd.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        String date = ((android.widget.TextView) screen.findViewById(R.id.saleBillDate)).getText().toString();
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2}"));

        screen.findViewById(R.id.invoiceImg).performClick();
        // The photo button starts a picker for a result. The test answers it with a LocalMedia
        // pointing at a temp file, shaped as PictureSelector returns it.
        Intent selector = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("invoice", ".png");
        LocalMedia media = new LocalMedia();
        media.setRealPath(photo.getPath());
        shadowOf(screen).receiveResult(selector, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Picking the photo uploads it at once as a multipart body that names the file. The URL in
        // the upload reply is what later requests must carry.
        assertTrue(backend.awaitRequest(5000, "/crm-rp/upload/image").body.contains("filename=\"" + photo.getName() + "\""));
        TestBackend.handled();

        // A failing check reply shows its errMsg as a toast and stops before create.
        backend.reply(CHECK, "{\"code\":200,\"data\":{\"correct\":\"false\",\"errMsg\":\"发票号码不符\"}}");
        TestBackend.tap(screen, "提交");
        assertNotNull(backend.awaitRequest(5000, CHECK));
        assertTrue(TestBackend.await(5000, () -> "发票号码不符".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(backend.last("/crm-rp/app/settle-invoice/apply/create"));

        // With the check passing again, the next tap sends check and then create.
        backend.reply(CHECK, "{\"code\":200,\"data\":{\"correct\":\"true\"}}");
        TestBackend.tap(screen, "提交");
        JsonObject create = JsonParser.parseString(backend.awaitRequest(5000, "/crm-rp/app/settle-invoice/apply/create").body).getAsJsonObject();
        // The check body carries the goods code (g1 for 服务费), not its name, along with the amount,
        // number, chosen date and uploaded URL.
        JsonObject check = JsonParser.parseString(backend.last(CHECK).body).getAsJsonObject();
        assertEquals("http://img.example/invoice.png", check.get("imgUrl").getAsString());
        assertEquals("g1", check.get("goodsNameCode").getAsString());
        assertEquals("600.00", check.get("amount").getAsString());
        assertEquals("N001", check.get("invoiceNumber").getAsString());
        assertEquals(date, check.get("saleBillDate").getAsString());
        // create carries the type code 01 of 增值税专用发票 and an invoice list holding the same image
        // URL. The screen then finishes with 提交成功.
        assertEquals("01", create.get("invoiceTypeCode").getAsString());
        assertEquals("http://img.example/invoice.png", create.getAsJsonArray("invoiceList").get(0).getAsJsonObject().get("imgUrl").getAsString());
        assertTrue(TestBackend.await(5000, screen::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applicationShowsItsInvoicesAndTakesTheMailingDetails() throws Exception {
        // An invoiceId selects view mode. The inv9 amount is drawn with a ¥ prefix, and the wait
        // keys on that text.
        CreateInvoieActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), CreateInvoieActivity.class).putExtra("invoiceId", "inv9"));
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(screen.getWindow().getDecorView(), "¥1200.00") != null));
        // The create form is hidden. The container holds one row per entry of invoiceList, two
        // here.
        assertEquals(View.GONE, screen.findViewById(R.id.createLayout).getVisibility());
        assertNotNull(TestBackend.findText(screen.getWindow().getDecorView(), "待寄出"));
        assertEquals(2, ((android.view.ViewGroup) screen.findViewById(R.id.invoiceContainer)).getChildCount());

        TestBackend.tap(screen, "提交");
        // Empty courier fields are refused before any deliver request is sent.
        assertEquals("请输入快递公司", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last(DELIVER));

        ((EditText) screen.findViewById(R.id.expressDeliveryName)).setText("顺丰");
        ((EditText) screen.findViewById(R.id.expressTrackingNo)).setText("SF100");
        TestBackend.tap(screen, "提交");
        JsonObject deliver = JsonParser.parseString(backend.awaitRequest(5000, DELIVER).body).getAsJsonObject();
        // The deliver body takes the id from the launch extra plus the two typed fields.
        assertEquals("inv9", deliver.get("id").getAsString());
        assertEquals("顺丰", deliver.get("expressDeliveryName").getAsString());
        assertEquals("SF100", deliver.get("expressTrackingNo").getAsString());
        assertTrue(TestBackend.await(5000, screen::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
