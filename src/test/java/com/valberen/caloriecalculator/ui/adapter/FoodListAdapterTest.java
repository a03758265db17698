/*
 * Drives FoodListAdapter the way a ListView does. Asking for the last row's view triggers loading
 * of the next page, and the loaded rows are appended. A new search restarts from page 1 of its own
 * results, and paging stops once a page comes back empty.
 */
package com.valberen.caloriecalculator.ui.adapter;

import android.widget.ListView;

import com.valberen.caloriecalculator.AppTestSupport;
import com.valberen.caloriecalculator.db.entity.Food;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;

public class FoodListAdapterTest extends AppTestSupport {

    @Test
    public void aSearchAfterPagingPagesFromItsOwnSecondPage() {
        // Runs AsyncTasks inline, so each page load finishes before idle() and the count
        // assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        FoodListAdapter adapter = new FoodListAdapter(RuntimeEnvironment.getApplication());

        adapter.search("e");
        showLastRow(adapter, list);
        assertEquals(17, adapter.getCount());
        showLastRow(adapter, list);
        // A third page of "e" is empty, so the count stays at 17.
        assertEquals(17, adapter.getCount());

        adapter.search("a");
        assertEquals(15, adapter.getCount());
        showLastRow(adapter, list);
        // "a" has a single row on its second page, at index 15.
        assertEquals(16, adapter.getCount());
        assertEquals("Whole Wheat Bread", adapter.getFood(15).getName());

        adapter.reload();
        showLastRow(adapter, list);
        // After reload, paging reaches all 22 unfiltered rows, and row 15 is the first row of the
        // unfiltered second page.
        assertEquals(22, adapter.getCount());
        assertEquals("Peanut Butter", ((Food) adapter.getItem(15)).getName());
    }

    private static void showLastRow(FoodListAdapter adapter, ListView list) {
        adapter.getView(adapter.getCount() - 1, null, list);
        idle();
    }
}
