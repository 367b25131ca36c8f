/*
 * Binds an array of MediaRow to one shared row layout, taking the whole array through setItems;
 * the caller then signals the change. Each bind sets or clears every part of the row (weight,
 * text, date, picture, click), because recycled views keep what an earlier row set.
 */
package com.belravel.nba.mobile.home.recycler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.allblacks2014.R;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.media.list.MediaRow;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;
import com.squareup.picasso.Picasso;

/**
 * Shows media rows: group headings, items (title, date and, for large-image rows, the picture)
 * and the no-media note. A tap on an item opens its link: an app link through YCUrlResolver,
 * any other address in WebActivity.
 */
public class MediaRecyclerViewAdapter extends RecyclerView.Adapter<MediaRecyclerViewAdapter.RowHolder> {

    private MediaRow[] items = new MediaRow[0];

    public void setItems(MediaRow[] items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal keeps GROUP, ITEM and NO_MEDIA rows in separate recycling pools, although
        // all three inflate the same layout.
        return items[position].type.ordinal();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final MediaRow row = items[position];
        final MediaItem item = row.item;
        holder.title.setTypeface(null, row.type == MediaRow.Type.GROUP ? Typeface.BOLD : Typeface.NORMAL);
        // Group rows show the group title, item rows the item title, and the remaining NO_MEDIA
        // row the media_none string.
        holder.title.setText(row.type == MediaRow.Type.GROUP ? row.group.title
                : item != null ? item.title : holder.title.getContext().getString(R.string.media_none));
        holder.date.setText(item != null ? item.date_string : "");
        // The picture needs all three: an item, a large-image row and a non-empty imageUrl, so a
        // large row without a URL shows text only.
        boolean picture = item != null && row.largeImage && !TextUtils.isEmpty(item.imageUrl);
        // GONE in the other cases also hides a picture that a recycled view showed before.
        holder.image.setVisibility(picture ? View.VISIBLE : View.GONE);
        if (picture)
            Picasso.with(holder.image.getContext()).load(item.imageUrl).fit().centerCrop().into(holder.image);
        // Rows without an item get a null listener, which clears the one a recycled item row left,
        // so headings and the note do nothing on tap.
        holder.itemView.setOnClickListener(item == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(v.getContext(), item);
            }
        });
    }

    /**
     * App links go to YCUrlResolver with the tapped view's context; any other address opens
     * WebActivity, which gets the raw URL string and the item title as extras.
     */
    private static void open(Context context, MediaItem item) {
        YCUrl url = new YCUrl(item.url);
        if (url.isYCLink())
            YCUrlResolver.get().resolveUrl(url, context);
        else
            context.startActivity(new Intent(context, WebActivity.class)
                    .putExtra(WebActivity.EXTRA_URL, item.url).putExtra(WebActivity.EXTRA_TITLE, item.title));
    }

    /**
     * Looks up the three views once per inflated row so binding does not search the layout again.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView date;

        RowHolder(View view) {
            super(view);
            image = view.findViewById(R.id.media_row_image);
            title = view.findViewById(R.id.media_row_title);
            date = view.findViewById(R.id.media_row_date);
        }
    }
}
