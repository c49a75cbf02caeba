/*
 * Checks a store's sign-in log under Robolectric. The log is reached from the store screen's
 * function menu and lists visit rows with contact, key-person and result details, with an
 * accompany button only where the reply allows one. It then reloads for a date range picked in a
 * two-picker dialog, and switches to accompany visits filtered by the same store and range. Every
 * screen opened is closed together with the backend in tearDown.
 */
package com.elvatro.partner.activity.visit;

import static com.elvatro.partner.activity.visit.VisitSteps.awaitText;
import static com.elvatro.partner.activity.visit.VisitSteps.intent;
import static com.elvatro.partner.activity.visit.VisitSteps.open;
import static com.elvatro.partner.activity.visit.VisitSteps.query;
import static com.elvatro.partner.activity.visit.VisitSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.DatePicker;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.store.StoreDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The sign-in log of a store, its visits and accompany visits over a date range. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class VisitListActivityTest {
    /**
     * Assigned by the test before tearDown runs, because tearDown closes it.
     */
    private TestBackend backend;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.close();
        }
        backend.close();
    }

    @Test
    public void signInLogOfAStoreListsVisitsAndAccompanyVisits() throws Exception {
        TestBackend.signIn("rp");
        // The menu reply holds the sign-in log entry the store screen must show before it can be
        // tapped; the two visits differ in keyPerson, effectiveVisit and showCanAccompanyBtn, so
        // each row state appears once.
        backend = new TestBackend().reply("/crm-rp/app/store/s1/new", "{\"code\":200,\"data\":{\"id\":\"s1\","
                        + "\"name\":\"国权路便利店\",\"townCode\":\"310110001\"}}")
                .reply("/crm-rp/access/app/function-menus", "{\"code\":200,\"data\":["
                        + "{\"menuName\":\"签到日志\",\"menuPermission\":\"store-sign-log\"},"
                        + "{\"menuName\":\"KP联系人\",\"menuPermission\":\"store-kp-linkman\"}]}")
                .reply("/crm-rp/app/visit/summarys", "{\"code\":200,\"data\":{\"content\":["
                        + "{\"id\":\"v9\",\"salesUsername\":\"王小明\",\"contactsName\":\"李店长\",\"keyPerson\":\"1\","
                        + "\"resultType\":\"有意向\",\"effectiveVisit\":\"1\",\"showCanAccompanyBtn\":\"1\"},"
                        + "{\"id\":\"v8\",\"salesUsername\":\"赵小红\",\"contactsName\":\"王店员\",\"keyPerson\":\"0\","
                        + "\"resultType\":\"无意向\",\"effectiveVisit\":\"0\",\"showCanAccompanyBtn\":\"0\"}]}}")
                .reply("/crm-rp/app/visit/accompany/summarys", "{\"code\":200,\"data\":{\"content\":["
                        + "{\"id\":\"a7\",\"salesVisitUsername\":\"王小明\",\"salesUsername\":\"张经理\",\"carrySamples\":\"1\"},"
                        + "{\"id\":\"a6\",\"salesVisitUsername\":\"赵小红\",\"salesUsername\":\"张经理\",\"carrySk\":\"1\"}]}}");
        ActivityController<StoreDetailActivity> storeScreen = open(StoreDetailActivity.class,
                intent(StoreDetailActivity.class).putExtra("SalerData", "s1"));
        screens.add(storeScreen);
        StoreDetailActivity store = storeScreen.get();
        awaitText(store, "国权路便利店");
        awaitText(store, "签到日志");
        TestBackend.tap(store, "签到日志");
        ActivityController<VisitListActivity> logScreen = open(VisitListActivity.class,
                started(store, VisitListActivity.class));
        screens.add(logScreen);
        VisitListActivity log = logScreen.get();

        // The title is built from the store name the store screen passes on.
        awaitText(log, "国权路便利店的签到日志");
        awaitText(log, "拜访人：李店长");
        // The first load is filtered by the store id that came from the store screen.
        assertTrue(query(backend.last("/crm-rp/app/visit/summarys")).contains("storeId=s1"));
        awaitText(log, "有效KP");
        awaitText(log, "无效KP");
        awaitText(log, "拜访结果：无意向");
        // Only v9 has showCanAccompanyBtn 1, so exactly one row may carry the start-accompany
        // button.
        assertEquals(1, count(log, "开始陪访"));

        TestBackend.tap(log, "选择日期");
        // DatePicker months are zero-based, so month 4 is the fifth month; the label shows both
        // ends as yyyy-MM-dd joined by a spaced dash.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.dp_start)).updateDate(2024, 4, 1);
        ((DatePicker) picker.findViewById(R.id.dp_end)).updateDate(2024, 4, 31);
        picker.findViewById(R.id.btn_ok).performClick();
        awaitText(log, "2024-05-01  -  2024-05-31");
        // The reload is polled for; the trailing ampersand ensures the date value ends there
        // rather than matching a longer value.
        assertTrue(TestBackend.await(10000, () -> query(backend.last("/crm-rp/app/visit/summarys"))
                .contains("signInStartDate=2024-05-01&")));
        assertTrue(query(backend.last("/crm-rp/app/visit/summarys")).contains("signInEndDate=2024-05-31&"));
        awaitText(log, "拜访人：李店长");

        // The accompany tab sends its own request with the same store and start date; its rows
        // show the accompanying person and the sample and SK flags, and no start-accompany button.
        TestBackend.tap(log, "陪访");
        awaitText(log, "陪访人：张经理");
        String accompany = query(backend.last("/crm-rp/app/visit/accompany/summarys"));
        assertTrue(accompany, accompany.contains("storeId=s1") && accompany.contains("startDate=2024-05-01&"));
        awaitText(log, "样品：是");
        awaitText(log, "SK:是");
        assertFalse(VisitSteps.shows(log, "开始陪访"));
    }

    /**
     * Counts the attached recycler rows whose subtree holds the text, the same way the person test
     * counts leader rows.
     */
    private static int count(VisitListActivity log, String text) {
        android.view.ViewGroup rows = log.findViewById(R.id.recyclerview);
        int found = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (TestBackend.findText(rows.getChildAt(i), text) != null) {
                found++;
            }
        }
        return found;
    }
}
