package com.elvatro.partner.activity.packages;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvatro.partner.TestBackend;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import backend.Backend;

/** What the package and work-order tests share: replies shaped like the models, dialog taps. */
public class PackageScreens {
    public static final String SIGN_LIST = "/crm-rp/app/package/await_sign_in/list";
    public static final String MERGE_LIST = "/crm-rp/app/package/await-sign-in/merge-list";
    public static final String SEND_LIST = "/crm-rp/app/package/await_send_out/list";
    public static final String LAST_FOUR = "/crm-rp/app/package/list";
    public static final String CHECK = "/crm-rp/app/package/new/check";
    public static final String QP_SIGN = "/crm-rp/app/package/qp/sign_in";
    public static final String DELIVER = "/crm-rp/app/package/sign_in";
    public static final String WORK_ORDER_TYPES = "/crm-rp/app/package/work_Order/work-order-type/list";

    /** Two packages awaiting sign-in; the second has an exception reported. */
    public static final String PACKAGES = "{\"code\":200,\"data\":{\"totalElements\":2,\"content\":["
            + pkg("k1", "P1001", "0", "SO1001") + "," + pkg("k2", "P1002", "1", "SO1002") + "]}}";

    private static String pkg(String id, String code, String abnormal, String order) {
        return "{\"packageId\":\"" + id + "\",\"packageCode\":\"" + code + "\",\"status\":\"1\","
                + "\"statusTxt\":\"待签收\",\"sendTime\":\"2026-12-01 10:00:00\",\"abnormal\":\"" + abnormal + "\","
                + "\"storeName\":\"阳光便利店\",\"selfMentionName\":\"东门自提点\",\"selfMentionAddress\":\"东门路1号\","
                + "\"selfMentionContactName\":\"李四\",\"selfMentionContactPhone\":\"13900000001\","
                + "\"businessType\":\"1\",\"assoOrderCount\":\"1\",\"customerName\":\"张三\","
                + "\"customerPhone\":\"13700000000\",\"customerAddress\":\"西门路2号\",\"qpSignInTime\":\"2026-12-02 09:00:00\","
                + "\"signInNickname\":\"王小明\",\"deliverer\":\"赵六\",\"customerId\":\"c1\","
                + "\"orderList\":[{\"orderNumber\":\"" + order + "\",\"createTime\":\"2026-11-30 08:00:00\"}]}";
    }

    /** Two packages found by their last four digits, as the check and lookup requests answer. */
    public static final String CANDIDATES = "{\"code\":200,\"data\":["
            + "{\"packageCode\":\"P1001\",\"customerName\":\"张三\",\"customerPhone\":\"13700000000\",\"customerAddress\":\"西门路2号\"},"
            + "{\"packageCode\":\"Q1001\",\"customerName\":\"王五\",\"customerPhone\":\"13700000002\",\"customerAddress\":\"北门路3号\"}]}";
    public static final String CHECKED = "{\"code\":200,\"data\":{\"packageCode\":\"P1001\",\"customerName\":\"张三\","
            + "\"customerPhone\":\"13700000000\",\"customerAddress\":\"西门路2号\"}}";
    public static final String OK = "{\"code\":200}";

    /** The query the app sent, decoded. */
    public static String query(Backend.Recorded request) {
        return request.query == null ? "" : URLDecoder.decode(request.query, StandardCharsets.UTF_8);
    }

    /** The dialog shown last (null if none). */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a shown text in a dialog, as TestBackend.tap does on a screen. */
    public static void tapIn(Dialog dialog, String text) {
        tapIn(dialog.getWindow().getDecorView(), text);
    }

    /** Taps a shown text inside this part of a screen (a tab bar, a row). */
    public static void tapIn(View root, String text) {
        View view = TestBackend.findText(root, text);
        if (view == null) {
            throw new AssertionError("no shown text \"" + text + "\" there");
        }
        while (!view.hasOnClickListeners()) {
            View parent = (View) view.getParent();
            if (parent instanceof AdapterView) {
                // a list row: the list hands the tap to its item listener
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                ShadowLooper.idleMainLooper();
                return;
            }
            view = parent;
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Whether the screen shows its loading spinner (a request is still being answered). */
    public static boolean loading(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ProgressBar) {
                return true;
            }
        }
        return false;
    }

    /** Whether a text is shown in the dialog. */
    public static boolean shows(Dialog dialog, String text) {
        TextView found = TestBackend.findText(dialog.getWindow().getDecorView(), text);
        return dialog.isShowing() && found != null;
    }
}
