/*
 * Opens the zoom screen with a "path" extra, in the same way the other screens open it. It checks
 * that the image view is shown, and that tapping it finishes the screen with the zoom-out exit
 * animation. setUp signs in before it starts the fake backend. tearDown closes both the controller
 * and the backend, so each test here must assign controller.
 */
package com.elvatro.partner.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** An image full screen, as the screens open it with its "path"; a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class ZoomImageActivityTest {
    private TestBackend backend;
    private ActivityController<ZoomImageActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rp");
        backend = new TestBackend();
    }

    @After
    public void tearDown() {
        controller.close();
        backend.close();
    }

    @Test
    public void showsTheImageFullScreenAndATapCloses() {
        // As the after-sale detail opens a picture of its media list.
        controller = Robolectric.buildActivity(ZoomImageActivity.class,
                new Intent().putExtra("path", "http://img.example/after-sale/1.jpg!thumb")).setup();
        ZoomImageActivity zoom = controller.get();
        View photo = zoom.findViewById(R.id.img1);
        assertTrue(photo.isShown());

        // performClick runs the click listener synchronously, so the finishing state and the
        // pending transition can be checked right after, with no waiting.
        photo.performClick();
        assertTrue(zoom.isFinishing());
        // The shadow records the exit animation passed when the screen overrides its pending
        // transition, so closing must ask for my_zoom_out, not only finish.
        assertEquals(R.anim.my_zoom_out, shadowOf(zoom).getPendingTransitionExitAnimationResourceId());
    }
}
