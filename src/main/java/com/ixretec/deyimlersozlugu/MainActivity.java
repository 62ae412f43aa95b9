/*
 * Serves as the home screen: it applies the saved theme, opens the dictionary, favorites, history
 * or settings screen from four cards, and starts ads according to a stored consent choice. On
 * first launch the consent flow in AdManager runs, and its callback records that consent was shown
 * and whether personalized ads are allowed. Later launches read those values back and pass them to
 * AdManager once the Mobile Ads SDK finishes initializing. onResume recreates the activity when
 * the stored theme index differs from the one applied in onCreate. Back presses either exit
 * directly after the user chose to rate, or show a rate-or-leave dialog whose buttons write the
 * flags onBackPressed reads.
 */
package com.ixretec.deyimlersozlugu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {

    private SharedPreferences prefs;
    /**
     * Theme index applied by the last onCreate, -1 before any; onResume compares the stored index
     * against it.
     */
    private int lastThemeIndex = -1;
    private static final String KEY_CONSENT_SHOWN = "consent_shown";
    private static final String KEY_PERSONALIZED_ALLOWED = "personalized_allowed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated views use
        // its attributes; the file and key are the ones SettingsActivity writes, and a missing
        // value means index 0.
        SharedPreferences themePrefs = getSharedPreferences("theme_prefs", MODE_PRIVATE);
        int themeIndex = themePrefs.getInt("selected_theme", 0);
        setTheme(ThemeManager.getThemeRes(themeIndex));
        lastThemeIndex = themeIndex;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);

        CardView cardDictionary = findViewById(R.id.cardDictionary);
        CardView cardFavorites = findViewById(R.id.cardFavorites);
        CardView cardHistory = findViewById(R.id.cardHistory);
        CardView cardSettings = findViewById(R.id.cardSettings);

        cardDictionary.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, DictionaryActivity.class)));
        cardFavorites.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, FavoritesActivity.class)));
        cardHistory.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, HistoryActivity.class)));
        cardSettings.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, SettingsActivity.class)));

        // İzin ilk kez soruluyorsa AdManager üzerinden başlat, aksi halde kayıtlı tercihi kullan
        boolean consentShown = prefs.getBoolean(KEY_CONSENT_SHOWN, false);
        // The flag is only written from inside the AdManager callback, so if that callback never
        // runs, the consent flow is offered again on the next launch.
        if (!consentShown) {
            AdManager.getInstance().initialize(this, isPersonalized -> {
                prefs.edit()
                        .putBoolean(KEY_CONSENT_SHOWN, true)
                        .putBoolean(KEY_PERSONALIZED_ALLOWED, isPersonalized)
                        .apply();
            });
        } else {
            // Defaults to true when the consent flag exists but the personalization key does not.
            boolean isPersonalized = prefs.getBoolean(KEY_PERSONALIZED_ALLOWED, true);
            // The stored choice reaches AdManager only inside the initialization callback, after
            // the SDK reports it has finished.
            MobileAds.initialize(this, initializationStatus -> AdManager.getInstance().setPersonalizedAllowed(isPersonalized));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences themePrefs = getSharedPreferences("theme_prefs", MODE_PRIVATE);
        int themeIndex = themePrefs.getInt("selected_theme", 0);
        // Example: the user picks index 3 in settings and comes back; 3 != 0, so recreate() reruns
        // onCreate, which applies and stores 3.
        if (themeIndex != lastThemeIndex) {
            recreate();
        }
    }

    @Override
    public void onBackPressed() {
        // Kullanıcı zaten puan verdiyse direkt çık
        if (prefs.getBoolean("rate_now_clicked", false)) {
            super.onBackPressed();
            return;
        }

        // Trace after "never": suppress count 1, counter 0; the next back press raises the counter
        // to 1, 1 >= 1 resets both to 0; every branch then shows the dialog.
        int suppressCount = prefs.getInt("exit_suppress_count", 0);
        int exitCounter = prefs.getInt("exit_counter", 0);

        if (suppressCount > 0) {
            exitCounter++;
            prefs.edit().putInt("exit_counter", exitCounter).apply();
            if (exitCounter >= suppressCount) {
                prefs.edit()
                        .putInt("exit_suppress_count", 0)
                        .putInt("exit_counter", 0)
                        .apply();
                showRateExitDialog();
            } else {
                showRateExitDialog();
            }
        } else {
            showRateExitDialog();
        }
    }

    private void showRateExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.exit_diyalog, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Not cancelable, so a back press or outside tap does not close it; only its two buttons
        // do.
        dialog.setCancelable(false);

        Button rateNowBtn = view.findViewById(R.id.rate_now);
        Button neverBtn = view.findViewById(R.id.never);

        rateNowBtn.setOnClickListener(v -> {
            // Stored before leaving, so every later back press takes the early exit above.
            prefs.edit().putBoolean("rate_now_clicked", true).apply();
            String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            dialog.dismiss();
            finish(); // <-- Puan verildikten sonra uygulama kapanacak
        });

        neverBtn.setOnClickListener(v -> {
            // Arms the counter trace in onBackPressed: one more back press resets both values.
            prefs.edit()
                    .putInt("exit_suppress_count", 1)
                    .putInt("exit_counter", 0)
                    .apply();
            dialog.dismiss();
            finish(); // 1 kez daha çıkınca tekrar sorulacak
        });

        dialog.show();
    }
}
