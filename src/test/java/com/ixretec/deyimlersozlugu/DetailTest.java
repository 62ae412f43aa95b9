/*
 * Opens DetailActivity for one word id and checks what it builds from the bundled database: the
 * title, the meaning with its tags removed, the favourite toggle backed by tblFav, the share text,
 * the spoken text and the banner layout. The Before method idles the looper, so posted work from
 * onCreate has finished before each test. The displayed meaning starts with a capital letter,
 * while the shared and spoken texts keep the lower-case start, so these expectations differ only
 * in that one letter.
 */
package com.ixretec.deyimlersozlugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /** "Kılı kırk yarmak": its meaning starts behind two tags, in lower case. */
    private static final int WORD_ID = 17;
    private DetailActivity detail;

    @Before
    public void openWord() throws Exception {
        TestSupport.resetProcessState();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("word_id", WORD_ID);
        detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        TestSupport.idle();
    }

    @Test
    public void showsTheWordAndItsMeaningWithTheFirstVisibleLetterCapitalised() {
        assertEquals("Kılı kırk yarmak", ((TextView) detail.findViewById(R.id.txtTitle)).getText().toString());
        // The two leading tags are gone, and only the first letter left visible is raised to upper
        // case.
        assertEquals("Çok titiz davranmak.", ((TextView) detail.findViewById(R.id.txtMeaning)).getText().toString());
    }

    @Test
    public void favouriteTogglesOnAndOffWithItsToastAndIcon() {
        ImageButton favorite = detail.findViewById(R.id.btnFavorite);
        assertEquals(R.drawable.ic_favorite_border_black_24dp, shadowOf(favorite.getDrawable()).getCreatedFromResId());

        favorite.performClick();
        // The toggle writes the word's Id into tblFav; the query returns the column values as
        // strings.
        assertEquals(List.of(String.valueOf(WORD_ID)), TestSupport.query("SELECT Id FROM tblFav"));
        assertEquals(detail.getString(R.string.added_favorites), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_black_24dp, shadowOf(favorite.getDrawable()).getCreatedFromResId());

        favorite.performClick();
        assertTrue(TestSupport.query("SELECT Id FROM tblFav").isEmpty());
        assertEquals(detail.getString(R.string.off_favorites), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_border_black_24dp, shadowOf(favorite.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareOpensAChooserWithWordMeaningAndStoreLink() {
        detail.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Title, meaning and the store line are joined by blank lines, and the meaning keeps its
        // original lower-case start.
        assertEquals("Kılı kırk yarmak\n\nçok titiz davranmak.\n\nUygulamayı indir: "
                        + "https://play.google.com/store/apps/details?id=com.ixretec.deyimlersozlugu",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void speakReadsTheWordAndItsPlainMeaningInTurkish() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test fires onInit with SUCCESS itself, and the Turkish language asserted next is set
        // in response to that call.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("tr", shadowOf(tts).getCurrentLanguage().getLanguage());
        detail.findViewById(R.id.btnSpeak).performClick();
        // Word and meaning are joined with ". ", without tags and without the capital letter the
        // screen shows.
        assertEquals("Kılı kırk yarmak. çok titiz davranmak.", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void theBannerIsAStripBelowTheWordAndItsMeaning() throws InterruptedException {
        FrameLayout container = detail.findViewById(R.id.ad_view_container);
        // MobileAds.initialize is called from a worker thread; its completion comes back on the main looper.
        for (int i = 0; i < 50 && container.getChildCount() == 0; i++) {
            Thread.sleep(20);
            TestSupport.idle();
        }
        assertTrue(container.getChildAt(0) instanceof AdView);
        TestSupport.idle();
        // The block holding the title must still get a height, so the banner does not push the
        // word out of view.
        assertTrue(((View) detail.findViewById(R.id.txtTitle).getParent().getParent()).getHeight() > 0);
        // The banner is 50 dp turned into pixels with the screen density; at density 2.0 that is
        // 100 px.
        assertEquals(Math.round(50 * detail.getResources().getDisplayMetrics().density), container.getHeight());
    }
}
