/*
 * Exercises picking products for an after-sale work order and the feedback form that submits it.
 * setUp builds the picker with the extras the order detail sends: a Product list, the order number
 * and the delivery type. It also stubs the work-order type list (two types, the first with two
 * subtypes) and the submit path. The first test follows one tapped product through the form:
 * submit is refused until a problem type is chosen, then the body is checked, along with the
 * success toast and the start of the error-package list. The second test covers select mode.
 * formController is set only when a test builds the form, so tearDown closes it only then.
 */
package com.elvatro.partner.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.packages.ErrorPackageListActivity;
import com.elvatro.partner.activity.packages.NewFeedBackErrorPackageActivity;
import com.elvatro.partner.model.Product;
import com.elvatro.partner.model.SkuListBean;
import com.google.gson.JsonArray;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A work order raised from an order. Opened with the Intent order detail's 发起异常售后
 * builds (productList, orderNo, osOrderDeliveryType); the product picked opens the feedback form,
 * which submits the work order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class SelectExceptionOrderSkuActivityTest {
    private static final String SUBMIT = "/crm-rp/app/exception-order/submit";

    private TestBackend backend;
    private ActivityController<SelectExceptionOrderSkuActivity> controller;
    private ActivityController<NewFeedBackErrorPackageActivity> formController;
    private SelectExceptionOrderSkuActivity pick;

    /**
     * shopAmount is the quantity the form later submits for the sku; the unit and promotion price
     * are fixed.
     */
    private static Product product(String name, String code, String amount) {
        Product product = new Product();
        product.setSkuName(name);
        product.setSkuCode(code);
        product.setSkuPictureURL("");
        product.setShopAmount(amount);
        product.setUnitName("台");
        product.setPromotionPrice("600.00");
        return product;
    }

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend()
                .reply("/crm-rp/app/package/work_Order/work-order-type/list", "{\"code\":200,\"data\":["
                        + "{\"workOrderType\":\"11\",\"workOrderTypeDesc\":\"少件\",\"mapping\":["
                        + "{\"exceptionType\":\"111\",\"exceptionTypeDesc\":\"整箱少件\"},{\"exceptionType\":\"112\",\"exceptionTypeDesc\":\"箱内少件\"}]},"
                        + "{\"workOrderType\":\"12\",\"workOrderTypeDesc\":\"破损\",\"mapping\":[]}]}")
                .reply(SUBMIT, "{\"code\":200,\"data\":\"WO03\"}");
        List<Product> products = new ArrayList<>();
        products.add(product("博世电钻", "1001", "2"));
        products.add(product("批头套装", "1002", "3"));
        // The cast picks the Serializable overload of putExtra; ArrayList is serializable, so the
        // list travels in the Intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectExceptionOrderSkuActivity.class)
                .putExtra("productList", (Serializable) products).putExtra("orderNo", "SO240512001")
                .putExtra("osOrderDeliveryType", "8");
        controller = Robolectric.buildActivity(SelectExceptionOrderSkuActivity.class, intent).setup();
        pick = controller.get();
        // The second product's name appearing shows that the whole list has rendered.
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(pick.getWindow().getDecorView(), "批头套装") != null));
    }

    @After
    public void tearDown() {
        if (formController != null) {
            formController.close();
        }
        controller.close();
        backend.close();
    }

    @Test
    public void aPickedProductIsReportedAsAWorkOrder() throws Exception {
        // Outside select mode, tapping a row opens the form for that product alone. The order
        // number goes in as workOrderNo, alongside a fixed exceptionType and type string.
        TestBackend.tap(pick, "博世电钻");
        Intent form = shadowOf(pick).getNextStartedActivity();
        assertEquals(NewFeedBackErrorPackageActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("SO240512001", form.getStringExtra("workOrderNo"));
        assertEquals("1", form.getStringExtra("exceptionType"));
        assertEquals("elvatro-partner-created-r8", form.getStringExtra("type"));
        List<?> skus = (List<?>) form.getSerializableExtra("skuList");
        assertEquals(1, skus.size());
        assertEquals("1001", ((SkuListBean) skus.get(0)).getSkuCode());

        // Robolectric does not launch started activities, so the form is built by hand from the
        // captured Intent.
        formController = Robolectric.buildActivity(NewFeedBackErrorPackageActivity.class, form).setup();
        NewFeedBackErrorPackageActivity feedback = formController.get();
        View root = feedback.getWindow().getDecorView();
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "关联订单号：SO240512001") != null));
        // The form loads the problem types, passing the Intent's type string as a query parameter.
        assertTrue(backend.awaitRequest(5000, "/crm-rp/app/package/work_Order/work-order-type/list")
                .query.contains("type=elvatro-partner-created-r8"));
        ((EditText) feedback.findViewById(R.id.description)).setText("整箱少了两台");
        // Submitting before a problem type is picked shows a toast and sends nothing, even with a
        // description filled in.
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last(SUBMIT));

        // 选择问题类型 opens the two-level type dialog once the types have arrived.
        assertTrue(TestBackend.await(5000, () -> {
            TestBackend.tap(feedback, "选择问题类型");
            return ShadowDialog.getLatestDialog() != null
                    && TestBackend.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "少件") != null;
        }));
        Dialog types = ShadowDialog.getLatestDialog();
        // First level, then second: picking 少件 then 箱内少件 yields workOrderType 11 and exceptionType
        // 112 in the body.
        TestBackend.findText(types.getWindow().getDecorView(), "少件").performClick();
        TestBackend.findText(types.getWindow().getDecorView(), "箱内少件").performClick();
        feedback.findViewById(R.id.submit).performClick();

        JsonObject sent = JsonParser.parseString(backend.awaitRequest(10000, SUBMIT).body).getAsJsonObject();
        assertEquals("SO240512001", sent.get("salesOrderNumber").getAsString());
        assertEquals("11", sent.get("workOrderType").getAsString());
        assertEquals("112", sent.get("exceptionType").getAsString());
        assertEquals("整箱少了两台", sent.get("description").getAsString());
        JsonArray skuList = sent.getAsJsonArray("skuList");
        assertEquals(1, skuList.size());
        assertEquals("1001", skuList.get(0).getAsJsonObject().get("skuCode").getAsString());
        // The quantity is the product's shopAmount, 2 for the first product.
        assertEquals("2", skuList.get(0).getAsJsonObject().get("quantity").getAsString());
        assertTrue(TestBackend.await(10000, () -> ShadowToast.showedToast("提交成功")));
        assertEquals(ErrorPackageListActivity.class.getName(),
                shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void severalProductsAreChosenInSelectMode() throws Exception {
        // Entering select mode shows the check column and turns the toggle label into 取消选择.
        TestBackend.tap(pick, "选择");
        assertTrue(pick.findViewById(R.id.checkLayout).isShown());
        assertTrue(TestBackend.findText(pick.getWindow().getDecorView(), "取消选择") != null);

        // Applying with nothing checked shows a toast and starts nothing.
        TestBackend.tap(pick, "申请售后");
        assertEquals("请选择需要申请售后的商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pick).getNextStartedActivity());

        // After select all, both products go to the form's skuList, with the same type string as
        // the single pick.
        TestBackend.tap(pick, "全选");
        TestBackend.tap(pick, "申请售后");
        Intent form = shadowOf(pick).getNextStartedActivity();
        assertEquals(2, ((List<?>) form.getSerializableExtra("skuList")).size());
        assertEquals("elvatro-partner-created-r8", form.getStringExtra("type"));

        // In select mode a row tap opens nothing.
        TestBackend.tap(pick, "博世电钻");
        assertNull(shadowOf(pick).getNextStartedActivity());
    }
}
