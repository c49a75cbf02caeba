/*
 * Drives the two package lists through their confirm dialog's "扫二维码" option into
 * ScanQrCodeActivity, then checks the backend requests and toasts that a typed code produces.
 * setUp saves an "rp" user and stubs the list, check, sign and deliver paths. tapQrScan opens a
 * list and reaches the scan option, openScan builds the scan screen from the intent the list
 * started, and typeAndConfirm submits a code. tearDown closes `list` without a null check, so
 * every test must open a list through tapQrScan first.
 */
package com.elvatro.partner.activity;

import static com.elvatro.partner.activity.packages.PackageScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.elvatro.partner.R;
import com.elvatro.partner.TestBackend;
import com.elvatro.partner.activity.packages.WaitDeliveryPackageListActivity;
import com.elvatro.partner.activity.packages.WaitSignPackageListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing and delivering by camera QR scan: the package lists open ScanQrCodeActivity, where
 * the code is typed in as the camera's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ScanQrCodeActivityTest {
    /**
     * Built in setUp and stopped in tearDown; each test gets a fresh one, so recorded requests
     * never carry over.
     */
    private TestBackend backend;
    /**
     * Either package list, so the type is a wildcard; tapQrScan sets it.
     */
    private ActivityController<? extends Activity> list;
    /**
     * Stays null unless a test opens the scan screen, which is why tearDown checks it.
     */
    private ActivityController<ScanQrCodeActivity> scan;

    @Before
    public void setUp() throws Exception {
        // The user is saved before any activity is built, so every screen in these tests starts
        // signed in with the "rp" role.
        TestBackend.signIn("rp");
        // Each reply replaces the data set's entry for that path for this test only; both lists
        // get the same package reply.
        backend = new TestBackend().reply(SIGN_LIST, PACKAGES).reply(SEND_LIST, PACKAGES)
                .reply(CHECK, CHECKED).reply(QP_SIGN, OK).reply(DELIVER, OK);
    }

    @After
    public void tearDown() {
        // Only the tests that reach the scan screen set `scan`.
        if (scan != null) {
            scan.close();
        }
        list.close();
        backend.close();
    }

    /** Opens a package list, taps its confirm button and 扫二维码; returns the list. */
    private Activity tapQrScan(Class<? extends Activity> listScreen, String confirm) throws Exception {
        // setup() runs the list through create, start and resume, which sends its list request.
        list = Robolectric.buildActivity(listScreen).setup();
        Activity screen = list.get();
        // "箱号：P1002" only appears once the list reply has been rendered; tapping earlier would
        // find no confirm button to act on.
        assertTrue(TestBackend.await(5000, () -> TestBackend.findText(screen.getWindow().getDecorView(), "箱号：P1002") != null));
        TestBackend.tap(screen, confirm);
        tapIn(dialog(), "扫二维码");
        // When the list asked for a permission, Robolectric records the system prompt as an
        // activity started for result. Taking it off the queue here lets openScan's next read
        // return the scan screen.
        if (shadowOf(screen).getLastRequestedPermission() != null) {
            // the system's permission prompt, started for the list's request code 100
            assertEquals(100, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        }
        // The list is returned so a test can answer the permission request or read what it
        // started.
        return screen;
    }

    /** The scan screen the list started for its result 101. */
    private ScanQrCodeActivity openScan(Activity screen) {
        // getNextStartedActivityForResult removes the entry it returns, so each started activity
        // is checked once.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ScanQrCodeActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(101, started.requestCode);
        // Building from the recorded intent keeps the extras the list set, such as isDelivery.
        scan = Robolectric.buildActivity(ScanQrCodeActivity.class, started.intent).setup();
        return scan.get();
    }

    private void typeAndConfirm(ScanQrCodeActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.codeInput)).setText(code);
        // tap idles the main looper, so the confirm handler has run by the time this returns.
        TestBackend.tap(screen, "确定");
    }

    @Test
    public void signsAScannedPackageOnceTheCameraIsAllowed() throws Exception {
        // The camera is not granted yet, so tapQrScan takes its permission-prompt branch here.
        Activity waitSign = tapQrScan(WaitSignPackageListActivity.class, "确认签收");
        // the camera is asked for first; the user allows it
        assertEquals(Manifest.permission.CAMERA, shadowOf(waitSign).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric never answers the prompt itself; the grant comes first so a later permission
        // check passes, then the result is delivered by hand with the list's code 100.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        waitSign.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});

        ScanQrCodeActivity screen = openScan(waitSign);
        typeAndConfirm(screen, "P1001");
        // The check request carries the code in its query string, not in a body.
        assertTrue(query(backend.awaitRequest(5000, CHECK)).contains("packageCode=P1001"));
        // The confirmation dialog only appears after the check reply has been handled.
        assertTrue(TestBackend.await(5000, () -> dialog() != null && dialog().isShowing()));
        assertTrue(shows(dialog(), "是否确认签收该包裹？"));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The sign request sends nothing but the package code.
        assertEquals("{\"packageCode\":\"P1001\"}", backend.awaitRequest(5000, QP_SIGN).body);
        assertTrue(TestBackend.await(5000, () -> "已签收成功".equals(ShadowToast.getTextOfLatestToast())));
        // A successful sign empties the input for the next scan.
        assertEquals("", ((EditText) screen.findViewById(R.id.codeInput)).getText().toString());
    }

    @Test
    public void deliversAScannedPackage() throws Exception {
        // With the camera granted beforehand, this test never has to deliver a permission result
        // by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanQrCodeActivity screen = openScan(tapQrScan(WaitDeliveryPackageListActivity.class, "确认送达"));
        // isDelivery=true is the extra that makes the scan screen deliver rather than sign.
        assertTrue(scan.getIntent().getBooleanExtra("isDelivery", false));
        typeAndConfirm(screen, "P1001");
        assertTrue(TestBackend.await(5000, () -> dialog() != null && shows(dialog(), "是否确认送达该包裹？")));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("{\"packageCode\":\"P1001\"}", backend.awaitRequest(5000, DELIVER).body);
        assertTrue(TestBackend.await(5000, () -> "已确认送达".equals(ShadowToast.getTextOfLatestToast())));
        // Delivering uses only the deliver path; no sign request may be sent.
        assertNull(backend.last(QP_SIGN));
    }

    @Test
    public void confirmSignsThePackageTheDialogShows() throws Exception {
        // Two codes are submitted before the dialog is answered; confirming must sign the package
        // the dialog was shown for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanQrCodeActivity screen = openScan(tapQrScan(WaitSignPackageListActivity.class, "确认签收"));
        typeAndConfirm(screen, "P1001");
        // a second code goes before the first package is confirmed
        typeAndConfirm(screen, "P1002");
        assertTrue(TestBackend.await(5000, () -> dialog() != null && dialog().isShowing()));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // awaitRequest returns the last sign request, so this passes only if the confirm sent
        // P1001 and no sign for P1002 has gone out.
        assertEquals("{\"packageCode\":\"P1001\"}", backend.awaitRequest(5000, QP_SIGN).body);
    }

    @Test
    public void noCodeOrNoCameraStartsNothing() throws Exception {
        // Here the camera is never granted; the denied result sent with code 100 must start
        // nothing.
        Activity waitSign = tapQrScan(WaitSignPackageListActivity.class, "确认签收");
        waitSign.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The permission prompt was already taken off the queue in tapQrScan, so any entry left
        // here would be the scan screen.
        assertNull(shadowOf(waitSign).getNextStartedActivityForResult());

        // Built with no intent, so the isDelivery extra is absent and this screen signs.
        scan = Robolectric.buildActivity(ScanQrCodeActivity.class).setup();
        // A lone space counts as no code: a toast is shown and no check request is sent.
        typeAndConfirm(scan.get(), " ");
        assertEquals("请输入包裹码", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last(CHECK));
        // a cancelled confirmation signs nothing
        typeAndConfirm(scan.get(), "P1001");
        // The cancel case needs a real dialog, so a valid code is checked first.
        assertTrue(TestBackend.await(5000, () -> dialog() != null && dialog().isShowing()));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Waiting for the dialog to close lets any handler of the negative button finish before
        // the sign path is checked.
        assertTrue(TestBackend.await(5000, () -> !dialog().isShowing()));
        assertNull(backend.last(QP_SIGN));
    }
}
