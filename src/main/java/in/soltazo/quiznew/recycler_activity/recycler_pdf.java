/*
 * Shows the downloadable PDFs in a toolbar screen drawn by PdfFragment. The fixed items sit in the
 * activity's list, reachable through getItems, and the fragment is added only on a first creation.
 */
package in.soltazo.quiznew.recycler_activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import e.a.a.fragment.PdfFragment;
import e.a.a.item.ContentItem;

import in.soltazo.quiznew.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Lists the PDFs to download: title, what it holds, size (footer) and url (extra). */
public class recycler_pdf extends AppCompatActivity {
    private static final String ICON = "file:///android_asset/img/pdf.png";
    /**
     * Prefix that each item's file name is appended to, forming the item's extra.
     */
    private static final String SERVER = "http://127.0.0.1:8080/pdf/";
    /**
     * Each ContentItem takes the icon, title, contents summary, size as footer and the full file
     * location as extra.
     */
    private final List<Object> items = new ArrayList<>(Arrays.asList(
            new ContentItem(ICON, "Quantitative Aptitude Formulas",
                    "Percentages, profit and loss, time and work", "1.2 MB", SERVER + "quant_formulas.pdf"),
            new ContentItem(ICON, "Logical Reasoning Practice Set",
                    "Series, coding-decoding, blood relations", "860 KB", SERVER + "reasoning_set.pdf"),
            new ContentItem(ICON, "Aptitude Mock Test",
                    "Fifty mixed questions with answers", "2.4 MB", SERVER + "aptitude_mock.pdf")));

    /**
     * Returns the live list, not a copy.
     */
    public List<Object> getItems() {
        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_recycler);
        Toolbar toolbar = findViewById(R.id.toolbarTwo);
        toolbar.setTitle(R.string.download_pdf);
        setSupportActionBar(toolbar);
        // Only valid after setSupportActionBar has installed the toolbar; before that
        // getSupportActionBar returns null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On recreation the fragment is restored by the FragmentManager, so it is added only when
        // there is no saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new PdfFragment()).commit();
        }
    }
}
