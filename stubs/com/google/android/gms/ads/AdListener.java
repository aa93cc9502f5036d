/*
 * Only onAdLoaded exists here; the SDK's class has further callbacks.
 */
package com.google.android.gms.ads;

/** Stand-in for the ad service's client, which is not rebuilt here: hears an ad's loading. */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
