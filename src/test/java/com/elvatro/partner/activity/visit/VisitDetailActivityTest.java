/*
 * Exercises the store visit flow end to end under Robolectric, with stubbed server replies and a
 * geocoder shadow that places any fix at the store street. It covers reaching a visit from the
 * floating drag button or from a store's visit button, and starting a visit once the location
 * dialog is confirmed. It also covers ending a visit with a contact, category, target, result and
 * photo, and reading a finished visit from the sign-in log. Finally it checks the refusals when
 * another visit is running, when there is no fix, or when the server fails. Each test signs in,
 * registers its replies, and opens screens through show, so tearDown closes them all along with
 * the backend.
 */
package com.elvatro.partner.activity.visit;

import static com.elvatro.partner.activity.visit.VisitSteps.awaitText;
import static com.elvatro.partner.activity.visit.VisitSteps.awaitToast;
import static com.elvatro.partner.activity.visit.VisitSteps.intent;
import static com.elvatro.partner.activity.visit.VisitSteps.open;
import static com.elvatro.partner.activity.visit.VisitSteps.started;
import static com.elvatro.partner.activity.visit.VisitSteps.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.rpm_home.ManageHomeActivity;
import com.elvatro.partner.activity.store.StoreDetailActivity;
import com.elvatro.partner.model.QueryUserSignInVo;
import com.elvatro.partner.utils.MyTool;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Backend;

/** A store visit from its start at the store to its summary. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp", shadows = ShadowStoreGeocoder.class)
public class VisitDetailActivityTest {
    /**
     * Store reply shared by the tests that open store s1; the name is the text they wait for
     * before tapping the visit button, and s1 is the id the visit intent must carry.
     */
    private static final String STORE = "{\"code\":200,\"data\":{\"id\":\"s1\",\"userId\":\"u77\","
            + "\"name\":\"国权路便利店\",\"townCode\":\"310110001\"}}";
    /**
     * Summary of visit v9 as served after a visit starts; tests wait for its start time to appear
     * to know this reply has been rendered.
     */
    private static final String SUMMARY = "{\"code\":200,\"data\":{\"id\":\"v9\",\"storeId\":\"s1\","
            + "\"storeName\":\"国权路便利店\",\"signInStartAddress\":\"上海市杨浦区国权路1号\","
            + "\"signInStartTime\":\"2024-05-06 09:00:00\",\"signInStartDistance\":\"0.01km\"}}";
    /**
     * Two contacts of store s1: k1 is the key person and is the one picked later, so the end
     * request must name k1.
     */
    private static final String CONTACTS = "{\"code\":200,\"data\":[{\"id\":\"k1\",\"storeId\":\"s1\","
            + "\"contactsName\":\"李店长\",\"contactsPhone\":\"13900000001\",\"contactsPositionText\":\"店长\","
            + "\"keyPerson\":\"1\"},{\"id\":\"k2\",\"storeId\":\"s1\",\"contactsName\":\"王店员\","
            + "\"contactsPhone\":\"13900000002\",\"contactsPositionText\":\"店员\",\"keyPerson\":\"0\"}]}";

    private TestBackend backend;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.close();
        }
        backend.close();
    }

    /**
     * Creates, starts and resumes the screen and records its controller, so every screen a test
     * opens is closed in tearDown.
     */
    private <T extends android.app.Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> controller = open(type, intent);
        screens.add(controller);
        return controller.get();
    }

    @Test
    public void floatingButtonReturnsToTheVisitInProgress() throws Exception {
        TestBackend.signIn("rpm");
        // Status 1 with summaryType 1 and summary v9 means a visit is in progress, which the home
        // screen is expected to turn into a floating button leading back to v9.
        backend = new TestBackend().reply("/crm-rp/app/visit/sign-in/store",
                "{\"code\":200,\"data\":{\"status\":\"1\",\"summaryId\":\"v9\",\"summaryType\":\"1\",\"storeId\":\"s1\"}}");
        ManageHomeActivity home = show(ManageHomeActivity.class, intent(ManageHomeActivity.class));
        View decor = home.getWindow().getDecorView();
        // The drag button appears only after the status reply arrives, so the test polls the
        // window's decor view for it instead of looking once.
        assertTrue(TestBackend.await(10000, () -> decor.findViewById(R.id.dragview) != null));

        decor.findViewById(R.id.dragview).performClick();

        Intent visit = started(home, VisitDetailActivity.class);
        assertEquals("v9", visit.getStringExtra("visitId"));
    }

    @Test
    public void visitButtonOfAStoreStartsAVisitWhereTheDeviceIs() throws Exception {
        TestBackend.signIn("rp");
        // Location is granted before the visit screen opens, so it can get a fix and the geocoder
        // shadow can turn that fix into the street.
        TestBackend.allowLocation();
        backend = new TestBackend().reply("/crm-rp/app/store/s1/new", STORE)
                .reply("/crm-rp/app/visit/start", "{\"code\":200,\"data\":\"v9\"}")
                .reply("/crm-rp/app/visit/summarys/v9", SUMMARY);
        StoreDetailActivity store = show(StoreDetailActivity.class,
                intent(StoreDetailActivity.class).putExtra("SalerData", "s1"));
        awaitText(store, "国权路便利店");

        // The visit button does not start a visit itself; it only opens the visit screen with the
        // store id and name, and both are checked before that screen runs.
        store.findViewById(R.id.visitBtn).performClick();
        Intent start = started(store, VisitDetailActivity.class);
        assertEquals("s1", start.getStringExtra("storeId"));
        assertEquals("国权路便利店", start.getStringExtra("storeName"));

        VisitDetailActivity visit = show(VisitDetailActivity.class, start);
        // The shadow's street appearing shows the fix was resolved; the start request is sent only
        // after the dialog is confirmed.
        awaitText(visit, ShadowStoreGeocoder.STREET);
        tapInDialog("确定");

        // The start POST must carry the store id and the fix's latitude as strings inside its JSON
        // body.
        Backend.Recorded sent = backend.awaitRequest(10000, "/crm-rp/app/visit/start");
        assertEquals("POST", sent.method);
        assertTrue(sent.body, sent.body.contains("\"storeId\":\"s1\""));
        assertTrue(sent.body, sent.body.contains("\"lat\":\"31.308462\""));
        awaitToast("已开始签到");
        // The start reply returns v9, so the screen then loads that summary; its start time
        // appearing shows the summary was drawn.
        assertTrue(backend.awaitRequest(10000, "/crm-rp/app/visit/summarys/v9") != null);
        awaitText(visit, "2024-05-06 09:00:00");
    }
    @Test
    public void endingAVisitFilesItsSummary() throws Exception {
        TestBackend.signIn("rp");
        TestBackend.allowLocation();
        // Registers replies for every lookup the end flow makes: result types with child results,
        // target types, categories, contacts, the end-of-visit position, the image upload and the
        // end call itself.
        backend = new TestBackend().reply("/crm-rp/app/visit/summarys/v9", SUMMARY)
                .reply("/crm-rp/dictionary/visit-summary-result-type", "{\"code\":200,\"data\":["
                        + "{\"code\":\"1\",\"text\":\"有意向\",\"child\":[{\"code\":\"11\",\"text\":\"下周下单\"},"
                        + "{\"code\":\"12\",\"text\":\"需再拜访\"}]},{\"code\":\"2\",\"text\":\"无意向\",\"child\":[]}]}")
                .reply("/crm-rp/dictionary/visit-summary-target-type", "{\"code\":200,\"data\":["
                        + "{\"code\":\"t1\",\"name\":\"推新品\"},{\"code\":\"t2\",\"name\":\"收集需求\"}]}")
                .reply("/crm-rp/dictionary/category", "{\"code\":200,\"data\":["
                        + "{\"id\":\"c1\",\"name\":\"饮料\"},{\"id\":\"c2\",\"name\":\"零食\"}]}")
                .reply("/crm-rp/app/contacts", CONTACTS)
                .reply("/crm-rp/app/visit/signIn/msg", "{\"code\":200,\"data\":{\"address\":\"国权路1号\","
                        + "\"distance\":\"0.02\",\"signInTime\":\"2024-05-06 10:00:00\"}}")
                .reply("/crm-rp/upload/image", "{\"code\":200,\"data\":\"https://img.example/visit.jpg\"}")
                .reply("/crm-rp/app/visit/end", "{\"code\":200,\"msg\":\"ok\"}");
        VisitDetailActivity visit = show(VisitDetailActivity.class,
                intent(VisitDetailActivity.class).putExtra("visitId", "v9"));
        awaitText(visit, "2024-05-06 09:00:00");

        // Ending before a contact is chosen is refused with a toast, and no position request is
        // recorded, so the check runs before any network call.
        TestBackend.tap(visit, "结束拜访");
        awaitToast("请选择联系人");
        assertNull(backend.last("/crm-rp/app/visit/signIn/msg"));

        TestBackend.tap(visit, "选择联系人");
        Intent pick = started(visit, ContactsListActivity.class);
        assertEquals("s1", pick.getStringExtra("storeId"));
        // The contact list runs as its own screen; picking a contact finishes it, and its result
        // is handed to the visit screen through receiveResult, as the system delivers it on
        // return.
        ContactsListActivity contacts = show(ContactsListActivity.class, pick);
        awaitText(contacts, "李店长");
        TestBackend.tap(contacts, "李店长");
        assertTrue(contacts.isFinishing());
        shadowOf(visit).receiveResult(pick, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
        awaitText(visit, "李店长");

        TestBackend.tap(visit, "选择分类");
        awaitText(visit, "饮料");
        // The list is taken from the current sheet so that the identity check below can tell the
        // redrawn sheet apart from this one.
        ListView categories = ShadowDialog.getLatestDialog().findViewById(R.id.xListView);
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        // The pick asks for its next level and the sheet is drawn anew from the reply; confirmed
        // earlier, that reply would open a second sheet over a later dialog.
        assertTrue(TestBackend.await(10000, () -> ShadowDialog.getLatestDialog().findViewById(R.id.xListView) != categories));
        tapInDialog("确定");
        awaitText(visit, "饮料");

        // Targets are fetched when the screen opens, so the first tap may find no list yet;
        // tapUntil taps again until the first target shows.
        VisitSteps.tapUntil(visit, "选择目标", "推新品");
        tapInDialog("推新品");
        tapInDialog("确定");
        awaitText(visit, "推新品");

        // A result type with children opens its child list; the pair is shown joined by a dash,
        // and the child code 11 is what the end request sends as the result.
        VisitSteps.tapUntil(visit, "选择结果", "有意向");
        tapInDialog("有意向");
        tapInDialog("下周下单");
        awaitText(visit, "有意向 - 下周下单");
        ((EditText) visit.findViewById(R.id.result)).setText("店主愿意试销");

        // The second end tap passes the contact check and first requests the current sign-in
        // position, with the store id and the fix latitude in the query.
        TestBackend.tap(visit, "结束拜访");
        Backend.Recorded signIn = backend.awaitRequest(10000, "/crm-rp/app/visit/signIn/msg");
        assertTrue(signIn.query, signIn.query.contains("storeId=s1") && signIn.query.contains("lat=31.308462"));
        awaitText(visit, "地址：国权路1号");
        // The position dialog's image view starts the picture selector; a result built from a
        // temporary file's compress path is delivered back, which triggers the upload.
        ShadowDialog.getLatestDialog().findViewById(R.id.image).performClick();
        Intent camera = shadowOf(visit).getNextStartedActivity();
        LocalMedia photo = new LocalMedia();
        File file = File.createTempFile("visit", ".jpg");
        photo.setCompressPath(file.getPath());
        shadowOf(visit).receiveResult(camera, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(photo))));
        assertTrue(backend.awaitRequest(10000, "/crm-rp/upload/image") != null);
        // The photo counts once its upload has answered; until then confirm asks for it.
        VisitSteps.tapInDialogWhileRefused("确定", "请上传照片");

        // The end POST must carry every choice made above: contact k1, the URL from the upload
        // reply, the category name, target code t1, result code 11 and the typed summary.
        Backend.Recorded end = backend.awaitRequest(10000, "/crm-rp/app/visit/end");
        assertEquals("POST", end.method);
        for (String field : new String[]{"\"visitId\":\"v9\"", "\"contactsId\":\"k1\"",
                "\"image\":\"https://img.example/visit.jpg\"", "\"categoryNames\":[\"饮料\"]",
                "\"targets\":[\"t1\"]", "\"result\":\"11\"", "\"resultSummary\":\"店主愿意试销\""}) {
            assertTrue(end.body, end.body.contains(field));
        }
        // The success toast and the finishing screen mark the end of the flow.
        awaitToast("已成功结束拜访");
        assertTrue(visit.isFinishing());
    }
    @Test
    public void aVisitOfTheSignInLogOpensItsSummary() throws Exception {
        TestBackend.signIn("rp");
        // The log lists two visits; tapping the first one must open its summary with isEdit false.
        backend = new TestBackend().reply("/crm-rp/app/visit/summarys", "{\"code\":200,\"data\":{\"content\":["
                        + "{\"id\":\"v9\",\"salesUsername\":\"王小明\",\"storeName\":\"国权路便利店\"},"
                        + "{\"id\":\"v8\",\"salesUsername\":\"赵小红\",\"storeName\":\"国权路便利店\"}]}}")
                .reply("/crm-rp/app/visit/summarys/v9", "{\"code\":200,\"data\":{\"id\":\"v9\",\"storeId\":\"s1\","
                        + "\"storeName\":\"国权路便利店\",\"signInStartTime\":\"2024-05-06 09:00:00\","
                        + "\"signInEndAddress\":\"国权路1号\",\"signInEndTime\":\"2024-05-06 10:00:00\","
                        + "\"contactsName\":\"李店长\",\"keyPerson\":\"1\",\"targetTypeList\":[\"推新品\",\"收集需求\"],"
                        + "\"resultType\":\"有意向 - 下周下单\",\"resultSummary\":\"店主愿意试销\",\"visitLastTime\":\"60分钟\"}}");
        VisitListActivity log = show(VisitListActivity.class, intent(VisitListActivity.class)
                .putExtra("storeId", "s1").putExtra("storeName", "国权路便利店"));
        awaitText(log, "王小明");

        TestBackend.tap(log, "王小明");
        Intent summary = started(log, VisitDetailActivity.class);
        assertEquals("v9", summary.getStringExtra("visitId"));
        // The default of true makes this check fail if the extra is missing, not only when it is
        // set to true.
        assertFalse(summary.getBooleanExtra("isEdit", true));

        VisitDetailActivity visit = show(VisitDetailActivity.class, summary);
        awaitText(visit, "店主愿意试销");
        // The read-only summary shows the end address and time, the contact, the targets joined by
        // a comma, the result pair and the duration.
        for (String text : new String[]{"国权路1号", "2024-05-06 10:00:00", "李店长", "推新品,收集需求",
                "有意向 - 下周下单", "60分钟"}) {
            awaitText(visit, text);
        }
        // These visibility checks, including the hidden end button, tell a finished summary apart
        // from a visit that can still be ended.
        assertTrue(visit.findViewById(R.id.is_kp_type).isShown());
        assertTrue(visit.findViewById(R.id.shadowView).isShown());
        assertFalse(visit.findViewById(R.id.endVisit).isShown());
    }

    @Test
    public void visitButtonWarnsWhileAVisitIsInProgress() throws Exception {
        TestBackend.signIn("rp");
        // The status reply reports visit v8 running at store s2, so the visit button of store s1
        // must refuse to start another visit.
        backend = new TestBackend().reply("/crm-rp/app/store/s1/new", STORE)
                .reply("/crm-rp/app/visit/sign-in/store", "{\"code\":200,\"data\":{\"status\":\"1\","
                        + "\"summaryId\":\"v8\",\"summaryType\":\"1\",\"storeId\":\"s2\"}}");
        StoreDetailActivity store = show(StoreDetailActivity.class,
                intent(StoreDetailActivity.class).putExtra("SalerData", "s1"));
        awaitText(store, "国权路便利店");
        View decor = store.getWindow().getDecorView();
        assertTrue(TestBackend.await(10000, () -> decor.findViewById(R.id.dragview) != null));

        // Drops the intents queued while the store screen loaded, so the null check below sees
        // only what the visit button started.
        shadowOf(store).clearNextStartedActivities();
        store.findViewById(R.id.visitBtn).performClick();

        awaitToast("请完成当前签到陪访");
        assertNull("no second visit opens", shadowOf(store).getNextStartedActivity());
        // The drag button still leads to the running visit, v8.
        decor.findViewById(R.id.dragview).performClick();
        assertEquals("v8", started(store, VisitDetailActivity.class).getStringExtra("visitId"));
    }

    @Test
    public void aVisitStartsOnlyWithAFixAndCloseWhenTheServerFails() throws Exception {
        TestBackend.signIn("rp");
        // No location is granted here, so there is no fix; confirming the failure dialog ends in a
        // toast, and no start request is sent.
        backend = new TestBackend();
        VisitDetailActivity noFix = show(VisitDetailActivity.class, intent(VisitDetailActivity.class)
                .putExtra("storeId", "s1").putExtra("storeName", "国权路便利店"));
        awaitText(noFix, "定位失败，请确认已开启定位和定位权限，然后重试");
        tapInDialog("确定");
        awaitToast("获取定位失败，请重新进入此界面");
        assertNull(backend.last("/crm-rp/app/visit/start"));

        // With location granted but no start reply registered, the test expects the sign-in
        // failure toast and the screen to finish.
        TestBackend.allowLocation();
        VisitDetailActivity refused = show(VisitDetailActivity.class, intent(VisitDetailActivity.class)
                .putExtra("storeId", "s1").putExtra("storeName", "国权路便利店"));
        awaitText(refused, ShadowStoreGeocoder.STREET);
        tapInDialog("确定");
        awaitToast("签到失败，请重试");
        assertTrue(refused.isFinishing());
    }

    @Test
    public void floatingButtonFollowsTheSavedSignIn() throws Exception {
        TestBackend.signIn("rp");
        // The floating button here is driven by the accompany status saved under
        // VisitAccompanyStatus; each case saves a new value and opens a fresh screen so the screen
        // reads it anew.
        backend = new TestBackend();
        // Status 1 with summaryType 2 routes the button to the accompany detail, with the saved id
        // passed as accompanyId.
        QueryUserSignInVo accompany = new QueryUserSignInVo();
        accompany.setStatus("1");
        accompany.setSummaryType("2");
        accompany.setSummaryId("a7");
        MyTool.save(accompany, RuntimeEnvironment.getApplication(), "VisitAccompanyStatus");
        ConversionRateActivity screen = show(ConversionRateActivity.class, intent(ConversionRateActivity.class));
        screen.getWindow().getDecorView().findViewById(R.id.dragview).performClick();
        assertEquals("a7", started(screen, AccompanyDetailActivity.class).getStringExtra("accompanyId"));

        // With the id cleared but the status still 1, the button is still shown, yet tapping it
        // only shows a toast.
        accompany.setSummaryId("");
        MyTool.save(accompany, RuntimeEnvironment.getApplication(), "VisitAccompanyStatus");
        screen = show(ConversionRateActivity.class, intent(ConversionRateActivity.class));
        screen.getWindow().getDecorView().findViewById(R.id.dragview).performClick();
        awaitToast("未查询到陪访信息");

        // Status 0 means no floating button is added at all.
        accompany.setStatus("0");
        MyTool.save(accompany, RuntimeEnvironment.getApplication(), "VisitAccompanyStatus");
        screen = show(ConversionRateActivity.class, intent(ConversionRateActivity.class));
        assertNull(screen.getWindow().getDecorView().findViewById(R.id.dragview));
    }
}
