/*
 * Stand-in for the maker's common library (not to be had): a radio button whose glow image shows
 * while its stream plays.
 */
package com.belravel.common.android.radio;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class EdgeGlowRadioButtonListener implements RadioButtonListener {

    private final View button;
    private final ImageView glow;
    private final Stream stream;

    public EdgeGlowRadioButtonListener(Context context, View button, ImageView glow, Stream stream) {
        this.button = button;
        this.glow = glow;
        this.stream = stream;
    }

    @Override
    public void updateRadioButtonState(String streamId) {
        boolean playing = RadioService.RUNNING && stream.id != null && stream.id.equals(streamId);
        button.setSelected(playing);
        if (!playing)
            glow.clearAnimation();
        glow.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
    }

    /** Shows the glow, pulsing. */
    public void startRadioAnimation() {
        glow.setVisibility(View.VISIBLE);
        Animation pulse = new AlphaAnimation(1f, 0.3f);
        pulse.setDuration(800);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        glow.startAnimation(pulse);
    }
}
