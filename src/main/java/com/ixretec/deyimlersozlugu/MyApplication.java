/*
 * Keeps a single app open ad for the whole process: it initializes the Mobile Ads SDK, registers
 * itself for activity and process lifecycle events, and starts loading the first ad. fetchAd, its
 * load callback and showAdIfAvailable share appOpenAd, isLoadingAd, isShowingAd and loadTime. An
 * ad counts as usable only while it is under four hours old. showAdIfAvailable runs the caller's
 * Runnable right away when no ad is ready, or after the ad closes or fails to show, and then
 * reloads. When an ad is already on screen it returns without running it. Started and resumed
 * activities are recorded in currentActivity.
 */
package com.ixretec.deyimlersozlugu;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private AppOpenAd appOpenAd = null;
    /**
     * Set while a request is in flight so repeated fetchAd calls do not start a second load.
     */
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;
    /**
     * Milliseconds since the epoch when the current ad finished loading; 0 until the first load.
     */
    private long loadTime = 0;

    private Activity currentActivity;
    private String appOpenAdUnitId;

    private static final String LOG_TAG = "AppOpenManager";

    @Override
    public void onCreate() {
        super.onCreate();
        // AdMob SDK'yı başlat
        MobileAds.initialize(this, initializationStatus -> {});

        // Uygulama yaşam döngüsü dinleyicilerini kaydet
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // App Open reklam birimi kimliğini strings.xml'den al
        appOpenAdUnitId = getString(R.string.admob_app_open_ad_unit_id);

        // İlk reklamı yüklemeye başla
        fetchAd();
    }

    public void fetchAd() {
        // Returns early both while loading and while a fresh ad is held, so callers can invoke it
        // freely after each show.
        if (isLoadingAd || isAdAvailable()) {
            return;
        }
        isLoadingAd = true;
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(this, appOpenAdUnitId, request, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                isLoadingAd = false;
                // The timestamp drives the four-hour expiry check in isAdAvailable.
                loadTime = (new Date()).getTime();
                Log.d(LOG_TAG, "App Open Ad yüklendi.");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Clears the flag so a later fetchAd can retry; appOpenAd is left unchanged.
                isLoadingAd = false;
                Log.d(LOG_TAG, "App Open Ad yüklenemedi: " + loadAdError.getMessage());
            }
        });
    }

    public boolean isAdAvailable() {
        // Reklamın varlığını ve süresinin (4 saat) geçip geçmediğini kontrol et
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example with numHours 4: the limit is 14,400,000 ms; an ad loaded five hours ago gives
        // 18,000,000, which is not less, so the result is false.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    // Reklamı göstermeyi dener, işi bitince verilen code bloğunu çalıştırır.
    public void showAdIfAvailable(final Activity activity, @NonNull final Runnable onAdComplete) {
        // A call made while an ad is on screen returns without running onAdComplete.
        if (isShowingAd) {
            return;
        }

        if (!isAdAvailable()) {
            fetchAd(); // Bir sonraki seferlik yükle
            onAdComplete.run(); // Reklam yoksa normal akışa devam et
            return;
        }

        // Set before show() so a second call during display hits the early return above.
        isShowingAd = true;
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Clearing the ad before fetchAd matters: while it is still held and fresh,
                // fetchAd would return without loading.
                appOpenAd = null;
                isShowingAd = false;
                fetchAd(); // Bir sonraki seferlik yeni reklam yükle
                onAdComplete.run(); // Reklam kapandıktan sonra normal akışa devam et
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
                onAdComplete.run(); // Gösterilemezse de normal akışa devam et
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Reklam gösterildiğinde yapılacak bir işlem yok.
            }
        });

        appOpenAd.show(activity);
    }

    // ***** ActivityLifecycleCallbacks Metotları (Boş Bırakılabilir) *****
    @Override public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {}
    /**
     * Holds the most recently started or resumed activity.
     */
    @Override public void onActivityStarted(@NonNull Activity activity) { currentActivity = activity; }
    @Override public void onActivityResumed(@NonNull Activity activity) { currentActivity = activity; }
    @Override public void onActivityPaused(@NonNull Activity activity) {}
    @Override public void onActivityStopped(@NonNull Activity activity) {}
    @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}
    /**
     * Cleared only when the destroyed activity is the one held, so a newer activity stays
     * recorded.
     */
    @Override public void onActivityDestroyed(@NonNull Activity activity) { if (currentActivity == activity) { currentActivity = null; } }
}
