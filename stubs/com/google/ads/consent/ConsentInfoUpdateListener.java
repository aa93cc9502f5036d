package com.google.ads.consent;

/** Stand-in for the consent service's client, which is not rebuilt here: hears the looked-up status. */
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
