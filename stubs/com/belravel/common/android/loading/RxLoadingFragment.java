/*
 * Stand-in for the maker's common library (not to be had): a fragment that loads one document
 * (see RxLoading) when it is created, hands it to onDataAvailable once its view exists, then
 * hides the host's spinner.
 */
package com.belravel.common.android.loading;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public abstract class RxLoadingFragment<T> extends Fragment {

    protected LayoutInflater inflate;
    private Subscription subscription;
    private boolean loading;
    private T pending;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        inflate = LayoutInflater.from(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
    }

    public void loadData() {
        if (subscription != null)
            subscription.unsubscribe();
        loading = true;
        subscription = RxLoading.load(getLoadingPathObservable(), getLoadingIdObservable(),
                getAdditionalParametersMapObservable(), getClazz())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T data) {
                        loading = false;
                        pending = data;
                        if (getView() != null)
                            deliver();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        DLog.e("Loading failed", e);
                        loading = false;
                        hideSpinner();
                    }
                });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pending != null)
            deliver();
    }

    private void deliver() {
        T data = pending;
        pending = null;
        onDataAvailable(data);
        hideSpinner();
    }

    @Override
    public void onDestroy() {
        if (subscription != null)
            subscription.unsubscribe();
        super.onDestroy();
    }

    /** Shows the host's spinner while this fragment's document is on its way. */
    public void showSpinner() {
        if (loading && getActivity() instanceof YinzMenuActivity)
            ((YinzMenuActivity) getActivity()).postShowSpinner();
    }

    private void hideSpinner() {
        if (getActivity() instanceof YinzMenuActivity)
            ((YinzMenuActivity) getActivity()).postHideSpinner();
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
}
