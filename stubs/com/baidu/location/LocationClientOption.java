// Stand-in for the Baidu location SDK (not served by any registry): fixes come from android.location.LocationManager.
package com.baidu.location;

/**
 * Settings of a LocationClient. The stand-in acts on scanSpan, openGps and isNeedAddress; the
 * others are ignored.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private int scanSpan;
    private boolean isNeedAddress;
    private boolean openGps;

    public void setLocationMode(LocationMode mode) {
    }

    /**
     * Coordinate system the results should be in ("bd09ll", "gcj02", ...). The stand-in hands on
     * the device's coordinates unconverted.
     */
    public void setCoorType(String coorType) {
    }

    /**
     * Interval between results in ms; below 1000 the client delivers one result per start().
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    /**
     * true: results carry the address (looked up with android.location.Geocoder).
     */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }

    public void setAddrType(String addrType) {
    }

    /**
     * true: satellite fixes are used besides network fixes.
     */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    public void setIsNeedAltitude(boolean isNeedAltitude) {
    }

    public void setLocationNotify(boolean locationNotify) {
    }
}
