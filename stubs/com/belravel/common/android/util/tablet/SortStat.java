/*
 * Stand-in for the maker's common library (not to be had): one value of a stats group.
 */
package com.belravel.common.android.util.tablet;

import java.io.Serializable;

public class SortStat implements Serializable {

    public String value;

    public SortStat(String value) {
        this.value = value;
    }
}
