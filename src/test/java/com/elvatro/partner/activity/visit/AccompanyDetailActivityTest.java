/*
 * Drives the accompany-visit screen end to end under Robolectric, against a scripted TestBackend
 * that answers fixed paths with canned JSON and records every request. Each test signs in a role
 * and registers replies. It opens screens through show, so tearDown can close them, then taps by
 * visible text and waits for text, toasts or recorded requests. The first test starts an accompany
 * visit from a person's sign-in log, the second ends one with choices, a star rating and an
 * uploaded photo, and the third opens a finished one read-only. The street text the start screen
 * must show is ShadowStoreGeocoder.STREET, from the shadow named in the config.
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioButton;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.model.QueryUserSignInVo;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.view.starView.RatingStarView;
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

/** An accompany visit (陪访) from the visit it joins to its summary. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp", shadows = ShadowStoreGeocoder.class)
public class AccompanyDetailActivityTest {
    /**
     * Two visits of the same store, where only v9 has showCanAccompanyBtn "1"; the log test
     * expects the start button it taps to belong to v9, and the started intent proves it.
     */
    private static final String VISITS = "{\"code\":200,\"data\":{\"content\":["
            + "{\"id\":\"v9\",\"salesUsername\":\"王小明\",\"storeName\":\"国权路便利店\",\"showCanAccompanyBtn\":\"1\"},"
            + "{\"id\":\"v8\",\"salesUsername\":\"赵小红\",\"storeName\":\"国权路便利店\",\"showCanAccompanyBtn\":\"0\"}]}}";
    /**
     * Two question groups in which only q1 is required. That is why ending with no stars is
     * refused, why one touch on q1's stars is enough, and why the unrated q3 is sent with score
     * "0".
     */
    private static final String QUESTIONS = "{\"code\":200,\"data\":[{\"typeDesc\":\"陪访反馈\",\"questions\":["
            + "{\"code\":\"q1\",\"desc\":\"产品讲解\",\"required\":\"1\",\"star\":5},"
            + "{\"code\":\"q2\",\"desc\":\"陈列建议\",\"required\":\"0\",\"star\":5}]},"
            + "{\"typeDesc\":\"门店反馈\",\"questions\":[{\"code\":\"q3\",\"desc\":\"店主配合\",\"required\":\"0\",\"star\":5}]}]}";

    /**
     * Assigned by each test before any screen opens, and closed in tearDown after every screen.
     */
    private TestBackend backend;
    /**
     * Holds every controller opened in a test so tearDown can close them in the order they were
     * opened.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.close();
        }
        backend.close();
    }

    /**
     * Opens the activity through VisitSteps.open, records its controller for tearDown and returns
     * the live activity.
     */
    private <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> controller = open(type, intent);
        screens.add(controller);
        return controller.get();
    }

    /**
     * Opens the log of one person (isPerson, user id u2002 and the name extra) and waits for its
     * title, which is built from the name passed in the extra.
     */
    private VisitListActivity signInLog() throws InterruptedException {
        VisitListActivity log = show(VisitListActivity.class, intent(VisitListActivity.class)
                .putExtra("isPerson", true).putExtra("saleUserId", "u2002").putExtra("saleUserName", "王小明"));
        awaitText(log, "王小明的签到日志");
        return log;
    }

    @Test
    public void aVisitOfTheLogIsJoinedWhereTheDeviceIs() throws Exception {
        TestBackend.signIn("rpm");
        TestBackend.allowLocation();
        backend = new TestBackend().reply("/crm-rp/app/visit/summarys", VISITS)
                .reply("/crm-rp/app/visit/question/constant", QUESTIONS)
                .reply("/crm-rp/app/visit/accompany/start", "{\"code\":200,\"data\":\"a7\"}")
                .reply("/crm-rp/app/visit/accompany/summarys/a7", "{\"code\":200,\"data\":{\"id\":\"a7\","
                        + "\"storeId\":\"s1\",\"storeName\":\"国权路便利店\",\"salesVisitUsername\":\"王小明\","
                        + "\"signInStartTime\":\"2024-05-06 09:30:00\"}}");
        // Stores a status of "1" with summary type "1" under the VisitAccompanyStatus key. The log
        // then refuses the start tap with a toast and launches nothing, as the null next-started
        // activity shows.
        QueryUserSignInVo open = new QueryUserSignInVo();
        open.setStatus("1");
        open.setSummaryType("1");
        open.setSummaryId("v1");
        MyTool.save(open, RuntimeEnvironment.getApplication(), "VisitAccompanyStatus");
        VisitListActivity busy = signInLog();
        awaitText(busy, "开始陪访");
        TestBackend.tap(busy, "开始陪访");
        awaitToast("请完成当前签到陪访");
        assertNull(shadowOf(busy).getNextStartedActivity());

        // Saving null under the same key clears the stored state, so a second log lets the same
        // tap through.
        MyTool.save(null, RuntimeEnvironment.getApplication(), "VisitAccompanyStatus");
        VisitListActivity log = signInLog();
        awaitText(log, "开始陪访");
        TestBackend.tap(log, "开始陪访");
        // started returns the intent the log launched; its visitId and storeName come from the v9
        // entry.
        Intent start = started(log, AccompanyDetailActivity.class);
        assertEquals("v9", start.getStringExtra("visitId"));
        assertEquals("国权路便利店", start.getStringExtra("storeName"));

        // The accompany screen shows the start button and the shadow's street before the confirm
        // dialog is tapped.
        AccompanyDetailActivity accompany = show(AccompanyDetailActivity.class, start);
        awaitText(accompany, "开始陪访");
        awaitText(accompany, ShadowStoreGeocoder.STREET);
        tapInDialog("确定");

        // Waits up to 10000 ms for the start request, whose body must carry visit v9 and the
        // latitude produced by the allowed test location.
        Backend.Recorded sent = backend.awaitRequest(10000, "/crm-rp/app/visit/accompany/start");
        assertTrue(sent.body, sent.body.contains("\"visitId\":\"v9\"") && sent.body.contains("\"lat\":\"31.308462\""));
        // The start reply's data "a7" becomes the accompany id, so the screen then loads summary
        // a7 and shows its sign-in start time.
        awaitToast("已开始陪访");
        awaitText(accompany, "2024-05-06 09:30:00");
    }

    @Test
    public void endingAnAccompanyVisitSendsTheChoicesRatingsAndPhoto() throws Exception {
        TestBackend.signIn("rpm");
        TestBackend.allowLocation();
        backend = new TestBackend().reply("/crm-rp/app/visit/question/constant", QUESTIONS)
                .reply("/crm-rp/app/visit/accompany/summarys/a7", "{\"code\":200,\"data\":{\"id\":\"a7\","
                        + "\"storeId\":\"s1\",\"storeName\":\"国权路便利店\",\"salesVisitUsername\":\"王小明\","
                        + "\"signInStartTime\":\"2024-05-06 09:30:00\"}}")
                .reply("/crm-rp/app/visit/signIn/msg", "{\"code\":200,\"data\":{\"address\":\"国权路1号\","
                        + "\"distance\":\"0.02\",\"signInTime\":\"2024-05-06 10:30:00\"}}")
                .reply("/crm-rp/upload/image", "{\"code\":200,\"data\":\"https://img.example/accompany.jpg\"}")
                .reply("/crm-rp/app/visit/accompany/end", "{\"code\":200,\"msg\":\"ok\"}");
        // Only accompanyId is passed, so the screen loads summary a7 and the question groups
        // instead of starting a new visit.
        AccompanyDetailActivity accompany = show(AccompanyDetailActivity.class,
                intent(AccompanyDetailActivity.class).putExtra("accompanyId", "a7"));
        awaitText(accompany, "2024-05-06 09:30:00");
        awaitText(accompany, "产品讲解");

        ((RadioButton) accompany.findViewById(R.id.hasSample)).performClick();
        ((RadioButton) accompany.findViewById(R.id.noSK)).performClick();
        ((RadioButton) accompany.findViewById(R.id.hasOrder)).performClick();
        // With required q1 still unrated, ending is refused with a toast before the sign-in
        // message is requested, which the null check confirms.
        TestBackend.tap(accompany, "结束陪访");
        awaitToast("存在未打分项，请打分");
        assertNull(backend.last("/crm-rp/app/visit/signIn/msg"));

        // Looks up the first starView under the root of the view that shows q1's label; the end
        // body later shows q1 scored, so this is q1's bar.
        RatingStarView stars = (RatingStarView) TestBackend.findText(accompany.getWindow().getDecorView(), "产品讲解")
                .getRootView().findViewById(R.id.starView);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP one pixel inside the right edge sets the highest rating, which the
        // end body reports as score "5" for q1.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, stars.getWidth() - 1, 1, 0));
        TestBackend.tap(accompany, "结束陪访");
        // A second end tap passes validation and asks for the sign-in message of store s1; its
        // signInTime fills the end-time label.
        Backend.Recorded signIn = backend.awaitRequest(10000, "/crm-rp/app/visit/signIn/msg");
        assertTrue(signIn.query, signIn.query.contains("storeId=s1"));
        awaitText(accompany, "结束陪访时间：2024-05-06 10:30:00");

        // Tapping the image in the latest dialog starts the picker. The test answers it with
        // RESULT_OK and a one-item LocalMedia list whose compress path is a real temp file, so the
        // screen uploads that file.
        ShadowDialog.getLatestDialog().findViewById(R.id.image).performClick();
        Intent camera = shadowOf(accompany).getNextStartedActivity();
        LocalMedia photo = new LocalMedia();
        photo.setCompressPath(File.createTempFile("accompany", ".jpg").getPath());
        shadowOf(accompany).receiveResult(camera, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(photo))));
        // The uploaded URL from the reply must be set before confirming, which is why the upload
        // request is awaited first.
        assertTrue(backend.awaitRequest(10000, "/crm-rp/upload/image") != null);
        VisitSteps.tapInDialogWhileRefused("确定", "请上传照片");

        // The end body must hold the accompany id, the three choices, the uploaded image URL, q1
        // with score 5 and the unrated q3 with score 0.
        Backend.Recorded end = backend.awaitRequest(10000, "/crm-rp/app/visit/accompany/end");
        for (String field : new String[]{"\"accompanyVisitId\":\"a7\"", "\"carrySamples\":\"1\"", "\"carrySk\":\"0\"",
                "\"onSiteOrder\":\"1\"", "\"image\":\"https://img.example/accompany.jpg\"", "{\"code\":\"q1\",\"score\":\"5\"}",
                "{\"code\":\"q3\",\"score\":\"0\"}"}) {
            assertTrue(end.body, end.body.contains(field));
        }
        // A success toast follows the end reply, and the screen finishes.
        awaitToast("结束陪访成功");
        assertTrue(accompany.isFinishing());
    }

    @Test
    public void anAccompanyVisitOfTheLogOpensItsSummary() throws Exception {
        TestBackend.signIn("rpm");
        // Two accompany entries, where only a7 carries carrySamples "1", so the sample text the
        // test taps belongs to a7.
        backend = new TestBackend().reply("/crm-rp/app/visit/accompany/summarys", "{\"code\":200,\"data\":{\"content\":["
                        + "{\"id\":\"a7\",\"salesVisitUsername\":\"王小明\",\"salesUsername\":\"张经理\",\"carrySamples\":\"1\"},"
                        + "{\"id\":\"a6\",\"salesVisitUsername\":\"赵小红\",\"salesUsername\":\"张经理\"}]}}")
                .reply("/crm-rp/app/visit/accompany/summarys/a7", "{\"code\":200,\"data\":{\"id\":\"a7\","
                        + "\"storeId\":\"s1\",\"storeName\":\"国权路便利店\",\"salesVisitUsername\":\"王小明\","
                        + "\"signInEndAddress\":\"国权路1号\",\"accompanyTime\":\"45分钟\",\"carrySamples\":\"1\","
                        + "\"carrySk\":\"0\",\"onSiteOrder\":\"1\",\"feedBackList\":[{\"typeDesc\":\"陪访反馈\","
                        + "\"questions\":[{\"code\":\"q1\",\"desc\":\"产品讲解\",\"required\":\"1\",\"star\":5,\"score\":4}]}]}}");
        VisitListActivity log = signInLog();
        // Switches the log to its accompany list, which loads the summaries path.
        TestBackend.tap(log, "陪访");
        awaitText(log, "样品：是");

        TestBackend.tap(log, "样品：是");
        Intent summary = started(log, AccompanyDetailActivity.class);
        assertEquals("a7", summary.getStringExtra("accompanyId"));
        // The default passed here is true, so a false result proves the log put isEdit false into
        // the intent.
        assertFalse(summary.getBooleanExtra("isEdit", true));

        // In read-only mode the stored "1"/"0"/"1" choices are checked again, the star bar shows
        // score 4, and the shadow view is shown while the end button is not.
        AccompanyDetailActivity accompany = show(AccompanyDetailActivity.class, summary);
        awaitText(accompany, "45分钟");
        awaitText(accompany, "国权路1号");
        awaitText(accompany, "产品讲解");
        assertTrue(((RadioButton) accompany.findViewById(R.id.hasSample)).isChecked());
        assertTrue(((RadioButton) accompany.findViewById(R.id.noSK)).isChecked());
        assertTrue(((RadioButton) accompany.findViewById(R.id.hasOrder)).isChecked());
        assertEquals(4f, ((RatingStarView) accompany.findViewById(R.id.starView)).getRating(), 0f);
        assertTrue(accompany.findViewById(R.id.shadowView).isShown());
        assertFalse(accompany.findViewById(R.id.endAccompany).isShown());
    }
}
