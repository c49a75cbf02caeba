/*
 * Tests the level-by-level region picker as the QP quit form opens it. Every level is fetched from
 * one areas endpoint whose body carries type, code and groupId. The test therefore re-stubs that
 * path before each tap, so the tap is answered with the next level. The form refuses to open the
 * picker until a QP, and with it a group id, is chosen. The picker refuses to confirm before the
 * city is chosen, and again while no town is ticked.
 */
package com.elvatro.partner.activity.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.Steps;
import com.elvatro.partner.activity.qplist.QpListActivity;
import com.elvatro.partner.activity.qpquit.QpQuitActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * Picking a region level by level (province, region, city, then towns) in the list picker,
 * as the QP quit form (QpQuitActivity) uses it for the districts a QP leaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class BaseWheelTownListActivityTest {
    private static final String AREAS = "/crm-rp/app/qp-location/areas";
    private TestBackend backend;
    private ActivityController<QpQuitActivity> controller;
    private QpQuitActivity form;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rpm");
        // The first areas reply is the province list.
        backend = new TestBackend().reply(AREAS, areas("31", "上海市", "32", "江苏省"));
        controller = Robolectric.buildActivity(QpQuitActivity.class).setup();
        form = controller.get();
    }

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    /**
     * Builds a reply of two entries; every level in this test uses two.
     */
    private static String areas(String code1, String name1, String code2, String name2) {
        return "{\"code\":200,\"data\":[{\"code\":\"" + code1 + "\",\"name\":\"" + name1 + "\"},"
                + "{\"code\":\"" + code2 + "\",\"name\":\"" + name2 + "\"}]}";
    }

    /** Waits for the row, gives the next level's reply, taps the row; returns the request sent. */
    private Backend.Recorded pick(View dialog, String row, String nextReply) throws InterruptedException {
        assertTrue("no row " + row, TestBackend.await(5000, () -> TestBackend.findText(dialog, row) != null));
        // Counting all requests before the tap lets the wait below see the request the tap causes,
        // not an earlier one.
        int before = backend.backend.requests().size();
        // The stub changes before the tap, so the request the tap sends gets the next level's
        // reply. Otherwise it would be answered with the current level again.
        backend.reply(AREAS, nextReply);
        Steps.tap(dialog, row);
        assertTrue(TestBackend.await(5000, () -> backend.backend.requests().size() > before));
        return backend.last(AREAS);
    }

    @Test
    public void districtsArePickedDownToTheTowns() throws Exception {
        // The districts belong to the quitting QP's group, so a QP is chosen first.
        form.findViewById(R.id.qpLocation).performClick();
        // Without a QP the picker does not open, and no areas request is sent.
        assertEquals("请先选择退出企拍", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last(AREAS));

        form.findViewById(R.id.qpQuit).performClick();
        Intent chooseQp = shadowOf(form).getNextStartedActivity();
        assertEquals(QpListActivity.class.getName(), chooseQp.getComponent().getClassName());
        // The QpListActivity result supplies the QP and groupId 11, which each later areas request
        // carries.
        shadowOf(form).receiveResult(chooseQp, Activity.RESULT_OK, new Intent()
                .putExtra("qpName", "赵六").putExtra("qpUserId", "q88").putExtra("groupId", "11"));

        form.findViewById(R.id.qpLocation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        Backend.Recorded provinces = backend.awaitRequest(5000, AREAS);
        // The opening request asks for type 1 under code 0, the top of the tree.
        assertEquals("1", Steps.field(provinces.body, "type"));
        assertEquals("0", Steps.field(provinces.body, "code"));
        assertEquals("11", Steps.field(provinces.body, "groupId"));

        Backend.Recorded sent = pick(root, "上海市", areas("3101", "上海城区", "3102", "崇明"));
        // Tapping a province asks for type 2 under that row's code, 31 for 上海市. Each later request
        // likewise carries the tapped row's code.
        assertEquals("2", Steps.field(sent.body, "type"));
        assertEquals("31", Steps.field(sent.body, "code"));
        // Confirming before province, region and city are chosen is refused.
        Steps.tap(root, "确定");
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());

        sent = pick(root, "上海城区", areas("310110", "杨浦区", "310109", "虹口区"));
        assertEquals("3101", Steps.field(sent.body, "code"));
        sent = pick(root, "杨浦区", areas("31011001", "五角场街道", "31011002", "新江湾城街道"));
        // Tapping the city 杨浦区 (310110) asks for type 4, the towns.
        assertEquals("4", Steps.field(sent.body, "type"));
        assertEquals("310110", Steps.field(sent.body, "code"));

        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "五角场街道") != null));
        // At the town level the list offers select-all, and the province and city chosen so far
        // stay on screen.
        assertTrue(dialog.findViewById(R.id.selectAll).isShown());
        // The path so far stands above the list.
        assertNotNull(TestBackend.findText(root, "上海市"));
        assertNotNull(TestBackend.findText(root, "杨浦区"));
        Steps.tap(root, "确定");
        // With no town ticked, confirm is refused and the dialog stays open.
        assertEquals("请选择四级地", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        Steps.tap(root, "五角场街道");
        Steps.tap(root, "新江湾城街道");
        Steps.tap(root, "确定");
        assertFalse(dialog.isShowing());
        // Ticked towns are joined with 、 in the order they were tapped and written into the form's
        // field.
        assertEquals("五角场街道、新江湾城街道", ((TextView) form.findViewById(R.id.qpLocation)).getText().toString());
    }
}
