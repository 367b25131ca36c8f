package com.belravel.nba.mobile.util;

import com.app.allblacks2014.R;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.nba.mobile.schedule.data.TeamData;

/**
 * Team logo addresses, under the configured base URL, and team colours and tri-codes, from the
 * league teams config.
 */
public class LogoFactory {

    public enum BackgroundType { ALT, DARK }

    /** For example base + "/Logos/ALT/nzl.png". */
    public static String logoUrl(String logoId, BackgroundType type) {
        return BaseConfig.getBaseUrl(null) + "/Logos/" + type.name() + "/" + logoId + ".png";
    }

    /** The team's colour as hex digits, for example "000000". */
    public static String primaryColorForTriCode(String triCode) {
        for (TeamData.Team team : leagueTeams().teams) {
            if (team.triCode.equals(triCode))
                return team.primaryColor;
        }
        return colorOf(triCode);
    }

    public static String primaryColorForLogoId(String logoId) {
        for (TeamData.Team team : leagueTeams().teams) {
            if (team.logo_id.equals(logoId))
                return team.primaryColor;
        }
        return colorOf(logoId);
    }

    /** The tri-code of the team whose id the app carries. */
    public static String getTeamTricode(String appId) {
        TeamData.Team team = leagueTeams().teamForId(appId);
        return team == null ? appId : team.triCode;
    }

    private static TeamData leagueTeams() {
        return new TeamData(ConfigLoader.retrieveConfig(BaseConfig.getContext().getString(R.string.league_teams_config_name)));
    }

    /** A team the config does not hold gets a dark colour made from its id. */
    private static String colorOf(String id) {
        return String.format("%06X", String.valueOf(id).hashCode() & 0x7F7F7F);
    }
}
