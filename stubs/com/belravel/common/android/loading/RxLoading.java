/*
 * Stand-in for the maker's common library (not to be had): the loading pipeline behind
 * RxLoadingActivity and RxLoadingFragment. It builds base_url + path [+ "/" + id] [+ "?" + params],
 * fetches it with OkHttp off the main thread, parses the XML and makes a T from its root Node.
 */
package com.belravel.common.android.loading;

import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

class RxLoading {

    static <T> Observable<T> load(Observable<String> path, Observable<String> id,
                                  Observable<Map<String, String>> params, final Class<T> clazz) {
        final String base = BaseConfig.getBaseUrl(null);
        return Observable.zip(path, id, params, new Func3<String, String, Map<String, String>, HttpUrl>() {
                    @Override
                    public HttpUrl call(String p, String i, Map<String, String> map) {
                        return url(base, p, i, map);
                    }
                })
                .map(new Func1<HttpUrl, T>() {
                    @Override
                    public T call(HttpUrl url) {
                        return clazz.cast(construct(clazz, fetch(url.toString())));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    static HttpUrl url(String base, String path, String id, Map<String, String> params) {
        HttpUrl.Builder builder = HttpUrl.parse(base + path + (id == null || id.isEmpty() ? "" : "/" + id)).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // an absent filter leaves a null key or value: it is not sent
            if (entry.getKey() != null && entry.getValue() != null)
                builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    private static Node fetch(String url) {
        try {
            return NodeFactory.nodeFromUrl(url);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object construct(Class<?> clazz, Node node) {
        try {
            return clazz.getConstructor(Node.class).newInstance(node);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
