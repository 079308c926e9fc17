/*
 * Reads raw/solved_examples.json into FormulaItem entries and shows them through ExamplesFragment.
 * The JSON is parsed and the fragment added in the same first-creation branch. A parse error is
 * logged rather than thrown, so the screen still opens with whatever items were read before it.
 */
package in.soltazo.quiznew.recycler_activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import e.a.a.fragment.ExamplesFragment;
import e.a.a.item.FormulaItem;

import in.soltazo.quiznew.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Lists the solved examples of raw/solved_examples.json. */
public class recycler_examples extends AppCompatActivity {
    /**
     * Filled only in onCreate's first-creation branch; a recreated activity starts with an empty
     * list here.
     */
    private final List<Object> items = new ArrayList<>();

    public List<Object> getItems() {
        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_recycler);
        Toolbar toolbar = findViewById(R.id.toolbarTwo);
        toolbar.setTitle(R.string.solved_examples);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            // The "\A" delimiter makes next return the whole resource as one token, and the
            // try-with-resources closes the Scanner and its stream.
            try (Scanner scanner = new Scanner(getResources().openRawResource(R.raw.solved_examples), "UTF-8")) {
                JSONArray examples = new JSONArray(scanner.useDelimiter("\\A").next());
                for (int i = 0; i < examples.length(); i++) {
                    JSONObject obj = examples.getJSONObject(i);
                    // Each object needs all four keys; a missing key throws JSONException, which
                    // stops the loop but keeps the items already added.
                    items.add(new FormulaItem(obj.getString("name"), obj.getString("category"),
                            obj.getString("img"), obj.getString("url")));
                }
            } catch (JSONException e) {
                Log.e("RecyclerExamples", "Unable to parse JSON file.", e);
            }
            // The fragment is added even when parsing failed, showing the partial or empty list.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new ExamplesFragment()).commit();
        }
    }
}
