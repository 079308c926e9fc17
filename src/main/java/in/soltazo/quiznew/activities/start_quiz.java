/*
 * Sets up three level pickers on one screen. level fills each spinner with that level's names and
 * binds its button to start the level's quiz activity, with the picked name under the level's own
 * extra key: easyCategory, normalCategory or hardCategory.
 */
package in.soltazo.quiznew.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import app.quiz.model.AptitudeMixSet;
import app.quiz.model.QuantTopic;
import app.quiz.model.ReasoningTopic;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.activities_quiz.quiz_category_easy;
import in.soltazo.quiznew.activities_quiz.quiz_category_hard;
import in.soltazo.quiznew.activities_quiz.quiz_category_normal;

/**
 * The launcher: a category picker per level, and a button each that starts that level's quiz with
 * the picked category.
 */
public class start_quiz extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_quiz);
        level(R.id.spinner_easy, R.id.btn_start_easy, QuantTopic.getTopicNames(),
                quiz_category_easy.class, "easyCategory");
        level(R.id.spinner_normal, R.id.btn_start_normal, ReasoningTopic.getTopicNames(),
                quiz_category_normal.class, "normalCategory");
        level(R.id.spinner_hard, R.id.btn_start_hard, AptitudeMixSet.getSetNames(),
                quiz_category_hard.class, "hardCategory");
    }

    /**
     * The spinner's item ids and button ids must exist in the start_quiz layout, since
     * findViewById results are used without a null check.
     */
    private void level(int spinnerId, int buttonId, String[] names, Class<?> quiz, String extra) {
        Spinner spinner = findViewById(spinnerId);
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The selection is read when the button is tapped, not when the listener is set, so the
        // latest pick is sent. An empty names array leaves getSelectedItem null, and the extra
        // null with it.
        findViewById(buttonId).setOnClickListener(v -> startActivity(
                new Intent(this, quiz).putExtra(extra, (String) spinner.getSelectedItem())));
    }
}
