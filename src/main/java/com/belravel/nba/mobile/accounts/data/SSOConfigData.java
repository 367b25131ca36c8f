package com.belravel.nba.mobile.accounts.data;

/**
 * Single sign-on settings.
 */
public class SSOConfigData {

    public enum SSOFeatureType { LOGIN }
}
