package com.google.ads.mediation.admob;

/** Stand-in for the ad service's AdMob adapter, which is not rebuilt here: the class that keys extras. */
public class AdMobAdapter {
}
