/*
 * Shows one solved example on a detail screen. It reads the title, category, image and URL from
 * the navigation arguments. The title and category fill the text views, and the title also goes in
 * the collapsing toolbar. The URL loads in a WebView with JavaScript and pinch zoom, and Glide
 * loads the icon. A back-press callback replaces the default back handling with an explicit
 * navigation action.
 */
package in.soltazo.quiznew.ui.solved_examples;

import com.bumptech.glide.request.RequestOptions;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import androidx.navigation.Navigation;

import examples.SolvedExamplesFragmentArgs;
import examples.SolvedExamplesFragmentDirections;

import in.soltazo.quiznew.R;

public class SolvedExamplesFragment extends Fragment {
    SolvedExamplesFragmentArgs args;

    ImageView iconView;
    TextView titleView, categoryView;
    CollapsingToolbarLayout collapsingLayout;
    WebView webView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.examples_act, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // requireArguments throws IllegalStateException when the fragment was opened without
        // arguments, so this screen must always be reached with a bundle.
        args = SolvedExamplesFragmentArgs.fromBundle(requireArguments());
        String trickName = args.getTitle();
        String trickCategory = args.getCategory();
        String trickIcon = args.getImage();
        String trickUrl = args.getUrl();

        collapsingLayout = view.findViewById(R.id.collapsingToolbarLayout);
        collapsingLayout.setTitleEnabled(true);

        titleView = view.findViewById(R.id.formulasTitle);
        categoryView = view.findViewById(R.id.formulasCat);
        iconView = view.findViewById(R.id.formulas_icon);
        webView = view.findViewById(R.id.formulasUrl);

        titleView.setText(trickName);
        categoryView.setText(trickCategory);

        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(trickUrl);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Wide viewport plus overview mode zooms the page out so its full width fits the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays active while the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);

        collapsingLayout.setTitle(trickName);

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.loading_shape)
                .error(R.drawable.loading_shape);

        // The same drawable serves as the placeholder while loading and as the image on failure.
        Glide.with(this).load(trickIcon).apply(options).into(iconView);

        // Passing true enables the callback at once, so it takes every back press while
        // registered.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // go back to previous fragment safely
                if (isAdded()) {
                    Navigation.findNavController(view).navigate(SolvedExamplesFragmentDirections.actionBack());
                }
            }
        };
        if (isAdded()) {
            // Binding to the view lifecycle removes the callback when the view is destroyed, so a
            // recreated view does not stack duplicate handlers.
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
        }
    }
}
