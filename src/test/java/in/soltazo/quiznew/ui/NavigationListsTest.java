/*
 * Walks MainActivity's navigation graph to the formulas, solved-examples and solved-mix lists.
 * Each RecyclerView is laid out at a fixed 1080×20000 size so every adapter item becomes a child
 * view, and the rows are compared with the raw JSON resources. Banner ads take every fourth row
 * (every sixth for solved mix), starting at row 0. itemRows maps the remaining rows back to the
 * JSON objects in order. The formulas and solved-examples tests also leave and return to the list,
 * open the second item's page, and check that back replaces the page with a new list entry above
 * home.
 */
package in.soltazo.quiznew.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The formulas, solved examples and solved mix lists of MainActivity's graph and their pages. */
@RunWith(RobolectricTestRunner.class)
public class NavigationListsTest {
    /**
     * Each test method builds its own activity, and every navigation step goes through this one
     * controller.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a destination by its id, as the host would, and returns its laid-out rows. */
    private List<View> open(int destination, int listId) {
        // The destination ids passed in are used as the graph's destination ids, whatever they are
        // named.
        nav.navigate(destination);
        idle();
        return rows(listId);
    }

    /** Leaves the list for home and comes back to the kept list, whose view is made again. */
    private List<View> awayAndBack(int listId) {
        nav.navigate(R.id.homeFragment);
        idle();
        // Popping returns to the list entry kept on the back stack, so its view is built again
        // from the same adapter data.
        nav.popBackStack();
        idle();
        return rows(listId);
    }

    private List<View> rows(int listId) {
        RecyclerView list = activity.findViewById(listId);
        // An exact 20000-pixel height makes the RecyclerView lay out every row at once instead of
        // only the visible ones.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        // This equality holds only while all items fit in 20000 pixels; a longer list would fail
        // here.
        assertEquals(list.getAdapter().getItemCount(), rows.size());
        return rows;
    }

    private JSONArray json(int raw) throws Exception {
        try (Scanner scanner = new Scanner(activity.getResources().openRawResource(raw), "UTF-8")) {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // resource as one token.
            return new JSONArray(scanner.useDelimiter("\\A").next());
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Checks that banners sit at every step-th row and the rest of the rows show the data. */
    private static List<JSONObject> itemRows(List<View> rows, JSONArray data, int step) throws Exception {
        List<JSONObject> items = new ArrayList<>();
        AdView lastBanner = null;
        for (int i = 0; i < rows.size(); i++) {
            // Each row's first child is either an AdView or the item's own layout.
            View child = ((ViewGroup) rows.get(i)).getChildAt(0);
            // With step 4, rows 0, 4 and 8 must be banners and rows 1 to 3 show items 0 to 2.
            assertEquals("row " + i, i % step == 0, child instanceof AdView);
            if (child instanceof AdView) {
                lastBanner = (AdView) child;
                assertEquals(AdSize.BANNER, lastBanner.getAdSize());
            } else {
                // Data objects are taken in order, indexed by the number of item rows seen so far;
                // an extra item row makes getJSONObject throw.
                items.add(data.getJSONObject(items.size()));
            }
        }
        // Every data object must have a row, with none left over.
        assertEquals(data.length(), items.size());
        // Every load fails; each failure starts the next banner's load, down to the last one.
        assertNotNull(lastBanner.getAdListener());
        return items;
    }

    /**
     * Lists the data with banners every fourth row, also after coming back to the list, opens the
     * second item's page, goes back.
     */
    private void listOpenAndBack(int listDestination, int listId, int raw, int pageDestination)
            throws Exception {
        open(listDestination, listId);
        List<View> rows = awayAndBack(listId);
        List<JSONObject> items = itemRows(rows, json(raw), 4);
        // k advances only on item rows. With step 4, row 5 is the fourth item row and reads
        // items.get(3).
        for (int i = 0, k = 0; i < rows.size(); i++) {
            if (i % 4 != 0) {
                assertEquals(items.get(k).getString("name"), text(rows.get(i), R.id.row_title));
                assertEquals(items.get(k++).getString("category"), text(rows.get(i), R.id.row_description));
            }
        }
        // Kept so it can be compared with the list entry that back creates.
        NavBackStackEntry listEntry = nav.getCurrentBackStackEntry();

        // Row 2 is the second item row (row 0 is a banner, row 1 is item 0), so the page must show
        // items.get(1).
        rows.get(2).performClick();
        idle();
        assertEquals(pageDestination, nav.getCurrentDestination().getId());
        JSONObject item = items.get(1);
        // The page's views are looked up from the activity's content root, where the page is now
        // shown.
        assertEquals(item.getString("name"), text(activity.findViewById(android.R.id.content), R.id.formulasTitle));
        assertEquals(item.getString("category"), text(activity.findViewById(android.R.id.content), R.id.formulasCat));
        WebView page = activity.findViewById(R.id.formulasUrl);
        // The page's WebView must load the item's url field.
        assertEquals(item.getString("url"), shadowOf(page).getLastLoadedUrl());

        // The page's own back action opens the list anew in place of the page.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(listDestination, nav.getCurrentDestination().getId());
        // A different entry shows the list was navigated to anew rather than popped back to.
        assertNotSame(listEntry, nav.getCurrentBackStackEntry());
        // Home stays directly below the new list entry, so the page's entry is gone.
        assertEquals(R.id.homeFragment, nav.getPreviousBackStackEntry().getDestination().getId());
    }

    @Test
    public void formulasListBannersEveryFourthRowAndARowOpensItsPage() throws Exception {
        listOpenAndBack(R.id.formulasRecycler, R.id.recyclerViewBannerFormulasAdContainer,
                R.raw.formulas, R.id.formulasFragment);
    }

    @Test
    public void solvedExamplesListBannersEveryFourthRowAndARowOpensItsPage() throws Exception {
        listOpenAndBack(R.id.solvedExamplesRecycler, R.id.recyclerViewBannerExamplesAdContainer,
                R.raw.solved_examples, R.id.solvedExamplesFragment);
    }

    @Test
    public void solvedMixListsEveryQuestionWithBannersEverySixthRow() throws Exception {
        open(R.id.solvedMixRecycler, R.id.recyclerViewBannerMixExamplesAdContainer);
        List<View> rows = awayAndBack(R.id.recyclerViewBannerMixExamplesAdContainer);
        // With step 6, rows 0, 6, 12 and so on are banners.
        List<JSONObject> items = itemRows(rows, json(R.raw.solved_mix), 6);
        for (int i = 0, k = 0; i < rows.size(); i++) {
            if (i % 6 != 0) {
                JSONObject item = items.get(k++);
                assertEquals(item.getString("ques"), text(rows.get(i), R.id.mixQuestion));
                assertEquals(item.getString("ctg"), text(rows.get(i), R.id.mixCategory));
                assertEquals(item.getString("ans"), text(rows.get(i), R.id.mixAnswer));
                assertEquals(item.getString("sol"), text(rows.get(i), R.id.mixSolution));
            }
        }
        // More than five items means at least six, which forces a second banner at row 6 and tests
        // the step past the first banner.
        assertTrue(items.size() > 5);
    }
}
