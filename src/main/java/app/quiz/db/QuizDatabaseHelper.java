/*
 * Binds the normal level to its database file and turns each row into a ReasoningTopic, passing
 * null as the model's last argument.
 */
package app.quiz.db;

import android.content.Context;

import app.quiz.model.ReasoningTopic;

/**
 * The normal level's questions: database file "ReasoningQuestions.db".
 */
public class QuizDatabaseHelper extends QuestionDatabase<ReasoningTopic> {
    public QuizDatabaseHelper(Context context) {
        super(context, "ReasoningQuestions.db");
    }

    @Override
    ReasoningTopic question(String question, String optionA, String optionB, String optionC,
            String optionD, int answer, String hint) {
        return new ReasoningTopic(question, optionA, optionB, optionC, optionD, answer, hint, null);
    }
}
