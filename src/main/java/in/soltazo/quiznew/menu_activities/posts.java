/*
 * Shows the posts layout with its toolbar installed as the action bar, titled from a string
 * resource and showing an up arrow.
 */
package in.soltazo.quiznew.menu_activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.soltazo.quiznew.R;

public class posts extends AppCompatActivity {
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.posts);

        toolbar = findViewById(R.id.toolbarTwo);
        // Using the resource id lets the title follow the app's current locale.
        toolbar.setTitle(R.string.read_posts);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
