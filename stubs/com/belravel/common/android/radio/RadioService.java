/*
 * Stand-in for the maker's common library (not to be had): the radio player, a Service that plays
 * one stream's address with the platform's MediaPlayer. It is reached through the link
 * yc-...://action/PLAY_RADIO?id=ID&url=ADDRESS (see Resolver); the same link while its stream
 * plays stops it.
 */
package com.belravel.common.android.radio;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;

import java.util.ArrayList;
import java.util.List;

public class RadioService extends Service {

    public static final String EXTRA_URL = "RadioService stream url";

    /** The id of the stream playing, "" when none. */
    public static String streamId = "";
    public static boolean RUNNING;

    private static final List<RadioButtonListener> listeners = new ArrayList<>();
    private MediaPlayer player;

    public static void clearRadioListeners() {
        listeners.clear();
    }

    public static void addRadioListener(RadioButtonListener listener) {
        listeners.add(listener);
    }

    /** Plays the stream, or stops it when it is the one playing. */
    public static void toggle(Context context, Stream stream) {
        Intent intent = new Intent(context, RadioService.class);
        if (RUNNING && stream.id.equals(streamId)) {
            context.stopService(intent);
            stopped();
        } else {
            streamId = stream.id;
            RUNNING = true;
            context.startService(intent.putExtra(EXTRA_URL, stream.url));
        }
    }

    private static void stopped() {
        RUNNING = false;
        streamId = "";
        for (RadioButtonListener listener : new ArrayList<>(listeners))
            listener.updateRadioButtonState(streamId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        release();
        player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(intent.getStringExtra(EXTRA_URL));
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stopSelf();
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            DLog.e("Radio stream failed", e);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        release();
        if (RUNNING)
            stopped();
        super.onDestroy();
    }

    private void release() {
        if (player != null)
            player.release();
        player = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The PLAY_RADIO action: plays or stops the stream named by the link's id and url. */
    public static class Resolver extends URLResolver {

        @Override
        public String getName() {
            return "PLAY_RADIO";
        }

        /** Starts the service itself and gives no Intent, so nothing else is opened. */
        @Override
        public Intent resolve(YCUrl url, Context context) {
            toggle(context, new Stream(url.getQueryParameter("url"), url.getQueryParameter("id")));
            return null;
        }
    }
}
