/*
 * Shows a TeamList as a flat scrolling list: one instruction row, then for each section a header
 * row followed by one row per team. The constructor flattens the sections once into squadItems,
 * and each SquadListItem's type decides what getItemViewType returns, which layout
 * onCreateViewHolder inflates and how onBindViewHolder fills it. Tapping a team row opens
 * SquadActivity with that team's id and the competition id.
 */
package com.belravel.nba.mobile.adapter;

import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.allblacks2014.R;
import com.squareup.picasso.Picasso;
import com.belravel.nba.mobile.data.Section;
import com.belravel.nba.mobile.data.Team;
import com.belravel.nba.mobile.data.TeamList;
import com.belravel.nba.mobile.team.SquadActivity;
import com.belravel.nba.mobile.util.LogoFactory;

import java.util.ArrayList;

public class SquadListAdapter extends RecyclerView.Adapter<SquadListAdapter.ViewHolder>{

    private TeamList data;
    private ArrayList<SquadListItem> squadItems;
    private String compId;
    public static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_INSTRUCTIONS = 2;

    public SquadListAdapter(TeamList data, String compId) {
        this.data = data;
        this.compId = compId;
        // Flattened rows, e.g. section A with two teams and section B with one team give six rows:
        // instructions, header A, two teams, header B, one team.
        squadItems = new ArrayList<>();
        SquadListItem introItem = new SquadListItem("Select your favourite squad to personalise your experience.", TYPE_INSTRUCTIONS);
        squadItems.add(introItem);

        for (Section section : data.sections) {
            SquadListItem headerItem = new SquadListItem(section.name);
            squadItems.add(headerItem);
            for (Team team : section.teams) {
                SquadListItem item = new SquadListItem(team);
                squadItems.add(item);
            }
        }
    }

    public void setData(TeamList data) {
        // Replaces only the reference; squadItems is not rebuilt, and data is otherwise read only
        // by the null check in getItemCount.
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and instruction rows share the header layout; the instruction row is restyled in
        // bind.
        if (viewType == TYPE_HEADER || viewType == TYPE_INSTRUCTIONS) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.squad_list_header, parent, false), viewType);
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.squad_list_item, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        // The type is read back from the row itself, so the three branches match the item kinds
        // the constructor created.
        if (viewType == TYPE_HEADER) {
            holder.text.setText(squadItems.get(position).sectionName);
        }
        else if (viewType == TYPE_ITEM) {
            holder.text.setText(squadItems.get(position).team.name);
            final String id = squadItems.get(position).team.id;

            String logoUrl = LogoFactory.logoUrl(squadItems.get(position).team.logoId,
                                                 LogoFactory.BackgroundType.ALT);

            Picasso.with(holder.logo.getContext())
                   .load(logoUrl)
                   .into(holder.logo);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(view.getContext(), SquadActivity.class);
                    i.putExtra(SquadActivity.TEAM_ID, id);
                    // compId is the one given to the constructor, so every team row opens its
                    // squad in the same competition.
                    i.putExtra(SquadActivity.COMP_ID, compId);
                    view.getContext().startActivity(i);
                }
            });
        } else if (viewType == TYPE_INSTRUCTIONS){
            holder.text.setText("Select your favourite squad to personalise your experience.");
            // Only instruction holders look up the divider, so this is the only branch that
            // touches it; it is hidden and the text enlarged to 18 sp.
            holder.divider.setVisibility(View.GONE);
            holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return squadItems.get(position).type;
    }

    @Override
    public int getItemCount() {
        // Reports zero rows once setData has been given null, even though squadItems is still
        // filled.
        if (data != null && squadItems != null) {
            return squadItems.size();
        }
        return 0;
    }

    // INNER CLASSES

    private class SquadListItem {

        int type;
        Team team;
        String sectionName;

        SquadListItem(Team team) {
            this.team = team;
            this.type = TYPE_ITEM;
        }

        SquadListItem(String sectionName) {
            this.sectionName = sectionName;
            this.type = TYPE_HEADER;
        }

        /**
         * Used for the instruction row; its text is kept in sectionName, though bind sets the text
         * again from a literal.
         */
        SquadListItem(String sectionName, int type) {
            this.sectionName = sectionName;
            this.type = type;
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        ImageView logo;
        View divider;
        public ViewHolder(View view, int viewType) {
            super(view);
            text = view.findViewById(R.id.text);

            // Only team rows look up the logo and only instruction rows the divider, so those
            // fields stay null for the other types.
            if (viewType == TYPE_ITEM) {
                logo = view.findViewById(R.id.team_logo);
            }
            else if(viewType == TYPE_INSTRUCTIONS){
                divider = itemView.findViewById(R.id.divider);
            }
        }
    }
}
