package in.soltazo.quiznew.ui.solved_mix;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import in.soltazo.quiznew.R;

import mix.SolvedMixAdapter;
import mix.SolvedMixViewModel;

import model.MixItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Lists mixed solved questions parsed from a raw JSON resource, with banner ads mixed into the
 * same list.
 */
public class SolvedMixRecycler extends Fragment {
    private static final String TAG_SOLVED_MIX = "SolvedMixRec";
    private static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Represents a list of items.
     */
    private final List<Object> items = new ArrayList<>();

    /**
     * i is compared against the growing size, so ads land at 0, 6, 12 and so on, each followed by
     * up to five items. With 10 items, ads go in at 0 and 6, the size reaches 12, so i=12 still
     * passes and a last ad is appended at the end. An empty list still gets one ad at index 0.
     */
    private void addBannerAds() {
        // Loop through the items array and place a new banner ad in every 6th position in the items List.
        for (int i = 0; i <= items.size(); i += 6) {
            final BaseAdView adView = new AdView(requireContext());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(BANNER_AD_UNIT_ID);
            items.add(i, adView);
        }
    }

    /**
     * Parses a local JSON file into a list of mix items.
     */
    private void loadMixItems() {
        // On a read or parse error, items added before the bad entry stay in the list and nothing
        // is rethrown.
        try {
            // Load a JSON examples from mix json file.
            String jsonMixExamples = readRawJson();
            JSONArray jsonArray = new JSONArray(jsonMixExamples);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // getString throws JSONException if a key is missing, which ends parsing at that
                // entry.
                String examplesQues = object.getString("ques");
                String examplesCat = object.getString("ctg");
                String examplesAns = object.getString("ans");
                String examplesSol = object.getString("sol");

                // Values go to MixItem in the order ques, ctg, ans, sol.
                MixItem mixExamplesItem = new MixItem(examplesQues, examplesCat, examplesAns, examplesSol);
                items.add(mixExamplesItem);
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG_SOLVED_MIX, "Unable to parse JSON file", e);
        }
    }

    /**
     * Iterates through items list and loads each ad in the items List.
     *
     * @param index The index of the current ad to load from items list.
     */
    private void loadBannerAd(final int index) {
        // Ends the chain once the step passes the last item.
        if (index >= items.size()) {
            return;
        }

        Object item = items.get(index);
        // Relies on addBannerAds placing an ad at every multiple of 6. Changing one step without
        // the other makes this throw.
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad.");
        }

        final AdView adView = (AdView) item;

        // Set an AdListener on the banner ad to handle successful and failed ad loads.
        adView.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Ads load one at a time. The next load starts only after this one loads
                        // or fails, so one failure does not stop the rest.
                        super.onAdLoaded();
                        // Call the banner ad loader for the next ad in the items array.
                        loadBannerAd(index + 6);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.e(
                                TAG_SOLVED_MIX,
                                "The previous banner ad failed to load. Attempting to"
                                        + " load the next banner ad in the items list.");
                        loadBannerAd(index + 6);
                    }
                });

        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads the banner ads in the items list.
     */
    private void startBannerAds() {
        // Load the banner ads by calling the loadBannerAd method for the first ad in the items array.
        loadBannerAd(0);
    }

    /**
     * To read the example list stored in a JSON file
     *
     * @return return the JSON as String
     * @throws IOException {@link IOException}
     */
    private String readRawJson() throws IOException {
        StringBuilder builder = new StringBuilder();
        InputStream inputStream = null;
        try {
            inputStream = getResources().openRawResource(R.raw.solved_mix);

            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                // Lines are joined without newlines, and JSON does not need them between tokens.
                builder.append(line);
            }
        } finally {
            if(inputStream != null)
                inputStream.close();
        }

        return new String(builder);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mix_examples_recycler_banner_ads, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        new ViewModelProvider(this).get(SolvedMixViewModel.class);

        MobileAds.initialize(requireContext());

        RecyclerView recyclerViewFormula = view.findViewById(R.id.recyclerViewBannerMixExamplesAdContainer);
        recyclerViewFormula.setHasFixedSize(true);
        recyclerViewFormula.setLayoutManager(new LinearLayoutManager(getContext()));

        // Order matters: ads are inserted after parsing so their positions come from the full
        // list, and loading starts only once every ad is in place.
        // A view made again for a kept fragment starts from an empty list.
        items.clear();
        loadMixItems();
        addBannerAds();
        startBannerAds();

        // The adapter gets this same list, so it receives ad views and mix items mixed together.
        SolvedMixAdapter solvedMixAdapter = new SolvedMixAdapter(requireContext(), items);
        recyclerViewFormula.setAdapter(solvedMixAdapter);
    }
}
