package com.elvatro.partner.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keyboard, runtime permission and clock helpers.
 */
public class CommonUtils {
    private static final int REQUEST_LOCATION_PERMISSIONS = 0x2001;
    private static final int REQUEST_STORAGE_PERMISSIONS = 0x2002;

    /**
     * Hides the soft keyboard opened for editText.
     */
    public static void closekeyBoard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Asks for the location permissions the location service needs, if not all are granted yet.
     */
    public static void getBaiduPersimmions2(Activity activity) {
        requestMissing(activity, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        }, REQUEST_LOCATION_PERMISSIONS);
    }

    /**
     * Asks for storage access, used for the app folder on external storage (image cache).
     */
    public static void initPermissions(Activity activity) {
        requestMissing(activity, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, REQUEST_STORAGE_PERMISSIONS);
    }

    private static void requestMissing(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /**
     * The current time in the given SimpleDateFormat pattern, for example "dd" gives the day of
     * the month.
     */
    public static String getSystemTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
