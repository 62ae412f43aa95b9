/*
 * Checks SettingsActivity: the theme swatches and their check marks, how a chosen theme is saved
 * in "theme_prefs" and used by later screens and by MainActivity on return, and the share,
 * more-apps, rate, about, contact and back buttons. A theme counts as applied only when the
 * activity's colorPrimary attribute resolves to its colour. The last test makes intent resolution
 * strict to check the rate button's fallback.
 */
package com.ixretec.deyimlersozlugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Box 1 and box 3 stand for indices 0 and 2 of ThemeManager's list, the blue-gray and brown
     * styles.
     */
    private static final int BLUE_GRAY = 0xFF607D8B;
    private static final int BROWN = 0xFF795548;
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.ixretec.deyimlersozlugu";
    private MainActivity main;

    @Before
    public void openSettings() throws Exception {
        TestSupport.resetProcessState();
        main = TestSupport.openMain();
    }

    private SettingsActivity settings() {
        main.findViewById(R.id.cardSettings).performClick();
        return TestSupport.follow(main, SettingsActivity.class);
    }

    private static int swatch(Activity settings, int box) {
        // The colour of a swatch is the ColorDrawable background of the box's first child.
        View first = ((ViewGroup) settings.findViewById(box)).getChildAt(0);
        return ((ColorDrawable) first.getBackground()).getColor();
    }

    private static int primary(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(com.google.android.material.R.attr.colorPrimary, value, true);
        // resolveAttribute with resolveRefs true follows references, so data holds the final
        // colour value.
        return value.data;
    }

    @Test
    public void themeBoxesShowTheirColoursAndTappingOneSavesItAndRecreates() {
        SettingsActivity settings = settings();
        assertEquals(BLUE_GRAY, swatch(settings, R.id.themeBox1));
        assertEquals(BROWN, swatch(settings, R.id.themeBox3));
        // With nothing saved, index 0 is in use, so box 1 carries the check mark.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.check1).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.check3).getVisibility());

        // A separate controller is used so the recreated instance can be fetched from it after the
        // click.
        ActivityController<SettingsActivity> controller =
                Robolectric.buildActivity(SettingsActivity.class).setup();
        controller.get().findViewById(R.id.themeBox3).performClick();
        TestSupport.idle();
        // After the recreate, the controller holds the new instance, so get returns it.
        SettingsActivity recreated = controller.get();
        // Box 3 stores index 2; the default of -1 would show only if nothing had been written.
        assertEquals(2, recreated.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE).getInt("selected_theme", -1));
        assertEquals(BROWN, primary(recreated));
        assertEquals(View.VISIBLE, recreated.findViewById(R.id.check3).getVisibility());
        assertEquals(View.GONE, recreated.findViewById(R.id.check1).getVisibility());
    }

    @Test
    public void theSavedThemeIsUsedByTheNextScreenAndMainRecreatesOnReturn() {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity before = mainController.get();
        assertEquals(BLUE_GRAY, primary(before));
        // MainActivity is stopped as it would be behind SettingsActivity, so the restart below
        // goes through the path of coming back to it.
        mainController.pause().stop();
        settings().findViewById(R.id.themeBox3).performClick();
        TestSupport.idle();

        before.findViewById(R.id.cardDictionary).performClick();
        assertEquals(BROWN, primary(TestSupport.follow(before, DictionaryActivity.class)));

        // Coming back after the theme changed makes MainActivity recreate itself, so the
        // controller now holds a new brown instance.
        mainController.restart().start().resume();
        TestSupport.idle();
        assertNotSame(before, mainController.get());
        assertEquals(BROWN, primary(mainController.get()));
    }

    @Test
    public void settingsButtonsShareLinkRateAboutContactAndBack() {
        SettingsActivity settings = settings();

        settings.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the app_suggestion string followed by the package name.
        assertEquals(settings.getString(R.string.app_suggestion) + "com.ixretec.deyimlersozlugu",
                share.getStringExtra(Intent.EXTRA_TEXT));

        settings.findViewById(R.id.btnMoreApps).performClick();
        Intent more = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer"));

        settings.findViewById(R.id.btnRate).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals("market://details?id=com.ixretec.deyimlersozlugu", rate.getDataString());
        // The market intent is aimed at the Play Store package, so another app cannot take it.
        assertEquals("com.android.vending", rate.getPackage());

        settings.findViewById(R.id.btnAbout).performClick();
        // The dialog's custom view sits in androidx.appcompat.R.id.custom; its first child holds
        // the icon, the app name and the text, in that order.
        View about = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom);
        ViewGroup content = (ViewGroup) ((ViewGroup) about).getChildAt(0);
        assertEquals(R.drawable.deyimlerico,
                shadowOf(((ImageView) content.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(settings.getString(R.string.app_name), ((TextView) content.getChildAt(1)).getText().toString());
        assertEquals("Türkçe deyimler ve anlamları.\nİyi kullanımlar!",
                ((TextView) content.getChildAt(2)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        settings.findViewById(R.id.btnContact).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        TestSupport.clickNavigation(settings);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void rateFallsBackToTheWebPageWhenNoStoreAppTakesTheMarketIntent() {
        // With checkActivities on, starting an intent that no activity handles throws, so the
        // market intent bound to the store package is refused.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web intent resolves, to a made-up browser entry.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);

        SettingsActivity settings = settings();
        settings.findViewById(R.id.btnRate).performClick();
        // The recorded intent is the web one, so the button fell back to the store's web page.
        assertEquals(STORE, shadowOf(settings).getNextStartedActivity().getDataString());
    }
}
