/*
 * Binds StatisticsRow items to list cells according to each row's type. Player rows become stat
 * cells showing the name and number. PlayerHeader rows become header cells that carry the
 * listener, with the row's section as their object. Team rows, and any other type, return the
 * recycled view as it is. Only Player rows are enabled.
 */
package com.belravel.nba.mobile.statistics.list;

import android.content.Context;
import android.view.View;

import com.app.allblacks2014.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.ui.StatGroupHeaderCell;
import com.belravel.common.android.ui.StatGroupStatCell;

public class StatisticsAdapter extends ArrayListAdapter<StatisticsRow> {

	private StatGroupHeaderCell.StatsGroupHeaderCellListener listener;
	private boolean rowsAreClickable;
	
	public StatisticsAdapter(Context context, StatGroupHeaderCell.StatsGroupHeaderCellListener listener, boolean rowsAreClickable) {
		super(context);
		this.listener = listener;
		this.rowsAreClickable = rowsAreClickable;
	}
	
	@Override
	public int getViewTypeCount() {
		// View type ids are enum ordinals, so the count must equal the number of Type constants,
		// or the list could be handed a type id outside its range.
		return StatisticsRow.Type.values().length;
	}
	
	@Override
	public int getItemViewType(StatisticsRow row) {
		return row.type.ordinal();
	}
	
	@Override
	public boolean isEnabled(StatisticsRow row) {
		switch(row.type) {
		case Player:
			return true;
		default:
			return false;
		}
	}

	@Override
	protected View getView(View v, StatisticsRow row, int position) {
		switch(row.type) {
		case Player:
			return getPlayerView(v, row);
		case Team:
			return getTeamView(v, row);
		case PlayerHeader:
			return getPlayerHeaderView(v, row);
		default:
			return v;
		}
	}
	
	private View getPlayerView(View v, StatisticsRow row) {
		// The cast below relies on getItemViewType: a recycled view only comes back for a row of
		// the same type.
		if (v == null)
			v = new StatGroupStatCell(context);
		StatGroupStatCell cell = (StatGroupStatCell) v;
		// Player rows stay enabled either way; this flag only changes the background drawable.
		cell.row_view.setBackgroundResource(rowsAreClickable ? R.drawable.list_item_state : R.drawable.list_item_blank);
		cell.name.setText(row.player.name);
		cell.name.setPadding(5, 0, 0, 0);
		cell.number.setText(row.player.number);
		cell.number.setVisibility(View.VISIBLE);
		return v;
	}
	
	private View getTeamView(View v, StatisticsRow row) {
		return v;
	}

	private View getPlayerHeaderView(View v, StatisticsRow row) {
		if (v == null)
			v = new StatGroupHeaderCell(context);
		StatGroupHeaderCell cell = (StatGroupHeaderCell) v;
		cell.header.setText(row.section.heading);
		// Both fields are set again on every bind, so a reused cell drops the section of the row
		// it showed before.
		cell.listener = listener;
		cell.object = row.section;
		return v;
	}
}
