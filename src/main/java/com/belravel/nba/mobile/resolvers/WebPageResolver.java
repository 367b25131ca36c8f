package com.belravel.nba.mobile.resolvers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.web.WebActivity;

/**
 * A feature this app shows as a web page: the link's url parameter, titled by its title
 * parameter. A link without a url opens nothing.
 */
public abstract class WebPageResolver extends URLResolver {

    @Override
    public Intent resolve(YCUrl url, Context context) {
        String page = url.getQueryParameter("url");
        if (TextUtils.isEmpty(page))
            return null;
        return new Intent(context, WebActivity.class)
                .putExtra(WebActivity.EXTRA_URL, page)
                .putExtra(WebActivity.EXTRA_TITLE, url.getQueryParameter("title"));
    }
}
