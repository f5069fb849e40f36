package com.mellazo.book.ar.alfftwallalbany;

// The states of an interstitial, as InterstitialHelperBase.getState() gives them.
public class AdState {
    public static final int PRE_LOAD = 0;
    public static final int LOADED = 1;
    public static final int FAILED = 2;
    public static final int SHOWING = 3;
    public static final int DISMISSED = 4;
    public static final int FULLSCREEN_FAILED = 5;
}
