/*
 * Launch screen that looks up the user's ad-consent status when it is created and, from that
 * status, loads an interstitial ad either personalized or non-personalized. When no choice is
 * stored and the request location is in the EEA or unknown, it builds a consent form, shows the
 * form once loaded, and picks the ad mode from the user's answer when the form closes. Each ad
 * path creates a new interstitial in the shared adScreen field and starts loading it, then
 * attaches a listener that shows it when loading finishes. The options menu opens web pages,
 * reopens the consent form for EEA users, or shows an about toast, and a button starts PTPlayer.
 */
package com.calmetia.prog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.net.MalformedURLException;
import java.net.URL;

public class HomeActivity extends AppCompatActivity {
    /**
     * Log tag for every Log.d call here; it equals the simple class name "HomeActivity".
     */
    public static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Most recently created interstitial; each call to showPersonalizedAds or
     * showNonPersonalizedAds replaces it, and displayInter and showinterAd act on this field.
     */
    public InterstitialAd adScreen;
    /**
     * Built by requestConsent; showForm reads it once the form reports it has loaded.
     */
    public ConsentForm form;
    /**
     * Ad unit id given to every interstitial this activity creates.
     */
    public String Ad_interstitiel = "ca-app-pub-0000000000000000/0000000000";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The consent lookup runs asynchronously, so any ad loads only after its listener fires,
        // which is after onCreate has returned.
        checkForConsent();

        getSupportActionBar().setTitle("Spider Fighter Man");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);

    }
    public void onButtonClick(View v) {

        // Starts PTPlayer without flags, so this activity stays on the back stack beneath it.
        Intent intent = new Intent(getBaseContext(), PTPlayer.class);
        startActivity(intent);
    }
    public void checkForConsent(){

        ConsentInformation consentInformation = ConsentInformation.getInstance(HomeActivity.this);
        // Publisher ids whose consent status the SDK looks up.
        String[] publisherIds = {"pub-0000000000000000"};
        // The callback maps the returned status to an ad mode through the switch below.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                switch (consentStatus) {
                    case PERSONALIZED:
                        Log.d(TAG, "Showing Personalized ads");
                        showPersonalizedAds();
                        break;
                    case NON_PERSONALIZED:
                        Log.d(TAG, "Showing Non-Personalized ads");
                        showNonPersonalizedAds();
                        break;
                    // UNKNOWN means no stored choice: only users in the EEA or at an unknown
                    // location get the form, and everyone else gets personalized ads directly.
                    case UNKNOWN:
                        Log.d(TAG, "Requesting Consent");
                        if (ConsentInformation.getInstance(getBaseContext())
                                .isRequestLocationInEeaOrUnknown()) {
                            requestConsent();
                        } else {
                            showPersonalizedAds();
                        }
                        break;
                }
            }
            // On failure no ad path runs and no form is shown.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {

            }
        });
    }

    public void requestConsent() {

        // If the URL failed to parse, privacyUrl would stay null and go to the builder as is.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://developer.example/privacy");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The listener callbacks drive everything after load(): showing the form, then choosing
        // the ad mode when it closes.
        form = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        Log.d(TAG, "Requesting Consent: onConsentFormLoaded");

                        // A form can be shown only after it has loaded, so showing is chained to
                        // this callback.
                        showForm();
                    }
                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                        Log.d(TAG, "Requesting Consent: onConsentFormOpened");
                    }
                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        Log.d(TAG, "Requesting Consent: onConsentFormClosed");
                        // Choosing ad-free only logs, and no interstitial is requested on that
                        // branch.
                        if (userPrefersAdFree) {
                            Log.d(TAG, "Requesting Consent: User prefers AdFree");
                        } else {
                            Log.d(TAG, "Requesting Consent: Requesting consent again");
                            // A status that is still UNKNOWN after the form gets non-personalized
                            // ads, the same as NON_PERSONALIZED.
                            switch (consentStatus) {
                                case UNKNOWN:
                                    showNonPersonalizedAds();
                                    break;
                                case NON_PERSONALIZED:
                                    showNonPersonalizedAds();
                                    break;
                                case PERSONALIZED:
                                    showPersonalizedAds();
                                    break;
                            }
                        }
                    }
                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Only logged; no ad is loaded after a form error.
                        Log.d(TAG, "Requesting Consent: onConsentFormError. Error - " + errorDescription);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        // Loads asynchronously; onConsentFormLoaded above fires when loading completes.
        form.load();
    }

    public void showPersonalizedAds()
    {
        // A fresh interstitial replaces the previous one in the field before loading.
        adScreen = new InterstitialAd(this);
        adScreen.setAdUnitId(Ad_interstitiel);
        // A request with no extras, so no non-personalized flag is sent.
        AdRequest req = new AdRequest.Builder()
                .build();
        adScreen.loadAd(req);

        displayInter(adScreen);

    }
    public void showNonPersonalizedAds(){
        adScreen = new InterstitialAd(this);
        adScreen.setAdUnitId(Ad_interstitiel);

        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                .build();
        adScreen.loadAd(request);

        displayInter(adScreen);
    }

    // Extras asking AdMob for non-personalized ads.
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    public void showForm() {

        // form is set only by requestConsent, and showForm is called only from that form's loaded
        // callback.
        if(form == null) {
            Log.d(TAG, "Consent form is null");
        }
        if (form != null) {
            Log.d(TAG, "Showing consent form");
            form.show();
        } else {
            Log.d(TAG, "Not Showing consent form");
        }

    }

    public void showinterAd(InterstitialAd finalAd){
        // Reads the field, so the most recently created interstitial is the one shown.
        // Shows the ad only once it reports itself loaded.
        if(adScreen.isLoaded()){
            adScreen.show();
        }
    }

    /**
     * The listener is set on the adScreen field, not on finalAd; the two are the same object when
     * this is called from the show*Ads methods.
     */
    public void displayInter(final InterstitialAd finalAd){

        adScreen.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                // Showing is tied to onAdLoaded, so the interstitial appears as soon as loading
                // ends.
                showinterAd(finalAd);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // main_menu supplies the policy, store, settings and about items handled below.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.policy:
                // ACTION_VIEW with an https URI hands the link to whatever app handles web links.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://developer.example/policy"));
                startActivity(intent);
                return true;
            case R.id.store:
                Intent other = new Intent(Intent.ACTION_VIEW);
                // Opens the developer's page on the Play Store.
                other.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
                startActivity(other);
                return true;
            // Lets EEA users revisit their choice; requestConsent builds a new form, and its close
            // result loads an ad in the chosen mode.
            case R.id.settings:
                if (ConsentInformation
                        .getInstance(getBaseContext())
                        .isRequestLocationInEeaOrUnknown()) {
                    requestConsent();
                } else {
                    Toast.makeText(this, "This option is available only for European Users", Toast.LENGTH_LONG).show();
                }
            // This return covers both branches, so the item is consumed even when only the toast
            // appears.
            return true;
            case R.id.about:
                Toast.makeText(this, "Sample Developer - copyright © 2019", Toast.LENGTH_LONG).show();
                return true;
            default:
                // Items not handled here go to the superclass implementation.
                return super.onOptionsItemSelected(item);
        }
    }

}
