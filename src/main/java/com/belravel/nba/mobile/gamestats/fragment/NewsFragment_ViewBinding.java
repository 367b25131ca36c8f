/*
 * Fills the five view fields of a NewsFragment from an inflated layout and clears them again. The
 * constructor looks each id up under source and fails with a message naming the field when a view
 * is missing or of the wrong type; unbind nulls the same fields and may run once.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.allblacks2014.R;

public class NewsFragment_ViewBinding implements Unbinder
{
    private NewsFragment target;

    public NewsFragment_ViewBinding(NewsFragment target, View source)
    {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.media_list, "field 'recyclerView'", RecyclerView.class);
        target.listFilterButtonFrame = Utils.findRequiredViewAsType(source, R.id.media_filter_button_frame, "field 'listFilterButtonFrame'", LinearLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.media_listview, "field 'listView'", ListView.class);
        target.mediaFilterBarGroup = Utils.findRequiredView(source, R.id.media_filter_bar_group, "field 'mediaFilterBarGroup'");
        target.mediaSpacer = Utils.findRequiredView(source, R.id.media_spacer, "field 'mediaSpacer'");
    }

    @Override
    public void unbind()
    {
        NewsFragment target = this.target;
        if(target == null)
        {
            // target is nulled on the first unbind, so a second call throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.listFilterButtonFrame = null;
        target.listView = null;
        target.mediaFilterBarGroup = null;
        target.mediaSpacer = null;
    }
}
