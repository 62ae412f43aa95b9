package com.ixretec.deyimlersozlugu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FastScrollViewTest {
    /** 29 letters over 608 px: not a whole number of px each, as on most screens. */
    private static final int HEIGHT = 608;
    private FastScrollView letters;
    private LinearLayoutManager layout;

    @Before
    public void attachToAListWithoutBWords() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<DictionaryItem> words = new ArrayList<>();
        for (String letter : new String[]{"a", "c", "k", "l"}) {
            for (int i = 0; i < 10; i++) words.add(new DictionaryItem(words.size(), letter + i));
        }
        DictionaryAdapter adapter = new DictionaryAdapter(new ArrayList<>(), item -> {});
        adapter.setItems(words);

        RecyclerView list = new RecyclerView(activity);
        layout = new LinearLayoutManager(activity);
        list.setLayoutManager(layout);
        list.setAdapter(adapter);
        letters = new FastScrollView(activity);
        letters.attachRecyclerView(list, adapter);

        LinearLayout root = new LinearLayout(activity);
        root.addView(list, new LinearLayout.LayoutParams(200, 300));
        root.addView(letters, new LinearLayout.LayoutParams(40, HEIGHT));
        activity.setContentView(root);
        TestSupport.idle();
    }

    /** Touches the middle of the letter's slot as drawn. */
    private void touchSlot(int slot) {
        TestSupport.touch(letters, MotionEvent.ACTION_DOWN, (slot + 0.5f) * HEIGHT / 29);
        TestSupport.idle();
    }

    @Test
    public void touchingALetterScrollsToTheFirstWordOfThatSection() {
        touchSlot(2); // "C", the adapter's second section
        assertEquals(10, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void aTouchLowInALaterSlotPicksThatSlotsLetter() {
        touchSlot(13); // "K"
        assertEquals(20, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void aLetterWithNoWordsDoesNotScroll() {
        touchSlot(2); // "C"
        touchSlot(3); // "Ç"
        assertEquals(10, layout.findFirstVisibleItemPosition());
    }
}
