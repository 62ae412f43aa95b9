/*
 * Reaches DictionaryActivity as a user does, through MainActivity's dictionary card, then checks
 * the full list, the delayed search, the fast-scroll thumb with its letter bubble, and the history
 * that opening words leaves. Expected values come from the bundled database through
 * TestSupport.query, so the count of 27 and the order depend on that data.
 */
package com.ixretec.deyimlersozlugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    private DictionaryActivity activity;
    private RecyclerView list;

    @Before
    public void openFromMainCard() throws Exception {
        TestSupport.resetProcessState();
        MainActivity main = TestSupport.openMain();
        main.findViewById(R.id.cardDictionary).performClick();
        activity = TestSupport.follow(main, DictionaryActivity.class);
        list = activity.findViewById(R.id.recyclerView);
    }

    private List<String> shownWords() {
        return TestSupport.shownWords(activity);
    }

    @Test
    public void browseListsEveryWordInTheDatabaseOrder() {
        // The list must match the table sorted by Word, so this query is the reference.
        List<String> expected = TestSupport.query("SELECT Word FROM tblDictionary ORDER BY Word ASC");
        assertEquals(27, expected.size());
        assertEquals(expected, shownWords());
        TextView first = (TextView) list.getLayoutManager().findViewByPosition(0);
        assertEquals("Abayı yakmak", first.getText().toString());
    }

    @Test
    public void searchFiltersAfterTheDebounceAndAnEmptyQueryRestores() {
        MaterialToolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();

        search.setQuery("KULAK", false);
        // At 299 ms the list is still unfiltered, and one more millisecond applies the filter,
        // which pins the delay at 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertEquals(27, shownWords().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // Matching ignores case and finds the query anywhere in the word, so "KULAK" also finds
        // "kulaklarına".
        assertEquals(List.of("Ağzı kulaklarına varmak", "Göz kulak olmak", "Kulak asmamak"), shownWords());

        search.setQuery("", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(27, shownWords().size());
    }

    @Test
    public void draggingTheThumbMovesTheListAndShowsTheLetter() {
        CustomFastScrollBar bar = activity.findViewById(R.id.customFastScrollBar);
        TextView bubble = activity.findViewById(R.id.bubbleText);
        assertEquals(View.GONE, bubble.getVisibility());

        // The press starts near the top, and the drag goes to the bar's full height, its bottom
        // end.
        TestSupport.touch(bar, MotionEvent.ACTION_DOWN, 10);
        TestSupport.touch(bar, MotionEvent.ACTION_MOVE, bar.getHeight());
        TestSupport.idle();
        assertEquals(View.VISIBLE, bubble.getVisibility());
        // The bottom end of the thumb's range maps to the last section, and in this data its
        // letter is Ş.
        assertEquals("Ş", bubble.getText().toString());
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // 26 is the last of the 27 positions, so the list has reached its end.
        assertEquals(26, layout.findLastVisibleItemPosition());
        assertTrue(layout.findFirstVisibleItemPosition() > 0);

        TestSupport.touch(bar, MotionEvent.ACTION_UP, bar.getHeight());
        assertEquals(View.GONE, bubble.getVisibility());
    }

    @Test
    public void tappingAWordOpensItsDetailAndRecordsItOnce() {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        row.itemView.performClick();
        DetailActivity detail = TestSupport.follow(activity, DetailActivity.class);
        assertEquals("Abayı yakmak", ((TextView) detail.findViewById(R.id.txtTitle)).getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        row.itemView.performClick();
        TestSupport.idle();
        // The taps open ids 2, 3 and 2 again; the repeat moves 2 to the top instead of adding a
        // row, so history reads 2 then 3.
        assertEquals(List.of("2", "3"), TestSupport.query("SELECT word_id FROM tblHistory ORDER BY Id DESC"));
    }
}
