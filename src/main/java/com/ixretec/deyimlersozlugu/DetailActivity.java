/*
 * Shows one dictionary entry chosen by the id passed in the launching intent under "word_id", read
 * from tblDictionary through DatabaseHelper. The word becomes the title, and the HTML meaning is
 * shown with its first visible letter upper-cased. The buttons share the entry as plain text,
 * speak it through a Turkish text-to-speech engine, or add it to or remove it from tblFav.
 * `isFavorite` mirrors that table and drives the icon. A banner ad is loaded once the Mobile Ads
 * SDK is ready, and the ad, database and speech engine are released in onDestroy.
 */
package com.ixretec.deyimlersozlugu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.MaterialToolbar;

import java.io.IOException;
import java.util.Locale;

public class DetailActivity extends AppCompatActivity {

    private TextView txtMeaning, txtTitle;
    private String word = "", meaning = "";
    private ImageButton btnShare, btnSpeak, btnFavorite;

    private TextToSpeech tts;
    /**
     * Cached copy of whether tblFav holds `wordId`; checkFavorite and toggleFavorite keep it in
     * step with the table.
     */
    private boolean isFavorite = false;
    /**
     * Stays -1 when the intent carries no "word_id"; the lookup then finds no row, so the title
     * and meaning stay empty.
     */
    private int wordId = -1;

    private DatabaseHelper dbHelper;
    private SQLiteDatabase db;

    private AdView adView;
    private FrameLayout adContainerView;
    /**
     * Static, so it is shared by every instance in the process: only the first DetailActivity
     * starts SDK initialization, and later ones go straight to loadBanner.
     */
    private static boolean isMobileAdsInitializeCalled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated views
        // pick it up.
        SharedPreferences prefs = getSharedPreferences("theme_prefs", MODE_PRIVATE);
        int themeId = prefs.getInt("selected_theme", 0);
        setTheme(ThemeManager.getThemeRes(themeId));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        txtMeaning = findViewById(R.id.txtMeaning);
        txtTitle = findViewById(R.id.txtTitle);
        btnShare = findViewById(R.id.btnShare);
        btnSpeak = findViewById(R.id.btnSpeak);
        btnFavorite = findViewById(R.id.btnFavorite);

        wordId = getIntent().getIntExtra("word_id", -1);

        dbHelper = new DatabaseHelper(this);
        try {
            dbHelper.createDataBase();
            db = dbHelper.openDataBase();
        } catch (IOException e) {
            e.printStackTrace();
            // Without a database there is nothing to show, so the screen closes instead of running
            // the queries below on a null `db`.
            finish(); // no entry can be read
            return;
        }

        Cursor cursor = db.rawQuery("SELECT Word, Meaning FROM tblDictionary WHERE Id = ?", new String[]{String.valueOf(wordId)});
        // If no row matches, `word` and `meaning` keep their "" defaults.
        if (cursor.moveToFirst()) {
            word = cursor.getString(0);
            meaning = cursor.getString(1);
        }
        cursor.close();

        txtTitle.setText(word);
        String displayMeaning = capitalizeFirstLetterInHtml(meaning);
        txtMeaning.setText(Html.fromHtml(displayMeaning, Html.FROM_HTML_MODE_LEGACY));

        // Must run after `db` is open and `wordId` is read, because it queries tblFav for that id.
        checkFavorite();

        btnFavorite.setOnClickListener(v -> toggleFavorite());
        btnShare.setOnClickListener(v -> shareWord());
        btnSpeak.setOnClickListener(v -> speakWord());

        tts = new TextToSpeech(this, status -> {
            if (status == TextToSpeech.SUCCESS) {
                // The language is set only after the engine reports SUCCESS; calling it before
                // initialization finishes would have no effect.
                tts.setLanguage(new Locale("tr", "TR"));
            }
        });

        // AdMob Initialization
        adContainerView = findViewById(R.id.ad_view_container);
        initializeMobileAdsSdk();
    }

    private void initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled) {
            loadBanner();
            return;
        }
        isMobileAdsInitializeCalled = true;
        // Initialization runs on a background thread, and its completion callback hops back to the
        // UI thread before building the banner.
        new Thread(() -> MobileAds.initialize(this, initializationStatus -> runOnUiThread(this::loadBanner))).start();
    }

    private void loadBanner() {
        // Posting to the container defers the work until after layout, when getWidth() can report
        // the real width.
        adContainerView.post(() -> {
            if (adView != null) {
                adContainerView.removeView(adView);
            }
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.admob_banner_ad_unit_id));
            
            int adWidthPixels = adContainerView.getWidth();
            if (adWidthPixels == 0) {
                // Falls back to the full screen width when the container has not been measured
                // yet.
                adWidthPixels = getResources().getDisplayMetrics().widthPixels;
            }
            // Converts pixels to dp, which the adaptive size API expects; for example, 1080 px at
            // density 2.75 gives 392 dp.
            int adWidth = (int) (adWidthPixels / getResources().getDisplayMetrics().density);
            
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            adView.setAdSize(adSize);
            // Clears anything left in the container so only the new banner is shown.
            adContainerView.removeAllViews();
            adContainerView.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        });
    }

    /**
     * Upper-cases the first character after any leading tags; for example, "<b>ada</b>" skips
     * "<b>" to index 3 and returns "<b>Ada</b>".
     */
    private String capitalizeFirstLetterInHtml(String htmlText) {
        if (htmlText == null || htmlText.isEmpty()) return htmlText;
        int index = 0;
        // Skip leading tags to reach the first visible character
        while (index < htmlText.length() && htmlText.charAt(index) == '<') {
            int closeIndex = htmlText.indexOf('>', index);
            // An unclosed tag stops the scan, so the text is returned unchanged when its first
            // character is '<'.
            if (closeIndex == -1) break;
            index = closeIndex + 1;
        }
        if (index < htmlText.length()) {
            char firstChar = htmlText.charAt(index);
            char capitalizedChar = Character.toUpperCase(firstChar);
            if (firstChar != capitalizedChar) {
                return htmlText.substring(0, index) + capitalizedChar + htmlText.substring(index + 1);
            }
        }
        return htmlText;
    }

    @Override
    protected void onPause() {
        // Pausing the ad before super.onPause stops its refresh while the screen is hidden;
        // onResume restarts it after super.onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (db != null) db.close();
        if (dbHelper != null) dbHelper.close();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    private void shareWord() {
        String plainMeaning = htmlToPlainText(meaning);
        // The share text ends with a store link built from this app's package name.
        String storeUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
        String downloadText = getString(R.string.download_app);
        String fullMessage = word + "\n\n" + plainMeaning + "\n\n" + downloadText + " " + storeUrl;

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, fullMessage);
        intent.setType("text/plain");

        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    private void speakWord() {
        String plainMeaning = htmlToPlainText(meaning);
        String textToSpeak = word + ". " + plainMeaning;
        // QUEUE_FLUSH drops anything still being spoken, so repeated taps restart the speech
        // instead of queuing it; the ". " after the word adds a pause before the meaning.
        tts.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null, null);
    }

    private String htmlToPlainText(String htmlText) {
        if (TextUtils.isEmpty(htmlText)) return "";
        // Html.fromHtml already turns real <br> tags into newlines; the regex also turns any
        // literal "<br>" or "<br/>" text left in the decoded string into a newline,
        // case-insensitively.
        return Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY).toString().replaceAll("(?i)<br */?>", "\n").trim();
    }

    private void checkFavorite() {
        Cursor cursor = db.rawQuery("SELECT 1 FROM tblFav WHERE Id = ?", new String[]{String.valueOf(wordId)});
        // Any row at all means the id is a favorite; the selected value is never read.
        isFavorite = cursor.moveToFirst();
        cursor.close();
        updateFavoriteIcon();
    }

    private void toggleFavorite() {
        if (isFavorite) {
            db.execSQL("DELETE FROM tblFav WHERE Id = ?", new Object[]{wordId});
            isFavorite = false;
            Toast.makeText(this, R.string.off_favorites, Toast.LENGTH_SHORT).show();
        } else {
            // OR IGNORE makes the insert a no-op, instead of an exception, if a constraint on
            // tblFav rejects the row.
            db.execSQL("INSERT OR IGNORE INTO tblFav (Id) VALUES (?)", new Object[]{wordId});
            isFavorite = true;
            Toast.makeText(this, R.string.added_favorites, Toast.LENGTH_SHORT).show();
        }
        updateFavoriteIcon();
    }

    private void updateFavoriteIcon() {
        // A filled heart in the favorite color marks a saved entry; an outlined heart in the
        // primary dark color marks an unsaved one.
        if (isFavorite) {
            btnFavorite.setImageResource(R.drawable.ic_favorite_black_24dp);
            btnFavorite.setColorFilter(ContextCompat.getColor(this, R.color.colorFavorite));
        } else {
            btnFavorite.setImageResource(R.drawable.ic_favorite_border_black_24dp);
            btnFavorite.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }
}
