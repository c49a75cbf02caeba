/*
 * Checks the splash's routing: the splash is built, given up to 8 s to finish, and the next
 * activity it started is read. No saved "User" must lead to LoginActivity, and a saved one to
 * ManageHomeActivity.
 */
package com.elvatro.partner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.rpm_home.ManageHomeActivity;
import com.elvatro.partner.activity.user.LoginActivity;
import com.elvatro.partner.model.User;
import com.elvatro.partner.utils.MyTool;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The splash opens the login without a saved user, the home with one. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * The controller is closed when the block ends, even when an assertion fails.
     */
    private Intent routeOfSplash() throws Exception {
        try (ActivityController<WelcomeActivity> controller =
                     Robolectric.buildActivity(WelcomeActivity.class).setup()) {
            WelcomeActivity splash = controller.get();
            // The routing may be delayed, so the test waits for finish() rather than reading the
            // started intent at once.
            assertTrue("the splash did not finish", TestBackend.await(8000, splash::isFinishing));
            return shadowOf(splash).getNextStartedActivity();
        }
    }

    @Test
    public void withoutSavedUserOpensLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), routeOfSplash().getComponent().getClassName());
    }

    @Test
    public void withSavedUserOpensHome() throws Exception {
        // A user with only userId and access_token saved under "User" is enough to route to the
        // home screen.
        MyTool.save(new Gson().fromJson("{\"userId\":\"u1\",\"access_token\":\"t\"}", User.class),
                RuntimeEnvironment.getApplication(), "User");
        assertEquals(ManageHomeActivity.class.getName(), routeOfSplash().getComponent().getClassName());
    }
}
