/*
 * Drives the login form from its fields and button. submit fills phone and password and clicks
 * login. A good login must finish the screen, start ManageHomeActivity and store the returned user
 * under the key "User". An empty phone number must raise a toast and send no request.
 */
package com.elvatro.partner.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.rpm_home.ManageHomeActivity;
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

/** Logging in with phone number and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private TestBackend backend;
    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // Created before the activity so the login request can be recorded from the first click.
        backend = new TestBackend();
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        controller.close();
        backend.close();
    }

    /**
     * Sets both fields and clicks; the screen's own validation and request follow.
     */
    private void submit(String phone, String password) {
        ((EditText) login.findViewById(R.id.username_edt)).setText(phone);
        ((EditText) login.findViewById(R.id.pwd_edt)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
    }

    @Test
    public void goodLoginSavesTheUserAndOpensHome() throws Exception {
        // With no reply registered here, the user id u1001 comes from what TestBackend serves for
        // the login path.
        submit("13800000000", "secret");

        // Finishing is the signal that the reply was handled, so the wait is on isFinishing with a
        // ten-second limit.
        assertTrue(TestBackend.await(10000, login::isFinishing));
        assertEquals(ManageHomeActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The parsed user is read back from local storage under the key "User".
        assertEquals("u1001", ((User) MyTool.read(login, "User")).getUserId());
        // The login POST is the first request the backend records.
        assertEquals("/crm-rp/login", backend.backend.requests().get(0).path);
    }

    @Test
    public void emptyPhoneNumberIsRefused() throws Exception {
        submit("", "secret");

        // Validation happens before sending, so the backend must record no request.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.backend.requests().isEmpty());
    }
}
