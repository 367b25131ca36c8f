/*
 * Stand-in for the maker's common library (not to be had): ISO 8601 date parsing.
 */
package com.belravel.common.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    /** Parses "2026-08-12T07:35:00Z", "...+12:00" or "...+1200", with optional milliseconds. */
    public static Date parseIso8601(String text) throws ParseException {
        if (text == null)
            throw new ParseException("null date", 0);
        String s = text.trim().replaceFirst("Z$", "+0000").replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2")
                .replaceFirst("\\.\\d+", "");
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(s);
    }
}
