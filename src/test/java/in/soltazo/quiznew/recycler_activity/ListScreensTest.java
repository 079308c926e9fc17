/*
 * Checks the list screens: formulas, solved examples, PDFs, the archive and videos. start builds
 * an activity through setup and idles it, and rows lays a RecyclerView out at a fixed large size
 * so that its rows exist as child views. Expected titles come from the same raw JSON files the
 * screens load, and each tapped row is checked by the intent it starts and, for formulas and
 * examples, by the page that intent opens. The video test also checks the network check on "more
 * videos" and the back press that returns to start_quiz.
 */
package in.soltazo.quiznew.recycler_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import e.a.a.fragment.LoadingFragment;
import in.soltazo.quiznew.R;
import in.soltazo.quiznew.activities.examples_act;
import in.soltazo.quiznew.activities.formulas_act;
import in.soltazo.quiznew.activities.pdf_act;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The formulas, examples, PDF, archive and video lists of the activity generation. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * A null intent is passed for screens that need no extras.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Lays the list out at full size and returns its rows. */
    private static List<View> rows(RecyclerView list) {
        // RecyclerView creates rows only for the space it has, so an exact 1080 by 20000 size lets
        // every row of these short lists become a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> namesIn(Context context, int rawJson) throws Exception {
        List<String> names = new ArrayList<>();
        try (Scanner scanner = new Scanner(context.getResources().openRawResource(rawJson), "UTF-8")) {
            // The "\\A" delimiter makes the whole stream one token, so the entire raw file is
            // parsed as a single JSON array.
            JSONArray array = new JSONArray(scanner.useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                names.add(array.getJSONObject(i).getString("name"));
            }
        }
        return names;
    }

    /**
     * Reads each row's title in the order shown, to compare with the raw file's names.
     */
    private static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(activity.findViewById(R.id.frag_recycler_view))) {
            titles.add(text(row, R.id.row_title));
        }
        return titles;
    }

    @Test
    public void formulasShowWhenTheScreenIsRecreatedWhileLoading() throws Exception {
        // The activity is only created and then recreated, so the list must appear even though the
        // first instance never got past creation.
        ActivityController<recycler_formulas> controller = Robolectric.buildActivity(recycler_formulas.class).create();
        recycler_formulas activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(namesIn(activity, R.raw.formulas), titles(activity));
    }

    @Test
    public void formulasShowAfterTheAdLoadFailsAndATapOpensTheFormulaPage() throws Exception {
        ActivityController<recycler_formulas> controller =
                Robolectric.buildActivity(recycler_formulas.class).create();
        recycler_formulas activity = controller.get();
        // Commits the fragment transaction from onCreate at once, so findFragmentById can find
        // LoadingFragment before the activity starts.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_formulas) instanceof LoadingFragment);

        // Once started, resumed and idled, the loading fragment gives way to the full list.
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(namesIn(activity, R.raw.formulas), titles(activity));

        // The second row is "Profit and Loss"; its tap must carry name, category, image and page
        // URL as extras.
        View row = rows(activity.findViewById(R.id.frag_recycler_view)).get(1);
        assertEquals("Arithmetic", text(row, R.id.row_description));
        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(formulas_act.class.getName(), opened.getComponent().getClassName());
        assertEquals("Profit and Loss", opened.getStringExtra("name"));
        assertEquals("Arithmetic", opened.getStringExtra("category"));
        assertEquals("file:///android_asset/img/formula.png", opened.getStringExtra("img"));
        String url = "file:///android_asset/formulas/profit_and_loss.html";
        assertEquals(url, opened.getStringExtra("url"));

        // The page is started with the very intent the row click produced, so the page and the
        // list agree on the extras.
        formulas_act page = start(formulas_act.class, opened);
        assertEquals("Profit and Loss", text(page.getWindow().getDecorView(), R.id.formulasTitle));
        assertEquals("Arithmetic", text(page.getWindow().getDecorView(), R.id.formulasCat));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.formulasUrl)).getLastLoadedUrl());
    }

    @Test
    public void examplesPdfsAndArchiveListTheirRowsAndOpenTheirPages() throws Exception {
        recycler_examples examples = start(recycler_examples.class, null);
        assertEquals(namesIn(examples, R.raw.solved_examples), titles(examples));
        // The third row is tapped; its page must load the URL the row passed.
        rows(examples.findViewById(R.id.frag_recycler_view)).get(2).performClick();
        Intent example = shadowOf(examples).getNextStartedActivity();
        assertEquals(examples_act.class.getName(), example.getComponent().getClassName());
        assertEquals("Train Passing a Platform", example.getStringExtra("name"));
        assertEquals("Speed, Time and Distance", example.getStringExtra("category"));
        assertEquals("file:///android_asset/img/example.png", example.getStringExtra("img"));
        examples_act page = start(examples_act.class, example);
        assertEquals("Train Passing a Platform", text(page.getWindow().getDecorView(), R.id.formulasTitle));
        assertEquals(example.getStringExtra("url"),
                shadowOf((WebView) page.findViewById(R.id.formulasUrl)).getLastLoadedUrl());

        recycler_pdf pdfs = start(recycler_pdf.class, null);
        List<View> pdfRows = rows(pdfs.findViewById(R.id.frag_recycler_view));
        assertEquals(3, pdfRows.size());
        // The size shown in the row footer is also passed on as the "size" extra.
        assertEquals("860 KB", text(pdfRows.get(1), R.id.row_footer));
        pdfRows.get(1).performClick();
        Intent pdf = shadowOf(pdfs).getNextStartedActivity();
        assertEquals(pdf_act.class.getName(), pdf.getComponent().getClassName());
        assertEquals("Logical Reasoning Practice Set", pdf.getStringExtra("name"));
        assertEquals("860 KB", pdf.getStringExtra("size"));
        // The URL points at a local loopback address whose port varies, so only the prefix is
        // checked.
        assertTrue(pdf.getStringExtra("url").startsWith("http://127.0.0.1:"));

        recycler_archived archived = start(recycler_archived.class, null);
        List<View> archivedRows = rows(archived.findViewById(R.id.frag_recycler_view));
        assertEquals(3, archivedRows.size());
        assertEquals("Number Series in Five Steps", text(archivedRows.get(0), R.id.row_title));
        assertEquals("March 2021", text(archivedRows.get(0), R.id.row_footer));
    }

    @Test
    public void videosShowARowPerIdMoreVideosNeedsTheNetworkAndBackReturnsToStart() {
        recycler_aptitude_videos activity = start(recycler_aptitude_videos.class, null);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter holds 28 items, and the first laid-out row is a YouTube player view.
        assertEquals(28, list.getAdapter().getItemCount());
        assertTrue(rows(list).get(0) instanceof YouTubePlayerView);

        View moreVideos = activity.findViewById(R.id.btn_more_videos);
        moreVideos.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));

        // With no active network, the next click must show a toast instead of opening the browser.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        moreVideos.performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Back starts start_quiz with NEW_TASK and CLEAR_TASK as its only flags, and finishes the
        // video list.
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals("in.soltazo.quiznew.activities.start_quiz", back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
        assertTrue(activity.isFinishing());
    }
}
