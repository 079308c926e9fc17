/*
 * Carries one record of seven strings and an int questionCount, and moves it across Android
 * component boundaries as a Parcelable. writeToParcel flattens the fields in a fixed sequence, and
 * CREATOR produces a copy through the private Parcel constructor, which must read that same
 * sequence. Objects are built either by the full constructor or empty and then filled by setters.
 * An empty object has null strings and a count of 0, and both survive the Parcel round trip.
 */
package app.quiz.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QuantTopic implements Parcelable {
    private String subject;
    private String topic;
    private String description;
    private String imageUrl;
    private String iconUrl;
    private int questionCount;
    private String pdfUrl;
    private String testUrl;

    public QuantTopic() {
    }

    /**
     * Only reachable through CREATOR. Each read mirrors one write in writeToParcel. The int sits
     * sixth, between iconUrl and pdfUrl, and the strings come before and after it in write order.
     */
    private QuantTopic(Parcel in) {
        subject = in.readString();
        topic = in.readString();
        description = in.readString();
        imageUrl = in.readString();
        iconUrl = in.readString();
        questionCount = in.readInt();
        pdfUrl = in.readString();
        testUrl = in.readString();
    }

    public QuantTopic(String subject, String topic, String description, String imageUrl, String iconUrl, int questionCount, String pdfUrl, String testUrl) {
        this.subject = subject;
        this.topic = topic;
        this.description = description;
        this.imageUrl = imageUrl;
        this.iconUrl = iconUrl;
        this.questionCount = questionCount;
        this.pdfUrl = pdfUrl;
        this.testUrl = testUrl;
    }

    /**
     * createFromParcel delegates to the private constructor. newArray allocates size slots, all
     * null, for the caller to fill.
     */
    public static final Creator<QuantTopic> CREATOR = new Creator<QuantTopic>() {
        @Override
        public QuantTopic createFromParcel(Parcel in) {
            return new QuantTopic(in);
        }

        @Override
        public QuantTopic[] newArray(int size) {
            return new QuantTopic[size];
        }
    };

    /**
     * Returns a freshly allocated array of 16 fixed names on each call, so changes to the result
     * never reach later callers.
     */
    public static String[] getTopicNames() {
        return new String[]{"Coding/Decoding", "Compound Interest",
                "LCM/HCF", "Number Problems", "Percentage Problems", "Permutation/Combination", "Pipes/Cisterns",
                "Probability Problems", "Problems on Age", "Problems on Average", "Profit/Loss",
                "Ratio/Proportion", "Simple Interest", "Time & Distance", "Time & Work", "Train Problems"};
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public String getTopic() {
        return topic;
    }

    /**
     * Returns 0 because the flattened fields are only strings and an int, and none of them is a
     * file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return description;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSubject() {
        return subject;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setTestUrl(String testUrl) {
        this.testUrl = testUrl;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    /**
     * flags goes unused. Changing the number or order of writes here without matching the Parcel
     * constructor makes every following read pick up the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(subject);
        dest.writeString(topic);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeString(iconUrl);
        dest.writeInt(questionCount);
        dest.writeString(pdfUrl);
        dest.writeString(testUrl);
    }

}
