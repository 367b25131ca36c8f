package com.belravel.nba.mobile.home.fragment;

/**
 * Hands the inline ads it receives to its consumers.
 */
public interface InlineAdsProvider {

    void registerInlineAdsConsumer(InlineAdConsumer consumer);

    void unregisterInlineAdsConsumer(InlineAdConsumer consumer);
}
