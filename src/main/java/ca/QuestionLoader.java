/*
 * Builds one random Question on the caller's thread. It draws a level from 0 to 2, then a category
 * name from that level's model, then loads that category through the level's database. One
 * question's subject becomes the text. The callback runs synchronously, before loadQuestion
 * returns, and the databases are opened with init_app_theme's instance as Context.
 */
package ca;

import android.content.Context;

import java.util.List;
import java.util.Random;

import app.quiz.db.QuizDatabase;
import app.quiz.db.QuizDatabase2;
import app.quiz.db.QuizDatabaseHelper;
import app.quiz.model.AptitudeMixSet;
import app.quiz.model.QuantTopic;
import app.quiz.model.ReasoningTopic;
import in.soltazo.quiznew.custom.init_app_theme;
import z9.Question;

/**
 * Picks one question at random from the app's question databases: a random level, a random
 * category of that level, a random question of that category.
 */
public class QuestionLoader {

    public interface Callback {
        void onQuestionLoaded(Question question);
    }

    private final Random random = new Random();

    /** Hands the callback the picked question and its category. */
    public void loadQuestion(Callback callback) {
        Context context = init_app_theme.getInstance();
        // 0 reads QuizDatabase (easy), 1 QuizDatabaseHelper (normal), and 2 QuizDatabase2 (hard).
        int level = random.nextInt(3);
        String category;
        String text;
        if (level == 0) {
            category = pick(QuantTopic.getTopicNames());
            List<QuantTopic> questions = new QuizDatabase(context).getQuestionsByCategory(category);
            // The picked category must have at least one row, because for an empty list nextInt(0)
            // throws IllegalArgumentException; the same holds in the two branches below.
            text = questions.get(random.nextInt(questions.size())).getSubject();
        } else if (level == 1) {
            category = pick(ReasoningTopic.getTopicNames());
            List<ReasoningTopic> questions = new QuizDatabaseHelper(context).getQuestionsByCategory(category);
            text = questions.get(random.nextInt(questions.size())).getSubject();
        } else {
            category = pick(AptitudeMixSet.getSetNames());
            List<AptitudeMixSet> questions = new QuizDatabase2(context).getQuestionsByCategory(category);
            text = questions.get(random.nextInt(questions.size())).getSubject();
        }
        callback.onQuestionLoaded(new Question(text, category));
    }

    private String pick(String[] names) {
        // The names array must not be empty, for the same reason: nextInt needs a positive bound.
        return names[random.nextInt(names.length)];
    }
}
