/*
 * Declares two no-argument callbacks, one for a home press and one for a long press.
 */
package com.dorsalia.sharemedia;

public interface OnHomePressedListener {
    public void onHomePressed();

    public void onHomeLongPressed();
}
