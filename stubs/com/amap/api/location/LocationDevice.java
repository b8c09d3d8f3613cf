/*
 * Part of the AMap stand-in (no counterpart in the SDK): the location device. The fix comes from
 * the Java system property "amap.location", read at each fix:
 *   "lat,lng"      a fix at that point (default DEFAULT_FIX); city, district and address are
 *                  those of the nearest place in the stand-in's place list;
 *   anything else  (e.g. "off") no fix: error code 12, as a device with location off answers.
 */
package com.amap.api.location;

import com.amap.api.services.core.Places;

public final class LocationDevice {

    public static final String PROPERTY = "amap.location";
    private static final String DEFAULT_FIX = "30.2741,120.1551";

    private LocationDevice() {
    }

    public static AMapLocation fix(boolean needAddress) {
        AMapLocation location = new AMapLocation("lbs");
        String[] parts = System.getProperty(PROPERTY, DEFAULT_FIX).split(",");
        try {
            if (parts.length != 2) {
                throw new NumberFormatException();
            }
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            location.setErrorInfo("no location: " + PROPERTY + "=" + System.getProperty(PROPERTY));
            return location;
        }
        if (needAddress) {
            Places.Place place = Places.nearest(location.getLatitude(), location.getLongitude());
            location.setCityCode(place.cityCode);
            location.setCity(place.city);
            location.setDistrict(place.district);
            location.setAddress(place.city + place.district + place.snippet);
        }
        return location;
    }
}
