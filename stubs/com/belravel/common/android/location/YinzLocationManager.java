/*
 * Stand-in for the maker's common library (not to be had): what a location fix request names.
 */
package com.belravel.common.android.location;

import android.location.Location;
import android.location.LocationManager;

public class YinzLocationManager {

    public enum Provider {
        NETWORK(LocationManager.NETWORK_PROVIDER), GPS(LocationManager.GPS_PROVIDER);

        public final String platformName;

        Provider(String platformName) {
            this.platformName = platformName;
        }
    }

    /** How old (ms) and how coarse (m) a known fix may be to be used without asking for a new one. */
    public static class Params {
        public final long maxAgeMillis;
        public final float minAccuracy;

        public Params(long maxAgeMillis, float minAccuracy) {
            this.maxAgeMillis = maxAgeMillis;
            this.minAccuracy = minAccuracy;
        }

        boolean accepts(Location location) {
            return location != null && System.currentTimeMillis() - location.getTime() <= maxAgeMillis
                    && location.getAccuracy() <= minAccuracy;
        }
    }

    /** One request for a fix; force_update asks for a new fix even when a known one would do. */
    public static class GeoFixRequest {
        public Provider provider;
        public boolean force_update;
        public String id;
        Params params;
        YinzGeoFenceListener listener;
    }
}
