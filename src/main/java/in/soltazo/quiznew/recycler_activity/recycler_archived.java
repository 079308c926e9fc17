/*
 * Shows the archived posts in a toolbar screen whose list is drawn by ArchivedFragment. The fixed
 * items are held by the activity and handed out through getItems. The fragment is added only on a
 * first creation.
 */
package in.soltazo.quiznew.recycler_activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import e.a.a.fragment.ArchivedFragment;
import e.a.a.item.ContentItem;

import in.soltazo.quiznew.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Lists the archived posts: title, summary and the month it was posted (footer). */
public class recycler_archived extends AppCompatActivity {
    private static final String ICON = "file:///android_asset/img/archive.png";
    /**
     * Each ContentItem takes the icon, title, summary and footer (the month posted), and the extra
     * is null for these posts.
     */
    private final List<Object> items = new ArrayList<>(Arrays.asList(
            new ContentItem(ICON, "Number Series in Five Steps",
                    "Differences, ratios and alternating series", "March 2021", null),
            new ContentItem(ICON, "Speed, Time and Distance Shortcuts",
                    "Relative speed, trains and boats", "February 2021", null),
            new ContentItem(ICON, "Syllogisms with Venn Diagrams",
                    "All, some and no statements drawn", "January 2021", null)));

    /**
     * Returns the list itself rather than a copy, so a caller's changes show in it.
     */
    public List<Object> getItems() {
        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_recycler);
        Toolbar toolbar = findViewById(R.id.toolbarTwo);
        toolbar.setTitle(R.string.archived_posts);
        setSupportActionBar(toolbar);
        // setSupportActionBar must run first; only then does getSupportActionBar return the
        // toolbar's bar rather than null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After recreation the FragmentManager restores the fragment itself, so adding it again
        // would stack a second ArchivedFragment in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new ArchivedFragment()).commit();
        }
    }
}
