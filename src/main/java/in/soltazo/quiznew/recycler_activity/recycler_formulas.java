/*
 * Shows the formula list screen: it puts a loading fragment in the container, parses the bundled
 * formulas JSON into items, and requests a batch of native ads. Each ad callback, success or
 * failure, checks whether the batch is still loading. Once it is not, the ads gathered so far are
 * spliced into items and the formulas fragment replaces the loading one. Back leads to the start
 * screen.
 */
package in.soltazo.quiznew.recycler_activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;

import e.a.a.fragment.FormulasFragment;
import e.a.a.fragment.LoadingFragment;
import e.a.a.item.FormulaItem;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.activities.start_quiz;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class recycler_formulas extends AppCompatActivity {
    private static final String LOG_TAG = recycler_formulas.class.getName();
    RecyclerView recyclerView;
    /**
     * Formula entries and ads in display order; formulas are added first and ads inserted later,
     * so it is typed as Object.
     */
    final List<Object> items = new ArrayList<>();
    /**
     * Kept as a field so the load callbacks can ask whether the whole batch has finished.
     */
    AdLoader adLoader;
    final List<NativeAd> nativeAds = new ArrayList<>();


    /**
     * Returns the live list, not a copy, so ads inserted later appear through the same reference.
     */
    public List<Object> getItems() {
        return items;
    }

    /**
     * Adds one FormulaItem per array element, in file order. Each element needs all four string
     * keys; a missing key throws JSONException, which is logged, and entries parsed before it stay
     * in items.
     */
    private void parseFormulas() {
        try {
            JSONArray formulas = new JSONArray(readFormulasFile());
            for (int i = 0; i < formulas.length(); i++) {
                JSONObject obj = formulas.getJSONObject(i);
                String name = obj.getString("name");
                String category = obj.getString("category");
                String img = obj.getString("img");
                String url = obj.getString("url");
                FormulaItem formula = new FormulaItem(name, category, img, url);
                items.add(formula);
            }
        } catch (IOException | JSONException e) {
            Log.e(LOG_TAG, "Unable to parse JSON file.", e);
        }

    }

    /**
     * Joins lines with no separator, which JSON tolerates because line breaks between tokens are
     * only whitespace. The finally block closes the stream even when a read throws.
     */
    private String readFormulasFile() throws IOException {
        InputStream inputStream = null;
        StringBuilder formulasString = new StringBuilder();
        try {
            inputStream = getResources().openRawResource(R.raw.formulas);
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            String line = bufferedReader.readLine();
            while (line != null) {
                formulasString.append(line);
                line = bufferedReader.readLine();
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        return new String(formulasString);
    }

    private void loadNativeAds() {

        // One loadAds call asks for the whole batch; each loaded ad goes to onNativeAdLoaded and
        // each failure to the listener below.
        AdLoader.Builder builder = new AdLoader.Builder(this,
                getString(R.string.ad_unit_id_native_advanced));

        builder.forNativeAd(nativeAd -> {
            recycler_formulas.this.onNativeAdLoaded(nativeAd);
        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("RecyclerFormulas", "The previous native ad failed to load. Attempting to"
                        + " load another.");
                // Only a callback that finds the batch finished builds the list and shows the
                // fragment; if every ad failed, nativeAds is empty and the plain formulas are
                // shown.
                if (!recycler_formulas.this.adLoader.isLoading()) {
                    recycler_formulas.this.insertAdsIntoItems();
                    recycler_formulas.this.showFormulaFragment();
                }

            }
        });
        adLoader = builder.build();
        AdRequest adRequest = new AdRequest.Builder().build();
        int adCount = 4;
        adLoader.loadAds(adRequest, adCount);
    }

    private void onNativeAdLoaded(NativeAd nativeAd) {
        nativeAds.add(nativeAd);
        if (!adLoader.isLoading()) {
            insertAdsIntoItems();
            showFormulaFragment();
        }
    }

    private void showFormulaFragment() {
        FormulasFragment fragment = new FormulasFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int container = R.id.fragment_container_formulas;
        transaction.replace(container, fragment);
        transaction.addToBackStack(null);
        // The ads may arrive after the screen saved its state or was destroyed.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Spreads the ads through items with a step of items/ads + 1, and each insertion shifts later
     * entries. With 10 formulas and 4 ads the step is 3, so ads land at 0, 3, 6 and 9 with two
     * formulas between them.
     */
    private void insertAdsIntoItems() {
        // With no ads nothing is inserted, which also keeps the step below from dividing by zero.
        if (nativeAds.size() <= 0) {
            return;
        }
        int offset = (items.size() / nativeAds.size()) + 1;
        int index = 0;
        for (NativeAd ad : nativeAds) {
            items.add(index, ad);
            index = index + offset;
        }
    }

    /**
     * Returns to the start screen when back is pressed.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, start_quiz.class);
        // Clearing the task leaves the start screen as the only activity, so this screen is not
        // returned to.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.formulas_recycler);
        Toolbar toolbar = findViewById(R.id.toolbarTwo);
        toolbar.setTitle(R.string.important_formulas);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        MobileAds.initialize(this);

        // The loading fragment is added only on first creation; a recreated activity restores its
        // fragment, and parses and requests ads again so a fresh list replaces it.
        if (savedInstanceState == null) {
            LoadingFragment fragment = new LoadingFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container_formulas, fragment);
            transaction.commit();
        }
        parseFormulas();
        loadNativeAds();


        recyclerView = findViewById(R.id.recycler_view_formulas);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

}
