package com.elvatro.partner.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.JsonObject;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Reports uncaught exceptions: the report (time, app version, device, user id, last screen,
 * last request id and stack trace) is logged and posted as a text message to the WeCom robot
 * webhook SHOPSetting.QWX_ROBOT_URL. Afterwards the exception goes on to the handler that was
 * installed before, which ends the process as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    /**
     * How long the crashing thread waits for the report to be sent.
     */
    private static final long SEND_TIMEOUT_MS = 3000;
    private static CrashHandler instance;

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Installs this handler for all threads; calling it again does not chain it to itself. The
     * report is built from SHOPSetting and Build, so context is not kept.
     */
    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String report = buildReport(thread, throwable);
        Log.e(TAG, report);
        // The post runs on its own thread: the crash may be on the main thread, where network
        // calls are not allowed.
        Thread sender = new Thread(() -> send(report));
        sender.start();
        try {
            sender.join(SEND_TIMEOUT_MS);
        } catch (InterruptedException ignored) {
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    private String buildReport(Thread thread, Throwable throwable) {
        StringWriter stackTrace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stackTrace));
        return "App crash " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "\n"
                + "app: " + SHOPSetting.APPNAME + " " + SHOPSetting.VERSIONCODE + "\n"
                + "device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + "\n"
                + "userId: " + SHOPSetting.UID + "\n"
                + "activity: " + SHOPSetting.lastActivity + "\n"
                + "uniqueId: " + SHOPSetting.lastUniqueId + "\n"
                + "thread: " + thread.getName() + "\n"
                + stackTrace;
    }

    private void send(String report) {
        JsonObject text = new JsonObject();
        text.addProperty("content", report);
        JsonObject message = new JsonObject();
        message.addProperty("msgtype", "text");
        message.add("text", text);
        Request request = new Request.Builder()
                .url(SHOPSetting.QWX_ROBOT_URL)
                .post(RequestBody.create(message.toString(), MediaType.get("application/json; charset=utf-8")))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            Log.i(TAG, "crash report sent: " + response.code());
        } catch (Exception e) {
            Log.e(TAG, "crash report not sent", e);
        }
    }
}
