/*
 * Stand-in for the maker's common library (not to be had): single location fixes from the
 * platform's LocationManager. A known fix that the request's Params accept is handed on at once
 * unless the request is forced; otherwise the provider is asked for one new fix.
 */
package com.belravel.common.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.belravel.common.android.util.config.BaseConfig;

import java.util.HashMap;
import java.util.Map;

public class YinzGeoDispatcher {

    public enum UseType { RADIO }

    private static YinzGeoDispatcher instance;
    private final Map<String, LocationListener> pending = new HashMap<>();
    private int requests;

    public static synchronized YinzGeoDispatcher getInstance() {
        if (instance == null)
            instance = new YinzGeoDispatcher();
        return instance;
    }

    /** Returns the request's id. */
    public String requestSingleFix(UseType use, YinzLocationManager.Params params, YinzGeoFenceListener listener,
                                   YinzLocationManager.Provider provider, boolean force) {
        YinzLocationManager.GeoFixRequest request = new YinzLocationManager.GeoFixRequest();
        request.id = use.name() + "-" + ++requests;
        request.params = params;
        request.listener = listener;
        request.provider = provider;
        return requestSingleFix(request, force);
    }

    public String requestSingleFix(final YinzLocationManager.GeoFixRequest request, boolean force) {
        cancelSingleFixRequest(request.id);
        request.force_update = force;
        LocationListener fix = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (pending.remove(request.id) != null)
                    request.listener.onAcceptiblePositionFix(location, request);
            }
        };
        pending.put(request.id, fix);
        try {
            Location known = locationManager().getLastKnownLocation(request.provider.platformName);
            if (!force && request.params.accepts(known))
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        fix.onLocationChanged(known);
                    }
                });
            else
                locationManager().requestSingleUpdate(request.provider.platformName, fix, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            pending.remove(request.id);
            request.listener.onUnauthorizedLocation(request);
        }
        return request.id;
    }

    /** True when the request was still waiting for its fix. */
    public boolean cancelSingleFixRequest(String id) {
        LocationListener fix = pending.remove(id);
        if (fix != null)
            locationManager().removeUpdates(fix);
        return fix != null;
    }

    private static LocationManager locationManager() {
        return (LocationManager) BaseConfig.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
