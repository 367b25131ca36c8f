/*
 * Stand-in for the maker's common library (not to be had): one document of a
 * LoadingSupportFragment. Its address is getLoadingUrl() (base URL + the getLoadingPath() string)
 * plus "/" + getLoadingId() when there is one; it is fetched off the main thread and handed to the
 * owner on the main thread.
 */
package com.belravel.common.android.fragment;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DataSupportLoader {

    public interface LoadFunctionWrapper {
        void loadCallback(Node result);

        void loadJSONCallback(String result);

        void populateCallback();
    }

    private final int loaderType;
    private final LoadingSupportFragment owner;
    private boolean loading;
    private boolean reportLocation;

    public DataSupportLoader(int loaderType, LoadingSupportFragment owner) {
        this.loaderType = loaderType;
        this.owner = owner;
        owner.loaders.add(this);
    }

    protected String getLoadingId() {
        return null;
    }

    /** Whether a refresh goes through loadWithNode/populate like a first load. */
    protected boolean usesSimpleRefresh() {
        return true;
    }

    /** The string resource of the path under the base URL. */
    protected int getLoadingPath() {
        return 0;
    }

    protected boolean cannedEnabled() {
        return false;
    }

    /** Whether a failed load is reported through serverError. */
    protected boolean loadRequired() {
        return false;
    }

    protected String getLoadingUrl() {
        return BaseConfig.getBaseUrl(null) + owner.getString(getLoadingPath());
    }

    /** resultCode is the HTTP status (0 when no answer came), isNull that the body was no XML. */
    protected void serverError(int resultCode, boolean isNull, boolean isFailure) {
    }

    /** Whether the best known location goes with the request as parameters (see BaseConfig). */
    public void reportLocationParameters(boolean report) {
        reportLocation = report;
    }

    public boolean isLoading() {
        return loading;
    }

    public void dispatchLoad(boolean force) {
        load(getLoadingId(), force, false, null);
    }

    public void dispatchLoad(String id, LoadFunctionWrapper wrapper, boolean force) {
        load(id, force, false, wrapper);
    }

    public void refresh(boolean force) {
        load(getLoadingId(), force, !usesSimpleRefresh(), null);
    }

    private void load(String id, boolean force, final boolean asRefresh, final LoadFunctionWrapper wrapper) {
        if (loading && !force)
            return;
        loading = true;
        String address = getLoadingUrl() + (id == null || id.isEmpty() ? "" : "/" + id);
        final String url = reportLocation ? BaseConfig.addBestLocation(address) : address;
        final int[] status = {0};
        Observable.fromCallable(new Callable<Node>() {
            @Override
            public Node call() throws Exception {
                Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, true);
                status[0] = connection.responseCode;
                return connection.successfulResponse() ? NodeFactory.nodeFromBytes(connection.data) : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Node>() {
            @Override
            public void call(Node node) {
                loading = false;
                if (node == null) {
                    if (loadRequired())
                        serverError(status[0], status[0] >= 200 && status[0] < 300, status[0] == 0);
                } else if (wrapper != null) {
                    wrapper.loadCallback(node);
                    wrapper.populateCallback();
                } else if (asRefresh) {
                    owner.loadRefreshWithNode(loaderType, node);
                    owner.populateRefresh(loaderType);
                } else {
                    owner.loadWithNode(loaderType, node);
                    owner.populate(loaderType);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                loading = false;
                DLog.e("Loading " + url + " failed", e);
                if (loadRequired())
                    serverError(status[0], false, true);
            }
        });
    }
}
