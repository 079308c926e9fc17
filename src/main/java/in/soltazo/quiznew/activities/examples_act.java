/*
 * Shows one item passed in the launching intent: its name as the title and collapsing toolbar
 * title, its category, an icon loaded with Glide, and a page loaded from its url in a WebView. A
 * progress dialog is shown on start and dismissed after a fixed delay, not when the page finishes
 * loading.
 */
package in.soltazo.quiznew.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import in.soltazo.quiznew.R;

import java.util.Objects;

public class examples_act extends AppCompatActivity {
    WebView webView;
    TextView titleView, categoryView;
    ImageView iconView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.examples_act);

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Loading...");
        pd.show();

        Runnable progressRunnable = pd::cancel;
        Handler pdCanceller = new Handler();
        // The dialog is cancelled 500 ms after onCreate, whatever the WebView's progress.
        pdCanceller.postDelayed(progressRunnable, 500);

        // requireNonNull makes a launch without extras fail with NullPointerException; a missing
        // key yields null, which the views, loadUrl and Glide then receive.
        String name = Objects.requireNonNull(getIntent().getExtras()).getString("name");
        String category = Objects.requireNonNull(getIntent().getExtras()).getString("category");
        String img = Objects.requireNonNull(getIntent().getExtras()).getString("img");
        String url = Objects.requireNonNull(getIntent().getExtras()).getString("url");

        CollapsingToolbarLayout collapsingToolbar =
                findViewById(R.id.collapsingToolbarLayout);
        collapsingToolbar.setTitleEnabled(true);

        titleView = findViewById(R.id.formulasTitle);
        categoryView = findViewById(R.id.formulasCat);
        iconView = findViewById(R.id.formulas_icon);
        webView = findViewById(R.id.formulasUrl);


        titleView.setText(name);
        categoryView.setText(category);

        // A plain WebViewClient keeps link navigations inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        //adjust screen to given screen size
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setSupportZoom(true); // allow pinch to zooom
        webView.getSettings().setBuiltInZoomControls(true); // allow zoom
        webView.getSettings().setDisplayZoomControls(false); // disable the default zoom controls on the page


        collapsingToolbar.setTitle(name);

        // The same drawable serves as the placeholder while loading and as the image when the load
        // fails.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.loading_shape)
                .error(R.drawable.loading_shape);

        Glide.with(this)
                .load(img)
                .apply(requestOptions)
                .into(iconView);
    }


}
