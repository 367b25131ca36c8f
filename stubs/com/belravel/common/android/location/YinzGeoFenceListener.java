/*
 * Stand-in for the maker's common library (not to be had): what is told of location fixes.
 */
package com.belravel.common.android.location;

import android.location.Location;

public interface YinzGeoFenceListener {

    void onEnteringRadius();

    void onAcceptiblePositionFix(Location location, YinzLocationManager.GeoFixRequest request);

    void onLeavingRadius();

    /** The app may not read the location. */
    void onUnauthorizedLocation(YinzLocationManager.GeoFixRequest request);
}
