/*
 * An immutable pair of a question's text and its category name: both are fixed in the constructor
 * and the getters only read them.
 */
package z9;

/**
 * One question as the widget shows it: the question text and the name of its category.
 */
public class Question {
    private final String question;
    private final String category;

    public Question(String question, String category) {
        this.question = question;
        this.category = category;
    }

    public String getQuestion() {
        return question;
    }

    public String getCategory() {
        return category;
    }
}
