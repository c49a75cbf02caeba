/*
 * Tests a list of commission rules searched by SKU code, built directly by class with no extras.
 * setUp stubs the rules endpoint and starts the activity. The test searches once by tapping the
 * button and once with the Enter key, checking that each search sends the typed code.
 */
package com.elvatro.partner.activity.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The legacy commission-rule list by SKU code; no screen opens it, so it starts by its Intent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class CommissionRulerActivityTest {
    private static final String RULES = "/crm-rp/app/commission/rules";
    private TestBackend backend;
    private ActivityController<CommissionRulerActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rp");
        // The first rule has type "商品" and a description, and the second has an empty skuType.
        backend = new TestBackend().reply(RULES, "{\"code\":200,\"data\":{\"content\":[{\"skuType\":\"商品\",\"skuCode\":\"K1\",\"point\":\"5%\","
                + "\"desc\":\"季度返点另计\"},{\"skuType\":\"\",\"skuCode\":\"K2\",\"point\":\"3%\"}],\"totalElements\":2}}");
        controller = Robolectric.buildActivity(CommissionRulerActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    @Test
    public void rulesAreSearchedBySkuCode() throws Exception {
        CommissionRulerActivity screen = controller.get();
        View root = screen.getWindow().getDecorView();
        EditText code = screen.findViewById(R.id.editText);
        code.setText("K1");
        TestBackend.tap(screen, "搜索");
        // A row joins skuType and skuCode with a space, as in "商品 K1".
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(root, "商品 K1") != null));
        assertTrue(backend.last(RULES).query.contains("skuCode=K1"));
        assertNotNull(TestBackend.findText(root, "季度返点另计"));
        assertNotNull(TestBackend.findText(root, "3%"));
        // The empty-type row must not render as a blank followed by the code.
        assertNull(TestBackend.findText(root, " K2"));

        // Counts the requests so far so the Enter search can be checked for adding exactly one.
        int sent = backend.backend.requests().size();
        code.setText("K2");
        // Pressing Enter in the field triggers a search just as the button does.
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(TestBackend.await(5000, () -> backend.backend.requests().size() > sent));
        assertTrue(backend.last(RULES).query.contains("skuCode=K2"));
        // A single key-down sends exactly one new request.
        assertEquals(sent + 1, backend.backend.requests().size());
    }
}
