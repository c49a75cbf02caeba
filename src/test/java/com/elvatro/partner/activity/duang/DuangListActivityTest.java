/*
 * A Robolectric test loads DuangListActivity against one canned list reply, which is served for
 * every query. It checks that the request parameters follow the screen state: the default type and
 * page, a switch to another type tab, and a keyword from the search dialog that keeps the current
 * type. Then it checks that a row opens DuangDetailActivity with that row's id. lastQuery decodes
 * the latest list query so Chinese keywords can be compared as text.
 */
package com.elvatro.partner.activity.duang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** The Duang bulletins by type tab and keyword; a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class DuangListActivityTest {
    /**
     * List path; every reload of the screen is recorded under it.
     */
    private static final String LIST = "/rs-java/duang/rs/query";
    private TestBackend backend;

    @After
    public void tearDown() {
        backend.close();
    }

    private String lastQuery() {
        // backend.last gives the most recent request to this path, so each call reflects the
        // latest reload.
        return URLDecoder.decode(backend.last(LIST).query, StandardCharsets.UTF_8);
    }

    @Test
    public void browseByTypeAndKeywordAndOpenABulletin() throws Exception {
        TestBackend.signIn("rpm");
        // Two bulletins, 501 and 502, with confirmStatus 0 and 1; both labels 未完成 and 已完成 appear
        // once they are bound.
        backend = new TestBackend().reply(LIST, "{\"code\":200,\"data\":{\"content\":["
                + "{\"id\":\"501\",\"title\":\"本月促销政策\",\"content\":\"满减\",\"pushTime\":\"2024-05-01 09:00:00\",\"confirmStatus\":\"0\"},"
                + "{\"id\":\"502\",\"title\":\"新品上市\",\"content\":\"新品\",\"pushTime\":\"2024-05-02 09:00:00\",\"confirmStatus\":\"1\"}]}}");
        // RpmHomeFragment opens this screen with a plain Intent
        try (ActivityController<DuangListActivity> controller = Robolectric.buildActivity(DuangListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DuangListActivity.class)).setup()) {
            DuangListActivity activity = controller.get();
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(activity.getWindow().getDecorView(), "新品上市") != null));
            // The first load uses typeId 5 on page 1.
            assertTrue(lastQuery().contains("typeId=5"));
            assertTrue(lastQuery().contains("userId=u1001"));
            assertTrue(lastQuery().contains("pageNum=1"));
            assertTrue(TestBackend.findText(activity.getWindow().getDecorView(), "未完成") != null);
            assertTrue(TestBackend.findText(activity.getWindow().getDecorView(), "已完成") != null);

            // Tapping the 营销 tab reloads the list with typeId 6.
            TestBackend.tap(activity, "营销");
            assertTrue(TestBackend.await(5000, () -> lastQuery().contains("typeId=6")));

            // 搜索 opens a dialog; the text entered in editcount goes out as title on confirm, and
            // typeId 6 from the tab stays.
            TestBackend.tap(activity, "搜索");
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.editcount)).setText("促销");
            dialog.findViewById(R.id.confirm).performClick();
            assertTrue(TestBackend.await(5000, () -> lastQuery().contains("title=促销") && lastQuery().contains("typeId=6")));

            // The list reloads after the search, so the row is awaited again before it is tapped.
            assertTrue(TestBackend.await(5000, () -> TestBackend.findText(activity.getWindow().getDecorView(), "本月促销政策") != null));
            TestBackend.tap(activity, "本月促销政策");
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(DuangDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("501", detail.getStringExtra("messageId"));
        }
    }
}
