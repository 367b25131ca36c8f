/*
 * Stand-in for the maker's common library (not to be had): the base of the app's screens.
 */
package com.belravel.common.android.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belravel.common.android.util.config.BaseConfig;

public class YinzActivity extends AppCompatActivity {

    public static final String OVERRIDE_LEAGUE_PARAM = "YinzMenuActiivty override league param";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseConfig.init(this);
    }

    /** The league whose data this screen shows, when its opener names one; else null. */
    public String getOverrideLeagueString() {
        return getIntent().getStringExtra(OVERRIDE_LEAGUE_PARAM);
    }
}
