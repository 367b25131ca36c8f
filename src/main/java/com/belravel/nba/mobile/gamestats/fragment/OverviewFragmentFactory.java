/*
 * Holds one static strategy, set by the application, that turns a game id into the summary
 * fragment; createFragment() only delegates to it.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import androidx.fragment.app.Fragment;

/**
 * Makes the match centre's summary page; the application sets how.
 */
public class OverviewFragmentFactory {

    public interface CreateFragmentBehavior {
        Fragment createFragment(String gameId);
    }

    /**
     * Must be set through setCreateFragmentBehavior() before any createFragment() call, or that
     * call dereferences null.
     */
    private static CreateFragmentBehavior behavior;

    public static void setCreateFragmentBehavior(CreateFragmentBehavior createFragmentBehavior) {
        behavior = createFragmentBehavior;
    }

    public static Fragment createFragment(String gameId) {
        return behavior.createFragment(gameId);
    }
}
