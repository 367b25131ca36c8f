/*
 * Stand-in for the maker's common library (not to be had): a message dialog with an OK button.
 */
package com.belravel.common.android.util;

import android.app.AlertDialog;
import android.content.Context;

public class Popup {

    public static void popup(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
