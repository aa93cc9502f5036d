package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;

/**
 * Stand-in for the ad service's client, which is not rebuilt here: a plain full-screen dialog that
 * says whether the ad is personalized.
 */
public class InterstitialAd {
    private final Context context;
    private AdListener listener = new AdListener() {
    };
    private AdRequest request;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * Ignores the id, which the SDK requires to be set before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Never contacts a network or fails: the ad always loads on the next main-looper turn.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            this.request = request;
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
        boolean npa = extras != null && "1".equals(extras.getString("npa"));
        TextView text = new TextView(context);
        text.setText((npa ? "Non-personalized" : "Personalized") + " ad");
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(text);
        dialog.show();
        loaded = false;
    }
}
