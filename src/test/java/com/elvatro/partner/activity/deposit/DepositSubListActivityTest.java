/*
 * Robolectric tests drive DepositSubListActivity against a TestBackend that answers the sub-list
 * path with one canned reply, then read what the activity renders into its decor view. Each test
 * signs in, creates the backend, opens the screen through open with a tab index, and waits for the
 * asynchronous load before asserting. The first test follows the data from the request query
 * through the header, the folding amount rows and the copy action to the started detail screen.
 * The second shows that tab index 3 moves the same top tip into a different view.
 */
package com.elvatro.partner.activity.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The sub-orders of one deposit order with its amounts and order numbers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class DepositSubListActivityTest {
    /**
     * Path that the backend answers and later reports the last request for, so its query can be
     * checked.
     */
    private static final String SUB_LIST = "/crm-rp-bff/deposit-order/sub-list";
    /**
     * One deposit order D1001: a status and a top tip, an amount row 定金合计 of 15 made of two parts
     * (10 + 5) and a plain 尾款合计 row, a bottom line with the copy action on the order number, and
     * two sub-orders S1001 and S1002 with one goods line each.
     */
    private static final String REPLY = "{\"code\":200,\"data\":{\"statusWord\":\"已付定金\",\"topTipRemind\":\"尾款支付时间：6月1日\","
            + "\"amountInfo\":[{\"key\":\"定金合计\",\"value\":\"15\",\"subItems\":[{\"key\":\"牧场鲜奶定金\",\"value\":\"10\"},"
            + "{\"key\":\"山泉水定金\",\"value\":\"5\"}]},{\"key\":\"尾款合计\",\"value\":\"60\"}],"
            + "\"bottomShow\":[{\"action\":\"copy\",\"key\":\"定金单号：\",\"value\":\"D1001\"},{\"key\":\"创建时间：\",\"value\":\"2024-05-01\"}],"
            + "\"list\":[{\"depNo\":\"D1001\",\"depSubNo\":\"S1001\",\"jumpType\":\"subDetail\",\"statusWord\":\"已付定金\",\"showAmount\":\"10\","
            + "\"goodsList\":[{\"goodsName\":\"牧场鲜奶\",\"buyNum\":2,\"currentPrice\":\"25\",\"depositAmount\":\"5\",\"unitName\":\"箱\"}]},"
            + "{\"depNo\":\"D1001\",\"depSubNo\":\"S1002\",\"jumpType\":\"subDetail\",\"statusWord\":\"已付定金\",\"showAmount\":\"5\","
            + "\"goodsList\":[{\"goodsName\":\"山泉水\",\"buyNum\":1,\"currentPrice\":\"20\",\"depositAmount\":\"5\",\"unitName\":\"箱\"}]}]}}";
    /**
     * Created inside each test rather than here, because each test chooses its own reply before
     * the activity starts.
     */
    private TestBackend backend;

    @After
    public void tearDown() {
        // Every test assigns the backend, so it is closed here after each one.
        backend.close();
    }

    // DepositListActivity opens a subList row with its depNo, tab index and store
    private ActivityController<DepositSubListActivity> open(int index) {
        // setup() takes the activity through create, start and resume, so the load has been
        // started when this returns; the index is the tab, and the tests pass 1 or 3.
        return Robolectric.buildActivity(DepositSubListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DepositSubListActivity.class).putExtra("depNo", "D1001").putExtra("index", index).putExtra("storeId", "u2001")).setup();
    }

    @Test
    public void subOrdersAmountsAndNumbers() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply(SUB_LIST, REPLY);
        // The controller is closed when the block ends, whether or not an assertion fails.
        try (ActivityController<DepositSubListActivity> controller = open(1)) {
            DepositSubListActivity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            // The list is filled asynchronously; seeing the last sub-order S1002 shows the reply
            // has been bound, with up to 5000 ms to get there.
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "S1002") != null));
            // depNo and storeId come from the intent extras set in open, so these checks show the
            // extras reach the request.
            assertTrue(backend.last(SUB_LIST).query.contains("depNo=D1001"));
            assertTrue(backend.last(SUB_LIST).query.contains("storeId=u2001"));
            assertEquals("已付定金", ((TextView) root.findViewById(R.id.title)).getText().toString());
            // On tab 1 the tip goes into llMsg and tvTimes; the second test shows where it goes on
            // tab 3.
            assertEquals(View.VISIBLE, root.findViewById(R.id.llMsg).getVisibility());
            assertEquals("尾款支付时间：6月1日", ((TextView) root.findViewById(R.id.tvTimes)).getText().toString());
            assertTrue(TestBackend.findText(root, "山泉水") != null);

            // the amount with parts folds open
            assertTrue(TestBackend.findText(root, "牧场鲜奶定金") == null);
            TestBackend.tap(activity, "定金合计");
            assertTrue(TestBackend.findText(root, "牧场鲜奶定金") != null);

            // the order number can be copied
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "D1001") != null));
            // 复制 copies the value of the bottomShow entry whose action is copy (D1001) and
            // confirms with a toast.
            TestBackend.tap(activity, "复制");
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("D1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

            // A condition that never holds turns await into a plain 550 ms pause before the next
            // tap.
            TestBackend.await(550, () -> false);
            // Tapping sub-order S1002 opens its detail screen; getBooleanExtra defaults to true
            // here, so isMain only passes if the activity sends false explicitly.
            TestBackend.tap(activity, "S1002");
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(DepositDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("S1002", detail.getStringExtra("depSubNo"));
            assertFalse(detail.getBooleanExtra("isMain", true));
            assertEquals("u2001", detail.getStringExtra("storeId"));
        }
    }

    @Test
    public void cancelledAndClosedTabsShowTheTipAsAMessage() throws Exception {
        TestBackend.signIn("rpm");
        backend = new TestBackend().reply(SUB_LIST, REPLY);
        // Tab index 3 receives the same reply, but the top tip now appears in tvMsg and tvTimes is
        // hidden.
        try (ActivityController<DepositSubListActivity> controller = open(3)) {
            View root = controller.get().getWindow().getDecorView();
            // tvMsg becomes visible only after the reply arrives, so the test polls its visibility
            // instead of checking it once.
            assertTrue(TestBackend.await(5000, () -> root.findViewById(R.id.tvMsg).getVisibility() == View.VISIBLE));
            assertEquals("尾款支付时间：6月1日", ((TextView) root.findViewById(R.id.tvMsg)).getText().toString());
            assertEquals(View.GONE, root.findViewById(R.id.tvTimes).getVisibility());
        }
    }
}
