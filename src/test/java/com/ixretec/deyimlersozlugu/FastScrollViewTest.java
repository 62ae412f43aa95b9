/*
 * Attaches FastScrollView to a list of thirty words under a, c and d, with no b words, and touches
 * letter slots to see where the list scrolls. The strip is 29 slots of SLOT pixels high, so a
 * touch in the middle of slot n picks the letter drawn in that slot.
 */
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
    /** 29 letters of 20 px each. */
    private static final int SLOT = 20;
    private FastScrollView letters;
    private LinearLayoutManager layout;

    @Before
    public void attachToAListWithoutBWords() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<DictionaryItem> words = new ArrayList<>();
        for (String letter : new String[]{"a", "c", "d"}) {
            // Ids follow the positions: a-words take 0 to 9, c-words 10 to 19, d-words 20 to 29.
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
        // A list 300 px high cannot show all 30 rows, so scrolling changes the first visible
        // position.
        root.addView(list, new LinearLayout.LayoutParams(200, 300));
        root.addView(letters, new LinearLayout.LayoutParams(40, 29 * SLOT));
        activity.setContentView(root);
        TestSupport.idle();
    }

    private void touchSlot(int slot) {
        // Touches the centre of the slot; slot 2 gives 2 * 20 + 10 = 50 px, away from the slot's
        // edges.
        TestSupport.touch(letters, MotionEvent.ACTION_DOWN, slot * SLOT + SLOT / 2f);
        TestSupport.idle();
    }

    @Test
    public void touchingALetterScrollsToTheFirstWordOfThatSection() {
        touchSlot(2); // "C", the adapter's second section
        // The first c-word is at position 10.
        assertEquals(10, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void aLetterWithNoWordsDoesNotScroll() {
        touchSlot(2); // "C"
        // Ç has no words, so the list stays where the touch on C left it.
        touchSlot(3); // "Ç"
        assertEquals(10, layout.findFirstVisibleItemPosition());
    }
}
