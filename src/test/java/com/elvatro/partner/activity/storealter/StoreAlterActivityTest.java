/*
 * Drives the store-modification detail screen against a fake backend that answers the detail
 * request for applyId 301. open signs in with a role, registers the reply and starts the activity
 * with the extras a list row passes, then waits until the new phone number is drawn. reopen closes
 * the current controller and backend before opening again, so tearDown always finds exactly one of
 * each. The tests cover revoking by the submitter, approving and rejecting by an auditor, and
 * which sections each review status shows.
 */
package com.elvatro.partner.activity.storealter;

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
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A store modification, revoked by its submitter or approved / rejected by the auditor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class StoreAlterActivityTest {
    /**
     * Approval and rejection post to this same path; the tests tell them apart only by
     * reviewStatus in the body.
     */
    private static final String PROCESS = "/crm-rp/app/store-modify-apply/process";
    private TestBackend backend;
    private ActivityController<StoreAlterActivity> controller;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    /**
     * Builds the detail reply with the review status, submitter id and new latitude varied per
     * test. The before and after longitudes are equal, so afterLat alone decides whether the
     * location changed; passing 31.301000 makes it match beforeLat, which
     * StoreAlterLocationActivityTest uses.
     */
    static String modification(int status, String applyUserId, String afterLat) {
        return "{\"code\":200,\"data\":{\"applyId\":301,\"applyUserId\":\"" + applyUserId + "\",\"reviewStatus\":" + status + ","
                + "\"storesName\":\"浦东五金店\",\"clientName\":\"赵强\",\"afterMobile\":\"13933334444\","
                + "\"beforeMobile\":\"13911112222\",\"afterLat\":\"" + afterLat + "\",\"afterLng\":\"121.506192\","
                + "\"beforeLat\":\"31.301000\",\"beforeLng\":\"121.506192\",\"afterAddress\":\"浦东大道200号\","
                + "\"beforeAddress\":\"浦东大道100号\",\"afterLocation\":\"上海市浦东新区\",\"beforeLocation\":\"上海市浦东新区\","
                + "\"handlerNickname\":\"李经理\",\"handlerMobile\":\"13700000000\",\"rejectReason\":\"地址不符\"}}";
    }

    /** The row's Intent: applyId and the main role of the list it came from. */
    private StoreAlterActivity open(String mainRole, String reply) throws Exception {
        TestBackend.signIn(mainRole);
        backend = new TestBackend().reply("/crm-rp/app/store-modify-apply/301", reply);
        controller = Robolectric.buildActivity(StoreAlterActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                StoreAlterActivity.class).putExtra("applyId", "301").putExtra("reviewStatus", "reviewStatus")
                .putExtra("mainRole", mainRole)).setup();
        StoreAlterActivity screen = controller.get();
        // Waiting for the new mobile number proves the detail reply has been applied, so callers
        // can assert on the other fields without waiting again.
        assertTrue(TestBackend.await(5000, () -> "13933334444".equals(
                ((TextView) screen.findViewById(R.id.phone_edt)).getText().toString())));
        return screen;
    }

    /**
     * open reassigns controller and backend, so callers must read the new screen through
     * controller.get() rather than keep the old reference.
     */
    private void reopen(String mainRole, String reply) throws Exception {
        controller.close();
        backend.close();
        open(mainRole, reply);
    }

    @Test
    public void submitterRevokesThePendingModification() throws Exception {
        // A pending record submitted by u1001; statusDecidesWhatIsShown shows the revoke button
        // hidden for another submitter under the same role, so the submitter id decides it.
        StoreAlterActivity screen = open("rp", modification(1, "u1001", "31.308462"));
        // The undo reply can be registered after open, because the request only goes out once the
        // confirm dialog is accepted.
        backend.reply("/crm-rp/app/store-modify-apply/undo/301", "{\"code\":200,\"message\":\"\"}");
        // phone_edt2 carries the before mobile, while phone_edt, awaited in open, carries the
        // after one.
        assertEquals("13911112222", ((TextView) screen.findViewById(R.id.phone_edt2)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_setTrace_adopt).getVisibility());

        TestBackend.tap(screen, "撤回");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认撤回", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        confirm.findViewById(R.id.confirm).performClick();

        // Revoking is a GET on the undo path with the applyId in it, not a post to PROCESS.
        assertEquals("GET", backend.awaitRequest(5000, "/crm-rp/app/store-modify-apply/undo/301").method);
        assertTrue(TestBackend.await(5000, screen::isFinishing));
        assertEquals("撤回成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void auditorApprovesOrRejectsWithAReason() throws Exception {
        // The same pending record opened by role rpm with a different submitter: the audit buttons
        // are reachable and revoke is hidden.
        StoreAlterActivity screen = open("rpm", modification(1, "u2002", "31.308462"));
        backend.reply(PROCESS, "{\"code\":200,\"message\":\"\"}");
        assertEquals(View.GONE, screen.findViewById(R.id.withdraw).getVisibility());

        // Approving sends at once, with no dialog in between.
        TestBackend.tap(screen, "通过");
        JsonObject approved = body(backend.awaitRequest(5000, PROCESS));
        // Status 2 means approved here and 3 means rejected; both go to PROCESS along with the
        // applyId.
        assertEquals("2", approved.get("reviewStatus").getAsString());
        assertEquals("301", approved.get("applyId").getAsString());
        assertTrue(TestBackend.await(5000, screen::isFinishing));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // The approval finished the first screen, so a fresh one is opened to test rejecting.
        reopen("rpm", modification(1, "u2002", "31.308462"));
        backend.reply(PROCESS, "{\"code\":200,\"message\":\"\"}");
        StoreAlterActivity again = controller.get();
        TestBackend.tap(again, "驳回");
        Dialog reason = ShadowDialog.getLatestDialog();
        // Confirming with an empty reason only shows a toast and sends nothing, so the next
        // request to PROCESS is the one carrying the typed reason.
        reason.findViewById(R.id.confirm).performClick();
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) reason.findViewById(R.id.editText)).setText("地址不符");
        reason.findViewById(R.id.confirm).performClick();
        JsonObject rejected = body(backend.awaitRequest(5000, PROCESS));
        assertEquals("3", rejected.get("reviewStatus").getAsString());
        assertEquals("地址不符", rejected.get("rejectReason").getAsString());
    }

    @Test
    public void statusDecidesWhatIsShown() throws Exception {
        // Pending (1) under rp with another submitter: linearLayout5 is shown, while withdraw and
        // linearLayout4 stay hidden.
        StoreAlterActivity screen = open("rp", modification(1, "u2002", "31.308462"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayout5).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.withdraw).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.linearLayout4).getVisibility());

        // Rejected (3): linearLayout4 and the reject reason appear, with the reason prefixed by
        // its label, and linearLayout5 is hidden.
        reopen("rp", modification(3, "u1001", "31.308462"));
        screen = controller.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayout4).getVisibility());
        assertEquals("驳回理由：地址不符", ((TextView) screen.findViewById(R.id.rejectReason)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rejectReason).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.linearLayout5).getVisibility());

        // Approved (2): the handler's nickname is shown, and the reject reason and linearLayout5
        // are hidden.
        reopen("rpm", modification(2, "u2002", "31.308462"));
        screen = controller.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.handlerNick_name).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rejectReason).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.linearLayout5).getVisibility());

        // Revoked (-1): both linearLayout4 and linearLayout5 are hidden.
        reopen("rp", modification(-1, "u1001", "31.308462"));
        screen = controller.get();
        assertEquals(View.GONE, screen.findViewById(R.id.linearLayout4).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.linearLayout5).getVisibility());
    }
}
