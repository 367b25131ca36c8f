/*
 * Stand-in for the maker's common library (not to be had): sends a fix to a back-end address (as
 * latitude, longitude and accuracy parameters) and hands the answer to the callback on the main
 * thread.
 */
package com.belravel.common.android.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.util.Calendar;

public class CheckLocationThread extends Thread {

    /** The result code when there was no fix to send. */
    public static int RESPONSE_CODE_NULL_LOCATION = -1;

    private final String url;
    private final Location location;
    private final GeoFencedVenueActivity.CheckLocationCallback callback;

    public CheckLocationThread(String url, Location location, GeoFencedVenueActivity.CheckLocationCallback callback) {
        this.url = url;
        this.location = location;
        this.callback = callback;
    }

    @Override
    public void run() {
        Calendar time = Calendar.getInstance();
        if (location == null) {
            answer(RESPONSE_CODE_NULL_LOCATION, new Node(), 0, 0, 0, time);
            return;
        }
        time.setTimeInMillis(location.getTime());
        Connection connection = ConnectionFactory.getConnection(BaseConfig.addLocation(url, location.getLatitude(),
                location.getLongitude(), location.getAccuracy()), ConnectionFactory.RequestMethod.GET, null, null, null, true, true, true);
        Node node = NodeFactory.nodeFromBytes(connection.data);
        answer(connection.responseCode, node == null ? new Node() : node, location.getLatitude(), location.getLongitude(),
                location.getAccuracy(), time);
    }

    private void answer(int code, Node node, double latitude, double longitude, double accuracy, Calendar time) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCheckLocationComplete(code, node, latitude, longitude, accuracy, time);
            }
        });
    }
}
