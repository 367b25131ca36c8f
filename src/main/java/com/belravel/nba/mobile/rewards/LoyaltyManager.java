package com.belravel.nba.mobile.rewards;

import android.content.Context;

import com.belravel.common.android.util.DLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the rewards service, which is not rebuilt: it keeps the game-day state that
 * rewards depend on and the user actions reported to it.
 */
public class LoyaltyManager {

    public enum UserActionType { OPEN_APP }

    public static class UserAction {
        public final UserActionType type;

        public UserAction(UserActionType type) {
            this.type = type;
        }
    }

    private static boolean gameday;
    private static boolean gameIsActive;
    private static final List<UserAction> reported = new ArrayList<>();

    public static void setGameday(boolean isGameday) {
        gameday = isGameday;
    }

    public static boolean isGameday() {
        return gameday;
    }

    public static void setGameIsActive(boolean active) {
        gameIsActive = active;
    }

    public static boolean isGameActive() {
        return gameIsActive;
    }

    public static void reportAction(Context context, UserAction action) {
        DLog.v("Loyalty", "reported " + action.type + (gameday ? " on a game day" : ""));
        reported.add(action);
    }

    public static List<UserAction> getReportedActions() {
        return reported;
    }
}
