/*
 * Robolectric test that launches the logistics web screen with Url and title extras, then checks
 * that the WebView loads that exact URL, the title is on screen, and the back control finishes the
 * screen.
 */
package com.elvatro.partner.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The logistics web view; nothing in the app opens it, so it is opened by the Intent it reads. */
@RunWith(RobolectricTestRunner.class)
public class TransportWebActivityTest {
    private TestBackend backend;
    private ActivityController<TransportWebActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rpm");
        // No replies are stubbed here; the backend exists so tearDown can close it.
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    @Test
    public void showsTheLogisticsPageUnderItsTitle() {
        String url = "https://h5.logistics.example/track?no=SF1001";
        // The Intent has no component, because buildActivity supplies the class and only the
        // extras are read.
        controller = Robolectric.buildActivity(TransportWebActivity.class,
                new Intent().putExtra("Url", url).putExtra("title", "物流详情")).setup();
        TransportWebActivity page = controller.get();

        WebView view = page.findViewById(R.id.webview01);
        // Robolectric's shadow records the URL passed to loadUrl without fetching it, so no
        // network call is made.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertNotNull(TestBackend.findText(page.getWindow().getDecorView(), "物流详情"));
        TestBackend.tap(page, "返回");
        // Back handling is synchronous here, so isFinishing is checked without awaiting.
        assertTrue(page.isFinishing());
    }
}
