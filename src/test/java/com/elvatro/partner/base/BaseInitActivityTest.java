/*
 * Opens the special-order list against canned group and list replies and drives its cascading
 * group picker. Each test taps 組織架構 to open the dialog, walks the group levels, and then checks
 * the groupId in the query of the next group request or in the body of the next list request.
 * setUp waits with Steps.settle until the screen's first requests are answered. tearDown calls
 * TestBackend.handled before closing, so no reply is still pending when the activity goes away.
 */
package com.elvatro.partner.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.Steps;
import com.elvatro.partner.activity.order.SpecialOrderListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The cascading group picker, as the special-order list (Me tab → 特批单审核) filters by it:
 * the dialog walks the group tree level by level and the list reloads for the chosen group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class BaseInitActivityTest {
    private static final String GROUPS = "/crm-rp/app/group/cascade/list";
    private static final String LIST = "/crm-rp/app/special-apply/list";
    private TestBackend backend;
    private ActivityController<SpecialOrderListActivity> controller;
    private SpecialOrderListActivity screen;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rpm");
        // The key with ?groupId=10 answers only requests whose query carries exactly that pair.
        // Any other query, including an empty groupId, falls through to the plain path's top-level
        // groups. Group 20 has no children and group 10 has two.
        backend = new TestBackend()
                .reply(GROUPS, "{\"code\":200,\"data\":[{\"groupId\":\"10\",\"groupName\":\"华东大区\",\"hasChildren\":true},"
                        + "{\"groupId\":\"20\",\"groupName\":\"华南大区\",\"hasChildren\":false}]}")
                .reply(GROUPS + "?groupId=10", "{\"code\":200,\"data\":[{\"groupId\":\"11\",\"groupName\":\"华东一组\",\"hasChildren\":false},"
                        + "{\"groupId\":\"12\",\"groupName\":\"华东二组\",\"hasChildren\":false}]}")
                .reply(LIST, "{\"code\":200,\"data\":{\"content\":[]}}");
        controller = Robolectric.buildActivity(SpecialOrderListActivity.class).setup();
        screen = controller.get();
        // Waits until the list's first load is answered, so later counts of list requests start
        // from a settled screen.
        Steps.settle();
    }

    @After
    public void tearDown() throws Exception {
        // Lets replies still in flight be handled before the screen closes.
        TestBackend.handled();
        controller.close();
        backend.close();
    }

    /** Taps 组织架构 and gives the picker's view once its first level has shown. */
    private View openPicker() throws InterruptedException {
        TestBackend.tap(screen, "组织架构");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        // The first level comes from the server, so the dialog is polled for up to 5 s until the
        // first group appears.
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "华东大区") != null));
        // The root crumb is present from the start, before any level is chosen.
        assertNotNull(TestBackend.findText(root, "我的部门"));
        return root;
    }

    private int listRequests() {
        // Compares only the path, so list requests count whatever their body. The path carries no
        // query, since the filter goes in the body.
        return (int) backend.backend.requests().stream().filter(r -> r.path.equals(LIST)).count();
    }

    @Test
    public void walkingDownTheTreeFiltersTheList() throws Exception {
        View picker = openPicker();
        Steps.tap(picker, "华东大区");
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(picker, "华东一组") != null));
        // Opening a group fetches its children with that group's id as the groupId query
        // parameter.
        assertEquals("10", Steps.param(backend.last(GROUPS).query, "groupId"));
        // The path walked so far stands above the list.
        assertNotNull(TestBackend.findText(picker, "华东大区"));

        // Counting before the tap ensures the await below passes only on a list request sent after
        // the choice.
        int before = listRequests();
        Steps.tap(picker, "华东一组");
        // Choosing a group without children closes the dialog at once, and its name replaces the
        // filter label on the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(TestBackend.findText(screen.getWindow().getDecorView(), "华东一组"));
        assertTrue(TestBackend.await(5000, () -> listRequests() > before));
        assertEquals("11", Steps.field(backend.last(LIST).body, "groupId"));
    }

    @Test
    public void aCrumbGoesBackUpAndConfirmTakesTheDeepestChoice() throws Exception {
        View picker = openPicker();
        Steps.tap(picker, "华东大区");
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(picker, "华东一组") != null));

        // Confirm takes the deepest group of the path, whatever level is listed.
        int before = listRequests();
        // Group 10's children are listed, but only 10 was chosen, so confirming filters by 10.
        Steps.tap(picker, "确定");
        assertNotNull(TestBackend.findText(screen.getWindow().getDecorView(), "华东大区"));
        assertTrue(TestBackend.await(5000, () -> listRequests() > before));
        assertEquals("10", Steps.field(backend.last(LIST).body, "groupId"));

        // The first crumb goes back to the top level; confirming it clears the filter.
        TestBackend.tap(screen, "华东大区");
        Steps.tap(picker, "我的部门");
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(picker, "华南大区") != null));
        // Going back to the top level sends groupId empty rather than omitting it. "groupId="
        // matches no query key, so the plain top-level reply answers it.
        assertEquals("", Steps.param(backend.last(GROUPS).query, "groupId"));
        int again = listRequests();
        Steps.tap(picker, "确定");
        // Clearing the filter puts the label back to 組織架構, and the list is reloaded with an empty
        // groupId.
        assertNotNull(TestBackend.findText(screen.getWindow().getDecorView(), "组织架构"));
        assertTrue(TestBackend.await(5000, () -> listRequests() > again));
        assertEquals("", Steps.field(backend.last(LIST).body, "groupId"));
    }
}
