/*
 * Checks DictionaryAdapter's letter sections and its filter, and DatabaseHelper's history rules,
 * without opening any screen. The helper builds adapters with a click handler that does nothing
 * and gives the words ids 1 to n.
 */
package com.ixretec.deyimlersozlugu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DictionaryRulesTest {

    private static DictionaryAdapter adapter(String... words) {
        List<DictionaryItem> items = new ArrayList<>();
        // Ids start at 1, so they never equal list positions.
        for (int i = 0; i < words.length; i++) items.add(new DictionaryItem(i + 1, words[i]));
        DictionaryAdapter adapter = new DictionaryAdapter(new ArrayList<>(), item -> {});
        adapter.setItems(items);
        return adapter;
    }

    @Test
    public void sectionsStartAtEachNewFirstLetterAndSkipEmptyWords() {
        // The empty word at position 2 has no first letter, so it starts no section.
        DictionaryAdapter adapter = adapter("ak", "al", "", "bal", "cam", "can");
        assertArrayEquals(new Object[]{"A", "B", "C"}, adapter.getSections());
        assertEquals(3, adapter.getPositionForSection(1));
        assertEquals(4, adapter.getPositionForSection(2));
        // There is no section 3, and an index out of range gives position 0.
        assertEquals(0, adapter.getPositionForSection(3));
        // The empty word belongs to the section before it, A.
        assertEquals(0, adapter.getSectionForPosition(2));
        assertEquals(1, adapter.getSectionForPosition(3));
        assertEquals(2, adapter.getSectionForPosition(5));
    }

    @Test
    public void filterIsACaseInsensitiveSubstringMatchThatRecomputesSections() {
        DictionaryAdapter adapter = adapter("Abayı yakmak", "Baltayı taşa vurmak", "Kulak asmamak");
        // "YAK" matches "yakmak" whatever the case; only that word is left, so only its letter
        // remains as a section.
        adapter.filter("YAK");
        assertEquals(1, adapter.getItemCount());
        assertArrayEquals(new Object[]{"A"}, adapter.getSections());
        adapter.filter("a");
        assertEquals(3, adapter.getItemCount());
        adapter.filter("zz");
        assertEquals(0, adapter.getItemCount());
        assertEquals(0, adapter.getSections().length);
        // A query made only of spaces counts as no filter and brings back every item.
        adapter.filter("  ");
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void historyKeepsOneRowPerWordNewestHighestAndAtMostOneHundred() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        helper.createDataBase();
        helper.addToHistory(5);
        helper.addToHistory(6);
        // Adding 5 again moves it to the top instead of adding a second row.
        helper.addToHistory(5);
        assertEquals(List.of("5", "6"), TestSupport.query("SELECT word_id FROM tblHistory ORDER BY Id DESC"));

        // With 2 rows already there, 150 more make 152; the newest 100, ids 1050 to 1149, are
        // kept, and the 52 oldest (5, 6 and 1000 to 1049) are dropped.
        for (int id = 1000; id < 1150; id++) helper.addToHistory(id);
        List<String> rows = TestSupport.query("SELECT word_id FROM tblHistory ORDER BY Id DESC");
        assertEquals(100, rows.size());
        assertEquals("1149", rows.get(0));
        assertEquals("1050", rows.get(99));
        helper.close();
    }
}
