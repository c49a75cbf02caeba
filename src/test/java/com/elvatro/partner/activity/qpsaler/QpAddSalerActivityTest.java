/*
 * Covers the team-member screen in add mode, with no memberId, and in view mode for memberId 302,
 * where it loads that member. open signs in and answers the member endpoint. openMember adds
 * memberId and a mainRole and waits for the name to render, and confirm presses the positive
 * button of the latest AlertDialog and drains the main looper. The tests cover role validation
 * before any request, the avatar upload feeding the add request and the PUT that changes roles.
 * They also cover the enable/disable toggle with its warning dialog, a refused change, and a
 * mainRole other than rp getting no edit controls.
 */
package com.elvatro.partner.activity.qpsaler;

import static com.elvatro.partner.approval.Sent.body;
import static com.elvatro.partner.approval.Sent.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import backend.Backend;

/**
 * A team member: added from the QP tab (mainRole "rp"), viewed and edited from a member row,
 * enabled or disabled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class QpAddSalerActivityTest {
    static final String ADD = "/crm-rp/app/qp-member/add";
    /**
     * Status-change endpoint for member 302; the new status travels as a query parameter.
     */
    static final String STATUS = "/crm-rp/app/qp-member/change-status/302";
    /**
     * The member holds role rps and status "1", so the toggle first reads 禁用账号.
     */
    static final String MEMBER = "{\"code\":200,\"data\":{\"memberName\":\"吴磊\",\"mobile\":\"13700000002\","
            + "\"position\":\"业务主管\",\"roleCodes\":[\"rps\"],\"status\":\"1\"}}";
    private TestBackend backend;
    private ActivityController<QpAddSalerActivity> controller;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    private QpAddSalerActivity open(Intent intent) throws Exception {
        TestBackend.signIn("rp");
        // The member reply is registered in every mode; add mode never asks for it.
        backend = new TestBackend().reply("/crm-rp/app/qp-member/302", MEMBER);
        controller = Robolectric.buildActivity(QpAddSalerActivity.class, intent).setup();
        return controller.get();
    }

    private QpAddSalerActivity openMember(String mainRole) throws Exception {
        QpAddSalerActivity screen = open(new Intent().putExtra("memberId", 302).putExtra("mainRole", mainRole));
        // The member loads asynchronously; the name field is the readiness signal.
        assertTrue(TestBackend.await(5000, () -> "吴磊".equals(text(screen, R.id.memberName))));
        return screen;
    }

    private static String text(QpAddSalerActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so the button's posted work, a toast or a request, has run before
        // the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aMemberIsAddedWithRolesAndAvatar() throws Exception {
        QpAddSalerActivity screen = open(new Intent().putExtra("mainRole", "rp"));
        backend.reply("/crm-rp/upload/image", "{\"code\":200,\"data\":\"http://img.example/avatar.jpg\"}")
                .reply(ADD, "{\"code\":200,\"data\":\"\"}");
        // changeLayout, the status toggle, is absent when adding.
        assertEquals(View.GONE, screen.findViewById(R.id.changeLayout).getVisibility());
        ((EditText) screen.findViewById(R.id.memberName)).setText("陈晨");
        ((EditText) screen.findViewById(R.id.mobile)).setText("13500000003");
        ((EditText) screen.findViewById(R.id.position)).setText("司机");

        TestBackend.tap(screen, "提交");
        confirm();
        // A confirmed submit with no role checked only shows a toast; no add request is made.
        assertEquals("请选择角色", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last(ADD));

        TestBackend.tap(screen, "上传头像");
        // The avatar button starts a picker for a result; the result is built with
        // PictureSelector.putIntentResult from one LocalMedia whose compress path is a real temp
        // file.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("avatar", ".png");
        LocalMedia media = new LocalMedia();
        media.setCompressPath(photo.getPath());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The upload body names the temp file, showing that the compress path is the file that
        // gets uploaded.
        assertTrue(backend.awaitRequest(5000, "/crm-rp/upload/image").body.contains(photo.getName()));
        // Waits until OkGo has no running calls and then drains the looper, so the upload callback
        // has stored the returned URL before the form is submitted.
        assertTrue(TestBackend.await(5000, () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0));
        ShadowLooper.idleMainLooper();

        screen.findViewById(R.id.rpdCheckBox).performClick();
        // Checking rpd and then rps yields roleCodes ["rpd","rps"], in that order.
        screen.findViewById(R.id.rpsCheckBox).performClick();
        TestBackend.tap(screen, "提交");
        confirm();
        JsonObject sent = body(backend.awaitRequest(5000, ADD));
        assertEquals("陈晨", sent.get("memberName").getAsString());
        assertEquals("13500000003", sent.get("mobile").getAsString());
        assertEquals("司机", sent.get("position").getAsString());
        assertEquals("[\"rpd\",\"rps\"]", sent.get("roleCodes").toString());
        // The avatar sent is the URL from the upload reply, not the local path.
        assertEquals("http://img.example/avatar.jpg", sent.get("avatar").getAsString());
        assertTrue(TestBackend.await(5000, screen::isFinishing));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberIsShownAndTheirRolesChanged() throws Exception {
        // In view mode an rp sees the read-only panel and the status toggle, but no submit button.
        QpAddSalerActivity screen = openMember("rp");
        backend.reply("/crm-rp/app/qp-member/member-info", "{\"code\":200,\"data\":\"\"}");
        assertEquals("13700000002", text(screen, R.id.mobile));
        assertEquals("业务主管", text(screen, R.id.position));
        assertTrue(((CheckBox) screen.findViewById(R.id.rpsCheckBox)).isChecked());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noEditPanel).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.changeLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.submit).getVisibility());

        // Unchecking the only role leaves none, so 修改 shows a toast and sends nothing; unlike
        // adding, there is no confirmation step.
        screen.findViewById(R.id.rpsCheckBox).performClick();
        TestBackend.tap(screen, "修改");
        assertEquals("请选择角色", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("/crm-rp/app/qp-member/member-info"));

        screen.findViewById(R.id.rpdCheckBox).performClick();
        TestBackend.tap(screen, "修改");
        Backend.Recorded sent = backend.awaitRequest(5000, "/crm-rp/app/qp-member/member-info");
        // Role changes go out as a PUT carrying memberUserId 302 and only the roles still checked.
        assertEquals("PUT", sent.method);
        assertEquals(302, body(sent).get("memberUserId").getAsInt());
        assertEquals("[\"rpd\"]", body(sent).get("roleCodes").toString());
        assertTrue(TestBackend.await(5000, screen::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberIsDisabledAfterConfirmationAndEnabledAgain() throws Exception {
        QpAddSalerActivity screen = openMember("rp");
        backend.reply(STATUS, "{\"code\":200,\"data\":\"\"}");
        TestBackend.tap(screen, "禁用账号");
        // Disabling first opens a custom dialog warning that the member's stores will be
        // reassigned.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("该操作会导致该业务员身份下的所有门店，指派至您的门店下！",
                ((TextView) warning.findViewById(R.id.title)).getText().toString());
        // Cancelling sends nothing and leaves the label as it was.
        warning.findViewById(R.id.cancel).performClick();
        assertNull(backend.last(STATUS));
        assertEquals("禁用账号", text(screen, R.id.changeStatus));

        TestBackend.tap(screen, "禁用账号");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Confirming sends status=0, and once the reply arrives the label flips to 启用账号.
        assertEquals("0", query(backend.awaitRequest(5000, STATUS), "status"));
        assertTrue(TestBackend.await(5000, () -> "启用账号".equals(text(screen, R.id.changeStatus))));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // last(STATUS) would still return the disable request, so the test counts recorded
        // requests and waits for a new one.
        int before = backend.backend.requests().size();
        TestBackend.tap(screen, "启用账号");
        assertTrue(TestBackend.await(5000, () -> backend.backend.requests().size() > before));
        // Enabling sends status=1 with no warning dialog and flips the label back.
        assertEquals("1", query(backend.last(STATUS), "status"));
        assertTrue(TestBackend.await(5000, () -> "禁用账号".equals(text(screen, R.id.changeStatus))));
    }

    @Test
    public void aRefusedStatusChangeKeepsTheAccountAsItWas() throws Exception {
        QpAddSalerActivity screen = openMember("rp");
        // A reply with code 500 carries a message, which the screen shows as the toast.
        backend.reply(STATUS, "{\"code\":500,\"message\":\"该成员有未完成订单\"}");
        TestBackend.tap(screen, "禁用账号");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(TestBackend.await(5000, () -> "该成员有未完成订单".equals(ShadowToast.getTextOfLatestToast())));
        // Drains the looper and checks again, so later posted work can neither replace the toast
        // nor flip the label.
        ShadowLooper.idleMainLooper();
        assertEquals("该成员有未完成订单", ShadowToast.getTextOfLatestToast());
        assertEquals("禁用账号", text(screen, R.id.changeStatus));
    }

    @Test
    public void onlyAnRpChangesAMember() throws Exception {
        // With mainRole rpm the screen shows only the read-only panel: no status toggle and no
        // submit.
        QpAddSalerActivity screen = openMember("rpm");
        assertEquals(View.GONE, screen.findViewById(R.id.changeLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.submit).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noEditPanel).getVisibility());
    }
}
