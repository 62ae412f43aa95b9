/*
 * Lists every dictionary word alphabetically, with a custom fast-scroll bar and a letter bubble,
 * and opens DetailActivity for the tapped word. The word list starts empty; after the database
 * opens, LoadWordsTask reads Id and Word on a background thread and hands the list to the adapter
 * on the UI thread. The search box filters through the adapter after a 300 ms pause. Some clicks
 * first show an interstitial ad; the chosen item is then held in `pendingItem` and opened only
 * when the ad is dismissed or fails to show. The scroll bar is re-attached each time the adapter's
 * contents change so its sections match the visible list.
 */
package com.ixretec.deyimlersozlugu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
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

public class DictionaryActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private DictionaryAdapter adapter;
    private CustomFastScrollBar customFastScrollBar;
    private TextView bubbleText;

    private SQLiteDatabase db;
    private DatabaseHelper dbHelper;

    /**
     * Bound to the main looper and used only for search debouncing, so clearing all of its
     * callbacks cancels only pending searches.
     */
    private Handler searchHandler = new Handler(Looper.getMainLooper());

	//*************************
	//***  Interstitial Ad  ***
	//*************************
	private InterstitialAd mInterstitialAd;
	/**
	 * Set while a load is in progress, so clicks without a ready ad don't start a second load.
	 */
	private boolean isAdLoading = false;
	/**
	 * Item to open once the showing ad closes or fails to show.
	 */
	private DictionaryItem pendingItem = null;
	private int clickCount = 0;
	private boolean isFirstClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tema uygula (setContentView'tan önce olmalı)
        SharedPreferences prefs = getSharedPreferences("theme_prefs", MODE_PRIVATE);
        int themeId = prefs.getInt("selected_theme", 0);
        setTheme(ThemeManager.getThemeRes(themeId));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary);

        setupToolbar();  // toolbar burada ayarlanıyor
        bindViews();     // view elemanları bağlanıyor
        // The adapter must exist before any search or load result reaches it, so it starts with an
        // empty list.
        initRecycler();  // adapter, scrollbar, bubble ayarları burada

		// Starts loading an ad early so one may be ready by the first click.
		loadInterstitialAd();

        dbHelper = new DatabaseHelper(this);
        try {
            dbHelper.createDataBase();
            db = dbHelper.openDataBase();
        } catch (IOException e) {
            e.printStackTrace();
            // The word task is skipped here, because it would query a null `db`.
            return; // the list stays empty
        }

        new LoadWordsTask().execute();  // Veritabanından sözleri yükle
    }

    private void setupToolbar() {
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.recyclerView);
        customFastScrollBar = findViewById(R.id.customFastScrollBar);
        bubbleText = findViewById(R.id.bubbleText);
    }

    private void initRecycler() {
        adapter = new DictionaryAdapter(new ArrayList<>(), item -> handleItemClick(item));  // Liste tıklandığında
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        customFastScrollBar.attachRecyclerView(recyclerView, adapter);  // fast scroll bar bağlandı
        customFastScrollBar.setOnBubbleChangeListener(this::updateBubblePosition);  // bubble güncellenecek
    }

    private void handleItemClick(final DictionaryItem item) {
        // Short-circuiting means `clickCount` does not move on the first click. Click 1 takes the
        // ad path, clicks 2–4 raise the count to 1, 2, 3, and click 4 takes the ad path again.
        // Clicks 7, 10 and so on follow.
        if (isFirstClick || ++clickCount % 3 == 0) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
                // Show returns before the ad closes, so the item is opened later by the
                // full-screen callback.
                pendingItem = item;
            } else {
                if (!isAdLoading) {
                    loadInterstitialAd();
                }
                // Reklam yüklenemediyse direkt detaya git
                goToDetail(item);
            }
            // The flag is cleared on both ad-path branches, so only the very first click skips the
            // modulo test.
            isFirstClick = false; // ilk tıklamada sadece bir kez flag set edilsin
        } else {
            // Normal tıklamada direkt detaya git
            goToDetail(item);
        }
    }

    /**
     * Positions the letter bubble beside the scroll thumb, or hides it when it is not visible or
     * there is no letter; the work runs through runOnUiThread because it changes views.
     */
    private void updateBubblePosition(String letter, float y, boolean visible) {
        runOnUiThread(() -> {
            if (!visible || letter == null || letter.isEmpty()) {
                bubbleText.setVisibility(View.GONE);
                return;
            }

            bubbleText.setText(letter);
            bubbleText.setVisibility(View.VISIBLE);

            float thumbHeight = customFastScrollBar.getThumbHeight();
            // Simplifies to y − bubbleHeight/2 + 26; for example, with a 60 px thumb and a 40 px
            // bubble this gives y − 30 + 10 + 26 = y + 6.
            float adjustedY = y - thumbHeight / 2 + (thumbHeight - bubbleText.getHeight()) / 2f + 26;  // balon konumu ayarlanıyor
            bubbleText.setY(adjustedY);

            float scrollBarX = customFastScrollBar.getX();
            float thumbCenterX = customFastScrollBar.getThumbCenterX();
            // Puts the bubble's right edge 16 px left of the thumb's center.
            float bubbleX = scrollBarX + thumbCenterX - bubbleText.getWidth() - 16; // hafif sola kaydır
            bubbleText.setX(bubbleX);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dictionary, menu);
        MenuItem actionItem = menu.findItem(R.id.action_search);

        SearchView searchView = (SearchView) actionItem.getActionView();
        searchView.setQueryHint(getString(R.string.search_hint));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterWords(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterWords(newText);
                return true;
            }
        });

        return true;
    }

    private void filterWords(String text) {
        searchHandler.removeCallbacksAndMessages(null);  // eski çağrıları iptal et

        // Each keystroke cancels the previous pending filter, so typing "ab" quickly filters once,
        // for "ab", 300 ms after the last key.
        searchHandler.postDelayed(() -> {
            adapter.filter(text);  // yeni filtrele
            // Filtering rebuilds the adapter's sections, so the scroll bar is attached again to
            // read them.
            customFastScrollBar.attachRecyclerView(recyclerView, adapter); // filtre değiştikçe yeniden bağla
        }, 300); // 300 ms debounce
    }

	private void loadInterstitialAd() {
		isAdLoading = true;
		String adUnitId = getString(R.string.admob_interstitial_ad_unit_id);
		AdManager.getInstance().loadInterstitialAd(this, adUnitId, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
				mInterstitialAd = interstitialAd;
				isAdLoading = false;
				mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						// After a dismissal, the held item is opened before the next ad starts
						// loading.
						if (pendingItem != null) {
							goToDetail(pendingItem);
							pendingItem = null;
						}
						mInterstitialAd = null;
						loadInterstitialAd();
					}
					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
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
			public void onAdFailedToLoad(@NonNull LoadAdError adError) {
				// Nothing retries here; the next load starts from a click on the ad path that
				// finds no ad.
				mInterstitialAd = null;
				isAdLoading = false;
			}
		});
	}

    private void goToDetail(DictionaryItem item) {
        // Records the visit through the helper before opening the detail screen; the id travels
        // under "word_id", which DetailActivity reads.
        dbHelper.addToHistory(item.id);
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("word_id", item.id);
        startActivity(intent);
    }

	private void addToHistory(int wordId) {
		// Önceki aynı kaydı sil
		db.execSQL("DELETE FROM tblHistory WHERE word_id = ?", new Object[]{wordId});
		// Yeni kaydı başa al
		db.execSQL("INSERT INTO tblHistory (word_id) VALUES (?)", new Object[]{wordId});
		// Sadece en yeni 100 kaydı tut (ID’ye göre)
		db.execSQL("DELETE FROM tblHistory WHERE Id NOT IN (SELECT Id FROM tblHistory ORDER BY Id DESC LIMIT 100)");
	}

    /**
     * Reads words off the UI thread; onPostExecute then runs on the UI thread, where touching the
     * adapter is allowed.
     */
    private class LoadWordsTask extends AsyncTask<Void, Void, List<DictionaryItem>> {
        @Override
        protected List<DictionaryItem> doInBackground(Void... voids) {
            List<DictionaryItem> items = new ArrayList<>();

            // Sorted by Word so that the adapter's first-letter sections form consecutive runs.
            Cursor cursor = db.rawQuery("SELECT Id, Word FROM tblDictionary ORDER BY Word ASC", null);
            if (cursor.moveToFirst()) {
                do {
                    items.add(new DictionaryItem(cursor.getInt(0), cursor.getString(1)));
                } while (cursor.moveToNext());
            }
            cursor.close();

            return items;
        }

        @Override
        protected void onPostExecute(List<DictionaryItem> items) {
            adapter.setItems(items);  // UI'ya veri bağlandı
            customFastScrollBar.attachRecyclerView(recyclerView, adapter);  // scroll bar bağlandı
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the database only when the activity ends.
        if (db != null) db.close();
        if (dbHelper != null) dbHelper.close();
        super.onDestroy();
    }
}
