// Stand-in for the Baidu location SDK (not served by any registry): fixes come from android.location.LocationManager.
package com.baidu.location;

/**
 * One location result. Latitude/longitude stay Double.MIN_VALUE when there is no fix; locType
 * tells how the result was obtained (61 satellite fix, 161 network fix, 62 no fix available,
 * 167 location not permitted).
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private int locType = TypeCriteriaException;
    private String addrStr;
    private String province;
    private String floor;
    private String buildingID;
    private String buildingName;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Accuracy radius in metres.
     */
    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    /**
     * The full address text, or null when no address was looked up.
     */
    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Indoor floor; null outside a mapped building.
     */
    public String getFloor() {
        return floor;
    }

    public String getBuildingID() {
        return buildingID;
    }

    public String getBuildingName() {
        return buildingName;
    }
}
