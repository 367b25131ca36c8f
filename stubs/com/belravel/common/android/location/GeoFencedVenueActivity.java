/*
 * Stand-in for the maker's common library (not to be had): the base of screens that depend on
 * being in the venue; the back end tells whether the device is (a YinzNode's InVenue).
 */
package com.belravel.common.android.location;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.xml.Node;

import java.util.Calendar;

public class GeoFencedVenueActivity extends YinzMenuActivity {

    private static boolean inVenue;

    public static void setInVenue(boolean in) {
        inVenue = in;
    }

    public static boolean isInVenue() {
        return inVenue;
    }

    /** The back end's answer to a location check; result is an empty Node when there is none. */
    public interface CheckLocationCallback {
        void onCheckLocationComplete(int resultCode, Node result, double latitude, double longitude, double accuracy, Calendar timestamp);
    }
}
