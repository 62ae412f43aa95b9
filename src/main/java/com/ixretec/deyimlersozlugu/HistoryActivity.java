/*
 * Shows the most recently viewed words from the bundled database and opens a word's detail screen
 * on tap, at times putting an interstitial ad in front of it. A background task opens the
 * database, reads up to 100 history rows and passes them to the adapter. The helper and database
 * it opens stay in fields so the delete-all menu action and onDestroy can use them. A tap counter
 * decides when to try an ad; while an ad is on screen the tapped item is held in pendingItem and
 * opened by the ad's dismiss or show-failure callback.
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

public class HistoryActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private DictionaryAdapter adapter;
    private CustomFastScrollBar customFastScrollBar;
    /**
     * Along with db, set inside LoadHistoryTask.doInBackground; both are null until then, which is
     * why their readers check for null.
     */
    private DatabaseHelper dbHelper;
    private SQLiteDatabase db;
    private List<DictionaryItem> historyList = new ArrayList<>();
    /**
     * Counts taps after the first; a value of 3, 6, 9 and so on sends that tap down the ad path.
     */
    private int clickCount = 0;
    private boolean isFirstClick = true;
    private InterstitialAd mInterstitialAd = null;
    private boolean isAdLoading = false;
    /**
     * Tapped item held back while an ad shows; the ad callbacks open it and reset this to null.
     */
    private DictionaryItem pendingItem = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Apply theme
        android.content.SharedPreferences prefs = getSharedPreferences("theme_prefs", MODE_PRIVATE);
        int themeId = prefs.getInt("selected_theme", 0);
        // Setting the theme ahead of super.onCreate and setContentView lets the layout inflate
        // with it; an unsaved choice passes id 0.
        setTheme(ThemeManager.getThemeRes(themeId));
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        recyclerView = findViewById(R.id.recyclerView);
        customFastScrollBar = findViewById(R.id.customFastScrollBar);
        
        // Worked sequence: tap 1 takes the ad path and sets the count to 0; taps 2 and 3 bring it
        // to 1 and 2 and open straight away; tap 4 brings it to 3 and tries an ad again. On that
        // path a ready ad is shown and navigation is deferred; if none is ready and none is
        // loading, a load starts and the item opens now; if a load is running, the item opens now.
        adapter = new DictionaryAdapter(new ArrayList<>(), item -> {
            // Reklam gösterme mantığı:
            // - İlk tıklamada reklam göster
            // - Sonrasında her 3 tıklamada bir göster
            
            if (isFirstClick) {
                isFirstClick = false;
                
                if (mInterstitialAd != null) {
                    // Reklam hazır, göster
                    mInterstitialAd.show(HistoryActivity.this);
                    // Assigned after show(); opening is left to the ad callback.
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
                        mInterstitialAd.show(HistoryActivity.this);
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
        // Attached here with an empty adapter, then again in onPostExecute after the history rows
        // are set.
        customFastScrollBar.attachRecyclerView(recyclerView, adapter);

        // The database is opened off the main thread; until that happens db is null and delete-all
        // returns without doing anything.
        new LoadHistoryTask().execute();
        
        // İlk tıklama flag'ını resetle
        isFirstClick = true;
        
        // Reklam yükle
        loadInterstitialAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete_all) {
            new AlertDialog.Builder(this)
                .setTitle(R.string.delete_history)
                .setMessage(R.string.delete_history_confirm)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    deleteAllHistory();
                })
                .setNegativeButton(R.string.no, null)
                .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void deleteAllHistory() {
        if (db == null) return; // not opened (yet)
        // Deletes every history row in one statement, then clears the in-memory list and sets an
        // empty list on the adapter so the screen matches the table.
        db.execSQL("DELETE FROM tblHistory");
        historyList.clear();
        adapter.setItems(new ArrayList<>());
        Toast.makeText(this, R.string.history_deleted, Toast.LENGTH_SHORT).show();
    }

    private void loadInterstitialAd() {
        // Cleared by either load callback; while set, taps on the ad path open the item without
        // starting another load.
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
                        // The shown ad is dropped and a new one requested before the waiting item
                        // opens.
                        mInterstitialAd = null;
                        loadInterstitialAd();
                        if (pendingItem != null) {
                            goToDetail(pendingItem);
                            pendingItem = null;
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A show failure follows the dismissal path, so the tapped item is not
                        // lost.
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
                mInterstitialAd = null;
                // Resetting the flag lets a later ad-path tap try loading again.
                isAdLoading = false;
            }
        });
    }

    private void goToDetail(DictionaryItem item) {
        Intent intent = new Intent(this, DetailActivity.class);
        // Only the dictionary id is passed to DetailActivity, under "word_id".
        intent.putExtra("word_id", item.id);
        startActivity(intent);
    }

    // AsyncTask for loading history in background
    private class LoadHistoryTask extends AsyncTask<Void, Void, List<DictionaryItem>> {
        @Override
        protected List<DictionaryItem> doInBackground(Void... voids) {
            List<DictionaryItem> tempList = new ArrayList<>();
            
            // The helper and database are stored into the activity's fields from this worker
            // thread, and main-thread code reads them afterwards.
            dbHelper = new DatabaseHelper(HistoryActivity.this);
            try {
                // createDataBase precedes openDataBase so the file exists before opening. On a
                // failure the list stays empty.
                dbHelper.createDataBase();
                db = dbHelper.openDataBase();
            } catch (IOException e) {
                e.printStackTrace();
                return tempList;
            }

            // Son 100 kayıt (tekrar edenler olabilir)
            Cursor cursor = db.rawQuery(
                "SELECT d.Id, d.Word FROM tblHistory h " +
                "INNER JOIN tblDictionary d ON h.word_id = d.Id " +
                "ORDER BY h.Id DESC LIMIT 100", null);
            
            // The join goes from history word_id to dictionary Id, so a history row with no
            // matching word is dropped, and ORDER BY h.Id DESC puts larger history ids first; no
            // rows gives an empty list.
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
            // Receives on the main thread the list from doInBackground, which is empty when
            // opening the database failed.
            historyList = result;
            adapter.setItems(result);
            
            // Update custom fast scroll bar
            customFastScrollBar.attachRecyclerView(recyclerView, adapter);
            // A screen destroyed before the task opened the database has not closed it yet.
            if (isDestroyed()) dbHelper.close();
        }
    }

    @Override
    protected void onDestroy() {
        // Both fields may still be null if the activity ends before the task opened the database;
        // the database closes ahead of its helper.
        if (db != null) {
            db.close();
        }
        if (dbHelper != null) {
            dbHelper.close();
        }
        super.onDestroy();
    }
}
