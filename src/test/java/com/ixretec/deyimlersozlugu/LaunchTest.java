/*
 * Starts the app from the package manager's launch intent and checks that it reaches MainActivity
 * with its four cards. The launch intent must not be null, so the test also needs the manifest to
 * declare a launcher entry for the package.
 */
package com.ixretec.deyimlersozlugu;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherGoesOnToMainActivityWithItsFourCards() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixretec.deyimlersozlugu");
        assertNotNull(launch);
        // Building SplashActivity with the launch intent makes it start as a real launch would.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Activity main = TestSupport.follow(splash, MainActivity.class);
        assertNotNull(main.findViewById(R.id.cardDictionary));
        assertNotNull(main.findViewById(R.id.cardFavorites));
        assertNotNull(main.findViewById(R.id.cardHistory));
        assertNotNull(main.findViewById(R.id.cardSettings));
    }
}
