/*
 * Binds the easy level to its database file and turns each row into a QuantTopic, passing null as
 * the model's last argument.
 */
package app.quiz.db;

import android.content.Context;

import app.quiz.model.QuantTopic;

/**
 * The easy level's questions: database file "QuantQuestions.db".
 */
public class QuizDatabase extends QuestionDatabase<QuantTopic> {
    public QuizDatabase(Context context) {
        super(context, "QuantQuestions.db");
    }

    @Override
    QuantTopic question(String question, String optionA, String optionB, String optionC,
            String optionD, int answer, String hint) {
        return new QuantTopic(question, optionA, optionB, optionC, optionD, answer, hint, null);
    }
}
