/*
 * Shows one venue event. createIntent stores the event id in an extra, and getLoadingIdObservable
 * hands it back to RxLoadingActivity together with the LOADING_PATH_EVENT path. The base class
 * then delivers the loaded VenueEvent to onDataAvailable, which fills the screen's texts and
 * image.
 */
package com.belravel.nba.mobile.calendar.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.allblacks2014.R;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.squareup.picasso.Picasso;

import rx.Observable;

/**
 * The details of one venue event.
 */
public class EventDetailActivity extends RxLoadingActivity<VenueEvent> {

    public static final String EXTRA_ID = "Event detail activity extra id";

    public static Intent createIntent(Context context, String id) {
        // The id travels under EXTRA_ID, the same key getLoadingIdObservable reads, so an intent
        // built anywhere else must use this key too.
        return new Intent(context, EventDetailActivity.class).putExtra(EXTRA_ID, id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here, before any data can arrive, because onDataAvailable looks up all
        // of its views in it.
        setContentView(R.layout.event_detail_activity);
    }

    @Override
    protected void onDataAvailable(VenueEvent event) {
        hideSpinner();
        setTitle(event.title);
        ((TextView) findViewById(R.id.event_detail_date)).setText(event.dow_time);
        ((TextView) findViewById(R.id.event_detail_title)).setText(event.title);
        ((TextView) findViewById(R.id.event_detail_venue)).setText(event.subVenue);
        ((TextView) findViewById(R.id.event_detail_description)).setText(event.description);
        // TextUtils.isEmpty is true for both null and "", so an event without an image URL leaves
        // the image view as the layout has it; otherwise Picasso fills it.
        if (!TextUtils.isEmpty(event.image_url))
            Picasso.with(this).load(event.image_url).into((ImageView) findViewById(R.id.event_detail_image));
    }

    @Override
    protected Class<VenueEvent> getClazz() {
        return VenueEvent.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.just(getString(R.string.LOADING_PATH_EVENT));
    }

    @Override
    protected Observable<String> getLoadingIdObservable() {
        return Observable.just(getIntent().getStringExtra(EXTRA_ID));
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_event;
    }
}
