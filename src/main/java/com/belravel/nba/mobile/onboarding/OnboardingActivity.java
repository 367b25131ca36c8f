/*
 * Walks the user through the onboarding pages one at a time on a single screen. onCreate takes the
 * config from the Application, reads the page list and wires the Next button, which advances an
 * index until it passes the last page, then records the pages as shown and closes. showPage fills
 * the title, text and action button for the current index. The action button is hidden when the
 * page has no button text or the config's settings checker reports the page's setting as already
 * on.
 */
package com.belravel.nba.mobile.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.allblacks2014.R;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.onboarding.LegacyOnboardingConfig;
import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;

import java.util.List;

/**
 * Shows the application's onboarding pages one after another; a page's button does its action
 * and is hidden when the page's setting is already on. Done marks the pages shown.
 */
public class OnboardingActivity extends YinzActivity {

    /**
     * An explicit intent for this screen; it needs no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, OnboardingActivity.class);
    }

    private OnboardingConfig config;
    private List<LegacyOnboardingConfig.Page> pages;
    /**
     * Index into pages of the page on screen; it starts at 0 and only moves forward.
     */
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboarding_activity);
        // The Application must implement ProvideOnboardingConfig, otherwise this cast throws
        // ClassCastException.
        config = ((ProvideOnboardingConfig) getApplication()).provideInstance();
        pages = config.getPagesToShow();
        findViewById(R.id.onboarding_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pre-increment: with three pages, a click on index 2 makes current 3, which is
                // not below 3, so the pages are marked shown and the screen finishes.
                if (++current < pages.size()) {
                    showPage();
                } else {
                    // Reached only by pressing the button on the last page; leaving any other way
                    // does not record the pages as shown.
                    config.setPagesShown();
                    finish();
                }
            }
        });
        // With no pages the screen closes at once, without calling setPagesShown.
        if (pages.isEmpty())
            finish();
        else
            showPage();
    }

    private void showPage() {
        final LegacyOnboardingConfig.Page page = pages.get(current);
        ((TextView) findViewById(R.id.onboarding_title)).setText(page.title);
        ((TextView) findViewById(R.id.onboarding_text)).setText(page.text);
        Button action = findViewById(R.id.onboarding_action);
        // A page with no setting never counts as on, so the checker is only asked about named
        // settings.
        boolean settingOn = !TextUtils.isEmpty(page.setting) && config.getSettingsChecker().isSettingEnabled(page.setting);
        action.setVisibility(TextUtils.isEmpty(page.buttonText) || settingOn ? View.GONE : View.VISIBLE);
        action.setText(page.buttonText);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh action is built from the config's factory for this page on every click
                // and run straight away.
                config.getPageActionFactory().createAction(OnboardingActivity.this, page).run();
            }
        });
        ((Button) findViewById(R.id.onboarding_next)).setText(current == pages.size() - 1 ? R.string.onboarding_done : R.string.onboarding_next);
    }
}
