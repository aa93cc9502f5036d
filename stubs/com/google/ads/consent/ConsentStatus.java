package com.google.ads.consent;

/** Stand-in for the consent service's client, which is not rebuilt here: the user's ad consent. */
public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
