/*
 * Lists the QP agreements and opens one: stubbed list and detail replies are rendered, and the
 * page and size query, the row texts for each feedback status, the MessageId extra and the
 * detail's text are checked. An empty list must show no rows. Each test signs in as "rp" and must
 * call open(), since tearDown closes the controller without a null check.
 */
package com.elvatro.partner.activity.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.Steps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.Backend;

/** The QP agreements from the Me tab's 企拍协议 item, and one agreement read in full. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class AgreementListActivityTest {
    /**
     * Paged list path; the page and size go in its query string.
     */
    private static final String LIST = "/crm-rp/agreement/userAgreementAll";
    private TestBackend backend;
    private ActivityController<AgreementListActivity> controller;
    /**
     * Only the test that opens a detail sets this.
     */
    private ActivityController<AgreementActivity> detail;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rp");
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        if (detail != null) {
            detail.close();
        }
        controller.close();
        backend.close();
    }

    private AgreementListActivity open() {
        controller = Robolectric.buildActivity(AgreementListActivity.class).setup();
        return controller.get();
    }

    /**
     * Uses findText, so text that is not shown counts as absent.
     */
    private static boolean shows(android.app.Activity activity, String text) {
        return TestBackend.findText(activity.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void listsAgreementsAndOpensOne() throws Exception {
        // Agreement 7 has been agreed and has a confirm time; agreement 8 awaits feedback and has
        // no confirm time. Only 8 gets a detail reply.
        backend.reply(LIST, "{\"code\":200,\"data\":{\"content\":["
                + "{\"messageId\":7,\"messageTitle\":\"企拍合作协议\",\"lastPushTime\":\"2024-03-01 10:00\","
                + "\"lastConfirmTime\":\"2024-03-02 09:00\",\"feedbackStatus\":1},"
                + "{\"messageId\":8,\"messageTitle\":\"保密协议\",\"lastPushTime\":\"2024-03-05 10:00\",\"feedbackStatus\":0}]}}")
                .reply("/crm-rp/agreement/agreementDetails/8", "{\"code\":200,\"data\":{\"messageId\":8,"
                + "\"messageUserId\":502,\"messageTitle\":\"保密协议\",\"messageContent\":\"<p>保密条款全文</p>\"}}");
        AgreementListActivity list = open();
        // Waiting for the second title means the whole reply has been rendered.
        assertTrue(TestBackend.await(5000, () -> shows(list, "保密协议")));

        Backend.Recorded sent = backend.last(LIST);
        // The first request asks for page 1 in pages of 20.
        assertEquals("1", Steps.param(sent.query, "page"));
        assertEquals("20", Steps.param(sent.query, "size"));
        assertTrue(shows(list, "企拍协议"));
        assertTrue(shows(list, "推送时间：2024-03-01 10:00"));
        assertTrue(shows(list, "反馈时间：2024-03-02 09:00"));
        // feedbackStatus 1 shows "已同意". A missing lastConfirmTime shows "反馈时间：暂无", and status 0
        // shows "待反馈".
        assertTrue(shows(list, "已同意"));
        assertTrue(shows(list, "反馈时间：暂无"));
        assertTrue(shows(list, "待反馈"));

        // The click walks up from the title to the row that listens.
        TestBackend.tap(list, "保密协议");
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The row passes its messageId (8) as the MessageId extra; 0 here would mean the extra is
        // missing.
        assertEquals(8, intent.getIntExtra("MessageId", 0));
        detail = Robolectric.buildActivity(AgreementActivity.class, intent).setup();
        AgreementActivity page = detail.get();
        // The detail asks for the agreement by the id at the end of its path.
        assertNotNull(backend.awaitRequest(5000, "/crm-rp/agreement/agreementDetails/8"));
        assertTrue(TestBackend.await(5000, () -> shows(page, "保密协议")));
        assertTrue(shows(page, "企拍协议详情"));
        TextView content = page.findViewById(R.id.content);
        // messageContent arrives as HTML, so only the inner text is checked, not an exact string.
        assertTrue(content.getText().toString().contains("保密条款全文"));
    }

    @Test
    public void noAgreementsLeavesTheListEmpty() throws Exception {
        // The content array is empty.
        backend.reply(LIST, "{\"code\":200,\"data\":{\"content\":[]}}");
        AgreementListActivity list = open();
        assertNotNull(backend.awaitRequest(5000, LIST));
        // settle() waits until the reply has been handled, so the count below sees the rendered
        // state, not an unfinished one.
        Steps.settle();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        int shownRows = 0;
        // Only visible children holding a storeName view count as agreement rows.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.storeName) != null
                    && rows.getChildAt(i).getVisibility() == View.VISIBLE) {
                shownRows++;
            }
        }
        assertEquals(0, shownRows);
    }
}
