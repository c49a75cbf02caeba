/*
 * Wraps one Baidu LocationClient that reports repeated position fixes, copies each fix into shared
 * SHOPSetting fields, optionally forwards it to a Handler, and posts follow-up requests. The
 * constructor sets the default options, registers the single listener and builds the notification
 * that stop() later passes to enableLocInForeground. start() and stop() switch between plain mode
 * and foreground-notification mode, tracked by isEnableLocInForeground and isLocStatus under
 * objLock. The listener checks checkin_id on every fix. When it is empty, the listener stops the
 * client after that fix; otherwise locating continues and each valid fix goes to
 * runAction_checkIn_loc.
 */
package com.elvatro.partner.activity.location;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.activity.rpm_home.ManageHomeActivity;
import com.elvatro.partner.R;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.MyLocation;
import com.elvatro.partner.model.User;
import com.elvatro.partner.utils.SHOPSetting;

public class LocationService {
    /**
     * Created in the constructor. start, stop and stopEnd test it for null, but isStart,
     * requestHotSpotState and the listener call it directly.
     */
    private LocationClient client = null;
    private LocationClientOption mOption;
    private LocationClientOption DIYoption;
    /**
     * Guards the mode changes in start, stop and stopEnd. The listener changes
     * isEnableLocInForeground and stops the client without taking this lock.
     */
    private Object objLock = new Object();
    private Handler handler;
    private NotificationUtils mNotificationUtils;
    private Notification notification;
    private Context locationContext;
    /**
     * Set by stop() when foreground mode is entered, and cleared by start() when it is left. The
     * listener also sets or clears it on each fix, depending on checkin_id.
     */
    private boolean isEnableLocInForeground = false;//是否已开启后台定位


    /**
     * True in plain mode and false after stop() enters foreground mode; the listener passes the
     * current value to runAction_checkIn_loc.
     */
    private boolean isLocStatus = true;
    private String type = "0";
    private String checkin_id = "";
    /**
     * Makes the trace upload run at most once per instance: it is cleared after the first valid
     * fix that arrives while a user is set.
     */
    private boolean isTrace = true;
    /**
     * Only settype assigns this; while it is null the trace upload is skipped.
     */
    private User user;

    public LocationService(Context locationContext) {
        synchronized (objLock) {
            if (client == null) {
                client = new LocationClient(locationContext);
                // This assignment must come before SetOffLineLoc, which builds the notification
                // and PendingIntent from this field rather than from the parameter.
                this.locationContext = locationContext;
                client.setLocOption(getDefaultLocationClientOption());
                registerListener(mListener);
                SetOffLineLoc();

            }
        }
    }

    /**
     * Returns false, and registers nothing, when the listener is null. start and stop register
     * mListener again each time they restart the client.
     */
    public boolean registerListener(BDAbstractLocationListener listener) {
        boolean isSuccess = false;
        if (listener != null) {
            client.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * Built on the first call and cached in mOption, so later calls, and getmOption, return the
     * same object.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度 LocationMode.Hight_Accuracy：高精度；
            mOption.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02 gcj02：国测局坐标；bd09ll：百度经纬度坐标；bd09：百度墨卡托坐标；海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
            // SHOPSetting.MaxTime is taken as seconds and converted to milliseconds, e.g. a
            // MaxTime of 30 gives a scan span of 30000 ms.
            mOption.setScanSpan(SHOPSetting.MaxTime * 1000);//可选，设置发起定位请求的间隔，int类型，单位ms
            mOption.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
            mOption.setNeedDeviceDirect(false);//可选，设置是否需要设备方向结果
            mOption.setEnableSimulateGps(false);//可选，设置是否开启定位模拟，默认false,当为true时，需要配合setLocationNotify方法使用，模拟位置才可以生效
            mOption.setIgnoreKillProcess(true);//可选，设置在stop的时候是否杀死进程，默认不杀死  设置为true 还会定位
            mOption.setIsNeedLocationDescribe(true); //可选，设置是否需要地址描述
            mOption.setIsNeedLocationPoiList(true); //可选，设置是否需要POI结果
            mOption.SetIgnoreCacheException(false);//可选，设置是否收集Crash信息，默认收集，即参数为false
            mOption.setOpenGps(true);//可选，默认false,设置是否开启Gps定位
            mOption.setIsNeedAltitude(false);//可选，默认false，设置定位时是否需要海拔信息，默认不需要，除基础定位版本都可用
            mOption.setAddrType("all");//可选，设置返回地理位置类型，包括：country、province、city、district、town、street、road、poi地址信息，地址描述信息
        }
        return mOption;
    }

    /**
     * Starts the client in plain mode if it is not running. If foreground mode was on, it is
     * switched off and the flags are reset so that check-ins report isLocStatus as true.
     */
    public void start() {
        synchronized (objLock) {
            if (client != null && !client.isStarted()) {
                registerListener(mListener);
                client.start();
            }
            if (isEnableLocInForeground) {
                client.disableLocInForeground(true);
                isLocStatus = true;
                isEnableLocInForeground = false;
            }
        }
    }

    /**
     * 开始连续定位，创建通知
     */
    public void stop() {
        // Locating does not end here. The running client is stopped; then, unless foreground mode
        // is already on, the listener is registered again, foreground mode is enabled with
        // notification id 1, and the client restarts. A second call with the flag already set only
        // stops the client.
        synchronized (objLock) {
            if (client != null && client.isStarted()) {
                client.stop();
                unregisterListener(mListener);
            }
            //调用enableLocInForeground方法开启后台定位
            if (!isEnableLocInForeground) {
                registerListener(mListener);
                client.enableLocInForeground(1, notification);
                //调用enableLocInForeground方法后，需调用start方法才能生效
                isEnableLocInForeground = true;
                isLocStatus = false;
                client.start();
            }
        }
    }

    /**
     * 移除通知，取消后台定位，停止定位
     */
    public void stopEnd() {
        // Acts only while the client is running. Because it leaves isEnableLocInForeground true, a
        // later stop() will not enter foreground mode again, and start() will call
        // disableLocInForeground once more.
        synchronized (objLock) {
            if (client != null && client.isStarted()) {
                client.stop();
                unregisterListener(mListener);
                client.disableLocInForeground(true);
                isLocStatus = true;
                isEnableLocInForeground = true;
            }
        }
    }

    public boolean isStart() {
        return client.isStarted();
    }

    /**
     * 请求一次热点信息
     */
    public boolean requestHotSpotState() {
        return client.requestHotSpotState();
    }

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Indoor mode is switched on only while the fix carries floor information. The three
            // getter calls that follow do not keep their values.
            if (location.getFloor() != null) {
                location.getBuildingID();// 百度内部建筑物ID
                location.getBuildingName();// 百度内部楼层，类似“F1”
                location.getFloor();// 百度内部楼层信息
                client.startIndoorMode();// 开启室内定位模式（重复调用也没问题）
            } else {
                client.stopIndoorMode();
            }
            // Every fix is published to static SHOPSetting fields, whatever its location type.
            SHOPSetting.Lat = location.getLatitude() + "";
            SHOPSetting.Lon = location.getLongitude() + "";
            SHOPSetting.Latitude = location.getLatitude();
            SHOPSetting.Longitude = location.getLongitude();
            SHOPSetting.Longitude = location.getLongitude();
            SHOPSetting.Address = location.getAddrStr();
            // A Handler is only present after sethandler; without one, no MyLocation message is
            // sent.
            if (handler != null) {
                Message msg = handler.obtainMessage();
                MyLocation myLocation = new MyLocation();
                myLocation.setLat(location.getLatitude() + "");
                myLocation.setLng(location.getLongitude() + "");
                // Drops a leading "中国" from the address, e.g. "中国北京市…" becomes "北京市…"; other
                // addresses, and null, pass through unchanged.
                if (!TextUtils.isEmpty(location.getAddrStr()) && location.getAddrStr().startsWith("中国")) {
                    myLocation.setAddress(location.getAddrStr().substring(2));
                } else {
                    myLocation.setAddress(location.getAddrStr());
                }
                myLocation.setProvince(location.getProvince());
                msg.obj = myLocation;
                // The receiving Handler must match on what == SHOPSetting.GET_LOC_SUCCESS.
                msg.what = SHOPSetting.GET_LOC_SUCCESS;
                msg.sendToTarget();
            }
            // A latitude of 0 or Double.MIN_VALUE is treated as no fix here and in the checks
            // below.
            if (isTrace && user != null && location.getLatitude() != Double.MIN_VALUE && location.getLatitude() != 0) {
                runAction_getloc(user, location.getLatitude(), location.getLongitude(), "2.3.0", SHOPSetting.DEVICEID, Build.MODEL, Build.VERSION.RELEASE);
                isTrace = false;
            }
            String Tips_cotent = "";
            // Each location type maps to a toast message. An empty message means no toast, so the
            // GPS and network cases show nothing.
            switch (location.getLocType()) {
                case 63:
                    Tips_cotent = "网络异常，请检查手机网络是否通畅";
                    break;
                case BDLocation.TypeServerError:
                    Tips_cotent = "服务端定位失败，请检查获取位置信息权限是否开启";
                    break;
                case BDLocation.TypeCriteriaException:
                    Tips_cotent = "定位失败，请检查运营商网络或WIFI网络是否开启";
                    break;
                case BDLocation.TypeGpsLocation:
                // A GPS or network fix, and code 66, give no tip.
                case 66:
                case BDLocation.TypeNetWorkLocation:
                    break;
                case 505:
                    Tips_cotent = "定位失败，请检查AK是否失效";
                    break;
                case 162:
                    Tips_cotent = "定位请求串密文解析失败";
                    break;
                default:
                    // Unlisted types only produce the generic message when a usable latitude came
                    // with them.
                    if (location.getLatitude() != Double.MIN_VALUE && location.getLatitude() != 0) {
                        Tips_cotent = "定位失败，请检查定位服务是否打开，定位权限是否允许,错误码" + location.getLocType();
                    }
                    break;

            }
            Log.e("debug", "locType:" + location.getLocType() + "   Lat:" + location.getLatitude() + "   Lon:" + location.getLongitude());
            if (!TextUtils.isEmpty(Tips_cotent)) {
                Toast.makeText(locationContext, Tips_cotent, Toast.LENGTH_LONG).show();
            }
            // With no check-in id, the service stops itself after this fix, so a caller must set
            // checkin_id before start() to keep receiving fixes.
            if (TextUtils.isEmpty(checkin_id)) {
                isEnableLocInForeground = true;
                client.stop();
                unregisterListener(mListener);
                return;
            }
            if (!TextUtils.isEmpty(checkin_id)) {
                isEnableLocInForeground = false;
                if (location.getLatitude() != Double.MIN_VALUE && location.getLatitude() != 0) {
                    // isLocStatus tells the check-in whether the fix came in plain mode (true) or
                    // after stop() switched to foreground mode (false).
                    runAction_checkIn_loc(user, location.getLatitude(), location.getLongitude(), checkin_id, checkin_id, isLocStatus);
                }
            }
        }
    };

    /**
     * 创建后台定位通知
     */
    private void SetOffLineLoc() {
        Notification.Builder builder = null;
        // On Android O and later the notification comes from a NotificationUtils channel. Older
        // versions build one of their own. Tapping either opens ManageHomeActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Kept in a field; its channel notification supplies the builder used on O and later.
            mNotificationUtils = new NotificationUtils(locationContext);
            Notification.Builder builder1 = mNotificationUtils.getAndroidChannelNotification
                    ("正在后台定位", "示例应用");
            builder1.setContentIntent(PendingIntent.getActivity(locationContext, 0,
                    new Intent(locationContext, ManageHomeActivity.class), PendingIntent.FLAG_IMMUTABLE));
            notification = builder1.build(); // 获取构建好的Notification
        } else {

            builder = new Notification.Builder(locationContext.getApplicationContext()); //获取一个Notification构造器

            Intent nfIntent = new Intent(locationContext.getApplicationContext(), ManageHomeActivity.class); // 点击跳转的intent
            builder.setContentIntent(PendingIntent.getActivity(locationContext, 0, nfIntent, 0)) // 设置PendingIntent
                    .setContentTitle("正在进行后台定位") // 设置下拉列表中的标题

                    .setSmallIcon(R.mipmap.ic_launcher) // 设置状态栏内的小图标

                    .setContentText("后台定位通知") // 设置上下文内容

                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis()); // 设置该通知发生的时间

            notification = builder.build(); // 获取构建好的Notification
            // The default sound is set on the built Notification object, after build().
            notification.defaults = Notification.DEFAULT_SOUND; //设置为默认的声音
        }
    }

    /**
     * Sends the fix and the device details as form parameters through OkGo. Both callbacks are
     * empty, so the outcome is ignored, and isTrace has already been cleared whether or not the
     * request succeeds.
     */
    private void runAction_getloc(User user, double lat, double lng, String versioncode
            , String Deviceid, String mobilename, String mobilever) {
        HttpParams params = new HttpParams();
        params.put("user_id", user.getUserId());
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("version_code", versioncode);
        params.put("device_id", Deviceid);
        params.put("mobile_name", mobilename);
        params.put("mobile_ver", mobilever);
        params.put("app_name", "ruigupartner");
        params.put("rg_id", "rp_android");
        params.put("rg_ver", "2.3.0");
        OkGo.<LzyResponse<String>>post("https://gateway.example/crm-rp/app/signIn-log").params(params).execute(new Callback<LzyResponse<String>>() {

            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {

            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {


            }

        });
    }

    private void runAction_checkIn_loc(User user, double lat, double lng, String checkin_id, String remark_log, boolean isLocStatus) {
    }

    public String getCheckin_id() {
        return checkin_id;
    }

    /**
     * Decides whether the listener keeps locating, and which id runAction_checkIn_loc receives for
     * every fix.
     */
    public void setCheckin_id(String checkin_id) {
        this.checkin_id = checkin_id;
    }

    /**
     * Still the only way to set user; without it the trace upload is skipped and check-ins receive
     * a null user.
     */
    @Deprecated
    public void settype(String type, User user) {
        this.type = type;
        this.user = user;
    }

    /**
     * Pass null to stop MyLocation messages; the listener checks for null on every fix.
     */
    public void sethandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Non-null after construction, because the constructor calls getDefaultLocationClientOption.
     */
    public LocationClientOption getmOption() {
        return mOption;
    }

    public boolean isLocStatus() {
        return isLocStatus;
    }

    /**
     * start(), stop() and stopEnd overwrite this value when they change mode.
     */
    public void setLocStatus(boolean locStatus) {
        isLocStatus = locStatus;
    }
}
