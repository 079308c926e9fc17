package in.soltazo.quiznew.ui.formulas;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import e.a.a.item.FormulaItem;

import fa.FormulasAdapter;
import fa.FormulasViewModel;

import in.soltazo.quiznew.R;

/**
 * Lists formulas read from a raw JSON resource, with banner ads interleaved. items holds both
 * FormulaItem and ad view objects.
 */
public class FormulasRecycler extends Fragment {

    private final List<Object> items = new ArrayList<>();

    public FormulasRecycler() {

    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.formulas_recycler_banner_ads, container, false);
    }

    @Override
    public void onViewCreated(final @NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        new ViewModelProvider(this).get(FormulasViewModel.class);
        MobileAds.initialize(requireContext());

        final RecyclerView recyclerView = view.findViewById(R.id.recyclerViewBannerFormulasAdContainer);
        // Use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Order matters. Ad positions depend on the formulas already being in items, and the load
        // chain expects an ad at index 0. The adapter is created last, over the same list.
        // A view made again for a kept fragment starts from an empty list.
        items.clear();
        loadFormulas();

        // Add new AdView
        addBannerAds();

        // Start banner ad loading chain
        startBannerLoading();

        // Specify an adapter
        FormulasAdapter adapter = new FormulasAdapter(requireContext(), items);
        recyclerView.setAdapter(adapter);

    }

    private void startBannerLoading(){
        // Start loading ads here.
        loadBannerAd(0);
    }

    private void loadBannerAd(final int index) {
        // The chain ends once the index passes the end of the list.
        if (index >= items.size()) {
            return;
        }
        Object item = items.get(index);

        // Every index reached in steps of 4 from 0 must hold an ad. That holds only while
        // addBannerAds places them at 0, 4, 8 and so on.
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad.");
        }

        BaseAdView adView = (AdView) item;

        // Set an AdListener on the AdView to wait for the previous banner ad
        // to finish loading before loading the next ad in the items list.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The previous banner ad has loaded successfully, call this method again to
                // load the next ad in the items list.
                loadBannerAd(index + 4);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The previous banner ad failed to load. Call this method again to load
                // the next ad in the items list.
                Log.e("FormulasRec", "The previous banner ad failed to load. Attempting to"
                        + " load the next banner ad in the items list.");
                loadBannerAd(index + 4);
            }
        });

        // Load the adView.
        adView.loadAd(new AdRequest.Builder().build());
    }

    private void loadFormulas() {
        try {

            String jsonString = readFormulasJson();
            // On a parse error the entries already added stay in items. The list can end up
            // partial or empty.
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // getString throws if a key is missing, which stops the loop at that entry.
                String name = jsonObject.getString("name");
                String category = jsonObject.getString("category");
                String img = jsonObject.getString("img");
                String url = jsonObject.getString("url");
                FormulaItem formulaItem = new FormulaItem(name, category, img, url);
                items.add(formulaItem);
            }
        } catch (@NonNull IOException | JSONException e) {
            Log.e("FormulasRec", "Unable to parse JSON file", e);
        }

    }

    private String readFormulasJson() throws IOException {

        InputStream inputStream = null;
        StringBuilder builder = new StringBuilder();
        try {
            String jsonReadLine;
            inputStream = getResources().openRawResource(R.raw.formulas);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            while ((jsonReadLine = bufferedReader.readLine()) != null) {
                // readLine drops line breaks. JSON treats them as whitespace, so parsing is
                // unaffected.
                builder.append(jsonReadLine);
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }

        return new String(builder);
    }

    private void addBannerAds() {
        // Loop through the items array and place a new banner ad in every 4th position in the items List.
        for (int i = 0; i <= items.size(); i += 4) {
            BaseAdView adView = new AdView(requireContext());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            items.add(i, adView);
        }
    }
}
