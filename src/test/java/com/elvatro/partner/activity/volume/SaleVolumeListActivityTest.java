/*
 * Robolectric tests for the sales-target list. It loads one group's totals and sub-group rows from
 * the find endpoint and formats amounts in 万 and rates as percentages. From there it either opens
 * the same screen for a sub-group or edits a sub-group's targets in a dialog, which sends a PUT
 * and then reloads. Whether the sub-group button leads further depends on the type field in the
 * reply. The open helper signs in, scripts the reply and waits for rendering, and each test begins
 * by calling it.
 */
package com.elvatro.partner.activity.volume;

import static com.elvatro.partner.approval.Sent.body;
import static com.elvatro.partner.approval.Sent.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The distribution sales targets (分配销售目标, home grid, GroupId = the user's first group),
 * and a sub-group's targets set from its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class SaleVolumeListActivityTest {
    /**
     * Path of the list request, which is also counted to detect reloads after an update.
     */
    static final String FIND = "/crm-rp/app/sales/target/find";
    private TestBackend backend;
    private ActivityController<SaleVolumeListActivity> controller;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    /**
     * Signs in as rpm and inserts type into the reply as a JSON number. It builds the screen
     * directly with GroupId 11 and waits up to 5000 ms for the second row, so both rows are
     * rendered before the test reads them.
     */
    private SaleVolumeListActivity open(int type) throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply(FIND, "{\"code\":200,\"data\":{\"targetSalesAmountTotal\":\"500000\","
                + "\"notAllocatedSalesAmount\":\"100000\",\"targetNewUserTotal\":\"40\",\"type\":" + type + ",\"salesVolumeSonList\":["
                + "{\"sonId\":\"111\",\"name\":\"浦东小组\",\"targetSalesAmount\":\"200000\",\"salesAmountRate\":\"1.05\","
                + "\"targetClosingStoreCount\":\"12\",\"closingStoreCountRate\":\"0.8\"},"
                + "{\"sonId\":\"112\",\"name\":\"闵行小组\",\"targetSalesAmount\":\"100000\",\"salesAmountRate\":\"0.5\","
                + "\"targetClosingStoreCount\":\"8\",\"closingStoreCountRate\":\"1\"}]}}");
        controller = Robolectric.buildActivity(SaleVolumeListActivity.class, new Intent().putExtra("GroupId", "11")).setup();
        SaleVolumeListActivity screen = controller.get();
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(screen.getWindow().getDecorView(), "闵行小组") != null));
        return screen;
    }

    private static View row(SaleVolumeListActivity screen, String name) {
        // Takes the grandparent of the name text as the row, which assumes the name sits two
        // levels below the row view.
        return (View) TestBackend.findText(screen.getWindow().getDecorView(), name).getParent().getParent();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void targetsShowPerSubGroupAndLeadToItsTargets() throws Exception {
        SaleVolumeListActivity screen = open(1);
        assertEquals("11", query(backend.last(FIND), "groupId"));
        View header = screen.getWindow().getDecorView();
        // Amounts are divided into 万 with two decimals, so 500000 gives 50.00万, the 100000 not
        // allocated gives 10.00万, and 200000 gives 20.00万.
        assertEquals("50.00万", text(header, R.id.target));
        assertEquals("10.00万", text(header, R.id.use_distribution));
        assertEquals("40", text(header, R.id.new_user));
        View pudong = row(screen, "浦东小组");
        assertEquals("20.00万", text(pudong, R.id.target));
        // Rates are multiplied by 100 with two decimals: 1.05 gives 105.00% and 0.8 gives 80.00%.
        assertEquals("105.00%", text(pudong, R.id.success_percentage));
        assertEquals("12", text(pudong, R.id.new_user));
        assertEquals("80.00%", text(pudong, R.id.new_store_success_percentage));

        // The tap reaches the first row's button and opens this same screen for sonId 111.
        TestBackend.tap(screen, "下级目标");
        Intent sub = shadowOf(screen).getNextStartedActivity();
        assertEquals(SaleVolumeListActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals("111", sub.getStringExtra("GroupId"));
    }

    @Test
    public void aSubGroupsTargetsAreSet() throws Exception {
        SaleVolumeListActivity screen = open(1);
        backend.reply("/crm-rp/app/sales/target/update", "{\"code\":200,\"data\":\"\"}");
        // imageView24 opens the edit dialog, whose amount field shows "100000.0", a decimal
        // rendering of the reply's "100000", and whose count field shows 8.
        row(screen, "闵行小组").findViewById(R.id.imageView24).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("闵行小组", ((TextView) edit.findViewById(R.id.name)).getText().toString());
        assertEquals("100000.0", ((EditText) edit.findViewById(R.id.editText2)).getText().toString());
        assertEquals("8", ((EditText) edit.findViewById(R.id.editText3)).getText().toString());
        ((EditText) edit.findViewById(R.id.editText2)).setText("120000");
        ((EditText) edit.findViewById(R.id.editText3)).setText("10");
        // Records how many requests existed before saving, so that only requests made after the
        // update are counted below.
        int before = backend.backend.requests().size();
        edit.findViewById(R.id.button7).performClick();

        // The update is a PUT whose id is sonId 112 and whose type comes from the find reply. The
        // new targets are sent as strings.
        JsonObject sent = body(backend.awaitRequest(5000, "/crm-rp/app/sales/target/update"));
        assertEquals("PUT", backend.last("/crm-rp/app/sales/target/update").method);
        assertEquals("112", sent.get("id").getAsString());
        assertEquals(1, sent.get("type").getAsInt());
        assertEquals("120000", sent.get("targetSalesAmount").getAsString());
        assertEquals("10", sent.get("targetClosingStoreCount").getAsString());
        assertTrue(TestBackend.await(5000, () -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
        // Exactly one list request follows the update, meaning the screen reloads once after the
        // success toast.
        assertTrue(TestBackend.await(5000, () -> backend.backend.requests().subList(before,
                backend.backend.requests().size()).stream().filter(r -> r.path.equals(FIND)).count() == 1));
    }

    @Test
    public void theLowestLevelLeadsNoFurther() throws Exception {
        // With type 0 in the reply, 下级目标 starts no screen.
        SaleVolumeListActivity screen = open(0);
        TestBackend.tap(screen, "下级目标");
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
