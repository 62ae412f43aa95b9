/*
 * Checks the favourites and history screens reached from MainActivity's cards: their order,
 * opening a word, emptying the table through the delete-all menu and its confirmation dialog, and
 * leaving through the toolbar. Rows are put into the database through DatabaseHelper before a
 * screen opens. The last test breaks the database location and checks that the screens end up
 * empty or closed.
 */
package com.ixretec.deyimlersozlugu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    private DatabaseHelper helper;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetProcessState();
        helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // createDataBase runs before any insert, so tblFav and tblHistory exist.
        helper.createDataBase();
    }

    @Test
    public void favouritesListAlphabeticallyOpenAWordAndDeleteAll() {
        // The ids are inserted out of word order, so the alphabetical result shows that the screen
        // sorts by word.
        helper.getWritableDatabase().execSQL("INSERT INTO tblFav(Id) VALUES (21), (2), (12)");
        Activity screen = open(R.id.cardFavorites, FavoritesActivity.class);
        assertEquals(List.of("Abayı yakmak", "Göz kulak olmak", "Sözünü esirgememek"), TestSupport.shownWords(screen));
        opensDetailOfFirstRow(screen, "Abayı yakmak");
        deletesAll(screen, "tblFav", R.string.favorites_deleted);
    }

    @Test
    public void historyListsNewestFirstOpensAWordAndDeletesAll() {
        helper.addToHistory(21);
        helper.addToHistory(2);
        helper.addToHistory(12);
        Activity screen = open(R.id.cardHistory, HistoryActivity.class);
        // Newest first: 12 was added last, then 2, then 21.
        assertEquals(List.of("Göz kulak olmak", "Abayı yakmak", "Sözünü esirgememek"), TestSupport.shownWords(screen));
        opensDetailOfFirstRow(screen, "Göz kulak olmak");
        deletesAll(screen, "tblHistory", R.string.history_deleted);
    }

    @Test
    public void aDatabaseThatCannotBeCopiedLeavesTheListsEmptyAndClosesTheDetail() throws Exception {
        helper.close();
        File folder = RuntimeEnvironment.getApplication().getDatabasePath("database.sqlite").getParentFile();
        for (File file : folder.listFiles()) assertTrue(file.delete());
        // With the folder removed and a plain file in its place, the database has nowhere to be
        // copied to.
        assertTrue(folder.delete() && folder.createNewFile()); // a file where the folder belongs

        assertTrue(TestSupport.shownWords(Robolectric.buildActivity(FavoritesActivity.class).setup().get()).isEmpty());
        assertTrue(TestSupport.shownWords(Robolectric.buildActivity(HistoryActivity.class).setup().get()).isEmpty());
        // With no readable database, the detail screen finishes instead of showing a word.
        assertTrue(Robolectric.buildActivity(DetailActivity.class).setup().get().isFinishing());
    }

    private static <T extends Activity> T open(int card, Class<T> screen) {
        MainActivity main = TestSupport.openMain();
        main.findViewById(card).performClick();
        return TestSupport.follow(main, screen);
    }

    private static void opensDetailOfFirstRow(Activity screen, String word) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        DetailActivity detail = TestSupport.follow(screen, DetailActivity.class);
        assertEquals(word, ((TextView) detail.findViewById(R.id.txtTitle)).getText().toString());
    }

    private static void deletesAll(Activity screen, String table, int toast) {
        // clickMenuItem returns true only when the item was found and handled.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_delete_all));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The delete happens only when the positive button is pressed; idling lets the list
        // refresh and the toast show.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertTrue(TestSupport.query("SELECT * FROM " + table).isEmpty());
        assertTrue(TestSupport.shownWords(screen).isEmpty());
        assertEquals(screen.getString(toast), ShadowToast.getTextOfLatestToast());

        // The toolbar's up arrow leaves the screen.
        TestSupport.clickNavigation(screen);
        assertTrue(screen.isFinishing());
    }
}
