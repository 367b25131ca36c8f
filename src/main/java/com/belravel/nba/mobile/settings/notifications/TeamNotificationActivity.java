/*
 * Lists one switch per push alert of the team passed in the intent, and stores each switch's state
 * as a boolean in the default shared preferences under the alert's tag. buildIntent puts the team
 * in as a Serializable extra. onCreate reads it back, titles the screen with the team's full name,
 * and builds a vertical column of switches inside a ScrollView.
 */
package com.belravel.nba.mobile.settings.notifications;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.nba.mobile.data.TeamData;

import java.util.Map;

/**
 * A team's push alerts, one switch each, kept in the app's preferences under the alert's tag.
 * Push itself is a service not rebuilt here.
 */
public class TeamNotificationActivity extends YinzActivity {

    /**
     * Used only by buildIntent and onCreate, so this screen should be started through buildIntent.
     */
    private static final String EXTRA_TEAM = "team notification activity team";

    public static Intent buildIntent(Context context, TeamData team) {
        return new Intent(context, TeamNotificationActivity.class).putExtra(EXTRA_TEAM, team);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started without the extra, team is null and the next line throws NullPointerException.
        TeamData team = (TeamData) getIntent().getSerializableExtra(EXTRA_TEAM);
        setTitle(team.fullName);
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        LinearLayout switches = new LinearLayout(this);
        switches.setOrientation(LinearLayout.VERTICAL);
        // pushAlerts maps tag to label, and the switches appear in the map's iteration order.
        for (final Map.Entry<String, String> alert : team.pushAlerts.entrySet()) {
            SwitchCompat toggle = new SwitchCompat(this);
            toggle.setText(alert.getValue());
            // These padding values are raw pixels, not density-independent units.
            toggle.setPadding(32, 24, 32, 24);
            // A tag that has never been stored reads as off.
            toggle.setChecked(preferences.getBoolean(alert.getKey(), false));
            toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton view, boolean on) {
                    // Each listener captures its own alert entry, so it writes only that tag;
                    // apply saves asynchronously.
                    preferences.edit().putBoolean(alert.getKey(), on).apply();
                }
            });
            switches.addView(toggle);
        }
        // A ScrollView holds a single child, so the switches are wrapped in one LinearLayout
        // first.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(switches);
        setContentView(scroll);
    }
}
