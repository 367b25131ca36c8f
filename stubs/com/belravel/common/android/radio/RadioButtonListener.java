/*
 * Stand-in for the maker's common library (not to be had): a control that shows whether its
 * stream plays.
 */
package com.belravel.common.android.radio;

public interface RadioButtonListener {

    /** streamId is the playing stream's id, "" when none plays. */
    void updateRadioButtonState(String streamId);
}
