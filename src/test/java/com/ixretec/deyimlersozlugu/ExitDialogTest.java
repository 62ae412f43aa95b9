/*
 * Checks the dialog MainActivity shows on back press. "Never" closes the app without stopping the
 * next launch from asking again. "Rate now" opens the store page, and after that back leaves at
 * once. pressBack idles the looper so the dialog is on screen before it is fetched.
 */
package com.ixretec.deyimlersozlugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.resetProcessState();
    }

    private static Dialog pressBack(MainActivity main) {
        main.onBackPressed();
        TestSupport.idle();
        // This returns the last dialog Robolectric recorded, which may be an older one if no new
        // dialog was shown.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void neverFinishesAndTheNextBackAsksAgain() {
        MainActivity main = TestSupport.openMain();
        Dialog dialog = pressBack(main);
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        dialog.findViewById(R.id.never).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());

        MainActivity next = TestSupport.openMain();
        Dialog again = pressBack(next);
        // A different dialog that is showing proves the "never" answer was not stored.
        assertTrue(again != dialog && again.isShowing());
        assertFalse(next.isFinishing());
    }

    @Test
    public void rateNowOpensTheStoreAndOnceRatedBackLeavesAtOnce() {
        MainActivity main = TestSupport.openMain();
        Dialog dialog = pressBack(main);
        dialog.findViewById(R.id.rate_now).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ixretec.deyimlersozlugu", store.getDataString());
        assertTrue(main.isFinishing());

        MainActivity next = TestSupport.openMain();
        // Getting the old dialog back shows that no new one was made, and this activity finishes
        // straight away.
        assertSame(dialog, pressBack(next));
        assertTrue(next.isFinishing());
    }
}
