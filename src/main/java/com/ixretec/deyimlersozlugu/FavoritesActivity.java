/*
 * Shows the user's favorite words from the bundled database and opens a word's detail screen on
 * tap, sometimes putting a full-screen interstitial ad in front of it. A background task opens the
 * database, reads the favorites and hands them to the adapter. The opened helper and database are
 * kept in fields so the delete-all menu action and onDestroy can reach them. Each tap passes
 * through a counter that decides whether to try an ad; when an ad is shown, the tapped item waits
 * in pendingItem until the ad's dismiss or show-failure callback opens it.
 */
package com.ixretec.deyimlersozlugu;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.appbar.MaterialToolbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FavoritesActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private DictionaryAdapter adapter;
    private CustomFastScrollBar customFastScrollBar;
    /**
     * This and db are both assigned inside LoadFavoritesTask.doInBackground, so they stay null
     * until that runs, and every reader checks for null first.
     */
    private DatabaseHelper dbHelper;
    private SQLiteDatabase db;
    private List<DictionaryItem> favList = new ArrayList<>();
    /**
     * Taps counted after the first one; each time it reaches a multiple of 3 (3, 6, 9...) the tap
     * takes the ad path.
     */
    private int clickCount = 0;
    private boolean isFirstClick = true;
    private InterstitialAd mInterstitialAd = null;
    private boolean isAdLoading = false;
    /**
     * Item tapped while an ad is on screen; the ad's dismiss or show-failure callback opens it and
     * sets this back to null.
     */
    private DictionaryItem pendingItem = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Apply theme
        android.content.SharedPreferences prefs = getSharedPreferences("theme_prefs", MODE_PRIVATE);
        int themeId = prefs.getInt("selected_theme", 0);
        // The theme is set before super.onCreate and setContentView so the inflated layout uses
        // it; with no saved choice, id 0 is passed.
        setTheme(ThemeManager.getThemeRes(themeId));
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        recyclerView = findViewById(R.id.recyclerView);
        customFastScrollBar = findViewById(R.id.customFastScrollBar);
        
        // Worked sequence: tap 1 takes the ad path and resets the count to 0; taps 2 and 3 raise
        // it to 1 and 2 and open directly; tap 4 raises it to 3 and takes the ad path again. On
        // the ad path a loaded ad is shown and navigation waits for its callback; with no ad and
        // no load running, a load starts and the item opens at once; with a load already running,
        // the item just opens.
        adapter = new DictionaryAdapter(new ArrayList<>(), item -> {
            // Reklam gösterme mantığı:
            // - İlk tıklamada reklam göster
            // - Sonrasında her 3 tıklamada bir göster
            
            if (isFirstClick) {
                isFirstClick = false;
                
                if (mInterstitialAd != null) {
                    // Reklam hazır, göster
                    mInterstitialAd.show(FavoritesActivity.this);
                    // Set after show() returns; the item opens only once the ad callback fires,
                    // not here.
                    pendingItem = item;
                } else if (!isAdLoading) {
                    // Reklam yükle ve doğrudan aç
                    loadInterstitialAd();
                    goToDetail(item);
                } else {
                    goToDetail(item);
                }
                clickCount = 0;
            } else {
                clickCount++;
                if (clickCount % 3 == 0) {
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(FavoritesActivity.this);
                        pendingItem = item;
                    } else if (!isAdLoading) {
                        loadInterstitialAd();
                        goToDetail(item);
                    } else {
                        goToDetail(item);
                    }
                } else {
                    goToDetail(item);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Attached now while the adapter is still empty, and again in onPostExecute after the rows
        // arrive.
        customFastScrollBar.attachRecyclerView(recyclerView, adapter);

        // Rows are read off the main thread; until doInBackground opens the database, db stays
        // null and delete-all does nothing.
        new LoadFavoritesTask().execute();
        
        // İlk tıklama flag'ını resetle
        isFirstClick = true;
        
        // Reklam yükle
        loadInterstitialAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorites, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete_all) {
            new AlertDialog.Builder(this)
                .setTitle(R.string.delete_favorites)
                .setMessage(R.string.delete_favorites_confirm)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    deleteAllFavorites();
                })
                .setNegativeButton(R.string.no, null)
                .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void deleteAllFavorites() {
        if (db == null) return; // not opened (yet)
        // Removes every favorite row in one statement, then empties the in-memory list and gives
        // the adapter a new empty list so the screen matches the table.
        db.execSQL("DELETE FROM tblFav");
        favList.clear();
        adapter.setItems(new ArrayList<>());
        Toast.makeText(this, R.string.favorites_deleted, Toast.LENGTH_SHORT).show();
    }

    private void loadInterstitialAd() {
        // Stays true until one of the two load callbacks clears it; while true, the tap handler
        // does not start a second load.
        isAdLoading = true;
        String adUnitId = getString(R.string.admob_interstitial_ad_unit_id);
        AdManager.getInstance().loadInterstitialAd(this, adUnitId, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                isAdLoading = false;
                
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // A shown ad is not shown again, so the field is cleared and the next ad
                        // requested before the deferred item opens.
                        mInterstitialAd = null;
                        loadInterstitialAd();
                        if (pendingItem != null) {
                            goToDetail(pendingItem);
                            pendingItem = null;
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show is handled the same way as a dismissal, so the tapped item
                        // still opens.
                        mInterstitialAd = null;
                        loadInterstitialAd();
                        if (pendingItem != null) {
                            goToDetail(pendingItem);
                            pendingItem = null;
                        }
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Clearing the flag lets the next ad-path tap start a fresh load.
                mInterstitialAd = null;
                isAdLoading = false;
            }
        });
    }

    private void goToDetail(DictionaryItem item) {
        Intent intent = new Intent(this, DetailActivity.class);
        // DetailActivity receives only the row id, under the key "word_id".
        intent.putExtra("word_id", item.id);
        startActivity(intent);
    }

    // AsyncTask for loading favorites in background
    private class LoadFavoritesTask extends AsyncTask<Void, Void, List<DictionaryItem>> {
        @Override
        protected List<DictionaryItem> doInBackground(Void... voids) {
            List<DictionaryItem> tempList = new ArrayList<>();
            
            // The helper and database go into the activity's fields from this worker thread, where
            // the main thread later reads them.
            dbHelper = new DatabaseHelper(FavoritesActivity.this);
            try {
                // createDataBase runs before openDataBase so there is a database to open. After
                // an IOException the list stays empty.
                dbHelper.createDataBase();
                db = dbHelper.openDataBase();
            } catch (IOException e) {
                e.printStackTrace();
                return tempList;
            }

            // Favorileri getir
            Cursor cursor = db.rawQuery(
                "SELECT d.Id, d.Word FROM tblFav f " +
                "INNER JOIN tblDictionary d ON f.Id = d.Id " +
                "ORDER BY d.Word ASC", null);
            
            // The inner join drops favorite ids with no matching dictionary row, and ORDER BY Word
            // gives alphabetical order; with no rows moveToFirst is false and an empty list comes
            // back.
            if (cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(0);
                    String word = cursor.getString(1);
                    tempList.add(new DictionaryItem(id, word));
                } while (cursor.moveToNext());
            }
            cursor.close();
            
            return tempList;
        }

        @Override
        protected void onPostExecute(List<DictionaryItem> result) {
            // Runs on the main thread with the list built in doInBackground, which is empty if the
            // database could not be opened.
            favList = result;
            adapter.setItems(result);
            
            // Update custom fast scroll bar
            customFastScrollBar.attachRecyclerView(recyclerView, adapter);
            // A screen destroyed before the task opened the database has not closed it yet.
            if (isDestroyed()) dbHelper.close();
        }
    }

    @Override
    protected void onDestroy() {
        // Either field can still be null if the screen closes before the task opened the database;
        // the database is closed before its helper.
        if (db != null) {
            db.close();
        }
        if (dbHelper != null) {
            dbHelper.close();
        }
        super.onDestroy();
    }
}
