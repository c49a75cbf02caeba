// Stand-in for the Baidu location SDK (not served by any registry): fixes come from android.location.LocationManager.
package com.baidu.location;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Delivers location results to the registered listeners on the main thread. After start() the
 * first result is posted at once; with a scan span of at least 1000 ms a new one follows every
 * scan span until stop(). Each result is built from the newest last-known fix of the device's
 * LocationManager (satellite provider only with setOpenGps(true)), with its address from
 * Geocoder when the option asks for one.
 */
public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean scheduled;
    private int foregroundId;
    private Notification foregroundNotification;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            scheduled = false;
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
            if (started && option.getScanSpan() >= 1000) {
                schedule(option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            schedule(0);
        }
    }

    public void stop() {
        started = false;
        scheduled = false;
        handler.removeCallbacks(locate);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Shows the notification while locating goes on in the background.
     */
    public void enableLocInForeground(int id, Notification notification) {
        foregroundId = id;
        foregroundNotification = notification;
        notificationManager().notify(id, notification);
    }

    /**
     * Leaves background mode, removing its notification when removeNotification is true.
     */
    public void disableLocInForeground(boolean removeNotification) {
        if (foregroundNotification != null && removeNotification) {
            notificationManager().cancel(foregroundId);
        }
        foregroundNotification = null;
    }

    /**
     * Asks whether the connected Wi-Fi is a mobile hotspot; the stand-in cannot tell, so no
     * request is sent and false is returned.
     */
    public boolean requestHotSpotState() {
        return false;
    }

    public void startIndoorMode() {
    }

    public void stopIndoorMode() {
    }

    private void schedule(long delayMillis) {
        if (!scheduled) {
            scheduled = true;
            handler.postDelayed(locate, delayMillis);
        }
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private BDLocation currentLocation() {
        BDLocation result = new BDLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            if (option.isOpenGps()) {
                best = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (network != null && (best == null || network.getTime() > best.getTime())) {
                best = network;
            }
        } catch (SecurityException e) {
            result.setLocType(BDLocation.TypeServerError);
            return result;
        }
        if (best == null) {
            result.setLocType(BDLocation.TypeCriteriaException);
            return result;
        }
        result.setLatitude(best.getLatitude());
        result.setLongitude(best.getLongitude());
        result.setRadius(best.getAccuracy());
        result.setLocType(LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            fillAddress(result);
        }
        return result;
    }

    /**
     * Sets the address text (the address lines joined) and the province; left null when the
     * lookup fails or finds nothing.
     */
    @SuppressWarnings("deprecation")
    private void fillAddress(BDLocation result) {
        List<Address> found;
        try {
            found = new Geocoder(context).getFromLocation(result.getLatitude(), result.getLongitude(), 1);
        } catch (IOException e) {
            return;
        }
        if (found == null || found.isEmpty()) {
            return;
        }
        Address address = found.get(0);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            text.append(address.getAddressLine(i));
        }
        result.setAddrStr(text.toString());
        result.setProvince(address.getAdminArea());
    }
}
