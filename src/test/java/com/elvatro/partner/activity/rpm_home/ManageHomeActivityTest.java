/*
 * Signs in, answers the navigation request with the home and Me codes, and checks that
 * ManageHomeActivity builds exactly those two pages and shows only their tabs.
 */
package com.elvatro.partner.activity.rpm_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home container builds its bottom tabs from the navigation codes the server sends. */
@RunWith(RobolectricTestRunner.class)
public class ManageHomeActivityTest {
    private TestBackend backend;

    @After
    public void tearDown() throws Exception {
        backend.close();
    }

    @Test
    public void tabsFollowTheNavigationCodes() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply("/crm-rp/access/v2/permission/rp_app_v2/navigation",
                "{\"code\":200,\"data\":[{\"permissionCode\":\"home-page-v2\"},{\"permissionCode\":\"mine-v2\"}]}");
        try (ActivityController<ManageHomeActivity> controller =
                     Robolectric.buildActivity(ManageHomeActivity.class).setup()) {
            ManageHomeActivity home = controller.get();
            ViewPager pager = home.findViewById(R.id.viewPager);
            // The pager gets its adapter only after the navigation reply, which arrives off the
            // main thread, so the test waits up to ten seconds for it.
            assertTrue(TestBackend.await(10000, () -> pager.getAdapter() != null));

            // Two codes give two pages, with the home code first as RpmHomeFragment; tabs for
            // codes that were not sent, such as tabQp and tabOrder, are gone.
            assertEquals(2, pager.getAdapter().getCount());
            assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof RpmHomeFragment);
            assertEquals(View.VISIBLE, home.findViewById(R.id.tabHome).getVisibility());
            assertEquals(View.VISIBLE, home.findViewById(R.id.tabMy).getVisibility());
            assertEquals(View.GONE, home.findViewById(R.id.tabQp).getVisibility());
            assertEquals(View.GONE, home.findViewById(R.id.tabOrder).getVisibility());
        }
    }
}
