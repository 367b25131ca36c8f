/*
 * Stand-in for the maker's common library (not to be had): a screen with a loading spinner laid
 * over its content, and the location and Wi-Fi checks of the market (radio) check.
 */
package com.belravel.common.android.ui.menu;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.location.YinzLocationManager;
import com.belravel.common.android.util.Popup;

public class YinzMenuActivity extends YinzActivity {

    public static boolean ONBOARDING_ENABLED = true;
    /** A known fix used for the market check may be this old (ms) ... */
    public static long MARKET_MAX_AGE_OF_FIX_MILLIS = 10 * 60 * 1000;
    /** ... and this coarse (m). */
    public static float MARKET_MIN_ACCURACY = 1000;

    private ProgressBar spinner;

    /** A screen part that shows inline ads. */
    public interface InlineAdListener {
        void onInlineAdsReceived(AdsData.InlineAds ads);
    }

    public void showSpinner() {
        if (spinner == null)
            spinner = new ProgressBar(this);
        if (spinner.getParent() == null) {
            ((ViewGroup) findViewById(android.R.id.content)).addView(spinner,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void hideSpinner() {
        if (spinner != null && spinner.getParent() != null)
            ((ViewGroup) spinner.getParent()).removeView(spinner);
    }

    public void postShowSpinner() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showSpinner();
            }
        });
    }

    public void postHideSpinner() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                hideSpinner();
            }
        });
    }

    public void postShowGeoFixingSpinner() {
        postShowSpinner();
    }

    public void postHideGeoFixingSpinner() {
        postHideSpinner();
    }

    public boolean hasFineLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether the provider can give a fix: the app may read the location and the provider is on.
     * When not and prompt, asks for the permission or tells the user to turn location on.
     */
    public boolean checkLbsSettings(YinzLocationManager.Provider provider, boolean prompt) {
        boolean permitted = hasFineLocationPermission() || (provider == YinzLocationManager.Provider.NETWORK
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        boolean on = ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(provider.platformName);
        if (prompt && !permitted)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
        else if (prompt && !on)
            Popup.popup(this, "Location Off", "Turn on location services to check where you are.");
        return permitted && on;
    }

    /** Suggests Wi-Fi, which gives better fixes, when it is off. */
    public void checkWifiSettings() {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null && !wifi.isWifiEnabled())
            Popup.popup(this, "Wi-Fi Off", "Turning on Wi-Fi helps find your location.");
    }
}
