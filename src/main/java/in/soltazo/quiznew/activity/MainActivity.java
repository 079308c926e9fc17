/*
 * Inflates the navigation host. On a fresh start from the widget's share action, it also sends the
 * stored question as plain text through a chooser.
 */
package in.soltazo.quiznew.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.receiver.AptitudeWidget;
import y9.ReminderPreferences;
import z9.Question;

/**
 * Hosts the navigation screens: its layout holds the NavHostFragment whose graph starts at
 * HomeFragment. Started by the widget's Share icon, it shares the question that the widget shows.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // savedInstanceState is null only on the first creation, so rotating the screen does not
        // open the chooser again.
        if (savedInstanceState == null && AptitudeWidget.SHARE_CLICKED_SCHEME.equals(getIntent().getAction())) {
            shareWidgetQuestion();
        }
    }

    private void shareWidgetQuestion() {
        Question question = new ReminderPreferences(this).getStoredQuestion();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // For a question "What is 2+2?" in category "Numbers", the shared text is that question, a
        // blank line, then "— Numbers".
        intent.putExtra(Intent.EXTRA_TEXT, question.getQuestion() + "\n\n— " + question.getCategory());
        startActivity(Intent.createChooser(intent, "Share via"));
    }
}
