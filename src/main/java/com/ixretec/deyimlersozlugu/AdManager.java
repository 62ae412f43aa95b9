/*
 * A process-wide singleton gathers user consent through ConsentManager, starts the Mobile Ads SDK
 * once, and then loads interstitial ads whose requests follow that consent. initialize must
 * complete, with its callback fired, before loadInterstitialAd can succeed, because loading checks
 * isInitialized and reports a failure otherwise. The consent result stays in
 * canShowPersonalizedAds and is reused by every later request. setPersonalizedAllowed sets both
 * flags directly, without going through consent or SDK start-up.
 */
package com.ixretec.deyimlersozlugu;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdManager {

    private static AdManager instance;
    private boolean isInitialized = false;
    private boolean canShowPersonalizedAds = false;

    private AdManager() {}

    /**
     * Synchronized so that concurrent first calls cannot create two instances; the one instance
     * then lives for the whole process.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void initialize(Activity activity, ConsentManager.ConsentCallback callback) {
        // A repeat call skips consent and SDK start-up and answers at once with the stored consent
        // result.
        if (isInitialized) {
            callback.onConsentReady(canShowPersonalizedAds);
            return;
        }

        // Consent is resolved first, and MobileAds.initialize runs only inside its callback, so
        // the personalization choice is known before the SDK starts.
        new ConsentManager(activity, consentResult -> {
            canShowPersonalizedAds = consentResult;

            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                    // Besides setPersonalizedAllowed, this is the only place the flag turns true,
                    // so loads requested before this callback fail.
                    isInitialized = true;
                    callback.onConsentReady(canShowPersonalizedAds);
                }
            });
        });
    }


    public void loadInterstitialAd(
            Activity activity,
            String adUnitId,
            InterstitialAdLoadCallback callback
    ) {
        // Reports the failure through the caller's own callback, with code 0 and a fixed message,
        // rather than throwing, so callers handle it like any other load failure.
        if (!isInitialized) {
            callback.onAdFailedToLoad(
                    new LoadAdError(
                            0,
                            "SDK not initialized",
                            "com.google.android.gms.ads",
                            null,
                            null
                    )
            );
            return;
        }

        AdRequest.Builder builder = new AdRequest.Builder();

        // Without consent, the request carries the AdMob "npa" extra set to "1", which asks for
        // non-personalized ads.
        if (!canShowPersonalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        // The inner callback only forwards both outcomes unchanged to the caller's callback.
        InterstitialAd.load(
                activity,
                adUnitId,
                builder.build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        callback.onAdLoaded(ad);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        callback.onAdFailedToLoad(loadAdError);
                    }
                }
        );
    }

    public void setPersonalizedAllowed(boolean value) {
        canShowPersonalizedAds = value;
        isInitialized = true;
    }
}
