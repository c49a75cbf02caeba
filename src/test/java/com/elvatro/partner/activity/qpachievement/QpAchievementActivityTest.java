/*
 * A single Robolectric test opens the performance detail screen with a performanceId extra and
 * checks that fields from the detail reply are shown, some with a unit or prefix added. The test
 * signs in and builds the backend itself; tearDown only closes the backend.
 */
package com.elvatro.partner.activity.qpachievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

/** One QP performance in detail, opened from a ranking row. */
@RunWith(RobolectricTestRunner.class)
public class QpAchievementActivityTest {
    private TestBackend backend;

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void performanceDetail() throws Exception {
        TestBackend.signIn("rpm");
        // The stubbed path ends in p2, the extra passed below, so the screen must build its
        // request path from that extra.
        backend = new TestBackend().reply("/crm-rp/app/performance/detail/p2", "{\"code\":200,\"data\":{"
                + "\"groupName\":\"华东二组\",\"yearMonth\":\"2024-05\",\"targetGmv\":\"50000\",\"gmv\":\"36000\","
                + "\"gmvCompletionRate\":\"72\",\"targetMoveSaleStoreCount\":\"60\",\"moveSaleStoreCount\":\"45\","
                + "\"moveSaleStoreCompletionRate\":\"75\",\"score\":\"88\",\"estimatedGrade\":\"B\","
                + "\"estimatedCommissionAdjustCoefficient\":\"0.9\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QpAchievementActivity.class).putExtra("performanceId", "p2");
        // try-with-resources closes the controller before tearDown closes the backend.
        try (ActivityController<QpAchievementActivity> controller = Robolectric.buildActivity(QpAchievementActivity.class, intent).setup()) {
            QpAchievementActivity activity = controller.get();
            TextView score = activity.findViewById(R.id.score);
            // Only the score is awaited; once it reads 88分 the reply has been applied, so the
            // other fields are read directly. Example formats: gmv 36000 shows as ¥ 36000, rate 72
            // as 72%, coefficient 0.9 unchanged.
            assertTrue(TestBackend.await(5000, () -> "88分".equals(score.getText().toString())));
            assertEquals("华东二组", ((TextView) activity.findViewById(R.id.groupName)).getText().toString());
            assertEquals("¥ 36000", ((TextView) activity.findViewById(R.id.gmv)).getText().toString());
            assertEquals("72%", ((TextView) activity.findViewById(R.id.gmvCompletionRate)).getText().toString());
            assertEquals("0.9", ((TextView) activity.findViewById(R.id.estimatedCommissionAdjustCoefficient)).getText().toString());
        }
    }
}
