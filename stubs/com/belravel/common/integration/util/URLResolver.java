/*
 * Stand-in for the maker's common library (not to be had): what the app's link resolvers are.
 * Each names the feature (or action) of the links it takes and makes the Intent that opens them.
 */
package com.belravel.common.integration.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.YCUrl;

public abstract class URLResolver {

    public enum LaunchType { DO_NOT_LAUNCH, PUSH_TOP }

    /** The feature or action name, the first path segment of the links this resolver takes. */
    public abstract String getName();

    /** The Intent that opens the link, or null when it opens nothing. */
    public abstract Intent resolve(YCUrl url, Context context);

    /** Makes the link's Intent and starts it unless DO_NOT_LAUNCH. */
    public Intent launch(YCUrl url, Context context, LaunchType launchType) {
        Intent intent = resolve(url, context);
        if (intent != null && launchType != LaunchType.DO_NOT_LAUNCH) {
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return intent;
    }
}
