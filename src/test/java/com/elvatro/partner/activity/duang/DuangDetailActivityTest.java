/*
 * Robolectric tests open DuangDetailActivity for messageId 501 against canned detail replies and
 * read the rendered bulletin. The first test follows one unconfirmed bulletin through its title
 * and content, an attachment that can be downloaded in the browser or previewed in PDFActivity, an
 * image that opens in ZoomImageActivity, and the confirmation post. The second test keeps one
 * backend and changes its detail reply between three launches: already confirmed, not confirmable,
 * and an error code. text reads a TextView by id for the polling conditions.
 */
package com.elvatro.partner.activity.duang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.PDFActivity;
import com.elvatro.partner.activity.store.ZoomImageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A Duang bulletin with its attachment and images; reading is confirmed once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class DuangDetailActivityTest {
    /**
     * The detail path ends in a slash; the test reads messageId and userId from its query.
     */
    private static final String DETAIL = "/rs-java/duang/rs/query/detail/";
    /**
     * The confirmation is checked in the request body as JSON, not in the query.
     */
    private static final String CONFIRM = "/rs-java/duang/rs/confirmJson";
    private TestBackend backend;

    @After
    public void tearDown() {
        backend.close();
    }

    // DuangListActivity opens a row with its messageId
    private ActivityController<DuangDetailActivity> open() {
        // setup() runs the activity up to resume, so the detail request has been started when this
        // returns.
        return Robolectric.buildActivity(DuangDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DuangDetailActivity.class).putExtra("messageId", "501")).setup();
    }

    private String text(DuangDetailActivity activity, int id) {
        // The cast fails with ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void readABulletinOpenItsFilesAndConfirmReading() throws Exception {
        TestBackend.signIn("rpm");
        // evenConfirmed 1 with confirmStatus 0 gives a bulletin that still asks to be confirmed,
        // with one attachment URL and two images; the confirm path gets its own reply.
        backend = new TestBackend().reply(DETAIL, "{\"code\":200,\"data\":{\"title\":\"本月促销政策\",\"content\":\"满300减30\","
                + "\"evenConfirmed\":\"1\",\"confirmStatus\":\"0\",\"accessoryName\":\"政策说明.pdf\","
                + "\"accessoryUrlList\":[\"http://files.example/policy.pdf\"],"
                + "\"imageUrlList\":[\"http://files.example/a.png\",\"http://files.example/b.png\"]}}")
                .reply(CONFIRM, "{\"code\":200,\"data\":null}");
        try (ActivityController<DuangDetailActivity> controller = open()) {
            DuangDetailActivity activity = controller.get();
            assertTrue(TestBackend.await(5000, () -> "本月促销政策".equals(text(activity, R.id.duangTitle))));
            assertTrue(backend.last(DETAIL).query.contains("messageId=501"));
            // The intent carries only messageId, so the activity adds userId u1001 itself.
            assertTrue(backend.last(DETAIL).query.contains("userId=u1001"));
            assertEquals("满300减30", text(activity, R.id.context));

            // the attachment: download in the browser, preview in the app
            assertEquals(View.VISIBLE, activity.findViewById(R.id.pdfDownload).getVisibility());
            // 下载 starts an ACTION_VIEW intent for the first attachment URL; tapping the file name
            // opens the same URL in PDFActivity instead.
            TestBackend.tap(activity, "下载");
            Intent browser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("http://files.example/policy.pdf", browser.getDataString());
            TestBackend.tap(activity, "政策说明.pdf");
            Intent preview = shadowOf(activity).getNextStartedActivity();
            assertEquals(PDFActivity.class.getName(), preview.getComponent().getClassName());
            assertEquals("http://files.example/policy.pdf", preview.getStringExtra("pdfUrl"));

            // an image opens full screen
            assertTrue(TestBackend.await(5000, () -> activity.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.picRecyclerView).getChildCount() == 2));
            activity.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.picRecyclerView).getChildAt(1).performClick();
            Intent zoom = shadowOf(activity).getNextStartedActivity();
            assertEquals(ZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
            assertEquals("http://files.example/b.png", zoom.getStringExtra("path"));

            // After the confirm reply the button text changes to 已确认; the body sends messageId and
            // userId as JSON strings.
            TestBackend.tap(activity, "确认阅读");
            assertTrue(TestBackend.await(5000, () -> "已确认".equals(text(activity, R.id.sureRead))));
            assertTrue(backend.last(CONFIRM).body.contains("\"messageId\":\"501\""));
            assertTrue(backend.last(CONFIRM).body.contains("\"userId\":\"u1001\""));
        }
    }

    @Test
    public void confirmedOrUnconfirmableBulletinsSendNothing() throws Exception {
        TestBackend.signIn("rpm");
        // confirmStatus 1 marks the bulletin as already confirmed, and an empty accessoryUrlList
        // leaves no attachment.
        backend = new TestBackend().reply(DETAIL, "{\"code\":200,\"data\":{\"title\":\"已读\",\"content\":\"\","
                + "\"evenConfirmed\":\"1\",\"confirmStatus\":\"1\",\"accessoryUrlList\":[]}}");
        try (ActivityController<DuangDetailActivity> controller = open()) {
            DuangDetailActivity activity = controller.get();
            assertTrue(TestBackend.await(5000, () -> "已读".equals(text(activity, R.id.duangTitle))));
            // no attachment: no download, the file line says so
            assertEquals(View.GONE, activity.findViewById(R.id.pdfDownload).getVisibility());
            assertEquals("暂无文件", text(activity, R.id.duangExtra));
            // already confirmed: the button reads so and does not post again
            assertEquals("已确认", text(activity, R.id.sureRead));
            activity.findViewById(R.id.sureRead).performClick();
            // The click is given 300 ms; backend.last returning null means no request to the
            // confirm path was recorded.
            TestBackend.await(300, () -> false);
            assertNull(backend.last(CONFIRM));
        }

        // evenConfirmed 0 hides the confirm button entirely, even though confirmStatus is also 0.
        backend.reply(DETAIL, "{\"code\":200,\"data\":{\"title\":\"无需确认\",\"evenConfirmed\":\"0\",\"confirmStatus\":\"0\",\"accessoryUrlList\":[]}}");
        try (ActivityController<DuangDetailActivity> controller = open()) {
            DuangDetailActivity activity = controller.get();
            assertTrue(TestBackend.await(5000, () -> "无需确认".equals(text(activity, R.id.duangTitle))));
            assertEquals(View.GONE, activity.findViewById(R.id.sureRead).getVisibility());
        }

        // a reply that is not 200 shows its message
        backend.reply(DETAIL, "{\"code\":500,\"message\":\"消息不存在\"}");
        try (ActivityController<DuangDetailActivity> controller = open()) {
            // The reply's message field is shown as a toast.
            assertTrue(TestBackend.await(5000, () -> "消息不存在".equals(ShadowToast.getTextOfLatestToast())));
        }
    }
}
