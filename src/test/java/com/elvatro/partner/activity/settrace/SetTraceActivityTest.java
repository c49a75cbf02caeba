/*
 * Exercises the store form in each mode, as seen through requests to a stub backend. These modes
 * are a new application saved by add-or-update, a new customer created with a photo upload and an
 * SMS code, a rejected application sent again, and a pending one approved or rejected through
 * process. The last is the edit reached from store detail, which posts to store/update. open(),
 * openApplication() and editFromStoreDetail() with openUpdate() build the screen for each mode.
 * fillForm() and confirmWithSmsCode() script the shared UI steps. Each reply is registered on the
 * backend before the action whose request it answers.
 */
package com.elvatro.partner.activity.settrace;

import static com.elvatro.partner.approval.Sent.body;
import static com.elvatro.partner.approval.Sent.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.store.StoreDetailActivity;
import com.elvatro.partner.activity.storealter.StoreAlterListActivity;
import com.elvatro.partner.activity.storeapply.StoreApplyListActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The store application form (SetTraceActivity) in its modes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class SetTraceActivityTest {
    /**
     * The area selector loads one level per request, so the stub reply for this path is swapped
     * before each pick.
     */
    private static final String AREAS = "/crm-rp/app/qp-location/areas";
    private TestBackend backend;
    private ActivityController<SetTraceActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.close();
        }
        backend.close();
    }

    /**
     * Location is allowed before setup() so it is already in place when the activity starts. The
     * later 定位 step depends on it.
     */
    private SetTraceActivity open() throws Exception {
        TestBackend.signIn("rp");
        TestBackend.allowLocation();
        backend = new TestBackend();
        controller = Robolectric.buildActivity(SetTraceActivity.class).setup();
        return controller.get();
    }

    private static void type(SetTraceActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Picks one entry of the area selector's list once the reply for that level has come in. */
    private void pickArea(String name, String nextLevel) throws Exception {
        // The first ListView inside the latest dialog is the area selector's list for the current
        // level.
        ListView list = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Waiting until the first item has the expected name ensures the click lands on the new
        // level's list, not on the previous level still shown. For example, "上海市" must appear
        // before the province is picked.
        assertTrue(TestBackend.await(5000, () -> list.getAdapter().getCount() > 0
                && name.equals(((com.smarttop.library.bean.WheelCode) list.getAdapter().getItem(0)).getName())));
        // The next level's reply must be in place before the click, because the click sends the
        // next request.
        backend.reply(AREAS, nextLevel);
        list.performItemClick(null, 0, 0);
    }

    /**
     * Builds two entries, code with name and code+"9" with name+"二". For example,
     * areas("31","上海市") yields codes 31 and 319. pickArea always takes the first entry, so only
     * the plain codes are sent.
     */
    private static String areas(String code, String name) {
        return "{\"code\":200,\"data\":[{\"code\":\"" + code + "\",\"name\":\"" + name + "\"},"
                + "{\"code\":\"" + code + "9\",\"name\":\"" + name + "二\"}]}";
    }

    /** The form as a user fills it for a new store: names, phone, location, area, address, type. */
    private void fillForm(SetTraceActivity screen) throws Exception {
        type(screen, R.id.storename_edt, "浦东五金店");
        type(screen, R.id.name_edt, "赵强");
        type(screen, R.id.phone_edt, "13911112222");
        // 定位 fills the coordinate label with a "lat:" prefix. The exact text shows that the fix
        // has arrived before the form goes on.
        TestBackend.tap(screen, "定位");
        assertTrue(TestBackend.await(5000, () -> "lat:31.308462".equals(
                ((TextView) screen.findViewById(R.id.lat)).getText().toString())));
        type(screen, R.id.address, "浦东大道100号");

        // The first level's reply must exist before the selector opens and requests it.
        backend.reply(AREAS, areas("31", "上海市"));
        TestBackend.tap(screen, "选择省市区");
        pickArea("上海市", areas("3101", "上海市辖区"));
        pickArea("上海市辖区", areas("310115", "浦东新区"));
        // The third pick gets an empty list, which ends the selection and writes the chosen names
        // to the address label.
        pickArea("浦东新区", "{\"code\":200,\"data\":[]}");
        assertTrue(TestBackend.await(5000, () -> ((TextView) screen.findViewById(R.id.addresstext))
                .getText().toString().contains("浦东新区")));

        TestBackend.tap(screen, "选择客户类型");
        // Item indices map to the codes sent: index 1 of the customer type list is sent as type 2,
        // and index 0 of the attribute list as nature 1.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        TestBackend.tap(screen, "选择客户属性");
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
    }

    private static void confirmUpload(SetTraceActivity screen) {
        TestBackend.tap(screen, "上传");
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The upload goes through this confirmation dialog. Its message is checked so that the
        // positive button pressed is the right dialog's.
        assertEquals("确认信息提交完整并提交吗", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the button posted to the main looper, so the toast or request is out
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void newStoreIsSavedAsAnApplication() throws Exception {
        SetTraceActivity screen = open();
        // Registered before filling so the reply is waiting when the upload is confirmed.
        backend.reply("/crm-rp/app/store-apply/add-or-update", "{\"code\":200,\"data\":\"ok\"}");
        fillForm(screen);

        confirmUpload(screen);

        JsonObject sent = body(backend.awaitRequest(5000, "/crm-rp/app/store-apply/add-or-update"));
        assertEquals("浦东五金店", sent.get("storeName").getAsString());
        assertEquals("赵强", sent.get("consignee").getAsString());
        assertEquals("13911112222", sent.get("mobile").getAsString());
        assertEquals("31.308462", sent.get("lat").getAsString());
        // The three picks are sent as provinceCode 31, regionCode 3101 for the second level and
        // cityCode 310115 for the third.
        assertEquals("31", sent.get("provinceCode").getAsString());
        assertEquals("3101", sent.get("regionCode").getAsString());
        assertEquals("310115", sent.get("cityCode").getAsString());
        assertEquals("浦东大道100号", sent.get("address").getAsString());
        assertEquals("2", sent.get("type").getAsString());
        assertEquals("1", sent.get("nature").getAsString());
        // A code 200 reply closes the form, shows the success toast and opens the application
        // list.
        assertTrue(TestBackend.await(5000, screen::isFinishing));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(StoreApplyListActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void applicationRefusedByTheServerKeepsTheForm() throws Exception {
        SetTraceActivity screen = open();
        // A code 500 reply whose message the screen is expected to show as a toast.
        backend.reply("/crm-rp/app/store-apply/add-or-update", "{\"code\":500,\"message\":\"门店名称已存在\"}");
        fillForm(screen);

        confirmUpload(screen);

        assertTrue(TestBackend.await(5000, () -> "门店名称已存在".equals(ShadowToast.getTextOfLatestToast())));
        // On a refusal the form stays open and no other screen is started, so the user can correct
        // the data.
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void uploadWithoutStoreNameIsRefused() throws Exception {
        SetTraceActivity screen = open();

        confirmUpload(screen);

        // An empty form is refused on the client side with this toast, and no request is sent.
        assertEquals("请完善信息，如门店名称，门店坐标，门店所属地区", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("/crm-rp/app/store-apply/add-or-update"));
    }

    /** What StoreApplyListActivity's row hands on: the application id, and the mode from the audit list. */
    private SetTraceActivity openApplication(String showType, String reply) throws Exception {
        // The application id is put as an int extra. showType is added only when given, so null
        // stands for opening from the applicant's own list.
        TestBackend.signIn("rp");
        backend = new TestBackend().reply("/crm-rp/app/store-apply/88", reply);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetTraceActivity.class)
                .putExtra("storeApplyId", 88);
        if (showType != null) {
            intent.putExtra("showType", showType);
        }
        controller = Robolectric.buildActivity(SetTraceActivity.class, intent).setup();
        SetTraceActivity screen = controller.get();
        // Waits for the store name from the reply to fill the form, which shows that the
        // application has been loaded.
        assertTrue(TestBackend.await(5000, () -> "浦东五金店".equals(
                ((TextView) screen.findViewById(R.id.storename_edt)).getText().toString())));
        return screen;
    }

    /**
     * status is inserted as a bare number. The tests use -1 for a rejected application and 1 for a
     * pending one.
     */
    private static String application(int status) {
        return "{\"code\":200,\"data\":{\"storeApplyId\":\"88\",\"status\":" + status + ","
                + "\"storeName\":\"浦东五金店\",\"consignee\":\"赵强\",\"mobile\":\"13911112222\","
                + "\"tel\":\"\",\"lat\":\"31.308462\",\"lng\":\"121.506192\",\"address\":\"浦东大道100号\","
                + "\"provinceCode\":\"31\",\"provinceName\":\"上海市\",\"regionCode\":\"3101\","
                + "\"regionName\":\"上海市辖区\",\"cityCode\":\"310115\",\"cityName\":\"浦东新区\","
                + "\"townCode\":\"\",\"townName\":\"\",\"type\":\"1\",\"nature\":\"2\","
                + "\"img\":\"http://img.example/store.jpg\",\"remark\":\"\",\"handleId\":7,"
                + "\"handleName\":\"李经理\",\"handleMobile\":\"13700000000\",\"rejectReason\":\"门头照片不清楚\"}}";
    }

    /** Asks for the SMS code in the dialog, types it and confirms; the application is submitted. */
    private JsonObject confirmWithSmsCode() throws Exception {
        // Both replies are registered before the dialog is used, since getting the code and
        // confirming each send a request.
        backend.reply("/crm-rp/message/send/verify-code", "{\"code\":200,\"data\":\"\"}")
                .reply("/crm-rp/app/store-apply/submit", "{\"code\":200,\"data\":\"ok\"}");
        // The dialog was opened by the caller's create tap just before this call, so it is the
        // latest dialog.
        Dialog sms = ShadowDialog.getLatestDialog();
        assertEquals("客户手机：13911112222",
                ((TextView) sms.findViewById(R.id.dialogPhone)).getText().toString());
        sms.findViewById(R.id.getSmsCode).performClick();
        assertEquals("13911112222", body(backend.awaitRequest(5000, "/crm-rp/message/send/verify-code")).get("mobile").getAsString());
        // Waits for the sent-code toast before typing, so the code is entered after the send reply
        // has been handled.
        assertTrue(TestBackend.await(5000, () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) sms.findViewById(R.id.editText)).setText("6512");
        sms.findViewById(R.id.confirm).performClick();
        // Confirming the typed code sends the submit request, and its body is returned for the
        // caller's checks.
        return body(backend.awaitRequest(5000, "/crm-rp/app/store-apply/submit"));
    }

    @Test
    public void newCustomerIsCreatedWithTheSmsCode() throws Exception {
        SetTraceActivity screen = open();
        // The upload reply carries the URL that the submit body must later carry as img.
        backend.reply("/crm-rp/upload/image", "{\"code\":200,\"data\":\"http://img.example/new.jpg\"}");
        fillForm(screen);
        TestBackend.tap(screen, "创建客户");
        // The first create attempt, before any photo, is refused with a toast.
        assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());

        TestBackend.tap(screen, "上传照片");
        // The photo action starts an activity for a result, and its Intent is kept so a result can
        // be sent back to it.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("store", ".jpg");
        LocalMedia media = new LocalMedia();
        media.setCompressPath(photo.getPath());
        // A temp file's path is set as the compress path of a single LocalMedia, and that media is
        // returned through PictureSelector's result format as an OK result.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The upload body holds the temp file's name, which shows that the picked file was the one
        // sent.
        assertTrue(backend.awaitRequest(5000, "/crm-rp/upload/image").body.contains(photo.getName()));
        // The uploaded URL reaches the form once the upload call is done and its reply handled.
        assertTrue(TestBackend.await(5000, () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0));
        ShadowLooper.idleMainLooper();
        // With the URL stored, the second create tap passes the photo check and opens the SMS
        // dialog.
        TestBackend.tap(screen, "创建客户");

        JsonObject sent = confirmWithSmsCode();
        assertEquals("6512", sent.get("verifyCode").getAsString());
        assertEquals("http://img.example/new.jpg", sent.get("img").getAsString());
        assertEquals("浦东五金店", sent.get("storeName").getAsString());
        // A new customer has no application behind it, so markedStoreId is sent empty.
        assertEquals("", sent.get("markedStoreId").getAsString());
        assertTrue(TestBackend.await(5000, screen::isFinishing));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(StoreApplyListActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rejectedApplicationIsCompletedAndSubmittedAgain() throws Exception {
        SetTraceActivity screen = openApplication(null, application(-1));

        // A rejected application shows the handler block with the reject reason, and hides the
        // upload and create buttons in favour of 重新创建客户.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.handle_layout).getVisibility());
        assertEquals("门头照片不清楚", ((TextView) screen.findViewById(R.id.rejectReason)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_setTrace_UpLoad).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_setTrace_CreateUser).getVisibility());
        // The address is changed so the submit body can show that edits made to a reopened
        // application are sent.
        type(screen, R.id.address, "浦东大道200号");
        TestBackend.tap(screen, "重新创建客户");

        JsonObject sent = confirmWithSmsCode();
        // Sending again links the submission to application 88 through markedStoreId.
        assertEquals("88", sent.get("markedStoreId").getAsString());
        assertEquals("浦东大道200号", sent.get("address").getAsString());
        assertEquals("6512", sent.get("verifyCode").getAsString());
        assertTrue(TestBackend.await(5000, screen::isFinishing));
    }

    @Test
    public void pendingApplicationIsApprovedOrRejectedByTheAuditor() throws Exception {
        // StoreCheck mode with a pending application gives the auditor the approve and reject
        // controls.
        SetTraceActivity screen = openApplication("StoreCheck", application(1));
        backend.reply("/crm-rp/app/store-apply/process", "{\"code\":200,\"message\":\"操作成功\"}");
        assertEquals(View.GONE, screen.findViewById(R.id.btn_setTrace_UpLoad).getVisibility());

        TestBackend.tap(screen, "驳回");
        AlertDialog reason = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("驳回理由", shadowOf(reason).getTitle().toString());
        // The reason dialog's only text field is found as the first EditText in its view tree.
        first(reason.getWindow().getDecorView(), EditText.class).setText("门店不存在");
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JsonObject sent = body(backend.awaitRequest(5000, "/crm-rp/app/store-apply/process"));
        // The process body carries type and applyId as numbers: 0 rejects, and the id is 88.
        assertEquals(0, sent.get("type").getAsInt());
        assertEquals(88, sent.get("applyId").getAsInt());
        assertEquals("门店不存在", sent.get("rejectReason").getAsString());
        assertTrue(TestBackend.await(5000, screen::isFinishing));
        // A code 200 reply closes the form and shows this toast, not the reply's own message.
        assertEquals("更改成功", ShadowToast.getTextOfLatestToast());

        // The first screen has finished, so a fresh pair is built for the approve path.
        controller.close();
        backend.close();
        screen = openApplication("StoreCheck", application(1));
        backend.reply("/crm-rp/app/store-apply/process", "{\"code\":200,\"message\":\"操作成功\"}");
        // Approval sends at once with type 1, without a reason dialog.
        TestBackend.tap(screen, "通过");
        sent = body(backend.awaitRequest(5000, "/crm-rp/app/store-apply/process"));
        assertEquals(1, sent.get("type").getAsInt());
        assertEquals(88, sent.get("applyId").getAsInt());
    }

    /** Store detail (s501) as a user opens it, then its edit button; returns the Intent it starts. */
    private Intent editFromStoreDetail() throws Exception {
        // The backend built here is left open after the detail screen closes. openUpdate() adds
        // its reply to it, and tearDown closes it.
        TestBackend.signIn("rp");
        TestBackend.allowLocation();
        backend = new TestBackend().reply("/crm-rp/app/store/s501/new", "{\"code\":200,\"data\":{"
                + "\"id\":\"s501\",\"userId\":\"c9001\",\"name\":\"浦东五金店\",\"storeName\":\"浦东五金店\","
                + "\"consignee\":\"赵强\",\"mobile\":\"13911112222\",\"lat\":\"31.308462\","
                + "\"lng\":\"121.506192\",\"address\":\"浦东大道100号\",\"provinceCode\":\"31\","
                + "\"provinceName\":\"上海市\",\"regionCode\":\"3101\",\"regionName\":\"上海市辖区\","
                + "\"cityCode\":\"310115\",\"cityName\":\"浦东新区\",\"townCode\":\"\",\"townName\":\"\","
                + "\"type\":\"1\",\"nature\":\"3\",\"img\":\"http://img.example/store.jpg\"}}");
        // Try-with-resources closes the store detail activity once its started Intent has been
        // captured.
        try (ActivityController<StoreDetailActivity> detail = Robolectric.buildActivity(StoreDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class)
                        .putExtra("SalerData", "s501")).setup()) {
            StoreDetailActivity store = detail.get();
            assertTrue(TestBackend.await(5000, () -> "浦东五金店".equals(
                    ((TextView) store.findViewById(R.id.storeName)).getText().toString())));
            store.findViewById(R.id.editInfo).performClick();
            // Returns the Intent the edit button started, which the tests feed to SetTraceActivity
            // as is.
            return shadowOf(store).getNextStartedActivity();
        }
    }

    /**
     * The needAudit flag in the update reply decides which update path the screen follows. The
     * reply goes on the backend left by editFromStoreDetail(), so that helper must run first.
     */
    private SetTraceActivity openUpdate(Intent intent, boolean needAudit) {
        backend.reply("/crm-rp/app/store/update", "{\"code\":200,\"data\":{\"needAudit\":" + needAudit + "}}");
        controller = Robolectric.buildActivity(SetTraceActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void storeDetailEditOpensTheFormWithTheStore() throws Exception {
        Intent edit = editFromStoreDetail();

        assertEquals(SetTraceActivity.class.getName(), edit.getComponent().getClassName());
        // Edit mode is chosen by the showType value "StoreUpdata", and the store is passed under
        // StoreId.
        assertEquals("StoreUpdata", edit.getStringExtra("showType"));
        assertEquals("s501", edit.getStringExtra("StoreId"));
        SetTraceActivity screen = openUpdate(edit, false);
        assertEquals("编辑门店", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals("浦东五金店", ((TextView) screen.findViewById(R.id.storename_edt)).getText().toString());
        // The store's nature 3 is shown as the label 大型专业店.
        assertEquals("大型专业店", ((TextView) screen.findViewById(R.id.nature_text)).getText().toString());
        // Edit mode shows only the update button. The upload and create buttons are hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_setTrace_Update).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_setTrace_UpLoad).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_setTrace_CreateUser).getVisibility());
    }

    @Test
    public void storeUpdateThatNeedsAuditOpensTheModificationList() throws Exception {
        SetTraceActivity screen = openUpdate(editFromStoreDetail(), true);
        // Only the phone is changed. The rest of the body must still carry the store's loaded
        // values.
        type(screen, R.id.phone_edt, "13933334444");

        TestBackend.tap(screen, "更新");

        JsonObject sent = body(backend.awaitRequest(5000, "/crm-rp/app/store/update"));
        assertEquals("s501", sent.get("storeId").getAsString());
        assertEquals("13933334444", sent.get("mobile").getAsString());
        // cityCode is sent unchanged from the loaded store, which shows the form keeps fields the
        // user did not touch.
        assertEquals("310115", sent.get("cityCode").getAsString());
        assertTrue(TestBackend.await(5000, screen::isFinishing));
        assertEquals("已申请修改，等待审核", ShadowToast.getTextOfLatestToast());
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoreAlterListActivity.class.getName(), list.getComponent().getClassName());
        // With needAudit true, the form closes, reports a pending change, and opens the alteration
        // list for the rp role.
        assertEquals("rp", list.getStringExtra("mainRole"));
    }

    @Test
    public void storeUpdateWithoutAuditIsDoneAtOnce() throws Exception {
        SetTraceActivity screen = openUpdate(editFromStoreDetail(), false);

        TestBackend.tap(screen, "更新");

        assertTrue(TestBackend.await(5000, screen::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // With needAudit false, the form only closes with a success toast and starts no other
        // screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
