package com.elvatro.partner.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.elvatro.partner.activity.qrcode.QRCodeActivity;
import com.elvatro.partner.model.Category;
import com.elvatro.partner.model.User;
import com.elvatro.partner.mvp.order.Order3;
import com.elvatro.partner.utils.extend.StringKt;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Saved app state and the number/text formats shared by the screens.
 *
 * Saved values live in one SharedPreferences file: each key holds the value as Gson JSON, and
 * key + "_class" holds the class it was saved as, so read gives back an object of that class
 * (a saved ArrayList of strings comes back as an ArrayList of strings).
 */
public class MyTool {
    private static final Gson GSON = new Gson();
    private static final String CLASS_SUFFIX = "_class";
    private static final BigDecimal TEN_THOUSAND = new BigDecimal(10000);
    private static final BigDecimal HUNDRED = new BigDecimal(100);

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(SHOPSetting.APPNAME, Context.MODE_PRIVATE);
    }

    /**
     * Saves value under key; null removes whatever was saved there.
     */
    public static void save(Object value, Context context, String key) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value == null) {
            editor.remove(key).remove(key + CLASS_SUFFIX);
        } else {
            editor.putString(key, GSON.toJson(value)).putString(key + CLASS_SUFFIX, value.getClass().getName());
        }
        editor.apply();
    }

    /**
     * The value saved under key, or null when nothing is saved. "User" is the exception: with no
     * saved user an empty User comes back, because every screen reads the token and id from it
     * while starting (login included); an empty userId means nobody is logged in.
     */
    public static Object read(Context context, String key) {
        SharedPreferences sp = preferences(context);
        String json = sp.getString(key, null);
        String className = sp.getString(key + CLASS_SUFFIX, null);
        Object value = null;
        if (json != null && className != null) {
            try {
                value = GSON.fromJson(json, Class.forName(className));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (value == null && "User".equals(key)) {
            value = new User();
        }
        return value;
    }

    /**
     * Removes every saved value (user, role, visit state, list settings).
     */
    public static void SPclear(Context context) {
        preferences(context).edit().clear().apply();
    }

    /**
     * Fills the device fields of SHOPSetting that requests send along.
     */
    public static void setbasedata(Context context) {
        SHOPSetting.DEVICE = Build.MODEL;
        SHOPSetting.DEVICEID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A new id for each request; the latest one is kept in SHOPSetting.lastUniqueId so a failure
     * can be matched to its request.
     */
    public static String getUniqueId() {
        SHOPSetting.lastUniqueId = UUID.randomUUID().toString();
        return SHOPSetting.lastUniqueId;
    }

    /**
     * Picker year and 0-based month as "yyyy-MM".
     */
    public static String GetDateText2(int year, int monthOfYear) {
        return String.format("%d-%02d", year, monthOfYear + 1);
    }

    /**
     * Picker year, 0-based month and day as "yyyy-MM-dd".
     */
    public static String GetDateText2(int year, int monthOfYear, int dayOfMonth) {
        return String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
    }

    /**
     * Text of a B-order status code, named as on the order tabs: 1 待付款, 3 待发货, 4 已发货,
     * 5 已收货, -1 已取消, -10 已拒收, -30 改单&退款. Other codes give "".
     */
    public static String GetstatusText(int orderStatus) {
        switch (orderStatus) {
            case 1:
                return "待付款";
            case 3:
                return "待发货";
            case 4:
                return "已发货";
            case 5:
                return "已收货";
            case -1:
                return "已取消";
            case -10:
                return "已拒收";
            case -30:
                return "改单&退款";
            default:
                return "";
        }
    }

    /**
     * Status text of a B-order row. With a status filter set, every row in the list has that
     * status, so its text is shown. Under "全部" the row's own sub-orders decide: their distinct
     * status texts in list order, joined with "/".
     */
    public static String GetOrderStatus(String orderStatus, List<Order3.OrderInfoListBean> orderInfoList) {
        if (!TextUtils.isEmpty(orderStatus)) {
            return GetstatusText(Integer.parseInt(orderStatus));
        }
        List<String> texts = new ArrayList<>();
        for (Order3.OrderInfoListBean order : orderInfoList) {
            String text = GetstatusText(Integer.parseInt(order.getOrderStatus()));
            if (!text.isEmpty() && !texts.contains(text)) {
                texts.add(text);
            }
        }
        return TextUtils.join("/", texts);
    }

    /**
     * Text colour of an after-sale work order status, the same colours as its badge: "0" yellow,
     * "1" orange, "2" green, anything else grey.
     */
    public static String getServiceColor(String orderStatus) {
        if ("0".equals(orderStatus)) {
            return "#FFFFB825";
        } else if ("1".equals(orderStatus)) {
            return "#FFFF6C38";
        } else if ("2".equals(orderStatus)) {
            return "#FF58C741";
        }
        return "#888888";
    }

    /**
     * True when category (by id) is not in the list yet, so it may be added.
     */
    public static boolean IsSelectedCategory(Category category, List<Category> selectedList) {
        for (Category selected : selectedList) {
            if (TextUtils.equals(selected.getId(), category.getId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the app download QR code page.
     */
    public static void QrBtnClick(Activity activity) {
        activity.startActivity(new Intent(activity, QRCodeActivity.class));
    }

    /**
     * Same mainland mobile number rule as StringKt.isPhoneNum.
     */
    public static boolean isPhoneNumber(String phone) {
        return StringKt.isPhoneNum(phone);
    }

    /**
     * Amount text with 2 decimals; from 10000 up it is counted in 万: "1234.5" gives "1234.50",
     * "123456" gives "12.35万". Also used for rates, which stay below 10000.
     */
    public static String getWanText(String value) {
        return wanText(new BigDecimal(value), 2);
    }

    /**
     * Like getWanText with 1 decimal: "123456" gives "12.3万", "1234.56" gives "1234.6".
     */
    public static String get1WanText(Context context, String value) {
        return wanText(new BigDecimal(value), 1);
    }

    private static String wanText(BigDecimal number, int scale) {
        if (number.abs().compareTo(TEN_THOUSAND) >= 0) {
            return number.divide(TEN_THOUSAND).setScale(scale, RoundingMode.HALF_UP).toPlainString() + "万";
        }
        return number.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Chart axis label: at most 2 decimals and no trailing zeros, from 10000 up in 万:
     * 25000 gives "2.5万", 1200 gives "1200", 0.4 gives "0.4".
     */
    public static String getFullWanTextString(float value) {
        BigDecimal number = new BigDecimal(Float.toString(value));
        String unit = "";
        if (number.abs().compareTo(TEN_THOUSAND) >= 0) {
            number = number.divide(TEN_THOUSAND);
            unit = "万";
        }
        return number.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + unit;
    }

    /**
     * A fraction as a percentage with scale decimals: ("0.8523", 2) gives "85.23%".
     */
    public static String getPercentWithScale(String rate, int scale) {
        return new BigDecimal(rate).multiply(HUNDRED).setScale(scale, RoundingMode.HALF_UP).toPlainString() + "%";
    }

    public static float getFloatNumFormString(String value) {
        return Float.parseFloat(value);
    }

    /**
     * Rounded half up to 1 decimal.
     */
    public static float get1double(float value) {
        return new BigDecimal(Float.toString(value)).setScale(1, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * Rounded half up to 2 decimals; the text must be a number.
     */
    public static double get2double(String value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Rounded half up to 2 decimals.
     */
    public static double get2double(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Price text with exactly 2 decimals ("12.5" gives "12.50"). Text that is not a number, such
     * as "" or "null", shows as "0.00".
     */
    public static String get2double2(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0.00";
        }
        try {
            return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    /**
     * Text with exactly 2 decimals: 12.5 gives "12.50".
     */
    public static String gettwodouble(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
