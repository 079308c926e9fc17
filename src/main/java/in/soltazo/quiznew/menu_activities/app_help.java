/*
 * Shows the help layout with its toolbar set as the action bar, titled Help and showing an up
 * arrow.
 */
package in.soltazo.quiznew.menu_activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.soltazo.quiznew.R;

public class app_help extends AppCompatActivity {
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        toolbar = findViewById(R.id.toolbarTwo);
        toolbar.setTitle("Help");
        setSupportActionBar(toolbar);
        // setSupportActionBar has just run, so getSupportActionBar returns that toolbar here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
