/*
 * Stand-in for the maker's common library (not to be had): named config documents, fetched once
 * from config_base_url + "/Config/" + name (off the main thread) and kept. A config that can't be
 * had reads as an empty Node.
 */
package com.belravel.common.android.util.config;

import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ConfigLoader {

    private static final Map<String, Node> configs = new ConcurrentHashMap<>();

    public static Node retrieveConfig(String configName) {
        Node config = configs.get(configName);
        if (config == null) {
            final String url = BaseConfig.string("config_base_url") + "/Config/" + configName;
            try {
                config = Observable.fromCallable(new Callable<Node>() {
                    @Override
                    public Node call() throws Exception {
                        return NodeFactory.nodeFromUrl(url);
                    }
                }).subscribeOn(Schedulers.io()).toBlocking().single();
            } catch (RuntimeException e) {
                return new Node();
            }
            configs.put(configName, config);
        }
        return config;
    }
}
