/*
 * Drives the managed rule list screen under Robolectric against a scripted backend, signed in
 * under the rpm role. It checks that the first list request asks for enabled=1, and that a search
 * by shielded store name sends that filter with the brand filter blank. Tapping a row must start
 * the item detail screen with the row's applyId, its shielded store id and a canCancel flag. On
 * the revoked tab the list is requested again with enabled=0, and rows then open with canCancel
 * false. The test assigns both fields that tearDown closes.
 */
package com.elvatro.partner.activity.ruleprice;

import static com.elvatro.partner.approval.Sent.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The controlled rule goods (规则管理), in force or revoked, searched by the offered ways. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ManageRuleListActivityTest {
    /**
     * Tab switches and searches both request this path again, so the latest request here is where
     * the active filter is read from.
     */
    private static final String LIST = "/crm-rp/app/rule-goods/manager/stores";
    private TestBackend backend;
    private ActivityController<ManageRuleListActivity> controller;

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    /** Waits for the list request with this filter and for its reply's rows. */
    private void awaitList(String name, String value) throws Exception {
        // Checks the latest list request first, then waits for the rows. The same canned reply
        // answers every list request, so rows on screen alone cannot show that a new request went
        // out. On timeout the message reads like "enabled=0".
        assertTrue(name + "=" + value, TestBackend.await(5000, () -> value.equals(query(backend.last(LIST), name))));
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(controller.get().getWindow().getDecorView(), "屏蔽门店：川沙五金") != null));
    }

    @Test
    public void managedRulesAreListedSearchedAndOpened() throws Exception {
        // The backend is built before the activity so its replies exist when setup() runs onCreate
        // and the screen sends its first requests.
        TestBackend.signIn("rpm");
        // The dictionary offers only two search ways, qpNickname and shieldingStoreName, which
        // decides the dialog's visible options below. The list reply holds rows 701 and 702.
        backend = new TestBackend()
                .reply("/crm-rp/dictionary/rule-goods/search/type", "{\"code\":200,\"data\":["
                        + "{\"cnName\":\"企拍\",\"enName\":\"qpNickname\"},{\"cnName\":\"屏蔽门店\",\"enName\":\"shieldingStoreName\"}]}")
                .reply(LIST, "{\"code\":200,\"data\":{\"totalElements\":2,\"content\":["
                        + "{\"applyId\":\"701\",\"brandName\":\"公牛\",\"storeName\":\"浦东五金店\",\"shieldingStoreId\":\"601\","
                        + "\"shieldingStoreName\":\"张江电料行\",\"qpNickName\":\"企拍一号\",\"passTime\":\"2024-05-13 10:00:00\","
                        + "\"cancelTime\":\"2024-05-20 10:00:00\"},"
                        + "{\"applyId\":\"702\",\"brandName\":\"正泰\",\"storeName\":\"闵行电料行\",\"shieldingStoreId\":\"602\","
                        + "\"shieldingStoreName\":\"川沙五金\",\"qpNickName\":\"企拍二号\",\"passTime\":\"2024-05-14 10:00:00\","
                        + "\"cancelTime\":\"2024-05-21 10:00:00\"}]}}");
        controller = Robolectric.buildActivity(ManageRuleListActivity.class).setup();
        ManageRuleListActivity screen = controller.get();
        // The second row's shielded store label, with the prefix the screen adds, shows that the
        // whole reply has been rendered.
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(screen.getWindow().getDecorView(), "屏蔽门店：川沙五金") != null));
        // The screen opens on the in-force tab, which is requested as enabled=1.
        assertEquals("1", query(backend.last(LIST), "enabled"));
        assertNotNull(TestBackend.findText(screen.getWindow().getDecorView(), "审核时间：2024-05-13 10:00:00"));

        // The search ways come with their own reply.
        TestBackend.handled();
        TestBackend.tap(screen, "搜索");
        Dialog search = ShadowDialog.getLatestDialog();
        // The brand way stays hidden because the dictionary reply has no brandName entry, while
        // shieldingStoreName makes its way visible.
        assertEquals(View.GONE, search.findViewById(R.id.brandWay).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.shieldStoreNameWay).getVisibility());
        search.findViewById(R.id.shieldStoreNameWay).performClick();
        ((EditText) search.findViewById(R.id.editText)).setText("川沙");
        search.findViewById(R.id.confirm).performClick();
        awaitList("shieldingStoreName", "川沙");
        // An unchosen way is still sent, but as an empty value rather than left out.
        assertEquals("", query(backend.last(LIST), "brandName"));

        TestBackend.tap(screen, "屏蔽门店：川沙五金");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        // Row 702 hands on its applyId and its shieldingStoreId as byRuleStoreId, so 602 is passed
        // and not the row's own store.
        assertEquals(ManageRuleItemDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("702", detail.getStringExtra("applyId"));
        assertEquals("602", detail.getStringExtra("byRuleStoreId"));
        // A default of false means this passes only if the in-force tab sets canCancel true.
        assertTrue(detail.getBooleanExtra("canCancel", false));

        // The revoked tab requests the list again with enabled=0, which awaitList checks before
        // the same rows reappear.
        TestBackend.tap(screen, "已撤销");
        awaitList("enabled", "0");
        // Revoked rows show the cancel time under their own label in place of the review time.
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(screen.getWindow().getDecorView(),
                "撤回时间：2024-05-21 10:00:00") != null));
        TestBackend.tap(screen, "屏蔽门店：川沙五金");
        // A default of true here proves the revoked tab explicitly sends canCancel false.
        assertFalse(shadowOf(screen).getNextStartedActivity().getBooleanExtra("canCancel", true));
    }
}
