package com.belravel.nba.mobile.util.urlresolver;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes app links to the resolver registered for their feature (or action).
 */
public class YCUrlResolver {

    private static YCUrlResolver instance;

    private final Map<String, URLResolver> featureResolvers = new HashMap<>();
    private final Map<String, URLResolver> actionResolvers = new HashMap<>();

    public static synchronized YCUrlResolver get() {
        if (instance == null)
            instance = new YCUrlResolver();
        return instance;
    }

    /** Keeps the resolver already registered for the same feature, if any. */
    public void addFeatureResolver(URLResolver resolver) {
        featureResolvers.putIfAbsent(resolver.getName(), resolver);
    }

    public void addActionResolver(URLResolver resolver) {
        actionResolvers.putIfAbsent(resolver.getName(), resolver);
    }

    /** Replaces the resolver already registered for the same feature, if any. */
    public void addOrOverrideFeatureResolver(URLResolver resolver) {
        featureResolvers.put(resolver.getName(), resolver);
    }

    public Intent resolveUrl(YCUrl url, Context context) {
        return resolveUrl(url, context, URLResolver.LaunchType.PUSH_TOP);
    }

    /**
     * Builds the Intent of the link's resolver and starts it unless DO_NOT_LAUNCH. A link whose
     * feature or action has no resolver gives null and opens nothing.
     */
    public Intent resolveUrl(YCUrl url, Context context, URLResolver.LaunchType launchType) {
        Map<String, URLResolver> resolvers = url.isBelraVelFeature() ? featureResolvers
                : url.isBelraVelAction() ? actionResolvers : null;
        URLResolver resolver = resolvers == null ? null : resolvers.get(url.getFirstPathSegment());
        return resolver == null ? null : resolver.launch(url, context, launchType);
    }
}
