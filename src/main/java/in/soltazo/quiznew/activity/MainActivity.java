package in.soltazo.quiznew.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.soltazo.quiznew.R;

/**
 * Hosts the navigation screens: its layout holds the NavHostFragment whose graph starts at
 * HomeFragment.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
