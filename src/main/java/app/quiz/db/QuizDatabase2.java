/*
 * Binds the hard level to its database file and turns each row into an AptitudeMixSet, passing
 * null as the model's last argument.
 */
package app.quiz.db;

import android.content.Context;

import app.quiz.model.AptitudeMixSet;

/**
 * The hard level's questions: database file "AptitudeMixQuestions.db".
 */
public class QuizDatabase2 extends QuestionDatabase<AptitudeMixSet> {
    public QuizDatabase2(Context context) {
        super(context, "AptitudeMixQuestions.db");
    }

    @Override
    AptitudeMixSet question(String question, String optionA, String optionB, String optionC,
            String optionD, int answer, String hint) {
        return new AptitudeMixSet(question, optionA, optionB, optionC, optionD, answer, hint, null);
    }
}
