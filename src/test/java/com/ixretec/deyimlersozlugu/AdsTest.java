/*
 * Checks the ad flow under Robolectric: the consent flags that AdManager keeps in the "app_prefs"
 * preferences, what an interstitial load reports before AdManager is initialized, and the rule
 * that list taps show an interstitial only on the first and fourth tap. It also checks how
 * SplashActivity and MyApplication.showAdIfAvailable show the app open ad and then go on. Each
 * test first calls TestSupport.resetProcessState. Many assertions depend on draining the main
 * looper, because ads are loaded, shown and dismissed in posted tasks.
 */
package com.ixretec.deyimlersozlugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private SharedPreferences appPrefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetProcessState();
        // This is the same preferences file the app writes its consent results to, so tests can
        // seed it before a launch or read it after one.
        appPrefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /** The consent flag AdManager holds, or null while it is not initialized. */
    private static Boolean storedConsent(Activity activity) {
        AtomicReference<Boolean> flag = new AtomicReference<>();
        // The value is read right after initialize returns, so only a callback run synchronously
        // is captured; a deferred callback leaves the reference null.
        AdManager.getInstance().initialize(activity, flag::set);
        return flag.get();
    }

    @Test
    public void firstLaunchRunsConsentThenMobileAdsAndStoresTheResult() {
        MainActivity main = TestSupport.openMain();
        // Opening MainActivity on a first launch runs the consent flow, which records that it was
        // shown.
        assertTrue(appPrefs.getBoolean("consent_shown", false));
        // The stand-in reports consent as not required, which is not OBTAINED: non-personalised ads.
        assertFalse(appPrefs.getBoolean("personalized_allowed", true));
        // AdManager holds the same false it wrote to the preferences.
        assertEquals(Boolean.FALSE, storedConsent(main));
    }

    @Test
    public void aLaterLaunchTakesTheStoredFlagOnceMobileAdsCompletes() {
        // Seeding both flags makes this look like a later launch with personalised ads already
        // allowed.
        appPrefs.edit().putBoolean("consent_shown", true).putBoolean("personalized_allowed", true).commit();
        // The consent flow would report false here; true can only come from the stored flag.
        assertEquals(Boolean.TRUE, storedConsent(TestSupport.openMain()));
    }

    @Test
    public void beforeInitializationLoadsFailWithCodeZeroAndTapsOpenTheWordAtOnce() {
        // MainActivity is never opened here, so AdManager is not initialized when the load is
        // requested.
        DictionaryActivity dictionary = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        AtomicReference<LoadAdError> failure = new AtomicReference<>();
        AdManager.getInstance().loadInterstitialAd(dictionary, "unit", new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                failure.set(error);
            }
        });
        // The failure callback ran during loadInterstitialAd itself, otherwise failure.get() would
        // be null here.
        assertEquals(0, failure.get().getCode());

        RecyclerView list = dictionary.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A failed load does not hold the tap back: the word screen starts at once.
        assertNotNull(shadowOf(dictionary).getNextStartedActivity());
    }

    @Test
    public void listTapsShowAnInterstitialOnTheFirstAndFourthTapOnly() throws Exception {
        // Gives AdManager a consent value without going through MainActivity; the test above shows
        // that loads fail while it has none.
        AdManager.getInstance().setPersonalizedAllowed(false);
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        helper.createDataBase();
        helper.addToHistory(2);
        // Word 2 goes into both history and favourites, so every one of the three screens has a
        // row at position 0.
        helper.getWritableDatabase().execSQL("INSERT INTO tblFav(Id) VALUES (2)");
        for (Class<? extends Activity> screen : List.of(
                DictionaryActivity.class, FavoritesActivity.class, HistoryActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            // The same first-and-fourth pattern is expected on each screen, so the tap count
            // starts over with each new list activity.
            for (int tap = 1; tap <= 4; tap++) {
                list.findViewHolderForAdapterPosition(0).itemView.performClick();
                // Taps 2 and 3 open the word at once; tap 4 is the third tap after the first ad,
                // and it shows one again.
                boolean ad = tap == 1 || tap == 4;
                // With an ad on screen the word waits until the ad is dismissed.
                assertEquals(screen.getSimpleName() + " tap " + tap, ad, shadowOf(activity).getNextStartedActivity() == null);
                // Idling lets a shown ad be dismissed, and the dismissal then starts the word
                // screen that was waiting.
                TestSupport.idle();
                if (ad) assertNotNull(shadowOf(activity).getNextStartedActivity());
            }
        }
    }

    @Test
    public void splashShowsTheLoadedAppOpenAdAndGoesOnToMainActivity() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Idling lets the app open ad that the application starts loading finish, so one is in
        // place before the splash opens.
        TestSupport.idle();
        Object loaded = appOpenAd(app);
        assertNotNull(loaded);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The ad was shown and dismissed, and a fresh one loaded in its place.
        assertNotSame(loaded, appOpenAd(app));
        assertTrue(app.isAdAvailable());
    }

    /**
     * Reads the private field by reflection, because the test must compare ad instances and
     * isAdAvailable cannot tell one loaded ad from another.
     */
    private static Object appOpenAd(MyApplication app) throws Exception {
        Field field = MyApplication.class.getDeclaredField("appOpenAd");
        field.setAccessible(true);
        return field.get(app);
    }

    @Test
    public void showAdIfAvailableRunsNothingWhileAnAdIsOnScreenAndGoesOnWhenNoneIsAvailable() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        TestSupport.idle();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger first = new AtomicInteger();
        AtomicInteger whileShowing = new AtomicInteger();
        app.showAdIfAvailable(activity, first::incrementAndGet);
        // This second call comes while the first ad is on screen, so its callback must not run.
        app.showAdIfAvailable(activity, whileShowing::incrementAndGet);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.runOneTask(); // shown
        looper.runOneTask(); // dismissed: the app goes on and a new load starts
        assertEquals(1, first.get());
        assertEquals(0, whileShowing.get());

        // The dismissed ad has been used up and the new one is still loading, so nothing is
        // available until the looper runs.
        assertFalse(app.isAdAvailable());
        AtomicInteger withoutAd = new AtomicInteger();
        // With no ad available, the callback runs synchronously inside showAdIfAvailable.
        app.showAdIfAvailable(activity, withoutAd::incrementAndGet);
        assertEquals(1, withoutAd.get());
        TestSupport.idle();
        assertTrue(app.isAdAvailable());
        // The callback dropped while an ad was showing stays unrun even after later ad events.
        assertEquals(0, whileShowing.get());
    }
}
