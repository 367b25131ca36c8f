/*
 * Builds a horizontal header row from a BoxScoreData's two teams. addTeam() runs for home with
 * START, then for away with END, and each call adds a 32dp logo loaded by Picasso plus a tri-code
 * label. The gravity both aligns the label and picks the child order, so the logos sit at the
 * outer edges with the two labels between them.
 */
package com.belravel.nba.mobile.gamestats.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.UiUtils;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.util.LogoFactory;
import com.squareup.picasso.Picasso;

/**
 * The heading of a game's stat columns: the home team's logo and tri-code on the left, the away
 * team's on the right.
 */
public class TeamLogoAndTricodeHeader extends LinearLayout {

    public TeamLogoAndTricodeHeader(Context context, BoxScoreData data) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        addTeam(data.homeTeam, Gravity.START);
        addTeam(data.awayTeam, Gravity.END);
    }

    private void addTeam(BoxScoreData.Team team, int gravity) {
        int size = UiUtils.dpToPixels(32);
        ImageView logo = new ImageView(getContext());
        // Loads the logo URL built from the team's logoId with the ALT background into the view.
        Picasso.with(getContext()).load(LogoFactory.logoUrl(team.logoId, LogoFactory.BackgroundType.ALT)).into(logo);
        TextView triCode = new TextView(getContext());
        triCode.setText(team.triCode);
        triCode.setTextColor(Color.BLACK);
        triCode.setGravity(gravity);
        // Width 0 with weight 1 makes the two labels split evenly whatever space the fixed 32dp
        // logos leave.
        LayoutParams weighted = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        if (gravity == Gravity.START) {
            addView(logo, size, size);
            addView(triCode, weighted);
        } else {
            addView(triCode, weighted);
            addView(logo, size, size);
        }
    }
}
