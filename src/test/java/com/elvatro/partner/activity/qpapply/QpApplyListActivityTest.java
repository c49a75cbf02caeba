/*
 * Drives the submission-records list screen against a TestBackend that answers the list endpoint
 * with two canned rows. The test checks the rendered rows, then the JSON body posted by each
 * filter tab and by the search dialog, then the intent that a row tap starts. The backend and
 * controller fields are assigned inside the test method, and tearDown releases both. sent wraps a
 * UI action and returns the body of the list request it caused, and badge finds a row through its
 * visible name text.
 */
package com.elvatro.partner.activity.qpapply;

import static com.elvatro.partner.approval.Sent.body;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.qpteam.Replies;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** My QP submission records (企拍提交记录, 提交记录 in the QP tab's grid); a row opens the application. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class QpApplyListActivityTest {
    /**
     * Path of the list endpoint; the canned reply, the recorded requests and every body assertion
     * are keyed on it.
     */
    static final String LIST = "/crm-rp/app/qp-apply/my-submission";
    private TestBackend backend;
    private ActivityController<QpApplyListActivity> controller;

    @After
    public void tearDown() {
        // Closes the controller assigned by the test, then the TestBackend.
        controller.close();
        backend.close();
    }

    private JsonObject sent(Runnable action) throws Exception {
        // Runs the action through Replies.sent and parses the recorded list request it returns, so
        // a tap can be judged by the filter fields it posted.
        return body(Replies.sent(backend, LIST, action));
    }

    /** The status badge of the row showing this QP name. */
    private static String badge(QpApplyListActivity screen, String qpName) {
        // The row is taken to be the direct parent of the TextView showing the name, so the status
        // view must be a sibling of that name inside one row layout.
        View row = (View) TestBackend.findText(screen.getWindow().getDecorView(), qpName).getParent();
        return ((TextView) row.findViewById(R.id.status)).getText().toString();
    }

    @Test
    public void recordsAreFilteredSearchedAndOpened() throws Exception {
        TestBackend.signIn("rp");
        // Two rows with status -1 and 0 and distinct team names, so each badge mapping can be
        // checked against its own row.
        backend = new TestBackend().reply(LIST, "{\"code\":200,\"data\":{\"content\":["
                + "{\"applyId\":\"55\",\"qpTeamName\":\"松江五金企拍\",\"qpName\":\"孙浩\",\"mobile\":\"13811112222\","
                + "\"receiveAddress\":\"松江大道8号\",\"status\":-1},"
                + "{\"applyId\":\"56\",\"qpTeamName\":\"嘉定工具企拍\",\"qpName\":\"钱进\",\"mobile\":\"13811113333\","
                + "\"receiveAddress\":\"嘉定路9号\",\"status\":0}]}}");
        controller = Robolectric.buildActivity(QpApplyListActivity.class).setup();
        QpApplyListActivity screen = controller.get();
        // The list loads asynchronously, so the test polls for up to 5000 ms until the second
        // row's team name is on screen.
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(screen.getWindow().getDecorView(), "嘉定工具企拍") != null));
        assertEquals("企拍提交记录", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // The first load asks for page 0.
        assertEquals(0, body(backend.last(LIST)).get("page").getAsInt());
        assertTrue(TestBackend.findText(screen.getWindow().getDecorView(), "松江大道8号") != null);
        // Status -1 renders as 审核失败 and 0 as 待审核.
        assertEquals("审核失败", badge(screen, "孙浩"));
        assertEquals("待审核", badge(screen, "钱进"));

        // A filter tab is tapped by its label and reloads the list; status is posted as a string,
        // "-1" for failed and "0" for pending.
        assertEquals("-1", sent(() -> TestBackend.tap(screen, "审核失败")).get("status").getAsString());
        assertEquals("0", sent(() -> TestBackend.tap(screen, "待审核")).get("status").getAsString());
        JsonObject searched = sent(() -> {
            TestBackend.tap(screen, "搜索");
            Dialog search = ShadowDialog.getLatestDialog();
            ((EditText) search.findViewById(R.id.editcount)).setText("孙浩");
            search.findViewById(R.id.confirm).performClick();
        });
        assertEquals("孙浩", searched.get("keyword").getAsString());
        // The search keeps the status chosen last, "0" from the pending tab, and adds the keyword.
        assertEquals("0", searched.get("status").getAsString());
        // 全部 clears the filter by posting an empty status string rather than leaving the field
        // out.
        assertEquals("", sent(() -> TestBackend.tap(screen, "全部")).get("status").getAsString());

        TestBackend.tap(screen, "松江五金企拍");
        Intent record = shadowOf(screen).getNextStartedActivity();
        assertEquals(QpApplyActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("55", record.getStringExtra("applyId"));
        // getIntExtra defaults to 0 here, so reading 1 shows the screen put isCheckStatus on the
        // intent for a record opened from this list.
        assertEquals(1, record.getIntExtra("isCheckStatus", 0));
    }
}
