/*
 * Stand-in for the maker's common library (not to be had): a screen that loads one document
 * (see RxLoading) when it is created and on loadData(), and hands it to onDataAvailable on the
 * main thread. Subclasses hide the spinner themselves.
 */
package com.belravel.common.android.loading;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public abstract class RxLoadingActivity<T> extends YinzMenuActivity {

    protected int titlebarColor;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLockToPortrait())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        postShowSpinner();
        loadData();
    }

    protected void loadData() {
        if (subscription != null)
            subscription.unsubscribe();
        subscription = RxLoading.load(getLoadingPathObservable(), getLoadingIdObservable(),
                getAdditionalParametersMapObservable(), getClazz())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T data) {
                        onDataAvailable(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        DLog.e("Loading failed", e);
                        hideSpinner();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (subscription != null)
            subscription.unsubscribe();
        super.onDestroy();
    }

    protected abstract void onDataAvailable(T data);

    protected abstract Class<T> getClazz();

    protected abstract Observable<String> getLoadingPathObservable();

    protected Observable<String> getLoadingIdObservable() {
        return Observable.just(null);
    }

    protected Observable<Map<String, String>> getAdditionalParametersMapObservable() {
        return Observable.just(new HashMap<String, String>());
    }

    public boolean getLockToPortrait() {
        return false;
    }

    /** The screen's name for analytics, a string resource. */
    protected abstract int getAnalyticsMajorResource();
}
