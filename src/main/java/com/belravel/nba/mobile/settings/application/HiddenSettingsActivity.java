/*
 * Shows a single checkbox bound to a static preview-mode flag. The flag is read elsewhere through
 * the static field and lasts only as long as the process does.
 */
package com.belravel.nba.mobile.settings.application;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.belravel.common.android.activity.YinzActivity;

/**
 * Settings for testers: preview mode shows the home's tabs as they will be published.
 */
public class HiddenSettingsActivity extends YinzActivity {

    /**
     * Static and never saved, so it returns to false whenever the process restarts.
     */
    public static boolean isInPreviewMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CheckBox preview = new CheckBox(this);
        preview.setText("Preview mode");
        // Shows the current flag value when the screen opens.
        preview.setChecked(isInPreviewMode);
        preview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Written on every toggle; there is no separate save step.
                isInPreviewMode = checked;
            }
        });
        setContentView(preview);
    }
}
