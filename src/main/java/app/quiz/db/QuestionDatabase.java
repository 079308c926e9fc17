/*
 * Reads questions from a prebuilt SQLite file, which SQLiteAssetHelper copies from assets on first
 * open. getQuestionsByCategory runs one query on the Questions table and hands each row to the
 * subclass's question factory. So each level only names its file and its model.
 */
package app.quiz.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

/**
 * A question database shipped in assets/databases at version 1. Its Questions table holds, per
 * Category, the question, the options A-D, the number (1-4) of the correct option and a hint; each
 * level turns a row into its own model.
 */
public abstract class QuestionDatabase<T> extends SQLiteAssetHelper {
    /**
     * The order matters: the cursor is read by index, 0 to 6, in exactly this sequence, with
     * Answer at index 5 read as an int.
     */
    private static final String[] COLUMNS =
            {"Question", "OptionA", "OptionB", "OptionC", "OptionD", "Answer", "Hint"};

    QuestionDatabase(Context context, String name) {
        super(context, name, null, 1);
    }

    /** Builds the level's model as the quiz screens read it. */
    abstract T question(String question, String optionA, String optionB, String optionC,
            String optionD, int answer, String hint);

    /**
     * Returns the category's questions in table order, or an empty list when it has none.
     */
    public ArrayList<T> getQuestionsByCategory(String category) {
        SQLiteDatabase db = getReadableDatabase();
        final ArrayList<T> result = new ArrayList<>();
        // The category goes in as a bound selection argument, and rows come back sorted by _id.
        // try-with-resources closes the cursor even if a factory call throws.
        try (Cursor c = db.query("Questions", COLUMNS, "Category = ?", new String[]{category},
                null, null, "_id")) {
            while (c.moveToNext()) {
                result.add(question(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getInt(5), c.getString(6)));
            }
        }
        return result;
    }
}
