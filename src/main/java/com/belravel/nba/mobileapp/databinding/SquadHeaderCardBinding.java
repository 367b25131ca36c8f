/*
 * Binds the squad header card layout. The constructor looks up the logo, the name and the three
 * button views in the inflated root once. setTeam then writes a team's full name into the name
 * view.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.app.allblacks2014.R;
import com.belravel.nba.mobile.data.TeamData;

/** The binding of layout squad_header_card: the team's logo, name and buttons. */
public class SquadHeaderCardBinding extends ViewDataBinding {

    public final ImageView squadLogo;
    public final View playersButton;
    public final View fixtureButton;
    public final View notificationButton;
    /**
     * Private, unlike the other views, so callers change the name only through setTeam.
     */
    private final TextView squadName;

    public SquadHeaderCardBinding(View root) {
        super(root);
        squadLogo = root.findViewById(R.id.squad_logo);
        squadName = root.findViewById(R.id.squad_name);
        playersButton = root.findViewById(R.id.players_button);
        fixtureButton = root.findViewById(R.id.fixture_button);
        notificationButton = root.findViewById(R.id.notification_button);
    }

    public void setTeam(TeamData team) {
        // Only fullName is read; a null team throws here.
        squadName.setText(team.fullName);
    }
}
