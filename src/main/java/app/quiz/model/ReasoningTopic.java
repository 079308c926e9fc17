/*
 * Stores one record of seven strings and an int questionCount, and can be flattened into and
 * rebuilt from an Android Parcel. writeToParcel emits subject, topic, description, imageUrl,
 * iconUrl, questionCount, pdfUrl and testUrl in that order. The private Parcel constructor,
 * invoked only via CREATOR, reads them back in the same order. Instances can also be made by the
 * full constructor or made empty and then filled through setters. getTopicNames is static and
 * independent of any instance's fields.
 */
package app.quiz.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReasoningTopic implements Parcelable {
    private String subject;
    private String topic;
    private String description;
    private String imageUrl;
    private String iconUrl;
    private int questionCount;
    private String pdfUrl;
    private String testUrl;

    public ReasoningTopic() {
    }

    /**
     * Reads must stay in lockstep with writeToParcel. If one side gains, loses or moves a field
     * and the other does not, every value after that point lands in the wrong field.
     */
    private ReasoningTopic(Parcel in) {
        subject = in.readString();
        topic = in.readString();
        description = in.readString();
        imageUrl = in.readString();
        iconUrl = in.readString();
        questionCount = in.readInt();
        pdfUrl = in.readString();
        testUrl = in.readString();
    }

    public ReasoningTopic(String subject, String topic, String description, String imageUrl, String iconUrl, int questionCount, String pdfUrl, String testUrl) {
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
     * The framework calls createFromParcel to rebuild an instance. newArray returns an array of
     * the requested size whose entries are all null.
     */
    public static final Creator<ReasoningTopic> CREATOR = new Creator<ReasoningTopic>() {
        @Override
        public ReasoningTopic createFromParcel(Parcel in) {
            return new ReasoningTopic(in);
        }

        @Override
        public ReasoningTopic[] newArray(int size) {
            return new ReasoningTopic[size];
        }
    };

    /**
     * Allocates a new 16-element array each time. Callers therefore get their own copy to sort or
     * edit.
     */
    public static String[] getTopicNames() {
        return new String[]{"Blood Relations", "Boats & Streams",
                "Comparison", "Essential Part", "Mensuration", "Mixtures & Alligations", "Number Series",
                "Number System", "Ordering", "Partnership", "Quadratic Equations",
                "Seating Arrangement", "Simplification", "Time Sequence",
                "Verbal Analogies", "Verbal Classification"};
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
     * Returns 0 since nothing flattened here is a file descriptor, only strings and one int.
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
     * flags has no effect here. Null strings are written as null and read back as null.
     * questionCount is written as a plain int, so any value, including negative, round-trips
     * unchanged.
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
