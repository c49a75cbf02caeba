/*
 * Robolectric tests for raising an after-sale request. setUp launches the product list with a
 * serialized product bundle, an order number and an SmiId, taps the first product, and builds the
 * form from the Intent that tap started. The form loads addresses, units, types, reasons and the
 * applicable quantity from stubbed endpoints, and fillIn picks a type and a reason through their
 * dialogs and types the text fields. One test uploads a picked photo and checks each field of the
 * submitted JSON. The other walks the validation toasts in order and the disabled-type and
 * unit-switch rules.
 */
package com.elvatro.partner.activity.order.after;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.model.Product;
import com.elvatro.partner.utils.view.picsSelector.PicsSelectorLayout;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/**
 * An after-sale request. AfterSalePListActivity has no caller in the app, so it is opened by
 * the Intent its code reads (the PList bundle, OrderNo, SmiId); its row opens AddAfterSaleActivity1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class AfterSalePListActivityTest {
    /**
     * Shared prefix of the after-sale endpoints; each stub and request check appends the operation
     * name to it.
     */
    private static final String PHP = "/crm-rp-php/v0.2/aftersales/";
    private static final String SUBMIT = PHP + "add_aftersales";
    /**
     * The upload path is outside the after-sale prefix.
     */
    private static final String UPLOAD = "/v0.2/upload/uploadImg";

    private TestBackend backend;
    private ActivityController<AfterSalePListActivity> listController;
    private ActivityController<AddAfterSaleActivity1> formController;
    private AddAfterSaleActivity1 form;

    /**
     * shopId is what the form later sends as product_id, while skuCode is what identifies the
     * product in the Intent the list starts.
     */
    private static Product product(String name, String code, String shopId) {
        Product product = new Product();
        product.setSkuName(name);
        product.setSkuCode(code);
        product.setShopId(shopId);
        product.setSkuPictureURL("");
        product.setShopAmount("3");
        product.setUnitName("台");
        product.setPromotionPrice("600.00");
        return product;
    }

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rp");
        // The type stub has key "1" enabled and key "3" with i_enable "0" plus a reason, which the
        // validation test expects as a toast. get_product_applicable returns Amount "3" and
        // AmountMin "36", the quantities shown for the main unit and the minimum unit.
        backend = new TestBackend()
                .reply(PHP + "get_location_info", "{\"code\":200,\"data\":[{\"id\":\"L1\",\"consignee\":\"赵强\","
                        + "\"consigneeMobile\":\"13700000000\",\"address\":\"上海市浦东新区张杨路100号\"},"
                        + "{\"id\":\"L2\",\"consignee\":\"孙丽\",\"consigneeMobile\":\"13600000000\",\"address\":\"上海市闵行区\"}]}")
                .reply(PHP + "get_unit_name", "{\"code\":200,\"data\":{\"unitName\":\"箱\",\"minUnitName\":\"台\"}}")
                .reply(PHP + "add_aftersales_type_new", "{\"code\":200,\"data\":["
                        + "{\"key\":\"1\",\"name\":\"退货\",\"reason\":\"\",\"i_enable\":\"1\",\"repair_type\":\"0\"},"
                        + "{\"key\":\"3\",\"name\":\"维修\",\"reason\":\"有未支付配件费\",\"i_enable\":\"0\",\"repair_type\":\"1\"}]}")
                .reply(PHP + "get_aftersales_r", "{\"code\":200,\"data\":["
                        + "{\"key\":\"r1\",\"value\":\"质量问题\"},{\"key\":\"r2\",\"value\":\"发错货\"}]}")
                .reply(PHP + "get_product_applicable", "{\"code\":200,\"data\":{\"Amount\":\"3\",\"AmountMin\":\"36\"}}")
                .reply(UPLOAD, "{\"code\":200,\"data\":{\"imgId\":\"img77\",\"url\":\"https://img.example/77.png\"}}")
                .reply(SUBMIT, "{\"code\":200,\"data\":\"\"}");

        ArrayList<Product> products = new ArrayList<>();
        products.add(product("博世电钻", "1001", "P1001"));
        products.add(product("批头套装", "1002", "P1002"));
        Bundle plist = new Bundle();
        // The list reads its products from the "plist" key inside the "PList" bundle extra. An
        // ArrayList is Serializable, which putSerializable needs.
        plist.putSerializable("plist", products);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterSalePListActivity.class)
                .putExtra("PList", plist).putExtra("OrderNo", "SO240512001").putExtra("SmiId", "S3001");
        listController = Robolectric.buildActivity(AfterSalePListActivity.class, intent).setup();
        AfterSalePListActivity list = listController.get();
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(list.getWindow().getDecorView(), "批头套装") != null));

        // Tapping the first product forwards OrderNo, SmiId and that product inside a "Product"
        // bundle.
        TestBackend.tap(list, "博世电钻");
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AddAfterSaleActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals("SO240512001", next.getStringExtra("OrderNo"));
        assertEquals("S3001", next.getStringExtra("SmiId"));
        assertEquals("1001", ((Product) next.getBundleExtra("Product").get("product")).getSkuCode());
        // The form is built from the exact Intent the list started, so it sees what the list
        // passed.
        formController = Robolectric.buildActivity(AddAfterSaleActivity1.class, next).setup();
        form = formController.get();
        // The address and the unit come from separate requests. Both tests start only after the
        // first address (L1) and the unit "箱" are shown.
        assertTrue(TestBackend.await(10000, () -> "上海市浦东新区张杨路100号".equals(text(R.id.address))
                && "箱".equals(text(R.id.unitname))));
    }

    @After
    public void tearDown() {
        formController.close();
        listController.close();
        backend.close();
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Picks the type and reason and fills the fields the request needs. */
    private void fillIn() throws Exception {
        // Until the types have arrived the button asks for them again and shows nothing.
        assertTrue(TestBackend.await(10000, () -> {
            // The tap sits inside the await because no dialog appears until the types have
            // arrived; the loop ends at the first AlertDialog.
            TestBackend.tap(form, "选择售后类型");
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        }));
        // Item 0 is the enabled type with key "1". Choosing it sends type "1" to
        // get_product_applicable and fills num with Amount "3".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("退货", text(R.id.aftersaletype_text));
        // awaitRequest blocks until that request is recorded, so the check reads the request the
        // choice triggered.
        JsonObject applicable = JsonParser.parseString(backend.awaitRequest(10000, PHP + "get_product_applicable").body)
                .getAsJsonObject();
        assertEquals("1", applicable.get("type").getAsString());
        assertTrue(TestBackend.await(10000, () -> "3".equals(text(R.id.num))));

        // The sheet lists the reasons that have arrived when it opens.
        assertTrue(TestBackend.await(10000, () -> {
            TestBackend.tap(form, "选择售后原因");
            Dialog sheet = ShadowDialog.getLatestDialog();
            boolean ready = TestBackend.findText(sheet.getWindow().getDecorView(), "发错货") != null;
            if (!ready) {
                // A sheet opened before the reasons arrived is dismissed, so the next try opens a
                // fresh sheet built from the loaded reasons.
                sheet.dismiss();
            }
            return ready;
        }));
        Dialog reasons = ShadowDialog.getLatestDialog();
        // The choice control is in the same row as the label, so the row is reached through the
        // label's parent.
        View row = (View) TestBackend.findText(reasons.getWindow().getDecorView(), "发错货").getParent();
        row.findViewById(R.id.choice).performClick();
        reasons.findViewById(R.id.confirm).performClick();
        // After confirm the field shows the reason's text, and its key "r2" is what the submit
        // sends as aftersales_reason.
        assertTrue(TestBackend.await(5000, () -> "发错货".equals(text(R.id.aftersale_reasons))));

        // Validation needs all three fields later, and it refuses a seven-digit mobile, as the
        // second test shows.
        type(R.id.description, "发错型号");
        type(R.id.emergency_contact_name, "赵强");
        type(R.id.emergency_contact_mobile, "13700000000");
    }

    @Test
    public void anAfterSaleRequestIsSubmittedWithItsPhoto() throws Exception {
        // The address request made in setUp already carried the order number, the product's shopId
        // and the SmiId.
        JsonObject address = JsonParser.parseString(backend.last(PHP + "get_location_info").body).getAsJsonObject();
        assertEquals("SO240512001", address.get("order_number").getAsString());
        assertEquals("P1001", address.get("product_id").getAsString());
        assertEquals("S3001", address.get("smi_id").getAsString());
        assertEquals("箱", text(R.id.unitname));
        fillIn();

        // The photo cell opens the picture picker; its result is uploaded and shown.
        PicsSelectorLayout photos = form.findViewById(R.id.psl_aftersale);
        ((ViewGroup) photos.getChildAt(0)).getChildAt(0).performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        // A three-byte temp file is returned as both the path and the compressed path of the
        // picked media, wrapped by PictureSelector.putIntentResult the way the picker returns it.
        File photo = File.createTempFile("aftersale", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The upload body must carry an imgtype field. The returned imgId "img77" becomes
        // upimg_id_str on submit.
        assertTrue(backend.awaitRequest(10000, UPLOAD).body.contains("imgtype"));

        // getPicNum reaching 1 shows that the uploaded image was added to the grid.
        assertTrue(TestBackend.await(10000, () -> photos.getPicNum() == 1));

        TestBackend.tap(form, "提交");
        // Each field traces back to an earlier step: amount "3" is Amount from the applicable
        // call, type "1" is the chosen key, aftersales_reason "r2" is the picked reason's key, and
        // location_id "L1" is the first address.
        JsonObject sent = JsonParser.parseString(backend.awaitRequest(10000, SUBMIT).body).getAsJsonObject();
        assertEquals("SO240512001", sent.get("order_number").getAsString());
        assertEquals("P1001", sent.get("product_id").getAsString());
        assertEquals("3", sent.get("amount").getAsString());
        assertEquals("1", sent.get("type").getAsString());
        assertEquals("r2", sent.get("aftersales_reason").getAsString());
        assertEquals("img77", sent.get("upimg_id_str").getAsString());
        assertEquals("L1", sent.get("location_id").getAsString());
        assertEquals("发错型号", sent.get("description").getAsString());
        assertEquals("13700000000", sent.get("emergency_contact_mobile").getAsString());
        assertEquals("S3001", sent.get("smi_id").getAsString());
        assertTrue(TestBackend.await(10000, () -> ShadowToast.showedToast("操作成功")));
        // On success the form and the list that started it both finish.
        assertTrue(form.isFinishing());
        assertTrue(listController.get().isFinishing());
    }

    @Test
    public void theFormStopsAtWhatIsMissing() throws Exception {
        // With nothing filled in, the missing description is the first thing reported.
        TestBackend.tap(form, "提交");
        assertEquals("请填写问题描述", ShadowToast.getTextOfLatestToast());

        fillIn();
        // The checks run in order: description, then mobile format, then image. Each failure stops
        // before any submit request, as the null last(SUBMIT) shows.
        type(R.id.emergency_contact_mobile, "1370000");
        TestBackend.tap(form, "提交");
        assertEquals("请填写正确手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.emergency_contact_mobile, "13700000000");
        TestBackend.tap(form, "提交");
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last(SUBMIT));

        // A type the server disables is refused with its reason; the minimum unit fills its amount.
        TestBackend.tap(form, "选择售后类型");
        // Item 1 has i_enable "0", so it is refused with the server's reason and the earlier type
        // stays selected.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("有未支付配件费", ShadowToast.getTextOfLatestToast());
        assertEquals("退货", text(R.id.aftersaletype_text));
        TestBackend.tap(form, "切换单位");
        // Item 1 of the unit dialog is the minimum unit. Switching to it puts AmountMin "36" in
        // the quantity field.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("台", text(R.id.unitname));
        assertEquals("36", text(R.id.num));
    }
}
