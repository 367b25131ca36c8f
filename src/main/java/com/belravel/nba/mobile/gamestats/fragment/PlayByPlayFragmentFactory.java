/*
 * Holds one static strategy, set by the application, that turns a game's BoxScoreData into the
 * play-by-play fragment; createFragment() only delegates to it.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import androidx.fragment.app.Fragment;

import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;

/**
 * Makes the match centre's play-by-play page; the application sets how.
 */
public class PlayByPlayFragmentFactory {

    public interface CreateFragmentBehavior {
        Fragment createFragment(BoxScoreData boxScoreData);
    }

    /**
     * Process-wide and replaced by each setter call, so the last behavior set wins; it must be set
     * before createFragment() runs.
     */
    private static CreateFragmentBehavior behavior;

    public static void setCreateFragmentBehavior(CreateFragmentBehavior createFragmentBehavior) {
        behavior = createFragmentBehavior;
    }

    public static Fragment createFragment(BoxScoreData boxScoreData) {
        return behavior.createFragment(boxScoreData);
    }
}
