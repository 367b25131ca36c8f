/*
 * Stand-in for the maker's common library (not to be had): the base of the app's screens.
 */
package com.belravel.common.android.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belravel.common.android.util.config.BaseConfig;

public class YinzActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseConfig.init(this);
    }
}
