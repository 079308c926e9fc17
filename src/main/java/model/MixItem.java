/*
 * Holds one solved question's four texts. The fields are final and set only by the constructor, so
 * an item never changes after creation.
 */
package model;

/**
 * One solved question of the mixed list: the question, its category, the answer and the worked
 * solution.
 */
public class MixItem {

    private final String ques;
    private final String ctg;
    private final String ans;
    private final String sol;

    public MixItem(String ques, String ctg, String ans, String sol) {
        this.ques = ques;
        this.ctg = ctg;
        this.ans = ans;
        this.sol = sol;
    }

    public String getQues() {
        return ques;
    }

    public String getCtg() {
        return ctg;
    }

    public String getAns() {
        return ans;
    }

    public String getSol() {
        return sol;
    }
}
