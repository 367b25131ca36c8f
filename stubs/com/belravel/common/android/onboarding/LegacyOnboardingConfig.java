/*
 * Stand-in for the maker's common library (not to be had): the onboarding pages, read from
 * configBaseUrl + "/Config/Onboarding" (off the main thread) when init runs. They are to be shown
 * while onboarding is enabled, until setPagesShown is called; that is kept in the preferences.
 */
package com.belravel.common.android.onboarding;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.common.android.onboarding.interfaces.OnboardingPageActionFactory;
import com.belravel.common.android.onboarding.interfaces.OnboardingSettingsChecker;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

public class LegacyOnboardingConfig implements OnboardingConfig {

    private static final String PREFS = "onboarding";
    private static final String PREF_SHOWN = "pages shown";
    private static LegacyOnboardingConfig instance = new LegacyOnboardingConfig(null, false, new ArrayList<Page>(), null, null);

    private final SharedPreferences preferences;
    private final boolean enabled;
    private final List<Page> pages;
    private final OnboardingSettingsChecker settingsChecker;
    private final OnboardingPageActionFactory actionFactory;

    private LegacyOnboardingConfig(SharedPreferences preferences, boolean enabled, List<Page> pages,
                                   OnboardingSettingsChecker settingsChecker, OnboardingPageActionFactory actionFactory) {
        this.preferences = preferences;
        this.enabled = enabled;
        this.pages = pages;
        this.settingsChecker = settingsChecker;
        this.actionFactory = actionFactory;
    }

    public static void init(Context context, boolean enabled, String configBaseUrl,
                            OnboardingSettingsChecker settingsChecker, OnboardingPageActionFactory actionFactory) {
        List<Page> pages = new ArrayList<>();
        try {
            Node node = Observable.fromCallable(new Callable<Node>() {
                @Override
                public Node call() throws Exception {
                    return NodeFactory.nodeFromUrl(configBaseUrl + "/Config/Onboarding");
                }
            }).subscribeOn(Schedulers.io()).toBlocking().single();
            for (Node page : node.getChildrenWithName("Page"))
                pages.add(new Page(page));
        } catch (RuntimeException e) {
            // no pages
        }
        instance = new LegacyOnboardingConfig(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE),
                enabled, pages, settingsChecker, actionFactory);
    }

    public static LegacyOnboardingConfig getInstance() {
        return instance;
    }

    public boolean hasOnBoardingPagesToShow() {
        return !getPagesToShow().isEmpty();
    }

    @Override
    public List<Page> getPagesToShow() {
        boolean shown = preferences != null && preferences.getBoolean(PREF_SHOWN, false);
        return enabled && !shown ? pages : new ArrayList<Page>();
    }

    @Override
    public void setPagesShown() {
        preferences.edit().putBoolean(PREF_SHOWN, true).apply();
    }

    @Override
    public OnboardingSettingsChecker getSettingsChecker() {
        return settingsChecker;
    }

    @Override
    public OnboardingPageActionFactory getPageActionFactory() {
        return actionFactory;
    }

    /** A page: its texts and, for a settings page, the setting it turns on, else a link to open. */
    public static class Page {
        public final String title;
        public final String text;
        public final String buttonText;
        public final String setting;
        public final String url;

        Page(Node node) {
            title = node.getAttributeWithName("Title");
            text = node.getAttributeWithName("Text");
            buttonText = node.getAttributeWithName("ButtonText");
            setting = node.getAttributeWithName("Setting");
            url = node.getAttributeWithName("Url");
        }
    }
}
