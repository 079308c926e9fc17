/*
 * Lists a fixed set of video IDs in a vertical RecyclerView through VideoAdapter. It also offers a
 * button that opens a web page of more videos when the network is up. Pressing back always goes to
 * start_quiz in a fresh task rather than to the previous screen.
 */
package in.soltazo.quiznew.recycler_activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import quiz.app.common.adapters.VideoAdapter;
import quiz.app.common.network.NetworkChecker;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.activities.start_quiz;

public class recycler_aptitude_videos extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aptitude_videos_recycler);

        final Toolbar toolbar = findViewById(R.id.toolbarTwo);
        toolbar.setTitle(getResources().getString(R.string.aptitude_lr_videos));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Button moreVideosButton = findViewById(R.id.btn_more_videos);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Fixed size tells the RecyclerView that changes to its items do not resize the view
        // itself, so it can skip re-measuring.
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // YouTube video IDs shown in the list
        final String[] videoIDs = new String[]{
                "TxptCQyr7iM","nydgHsy1j7g", "ljP2KzqHtVE", "BzouQKeJwaA", "DxSHqpdh5HE", "aMhrYHWasP0", "x9tCmGxmOM8", "EE_kcU4xAAg", "_qrp65qguhE", "t0f2NUs8tY4", "DnG7f0Hirs0", "e7-50QyATrg", "oYTnPIjRKZs", "fRaeVLAY0os", "KcFgOYAN7T0", "TBASHaiG4Vc", "gYrWZtcwG2E", "sSUh6yaN1Lg","APvTdfs7dGM","GKza-4axtBY","S0tJ4ceGiwc","N377i9BqR-U","gSzYkie5qIE","DszkNS_bF6w","p3994bjeeH0","LQe-jxkfcmk","nXX171IyOso","5GBh-zqoGp0"
        };

        // getLifecycle is available because AppCompatActivity is a LifecycleOwner, and the adapter
        // receives that lifecycle together with the IDs.
        final VideoAdapter adapter = new VideoAdapter(videoIDs,getLifecycle());
        recyclerView.setAdapter(adapter);

        // The method reference fits View.OnClickListener, whose onClick receives the clicked view.
        moreVideosButton.setOnClickListener(this::openVideoLink);
    }

    private void openVideoLink(View view) {
        // Without a connection, only a long toast is shown and no intent is sent.
        if (NetworkChecker.isConnected(this)) {
            final Intent openLink = new Intent();
            openLink.setAction(Intent.ACTION_VIEW);
            // ACTION_VIEW with the browsable category asks for an app that can open web links,
            // such as a browser.
            openLink.addCategory(Intent.CATEGORY_BROWSABLE);

            openLink.setData(Uri.parse("https://more-videos.example/"));//MORE VIDEOS!
            startActivity(openLink);
        }

        else
            Toast.makeText(recycler_aptitude_videos.this, "No Internet Connection", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        Intent backToStart = new Intent(this, start_quiz.class);
        // NEW_TASK together with CLEAR_TASK empties the task's back stack, so start_quiz becomes
        // its only activity. finish then closes this screen as well, so pressing back from
        // start_quiz does not return here.
        backToStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(backToStart);
        finish();
    }
}
