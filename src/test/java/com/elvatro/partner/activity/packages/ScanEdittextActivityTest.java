/*
 * Tests scanning with a Bluetooth scanner gun from the sign-in and delivery lists. pairScanner
 * sets the bonded devices before a screen opens. openFrom opens a list, taps its confirm button
 * and the scanner choice in the dialog, then builds the scan screen from the started Intent.
 * scanCode types digits and Enter as key events, which leads to a check request and a confirmation
 * dialog. Accepting that dialog sends the sign-in or the delivery request, and each test asserts
 * that the other one was not sent. Without a paired gun the screen asks to pair, and can open
 * Bluetooth settings or be cancelled.
 */
package com.elvatro.partner.activity.packages;

import static com.elvatro.partner.activity.packages.PackageScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

/** Signing and delivering with a Bluetooth scanner gun (a keyboard device typing into ScanEditText). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ScanEdittextActivityTest {
    /**
     * Digits only, since scanCode maps each character to a digit key code.
     */
    private static final String CODE = "88001001";
    private TestBackend backend;
    /**
     * Wildcard type because the list may be either the sign-in list or the delivery list.
     */
    private ActivityController<?> list;
    private ActivityController<ScanEdittextActivity> scan;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("rpm");
        // Both list paths return the same packages, and the CHECK reply echoes CODE so the
        // confirmation refers to the scanned package.
        backend = new TestBackend().reply(SIGN_LIST, PACKAGES).reply(SEND_LIST, PACKAGES)
                .reply(CHECK, "{\"code\":200,\"data\":{\"packageCode\":\"" + CODE + "\",\"customerName\":\"张三\","
                        + "\"customerPhone\":\"13700000000\",\"customerAddress\":\"西门路2号\"}}")
                .reply(QP_SIGN, OK).reply(DELIVER, OK);
    }

    @After
    public void tearDown() {
        // openFrom assigns list before scan, so scan can still be null if a test stops before the
        // scan screen is built.
        if (scan != null) {
            scan.close();
        }
        list.close();
        backend.close();
    }

    /** The phone's paired devices: a connected scanner gun, or none. */
    private static void pairScanner(boolean paired) {
        // An empty set means no paired device at all.
        HashSet<BluetoothDevice> devices = new HashSet<>();
        if (paired) {
            // A name and a connected state make this device look like a connected scanner gun to
            // the screen.
            BluetoothDevice gun = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
            shadowOf(gun).setName("BARCODE SCANNER");
            shadowOf(gun).setConnected(true);
            devices.add(gun);
        }
        // Bonded devices are set on the default adapter's shadow, so this must run before openFrom
        // builds the scan screen.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(devices);
    }

    /** Opens a package list, taps its confirm button and 扫码枪, then opens the scan screen so started. */
    private ScanEdittextActivity openFrom(Class<? extends Activity> listScreen, String confirm) throws Exception {
        list = Robolectric.buildActivity(listScreen).setup();
        Activity screen = (Activity) list.get();
        // Waits for the list rows so the confirm button acts on loaded data.
        assertTrue(TestBackend.await(5000, () -> WaitSignPackageListActivityTest.shown(screen, "箱号：P1002")));
        TestBackend.tap(screen, confirm);
        // The confirm button opens a chooser dialog, and picking "扫码枪" starts the scan screen.
        tapIn(dialog(), "扫码枪");
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScanEdittextActivity.class.getName(), started.getComponent().getClassName());
        scan = Robolectric.buildActivity(ScanEdittextActivity.class, started).setup();
        return scan.get();
    }

    /** The gun types the code and Enter as key presses, which the window hands to the focused field first. */
    private static void scanCode(Activity screen, String code) {
        View window = screen.getWindow().getDecorView();
        // The appended newline supplies the final Enter that ends a scan.
        for (char c : (code + "\n").toCharArray()) {
            // Digits map to KEYCODE_0..KEYCODE_9 by their offset from '0', so '8' gives KEYCODE_0
            // + 8; only digits and the newline are supported.
            int key = c == '\n' ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_0 + (c - '0');
            // Pre-IME dispatch delivers each key to the focused field before any input method, as
            // a hardware keyboard does.
            window.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            window.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
    }

    @Test
    public void signsAScannedPackage() throws Exception {
        pairScanner(true);
        ScanEdittextActivity screen = openFrom(WaitSignPackageListActivity.class, "确认签收");
        // isSign true marks the sign path on the scan screen's Intent.
        assertTrue(scan.getIntent().getBooleanExtra("isSign", false));
        assertEquals("扫码枪扫描", ((android.widget.TextView) screen.findViewById(R.id.title)).getText().toString());
        scanCode(screen, CODE);
        // The scanned code is checked by query parameter before anything is signed.
        assertTrue(query(backend.awaitRequest(5000, CHECK)).contains("packageCode=" + CODE));
        assertTrue(TestBackend.await(5000, () -> dialog() != null && shows(dialog(), "是否确认签收该包裹？")));
        tapIn(dialog(), "确定");
        // The sign request body holds only the package code.
        assertEquals("{\"packageCode\":\"" + CODE + "\"}", backend.awaitRequest(5000, QP_SIGN).body);
        assertTrue(TestBackend.await(5000, () -> "已签收成功".equals(ShadowToast.getTextOfLatestToast())));
        // Signing must not also send a delivery request.
        assertNull(backend.last(DELIVER));
    }

    @Test
    public void deliversAScannedPackage() throws Exception {
        pairScanner(true);
        ScanEdittextActivity screen = openFrom(WaitDeliveryPackageListActivity.class, "确认送达");
        scanCode(screen, CODE);
        assertTrue(TestBackend.await(5000, () -> dialog() != null && shows(dialog(), "是否确认送达该包裹？")));
        tapIn(dialog(), "确定");
        assertEquals("{\"packageCode\":\"" + CODE + "\"}", backend.awaitRequest(5000, DELIVER).body);
        assertTrue(TestBackend.await(5000, () -> "已确认送达".equals(ShadowToast.getTextOfLatestToast())));
        // Delivering must not also send a sign-in request.
        assertNull(backend.last(QP_SIGN));
    }

    @Test
    public void withoutAPairedScannerItAsksToPairOne() throws Exception {
        pairScanner(false);
        ScanEdittextActivity screen = openFrom(WaitSignPackageListActivity.class, "确认签收");
        Dialog pair = dialog();
        // With no bonded gun, the screen opens a dialog asking the user to connect Bluetooth.
        assertTrue(shows(pair, "请去设置连接蓝牙"));
        pair.findViewById(R.id.confirm).performClick();
        // Confirming starts the system Bluetooth settings screen and shows a toast with a hint.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertEquals("请参照说明书连接扫码枪", ShadowToast.getTextOfLatestToast());

        // with no scanner wanted, cancelling closes the screen; an empty scan is ignored
        scanCode(screen, "");
        assertNull(backend.last(CHECK));
        // The first controller is closed before it is replaced, so tearDown closes only the new
        // one.
        scan.close();
        // A fresh scan screen from the same Intent shows the pairing dialog again, and this time
        // it is cancelled.
        scan = Robolectric.buildActivity(ScanEdittextActivity.class, scan.getIntent()).setup();
        dialog().findViewById(R.id.cancel).performClick();
        // Cancelling the pairing dialog finishes the screen.
        assertTrue(scan.get().isFinishing());
    }
}
