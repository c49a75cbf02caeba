package com.elvatro.partner.activity.visit;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoder for the visit tests: any fix is at the store's street, so the location
 * stand-in gets an address as it would on a phone.
 */
@Implements(Geocoder.class)
public class ShadowStoreGeocoder {
    public static final String STREET = "上海市杨浦区国权路1号";

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "中国" + STREET);
        address.setAdminArea("上海市");
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return Collections.singletonList(address);
    }
}
