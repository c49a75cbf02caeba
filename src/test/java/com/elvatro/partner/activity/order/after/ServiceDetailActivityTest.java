/*
 * Robolectric tests for the after-sale detail screen, launched with an afterSaleNo extra against
 * stubbed detail, refund, work-order-type and submit endpoints. serviceDetail builds the detail
 * response from a sku list, a contact mobile and an optional package URL, so a test can replace
 * parts of it before calling open. open waits for the last log line before any check. The tests
 * follow taps from the detail to the zoom, video, web, order and dialer screens, and read the
 * refund breakdown dialog. They also carry the SKUs into the work-order form and submit it, and
 * check what is hidden or reported when parts of the response are empty.
 */
package com.elvatro.partner.activity.order.after;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.WebActivity;
import com.elvatro.partner.activity.common.VideoCommonActivity;
import com.elvatro.partner.activity.order.OrderDetailActivity;
import com.elvatro.partner.activity.packages.ErrorPackageListActivity;
import com.elvatro.partner.activity.packages.NewFeedBackErrorPackageActivity;
import com.elvatro.partner.activity.store.ZoomImageActivity;
import com.elvatro.partner.model.SkuListBean;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * After-sale detail and a work order raised from it. Opened as an after-sale row opens
 * it (afterSaleNo).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ServiceDetailActivityTest {
    private static final String DETAIL = "/crm-mobile/after-sale-order/v1/detail";
    private static final String REFUND = "/crm-mobile/after-sale-order/v1/getRefundInfo";
    /**
     * Work-order submit path; assertNull(backend.last(SUBMIT)) proves that validation stopped
     * before any request was sent.
     */
    private static final String SUBMIT = "/crm-rp/app/after-sale-order/submit/work-order";

    private TestBackend backend;
    private ActivityController<ServiceDetailActivity> controller;
    /**
     * Set only by the work-order test, which is why tearDown checks it for null.
     */
    private ActivityController<NewFeedBackErrorPackageActivity> formController;
    private ServiceDetailActivity detail;

    /**
     * A null packageUrl leaves the packageDetailUrl key out of the JSON entirely, rather than
     * sending an empty value. mediaItems holds one IMAGE and one VIDEO, so both media routes can
     * be tapped.
     */
    static String serviceDetail(String skuItems, String mobile, String packageUrl) {
        return "{\"code\":200,\"data\":{\"afterSalesNo\":\"AS001\",\"userId\":\"3001\",\"orderType\":\"1\",\"orderTypeDesc\":\"退货\","
                + "\"orderStatus\":\"0\",\"orderStatusDesc\":\"待审核\",\"applyTime\":\"2024-05-12 10:20:00\",\"systemOrderNo\":\"SO240512001\","
                + "\"remark\":\"电钻无法启动\",\"emergencyContactName\":\"赵强\",\"emergencyContactMobile\":\"" + mobile + "\","
                + "\"contactAddress\":\"上海市浦东新区张杨路100号\",\"osOrderDeliveryType\":\"3\","
                + (packageUrl == null ? "" : "\"packageDetailUrl\":\"" + packageUrl + "\",")
                + "\"skuItems\":" + skuItems + ","
                + "\"logs\":[{\"createdAt\":\"2024-05-12 10:20:00\",\"content\":\"提交售后申请\"},{\"createdAt\":\"2024-05-12 11:00:00\",\"content\":\"客服已受理\"}],"
                + "\"mediaItems\":[{\"type\":\"IMAGE\",\"url\":\"https://img.example/a.png\"},{\"type\":\"VIDEO\",\"url\":\"https://img.example/b.mp4\"}]}}";
    }

    /**
     * The second SKU's code, quantity and unit are rendered as "物料编码:1002" and "数量:2(套)"; its
     * applyQty "2" also becomes the work-order form's shop amount.
     */
    private static final String SKUS = "[{\"skuName\":\"博世电钻\",\"skuCode\":\"1001\",\"skuImg\":\"\",\"applyQty\":\"1\",\"skuUnit\":\"台\"},"
            + "{\"skuName\":\"批头套装\",\"skuCode\":\"1002\",\"skuImg\":\"\",\"applyQty\":\"2\",\"skuUnit\":\"套\"}]";

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend()
                .reply(DETAIL, serviceDetail(SKUS, "13700000000", "https://h5.example/package/AS001"))
                .reply(REFUND, "{\"code\":200,\"data\":{\"actualMoney\":\"300.00\",\"refundStatusText\":\"已退款\","
                        + "\"refundTime\":\"2024-05-14 10:00:00\",\"destinationDetails\":["
                        + "{\"destination\":\"余额\",\"refundMoney\":\"200.00\"},{\"destination\":\"原路退回\",\"refundMoney\":\"100.00\"}]}}")
                .reply("/crm-rp/app/package/work_Order/work-order-type/list", "{\"code\":200,\"data\":["
                        + "{\"workOrderType\":\"21\",\"workOrderTypeDesc\":\"售后超时\",\"mapping\":["
                        + "{\"exceptionType\":\"211\",\"exceptionTypeDesc\":\"审核超时\"}]},"
                        + "{\"workOrderType\":\"22\",\"workOrderTypeDesc\":\"退款异常\",\"mapping\":["
                        + "{\"exceptionType\":\"221\",\"exceptionTypeDesc\":\"未到账\"}]}]}")
                .reply(SUBMIT, "{\"code\":200,\"data\":\"WO09\"}");
    }

    @After
    public void tearDown() {
        if (formController != null) {
            formController.close();
        }
        controller.close();
        backend.close();
    }

    private void open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetailActivity.class)
                .putExtra("afterSaleNo", "AS001");
        controller = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup();
        detail = controller.get();
        // "客服已受理" is the last log entry in the stub, so seeing it means the detail response has
        // been bound.
        assertTrue(TestBackend.await(10000, () -> shows("客服已受理")));
    }

    private boolean shows(String text) {
        return TestBackend.findText(detail.getWindow().getDecorView(), text) != null;
    }

    private Intent nextStarted() {
        // Each call removes the Intent it returns, so a later null means no other screen was
        // started.
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void showsTheAfterSaleAndItsLinks() throws Exception {
        open();
        // The after-sale number from the Intent is sent as a query parameter.
        assertTrue(backend.last(DETAIL).query.contains("afterSalesNo=AS001"));
        // The type and status descriptions are rendered together as "退货待审核".
        assertTrue(shows("退货待审核"));
        assertTrue(shows("物料编码:1002"));
        assertTrue(shows("数量:2(套)"));
        assertTrue(shows("电钻无法启动"));

        TestBackend.tap(detail, "复制");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        RecyclerView media = detail.findViewById(R.id.rvMedia);
        // Children follow mediaItems order: child 0 opens the zoom screen with "path", and child 1
        // opens the video screen with "videoUrl".
        media.getChildAt(0).performClick();
        Intent image = nextStarted();
        assertEquals(ZoomImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("https://img.example/a.png", image.getStringExtra("path"));
        media.getChildAt(1).performClick();
        Intent video = nextStarted();
        assertEquals(VideoCommonActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://img.example/b.mp4", video.getStringExtra("videoUrl"));

        // The logistics link opens the generic web screen with packageDetailUrl as its Url extra.
        TestBackend.tap(detail, "物流详情");
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/package/AS001", web.getStringExtra("Url"));

        TestBackend.tap(detail, "SO240512001");
        Intent order = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("SO240512001", order.getStringExtra("OrderNo"));
        assertEquals("3001", order.getStringExtra("toUserId"));

        // The mobile opens an ACTION_DIAL Intent with a tel: URI, which only fills the dialer and
        // places no call.
        TestBackend.tap(detail, "13700000000");
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13700000000", call.getDataString());
    }

    @Test
    public void theRefundShowsItsBreakdown() throws Exception {
        open();
        // The refund comes from its own request, so it is awaited before the amount is looked for.
        assertTrue(backend.awaitRequest(10000, REFUND).query.contains("afterSalesNo=AS001"));
        assertTrue(TestBackend.await(10000, () -> shows("¥300.00")));

        // The dialog lists each destination with its amount: 200.00 plus 100.00 matches the
        // actualMoney of 300.00.
        TestBackend.tap(detail, "退款明细");
        Dialog breakdown = ShadowDialog.getLatestDialog();
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(breakdown.getWindow().getDecorView(), "原路退回") != null));
        assertTrue(TestBackend.findText(breakdown.getWindow().getDecorView(), "200.00") != null);
        breakdown.findViewById(R.id.ivClose).performClick();
        assertFalse(breakdown.isShowing());
    }

    @Test
    public void aWorkOrderIsRaisedFromTheAfterSale() throws Exception {
        open();
        // The form receives the after-sale number as workOrderNo, a fixed exceptionType "2" and
        // type tag, and the SKUs as SkuListBean with applyQty carried into myShopAmount.
        TestBackend.tap(detail, "异常反馈");
        Intent form = nextStarted();
        assertEquals(NewFeedBackErrorPackageActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("AS001", form.getStringExtra("workOrderNo"));
        assertEquals("2", form.getStringExtra("exceptionType"));
        assertEquals("elvatro-partner-after-sale", form.getStringExtra("type"));
        List<?> skus = (List<?>) form.getSerializableExtra("skuList");
        assertEquals(2, skus.size());
        assertEquals("2", ((SkuListBean) skus.get(1)).getMyShopAmount());

        formController = Robolectric.buildActivity(NewFeedBackErrorPackageActivity.class, form).setup();
        NewFeedBackErrorPackageActivity feedback = formController.get();
        View root = feedback.getWindow().getDecorView();
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "关联售后单号：AS001") != null));
        // The form fetches the type list itself, and that request is awaited so the dialog has
        // entries.
        backend.awaitRequest(5000, "/crm-rp/app/package/work_Order/work-order-type/list");
        // 选择问题类型 opens the two-level type dialog once the types have arrived.
        assertTrue(TestBackend.await(5000, () -> {
            // The tap is retried until the dialog contains the types, since it has no entries to
            // show before they arrive.
            TestBackend.tap(feedback, "选择问题类型");
            return ShadowDialog.getLatestDialog() != null
                    && TestBackend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退款异常") != null;
        }));
        View types = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first pick selects the first-level type and the second picks its mapped exception.
        // The submit then carries "22" and "221", not the "2" the Intent carried.
        TestBackend.findText(types, "退款异常").performClick();
        TestBackend.findText(types, "未到账").performClick();
        feedback.findViewById(R.id.submit).performClick();
        // Without a description the form shows a toast and posts nothing.
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last(SUBMIT));

        ((EditText) feedback.findViewById(R.id.description)).setText("退款三天未到账");
        feedback.findViewById(R.id.submit).performClick();
        JsonObject sent = JsonParser.parseString(backend.awaitRequest(10000, SUBMIT).body).getAsJsonObject();
        assertEquals("AS001", sent.get("afterSaleOrderNo").getAsString());
        assertEquals("22", sent.get("workOrderType").getAsString());
        assertEquals("221", sent.get("exceptionType").getAsString());
        assertEquals("退款三天未到账", sent.get("description").getAsString());
        assertTrue(TestBackend.await(10000, () -> ShadowToast.showedToast("提交成功")));
        // After success the form goes on to the work-order list screen.
        assertEquals(ErrorPackageListActivity.class.getName(),
                shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingPartsAreHiddenOrReported() throws Exception {
        // Registering DETAIL and REFUND again before open gives this test an empty sku list, no
        // package URL, actualMoney "0" and an empty refundTime.
        backend.reply(DETAIL, serviceDetail("[]", "0215550", null))
                .reply(REFUND, "{\"code\":200,\"data\":{\"actualMoney\":\"0\",\"refundTime\":\"\"}}");
        open();
        backend.awaitRequest(10000, REFUND);

        // Without packageDetailUrl the logistics link is not shown, and with this refund data the
        // refund block is hidden as well.
        assertFalse(detail.findViewById(R.id.tvLogistics).isShown());
        assertFalse(detail.findViewById(R.id.clRefundLayout).isShown());

        // Tapping the number "0215550" shows a toast that quotes it for manual dialing.
        TestBackend.tap(detail, "0215550");
        assertEquals("拨打电话失败，请手动拨打此号码：0215550", ShadowToast.getTextOfLatestToast());
        // An empty sku list stops the work-order form with a toast, and the null from nextStarted
        // confirms that nothing was launched.
        TestBackend.tap(detail, "异常反馈");
        assertEquals("未获取到SKU信息，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
