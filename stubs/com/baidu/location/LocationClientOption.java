// Stand-in for the Baidu location SDK (not served by any registry): fixes come from android.location.LocationManager.
package com.baidu.location;

/**
 * Settings of a LocationClient. The stand-in acts on scanSpan, openGps and isNeedAddress; the
 * others are only held.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean isNeedAddress;
    private String addrType;
    private boolean openGps;
    private boolean needDeviceDirect;
    private boolean enableSimulateGps;
    private boolean ignoreKillProcess = true;
    private boolean isNeedLocationDescribe;
    private boolean isNeedLocationPoiList;
    private boolean ignoreCacheException = true;
    private boolean isNeedAltitude;
    private boolean locationNotify;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    /**
     * Coordinate system the results should be in ("bd09ll", "gcj02", ...). The stand-in hands on
     * the device's coordinates unconverted.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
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
        this.addrType = addrType;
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
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
        this.isNeedLocationPoiList = isNeedLocationPoiList;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    public void setIsNeedAltitude(boolean isNeedAltitude) {
        this.isNeedAltitude = isNeedAltitude;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }
}
