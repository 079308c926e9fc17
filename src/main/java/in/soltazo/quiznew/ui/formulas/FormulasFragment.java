/*
 * Shows one formula page. Its title, category, icon URL and page URL come from the navigation
 * arguments. The page loads in a WebView with JavaScript and pinch zoom turned on, Glide loads the
 * icon, and the title appears both in a text view and in the collapsing toolbar. Back presses are
 * taken over while the view exists and go to the FormulasDirections.back destination.
 */
package in.soltazo.quiznew.ui.formulas;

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
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import androidx.navigation.Navigation;

import fa.FormulasDirections;
import fa.FormulasFragmentArgs;

import in.soltazo.quiznew.R;

public class FormulasFragment extends Fragment {

    WebView webView;
    TextView titleView, categoryView;
    ImageView iconView;
    CollapsingToolbarLayout collapsingToolbar;

    FormulasFragmentArgs navArgs;

    public FormulasFragment() {

    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.formulas_act, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(final @NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // requireArguments throws IllegalStateException when the fragment was created without an
        // arguments bundle.
        navArgs = FormulasFragmentArgs.fromBundle(requireArguments());
        String title = navArgs.getTitle();
        String category = navArgs.getCategory();
        String imageUrl = navArgs.getImageUrl();
        String url = navArgs.getUrl();

        collapsingToolbar = view.findViewById(R.id.collapsingToolbarLayout);
        collapsingToolbar.setTitleEnabled(true);
        titleView = view.findViewById(R.id.formulasTitle);
        categoryView = view.findViewById(R.id.formulasCat);
        iconView = view.findViewById(R.id.formulas_icon);

        webView = view.findViewById(R.id.formulasUrl);
        titleView.setText(title);
        categoryView.setText(category);

        // A plain WebViewClient keeps links that the user follows inside this WebView, instead of
        // handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // A wide viewport with overview mode zooms out so the whole page width fits. Built-in zoom
        // with the controls hidden leaves only pinch zoom.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        collapsingToolbar.setTitle(title);

        // Using the same drawable as placeholder and error makes a failed icon load look like one
        // still in progress.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.loading_shape)
                .error(R.drawable.loading_shape);

        // Binding Glide to this fragment ties the request to the fragment's lifecycle, so it stops
        // when the fragment is destroyed.
        Glide.with(this)
                .load(imageUrl)
                .apply(options)
                .into(iconView);

        // It navigates with FormulasDirections.back rather than popping the back stack. It checks
        // isAdded so that a late press cannot look up a NavController for a detached fragment.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) { // Set to true for the callback to be enabled by default
            @Override
            public void handleOnBackPressed() {
                // Handle the back button event by navigating back to where we came from.
                if (FormulasFragment.this.isAdded())
                    Navigation.findNavController(view).navigate(FormulasDirections.back());
            }
        };
        // Registering with the view lifecycle owner removes the callback when the view is
        // destroyed, so a rebuilt view does not stack duplicate callbacks.
        if(isAdded()) requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);

    }

}
