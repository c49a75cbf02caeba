/*
 * Checks that the operation-log screen, opened with a store id, asks the log endpoint for that
 * store and lists each entry's content, handler and time, or shows a no-data notice when the list
 * is empty. Each test registers its canned reply first and then calls open(), so the reply is in
 * place before setup starts the request; tearDown closes that backend.
 */
package com.elvatro.partner.activity.store;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.elvatro.partner.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** 操作日志, the store function store-operation-log (storeId = the store's id). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class RemarkLogListActivityTest {
    /**
     * Request path that both tests stub and the first one inspects for its query string.
     */
    private static final String LOG = "/crm-rp/app/store/log";
    private TestBackend backend;

    @After
    public void tearDown() {
        backend.close();
    }

    /**
     * Signs in before building the screen and passes storeId "501", which the first test expects
     * to come back as storeId=501 in the log query.
     */
    private ActivityController<RemarkLogListActivity> open() {
        TestBackend.signIn("rpm");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemarkLogListActivity.class)
                .putExtra("storeId", "501");
        return Robolectric.buildActivity(RemarkLogListActivity.class, intent).setup();
    }

    @Test
    public void showsTheStoresOperationLog() throws Exception {
        backend = new TestBackend().reply(LOG, "{\"code\":200,\"data\":["
                + "{\"content\":\"修改门店地址\",\"handleName\":\"张伟\",\"handleTime\":\"2024-05-12 10:20:00\"},"
                + "{\"content\":\"指派业务员\",\"handleName\":\"王小明\",\"handleTime\":\"2024-05-10 09:00:00\"}]}");
        try (ActivityController<RemarkLogListActivity> controller = open()) {
            View root = controller.get().getWindow().getDecorView();
            // Waits for the second entry's content, so the whole reply has been rendered before
            // the remaining checks run without waiting.
            assertTrue(TestBackend.await(10000, () -> TestBackend.findText(root, "指派业务员") != null));
            assertTrue(backend.last(LOG).query.contains("storeId=501"));
            assertTrue(TestBackend.findText(root, "操作日志") != null);
            assertTrue(TestBackend.findText(root, "修改门店地址") != null);
            assertTrue(TestBackend.findText(root, "王小明") != null);
            assertTrue(TestBackend.findText(root, "2024-05-12 10:20:00") != null);
        }
    }

    @Test
    public void anEmptyLogSaysSo() throws Exception {
        // An empty data array must still render, as the no-data text awaited below.
        backend = new TestBackend().reply(LOG, "{\"code\":200,\"data\":[]}");
        try (ActivityController<RemarkLogListActivity> controller = open()) {
            View root = controller.get().getWindow().getDecorView();
            assertTrue(TestBackend.await(10000, () -> TestBackend.findText(root, "暂无数据") != null));
        }
    }
}
