/*
 * Fills in the rule-goods report form step by step against stubbed replies, then checks the
 * submitted JSON body and the order in which validation complains. open builds the form with no
 * store extras. pick bridges to screens the form starts for a result: it checks the started class
 * and request code, runs that screen in its own controller, lets a Choice act on it, waits for it
 * to finish, and feeds its result code and Intent back to the form. Earlier choices flow into
 * later requests: the chosen store id becomes applyStoreId for the brands, and the brand id
 * filters the shielded-store list.
 */
package com.elvatro.partner.activity.ruleprice;

import static com.elvatro.partner.approval.Sent.body;
import static com.elvatro.partner.approval.Sent.first;
import static com.elvatro.partner.approval.Sent.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.store.StoreNewListActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A rule-goods report: rule store, brand, range, customers and the shielded stores. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class CreateRuleProductActivityTest {
    /**
     * Submit path. A null from backend.last(SUBMIT) means nothing was sent.
     */
    private static final String SUBMIT = "/crm-rp/app/rule-goods/apply/submit";
    private TestBackend backend;
    private ActivityController<CreateRuleProductActivity> controller;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    /** As SaleRulePriceListActivity's create button opens it from the home grid (no store). */
    private CreateRuleProductActivity open() throws Exception {
        TestBackend.signIn("rp");
        // Replies for the store picker, the brand dialog, the shielded-store picker and the
        // submit, so a single backend serves the whole flow.
        backend = new TestBackend()
                .reply("/crm-rp/app/store/list", "{\"code\":200,\"data\":{\"totalElements\":2,\"content\":["
                        + "{\"storeId\":\"501\",\"storeName\":\"浦东五金店\",\"address\":\"浦东大道100号\",\"nature\":\"1\"},"
                        + "{\"storeId\":\"502\",\"storeName\":\"闵行电料行\",\"address\":\"闵行路1号\",\"nature\":\"2\"}]}}")
                .reply("/crm-rp/app/rule-goods/brands", "{\"code\":200,\"data\":[{\"id\":\"b1\",\"name\":\"公牛\"},"
                        + "{\"id\":\"b2\",\"name\":\"正泰\"}]}")
                .reply("/crm-rp/app/rule-goods/store", "{\"code\":200,\"data\":["
                        + "{\"storeId\":\"601\",\"storeName\":\"张江电料行\",\"saleUserName\":\"孙丽\",\"distance\":\"1.2\",\"nature\":\"2\"},"
                        + "{\"storeId\":\"602\",\"storeName\":\"川沙五金\",\"saleUserName\":\"周杰\",\"distance\":\"3.5\",\"nature\":\"4\"}]}")
                .reply(SUBMIT, "{\"code\":200,\"msg\":\"ok\"}");
        // The Intent carries no extras, so no store is preset; the second test rebuilds the form
        // with storeId and storeName extras.
        controller = Robolectric.buildActivity(CreateRuleProductActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateRuleProductActivity.class)).setup();
        return controller.get();
    }

    /**
     * A small callback type whose method may throw checked exceptions, so that picker lambdas can
     * call awaiting helpers directly.
     */
    private interface Choice<T> {
        void on(T picker) throws Exception;
    }

    /** Runs the picker screen a button started and hands its result back to the form. */
    private <T extends Activity> void pick(CreateRuleProductActivity form, Class<T> picker, int requestCode,
                                           Choice<T> choose) throws Exception {
        // Reads the pending start-for-result request recorded by the shadow. It is taken from the
        // queue, so each pick matches exactly one button tap.
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        // The picker runs in its own controller, which try-with-resources closes once its result
        // has been handed back.
        try (ActivityController<T> pickerController = Robolectric.buildActivity(picker, started.intent).setup()) {
            T screen = pickerController.get();
            choose.on(screen);
            // The result is final only once the screen finishes, so the test waits for isFinishing
            // before reading the result code and Intent.
            assertTrue(TestBackend.await(5000, screen::isFinishing));
            // Passing the original request Intent lets the shadow match it to its request code,
            // and the result reaches the form as its activity result.
            shadowOf(form).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void ruleGoodsReportIsSubmitted() throws Exception {
        CreateRuleProductActivity form = open();

        TestBackend.tap(form, "规则门店");
        // Request code 4098 is the rule-store picker. Checking the first row's box chooses the
        // first store, whose id is 501.
        pick(form, StoreNewListActivity.class, 4098, stores -> {
            RecyclerView rows = stores.findViewById(R.id.recyclerview);
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(rows, "浦东五金店") != null));
            first(rows, CheckBox.class).performClick();
        });
        assertEquals("浦东五金店", text(form, R.id.storeName));

        TestBackend.tap(form, "选择品牌");
        // The brand request carries the chosen store's id, 501, as applyStoreId, which proves the
        // picker result was stored.
        assertEquals("501", query(backend.awaitRequest(5000, "/crm-rp/app/rule-goods/brands"), "applyStoreId"));
        assertTrue(TestBackend.await(5000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        // Brands are listed in a dialog ListView. Item 0 is the first brand, id b1, whose name
        // then fills the brand field.
        first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        assertEquals("公牛", text(form, R.id.brand_text));

        ((EditText) form.findViewById(R.id.range_text)).setText("5");
        TestBackend.tap(form, "选择客户归属");
        // Item 1 of the customer-scope dialog is chosen. The shielded-store request below later
        // carries it as selectType "1".
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("只看自己客户", text(form, R.id.type_text));

        TestBackend.tap(form, "选择筛选的门店");
        // Request code 4097 is the shielded-store picker. Confirming with nothing ticked only
        // shows a toast and keeps the screen open; select-all and then confirm returns both
        // stores.
        pick(form, RuleStoreListActivity.class, 4097, shielded -> {
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(shielded.getWindow().getDecorView(), "川沙五金") != null));
            TestBackend.tap(shielded, "确定");
            assertEquals("请勾选店铺", ShadowToast.getTextOfLatestToast());
            TestBackend.tap(shielded, "全选");
            TestBackend.tap(shielded, "确定");
        });
        assertEquals("1", query(backend.last("/crm-rp/app/rule-goods/store"), "selectType"));
        assertEquals("b1", query(backend.last("/crm-rp/app/rule-goods/store"), "brandId"));
        // The shielded store names come back joined by a comma in list order.
        assertEquals("张江电料行,川沙五金", text(form, R.id.select_text));

        TestBackend.tap(form, "提交");

        // The body sends the range text as "distinct" and both shielded ids, in order, as the
        // byRuleStoreIds array.
        JsonObject sent = body(backend.awaitRequest(5000, SUBMIT));
        assertEquals("501", sent.get("ruleStoreId").getAsString());
        assertEquals("b1", sent.get("brandId").getAsString());
        assertEquals("公牛", sent.get("brandName").getAsString());
        assertEquals("5", sent.get("distinct").getAsString());
        assertEquals("[\"601\",\"602\"]", sent.get("byRuleStoreIds").toString());
        // On success the form finishes itself and toasts.
        assertTrue(TestBackend.await(5000, form::isFinishing));
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachChoiceIsCheckedBeforeGoingOn() throws Exception {
        CreateRuleProductActivity form = open();
        // With no store chosen, both the submit and the brand picker stop at the same store toast.
        TestBackend.tap(form, "提交");
        assertEquals("请选择要规则的门店", ShadowToast.getTextOfLatestToast());
        TestBackend.tap(form, "选择品牌");
        assertEquals("请选择要规则的门店", ShadowToast.getTextOfLatestToast());

        // The form is rebuilt with store extras. The field is replaced so that tearDown closes the
        // new controller.
        controller.close();
        controller = Robolectric.buildActivity(CreateRuleProductActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CreateRuleProductActivity.class).putExtra("storeId", "501").putExtra("storeName", "浦东五金店")).setup();
        form = controller.get();
        assertEquals("浦东五金店", text(form, R.id.storeName));
        ((EditText) form.findViewById(R.id.range_text)).setText(".");
        TestBackend.tap(form, "选择筛选的门店");
        assertEquals("筛选范围请选择0km～50km", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.range_text)).setText("60");
        TestBackend.tap(form, "选择筛选的门店");
        assertEquals("筛选范围请选择0km～50km", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.range_text)).setText("5");
        TestBackend.tap(form, "选择筛选的门店");
        // With a valid range, the missing customer scope is reported next; once item 0 is chosen,
        // the missing brand is reported.
        assertEquals("请选择客户归属", ShadowToast.getTextOfLatestToast());
        TestBackend.tap(form, "选择客户归属");
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        TestBackend.tap(form, "选择筛选的门店");
        assertEquals("请选择品牌", ShadowToast.getTextOfLatestToast());
        TestBackend.tap(form, "提交");
        assertEquals("请选择品牌", ShadowToast.getTextOfLatestToast());
        // No screen was started and nothing was submitted, so every check stopped the flow.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertNull(backend.last(SUBMIT));
    }
}
