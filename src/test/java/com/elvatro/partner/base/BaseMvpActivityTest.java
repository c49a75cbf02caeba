/*
 * Signs in, allows location and opens ManageHomeActivity against replies whose JSON code is 401,
 * 500 or 403. openHome drains every intent the home screen started and keeps the login one, if
 * any. The tests then check the toast, the stored User and MainRole, and whether the screen
 * finishes. Paths without a reply are answered 404 by the test backend.
 */
package com.elvatro.partner.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.Steps;
import com.elvatro.partner.activity.rpm_home.ManageHomeActivity;
import com.elvatro.partner.activity.user.LoginActivity;
import com.elvatro.partner.model.User;
import com.elvatro.partner.utils.MyTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A reply whose body code is 401 sends the user back to login, from a screen or a tab. */
@RunWith(RobolectricTestRunner.class)
public class BaseMvpActivityTest {
    private static final String NAVIGATION = "/crm-rp/access/v2/permission/rp_app_v2/navigation";
    /**
     * Expected for a 401 whatever message the server sent, so the app shows its own text rather
     * than the reply's.
     */
    private static final String SIGNED_OUT = "您的账号在其他地方登录，请重新登录";
    private TestBackend backend;
    private ActivityController<ManageHomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rpm");
        TestBackend.allowLocation();
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        // Guarded because the controller is only assigned once a test calls openHome.
        if (controller != null) {
            controller.close();
        }
        backend.close();
    }

    /** Opens the home screen and gives the screens it started, in order (login or nothing). */
    private Intent openHome() throws InterruptedException {
        controller = Robolectric.buildActivity(ManageHomeActivity.class).setup();
        Steps.settle();
        Intent login = null;
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue.
        // When login is started more than once, the last one is kept.
        for (Intent started = shadowOf(controller.get()).getNextStartedActivity(); started != null;
                started = shadowOf(controller.get()).getNextStartedActivity()) {
            // Implicit intents have no component, so they are skipped rather than dereferenced.
            if (started.getComponent() != null && LoginActivity.class.getName().equals(started.getComponent().getClassName())) {
                login = started;
            }
        }
        return login;
    }

    @Test
    public void code401OnAScreenSendsTheUserToLogin() throws Exception {
        // The token was signed out elsewhere: every request of the screen gets 401.
        String expired = "{\"code\":401,\"message\":\"token失效\",\"data\":null}";
        // Every request the screen makes on open answers 401, so whichever reply arrives first
        // sends the user to login.
        backend.reply(NAVIGATION, expired).reply("/crm-rp/user/main-role/tok-demo", expired)
                .reply("/crm-rp/user/token/tok-demo", expired);
        Intent login = openHome();

        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(SIGNED_OUT, ShadowToast.getTextOfLatestToast());
        // The stored User remains readable but its user id is cleared. MainRole is removed
        // entirely.
        assertNull(((User) MyTool.read(controller.get(), "User")).getUserId());
        assertNull(MyTool.read(controller.get(), "MainRole"));
    }

    @Test
    public void code401OnATabSendsTheUserToLogin() throws Exception {
        // The navigation succeeds with a single mine-v2 tab. Only that tab's permission request,
        // matched through its perCode query, returns 401.
        backend.reply(NAVIGATION, "{\"code\":200,\"data\":[{\"permissionCode\":\"mine-v2\"}]}")
                .reply("/crm-rp/access/v2/permission/rp_app_v2?perCode=mine-v2", "{\"code\":401,\"message\":\"\",\"data\":null}");
        Intent login = openHome();

        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(SIGNED_OUT, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherCodesShowTheirMessageOrNothing() throws Exception {
        // A 500 with a message should toast that message. A 403 with an empty message shows
        // nothing and keeps the session.
        backend.reply(NAVIGATION, "{\"code\":500,\"message\":\"服务繁忙\",\"data\":null}")
                .reply("/crm-rp/user/main-role/tok-demo", "{\"code\":403,\"message\":\"\",\"data\":null}");
        assertNull(openHome());

        assertTrue(ShadowToast.showedToast("服务繁忙"));
        assertFalse(ShadowToast.showedToast(SIGNED_OUT));
        // The signed-in user id survives, since no reply was a 401.
        assertEquals("u1001", ((User) MyTool.read(controller.get(), "User")).getUserId());
        assertFalse(controller.get().isFinishing());
    }
}
