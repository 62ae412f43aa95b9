/*
 * Shows the settings screen: a theme picker grid plus share, more-apps, rate, about and contact
 * buttons. Theme boxes and check marks are looked up by building their id names from the index.
 * Each box's first child is painted with the colorPrimary of its theme. Picking a box saves the
 * index under the key MainActivity reads, updates the check marks and recreates the screen so
 * setThemeByPref applies the new theme. Both arrays are sized by ThemeManager.getThemeCount(), so
 * the layout has to declare that many boxes and checks.
 */
package com.ixretec.deyimlersozlugu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public class SettingsActivity extends AppCompatActivity {
    private static final String PREFS_NAME = "theme_prefs";
    private static final String KEY_THEME = "selected_theme";

    /**
     * Sized when the activity object is constructed, before onCreate; loops below use these
     * lengths or the same count.
     */
    private FrameLayout[] themeBoxes = new FrameLayout[ThemeManager.getThemeCount()];
    private ImageView[] checkMarks = new ImageView[ThemeManager.getThemeCount()];
    /**
     * Index of the theme whose check mark is visible; loaded from preferences in onCreate, default
     * 0.
     */
    private int selectedTheme = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // Runs after super.onCreate but before setContentView, so the layout inflates with the
            // saved theme.
            setThemeByPref();
        setContentView(R.layout.activity_settings);

        for (int i=0; i<themeBoxes.length; i++) {
            // Ids are resolved by name: index 0 becomes "themeBox1" and "check1", so the layout
            // needs themeBox1..themeBoxN and check1..checkN for N themes.
            int boxId = getResources().getIdentifier("themeBox" + (i + 1), "id", getPackageName());
            int checkId = getResources().getIdentifier("check" + (i + 1), "id", getPackageName());
            themeBoxes[i] = findViewById(boxId);
            checkMarks[i] = findViewById(checkId);
            // Paints the box's first child as a preview of that theme's primary color.
            themeBoxes[i].getChildAt(0).setBackgroundColor(getThemePrimaryColorForIndex(i));
            // The lambda needs an effectively final copy, because the loop variable i changes.
            final int idx = i;
            themeBoxes[i].setOnClickListener(v -> selectTheme(idx));
        }

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        selectedTheme = prefs.getInt(KEY_THEME, 0);
        updateThemeChecks();

        MaterialButton btnShare = findViewById(R.id.btnShare);
        MaterialButton btnMoreApps = findViewById(R.id.btnMoreApps);
        MaterialButton btnRate = findViewById(R.id.btnRate);
        MaterialButton btnAbout = findViewById(R.id.btnAbout);
        MaterialButton btnContact = findViewById(R.id.btnContact);

        btnShare.setOnClickListener(v -> {
            String appPackageName = getPackageName();
            // The package name is appended straight after the app_suggestion text, with nothing
            // added between them.
            String shareText = getString(R.string.app_suggestion) + appPackageName;
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(intent, getString(R.string.share_app)));
        });
        btnMoreApps.setOnClickListener(v -> {
            // Opens the store's developer page with a VIEW intent and no fallback.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
            startActivity(intent);
        });
        btnRate.setOnClickListener(v -> launchInAppReview());
        btnAbout.setOnClickListener(v -> showAboutDialog());
        btnContact.setOnClickListener(v -> {
            String appName = getString(R.string.app_name);
            // The subject is the about string, a space and the app name, URI-encoded so spaces and
            // Turkish letters survive in the mailto URI.
            String uriText = "mailto:support@mail.example"
                    + "?subject=" + Uri.encode(getString(R.string.about) + " " + appName);
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse(uriText));
            startActivity(Intent.createChooser(intent, getString(R.string.send_email)));
        });

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon closes this screen.
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    private void selectTheme(int index) {
        // apply() updates the in-memory preferences at once, so the recreated activity's
        // setThemeByPref reads the new index even before the disk write ends.
        selectedTheme = index;
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        prefs.edit().putInt(KEY_THEME, selectedTheme).apply();
        updateThemeChecks();
        recreate();
    }

    private void updateThemeChecks() {
        for (int i = 0; i < ThemeManager.getThemeCount(); i++) {
            // Shows exactly one check mark when selectedTheme is in range; an index outside
            // 0..count-1 leaves all of them hidden.
            checkMarks[i].setVisibility(i == selectedTheme ? View.VISIBLE : View.GONE);
        }
    }

    private void setThemeByPref() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        int themeIndex = prefs.getInt(KEY_THEME, 0);
        int themeId = ThemeManager.getThemeRes(themeIndex);
        setTheme(themeId);
    }

    private int getThemePrimaryColorForIndex(int index) {
        int themeResId = ThemeManager.getThemeRes(index);

        // Önce ana uygulama temasını, ardından seçilen temayı yükle
        Resources.Theme theme = getResources().newTheme();
        // newTheme() starts empty. AppTheme is applied first, then the chosen style with
        // force=true, so the chosen style's values win and attributes it does not set fall back to
        // AppTheme.
        theme.applyStyle(R.style.AppTheme, true);  // Ana uygulama temasını yükle
        theme.applyStyle(themeResId, true);        // Seçilen temayı yükle

        TypedValue typedValue = new TypedValue();
        // resolveRefs=true follows attribute references until a value is reached, so data holds
        // the color int itself.
        theme.resolveAttribute(com.google.android.material.R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }

    private void launchInAppReview() {
        final String appPackageName = getPackageName();
        try {
            // Targets the Play Store app directly; if that package is absent, startActivity throws
            // ActivityNotFoundException and the catch opens the web page instead.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            intent.setPackage("com.android.vending");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            startActivity(intent);
        }
    }

    private void showAboutDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(null);

        // Alert dialog yapısını (icon, başlık ve html text) tamamen kodla hazırlıyoruz:
        android.widget.LinearLayout layout = new android.widget.LinearLayout(this);
        layout.setOrientation(android.widget.LinearLayout.VERTICAL);
        // Padding, logo size (180x180) and margins are raw pixels, so the dialog's look varies
        // with screen density.
        layout.setPadding(64, 48, 64, 24);
        layout.setGravity(android.view.Gravity.CENTER_HORIZONTAL);

        // ICON
        android.widget.ImageView logo = new android.widget.ImageView(this);
        logo.setImageResource(R.drawable.deyimlerico);
        android.widget.LinearLayout.LayoutParams logoParams = new android.widget.LinearLayout.LayoutParams(180, 180);
        logoParams.bottomMargin = 24;
        logo.setLayoutParams(logoParams);
        layout.addView(logo);

        // BAŞLIK
        android.widget.TextView title = new android.widget.TextView(this);
        title.setText(getString(R.string.app_name));
        title.setTextSize(22);
        title.setTypeface(null, android.graphics.Typeface.BOLD);
        title.setGravity(android.view.Gravity.CENTER);
        android.widget.LinearLayout.LayoutParams titleParams = new android.widget.LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.bottomMargin = 16;
        title.setLayoutParams(titleParams);
        layout.addView(title);

        // İÇERİK
        android.widget.TextView msg = new android.widget.TextView(this);
        // Renders the HTML markup in about_us as styled text; this two-argument fromHtml exists
        // from API 24.
        msg.setText(android.text.Html.fromHtml(getString(R.string.about_us), android.text.Html.FROM_HTML_MODE_LEGACY));
        msg.setTextSize(16);
        msg.setGravity(android.view.Gravity.CENTER);
        layout.addView(msg);

        builder.setView(layout);

        // BUTON
        builder.setPositiveButton(R.string.close, (dialog, which) -> dialog.dismiss());

        builder.show();
    }
}
