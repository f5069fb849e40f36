package com.mellazo.book.ar.alfftwallalbany.ads;

// The ad units the app asks the ad network for.
public class AdUnits {
    public static final String CONTENT = "content";
    public static final String INTERSTITIAL = "interstitial";
}
