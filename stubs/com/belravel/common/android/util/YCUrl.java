/*
 * Stand-in for the maker's common library (not to be had): an app link such as
 * yc-ru-nzl://feature/FIXTURES?path=/Game/Scores. The host says whether it names a feature or an
 * action, the first path segment names which one.
 */
package com.belravel.common.android.util;

import android.net.Uri;

import java.io.Serializable;

public class YCUrl implements Serializable {

    private String url;

    public YCUrl(String url) {
        this.url = url == null ? "" : url;
    }

    private Uri uri() {
        return Uri.parse(url);
    }

    public boolean isYCLink() {
        String scheme = uri().getScheme();
        return scheme != null && scheme.startsWith("yc");
    }

    public boolean isBelraVelFeature() {
        return isYCLink() && "feature".equals(uri().getHost());
    }

    public boolean isBelraVelFeature(String feature) {
        return isBelraVelFeature() && feature != null && feature.equals(getFirstPathSegment());
    }

    public boolean isBelraVelAction() {
        return isYCLink() && "action".equals(uri().getHost());
    }

    public String getPath() {
        return uri().getPath();
    }

    public String getFirstPathSegment() {
        return uri().getPathSegments().isEmpty() ? null : uri().getPathSegments().get(0);
    }

    public String getLastPathSegment() {
        return uri().getLastPathSegment();
    }

    public String getQueryParameter(String name) {
        return uri().isHierarchical() ? uri().getQueryParameter(name) : null;
    }

    public void setQueryParameter(String name, String value) {
        Uri.Builder builder = uri().buildUpon().clearQuery();
        for (String key : uri().getQueryParameterNames()) {
            if (!key.equals(name))
                builder.appendQueryParameter(key, uri().getQueryParameter(key));
        }
        url = builder.appendQueryParameter(name, value).build().toString();
    }

    @Override
    public String toString() {
        return url;
    }
}
