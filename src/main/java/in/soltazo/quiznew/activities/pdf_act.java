/*
 * Shows the title and size of a PDF passed in the launching intent and offers three actions:
 * download it, share a text message about it, or open a fixed web page in a browser. Storage write
 * permission is requested on start with request code 1000, which onRequestPermissionsResult
 * answers with a toast, and the download and browser actions first check connectivity through
 * NetworkChecker. An adaptive banner ad sized to the screen width is created and loaded at the end
 * of onCreate, and back navigation restarts start_quiz as a fresh task.
 */
package in.soltazo.quiznew.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import quiz.app.common.network.NetworkChecker;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.custom.PdfDownloader;

import java.util.Objects;

public class pdf_act extends AppCompatActivity {
    private com.google.android.gms.ads.AdView adView;



    TextView titleView,sizeView;

    /**
     * Converts the display width from pixels to density-independent units, the unit the adaptive
     * banner size expects: 1080 px at density 2.625 gives 411, with the fraction truncated by the
     * int cast.
     */
    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Connectivity is checked before permission, so an offline user sees only the network message.
     * The PdfDownloader is built from this activity and the url and is not kept.
     */
    private void downloadPdf(String url, View v){
    if(NetworkChecker.isConnected(this)){
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
            new PdfDownloader(this,url);
        }
        else {
            Toast.makeText(this, "You need to accept the Permission to Download Pdf", Toast.LENGTH_SHORT).show();
        }
    }
    else{
        Toast.makeText(this, "Please connect to Internet", Toast.LENGTH_SHORT).show();
    }
    }

    /**
     * Sends plain text through a system chooser so the user picks the target app; the PDF's name
     * heads the message body.
     */
    private void sharePdf(String name, View v){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareBody = name +"\n\nDownload #Aptitude #Reasoning #Mathematics PDF Now!\n\n - via @examhelper #Exams2021 \n" + "https://share.example/pdf";
        String shareSub = "Aptitude, Maths and Reasoning PDF's";
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
}
    /**
     * Opens the fixed link in a browsable activity started as its own task; when offline it only
     * shows a toast.
     */
    private void openBrowser(View v){
        if(NetworkChecker.isConnected(this)){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse("https://apps.example/gk"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else{
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();

        }

    }
    /**
     * Ad size and ad unit id must both be set before loadAd; onCreate sets the unit id before
     * calling this.
     */
    private void loadAd() {
            AdRequest adRequest = new AdRequest.Builder().build();
            AdSize adSize = buildAdSize();
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);


    }

    @Override
    public void onBackPressed() {
        // CLEAR_TASK with NEW_TASK discards every activity in the task, so start_quiz becomes its
        // only screen and back no longer returns here.
        Intent intent = new Intent(this, start_quiz.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_act);

        //Toolbar
        Toolbar mToolbar = findViewById(R.id.toolbarTwo);
        mToolbar.setTitle(getResources().getString(R.string.download_pdf));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //request permission
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            // The answer arrives in onRequestPermissionsResult under the same code 1000; the
            // screen stays usable meanwhile, and downloadPdf checks the permission again on each
            // click.
            requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},1000);
        }

        //getting Intent
        String name = Objects.requireNonNull(getIntent().getExtras()).getString("name");
        String size = Objects.requireNonNull(getIntent().getExtras()).getString("size");
        String url = Objects.requireNonNull(getIntent().getExtras()).getString("url");

        titleView = findViewById(R.id.pdfTitle);
        sizeView = findViewById(R.id.pdfSize);

        titleView.setText(name);
        sizeView.setText(getResources().getString(R.string.pdf_size) + " : "+size);

        Button downloadButton = findViewById(R.id.btnDownload);
        // The lambdas capture name and url, which stay fixed for this activity's lifetime.
        downloadButton.setOnClickListener(v -> downloadPdf(url,v));

        Button shareButton = findViewById(R.id.btnSharePdf);
        shareButton.setOnClickListener(v -> sharePdf(name,v));

        Button gkButton = findViewById(R.id.btn_gk_install);
        gkButton.setOnClickListener(v -> openBrowser(v));

       // The initialization callback is empty, and the ad load below does not wait for it.
       MobileAds.initialize(this, initializationStatus -> {

        });

        //Banner Ad
        FrameLayout adContainerView = findViewById(R.id.adView_pdf_act);
        adView = new com.google.android.gms.ads.AdView(this);
        adContainerView.addView(adView);
        adView = new AdView(this);
        adContainerView.addView(adView);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");

        loadAd();



    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 1000:
                // grantResults can be empty when the request is interrupted, hence the length
                // check; only index 0 is read because one permission was requested.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                        Toast.makeText(this,"Permission Granted",Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(this, "You need to accept the Permission to Download Pdf", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
