/*
 * Stand-in for the maker's common library (not to be had): splits stored lists.
 */
package com.belravel.common.android.util;

import java.util.ArrayList;

public class Tokenizer {

    /** The comma-separated parts of the text, none for an empty text. */
    public static ArrayList<String> tokenizeString(String text) {
        ArrayList<String> tokens = new ArrayList<>();
        for (String token : text == null ? new String[0] : text.split(",")) {
            if (!token.isEmpty())
                tokens.add(token);
        }
        return tokens;
    }
}
