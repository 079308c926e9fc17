/*
 * Holds one record made of seven strings (subject, topic, description, imageUrl, iconUrl, pdfUrl,
 * testUrl) and an int questionCount, and passes it between Android components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds an instance through the
 * private Parcel constructor, which reads them back in that same order. An instance is filled
 * either all at once by the full constructor, or through setters after the empty constructor,
 * which leaves the strings null and the count 0.
 */
package app.quiz.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AptitudeMixSet implements Parcelable {
    private String subject;
    private String topic;
    private String description;
    private String imageUrl;
    private String iconUrl;
    private int questionCount;
    private String pdfUrl;
    private String testUrl;

    public AptitudeMixSet() {
    }

    /**
     * Only CREATOR calls this constructor. Its reads must follow writeToParcel position for
     * position. A null string that was written comes back as null from readString.
     */
    private AptitudeMixSet(Parcel in) {
        subject = in.readString();
        topic = in.readString();
        description = in.readString();
        imageUrl = in.readString();
        iconUrl = in.readString();
        questionCount = in.readInt();
        pdfUrl = in.readString();
        testUrl = in.readString();
    }

    public AptitudeMixSet(String subject, String topic, String description, String imageUrl, String iconUrl, int questionCount, String pdfUrl, String testUrl) {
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
     * Android rebuilds instances from a Parcel through this object. newArray only allocates an
     * array of the given size with every slot null.
     */
    public static final Creator<AptitudeMixSet> CREATOR = new Creator<AptitudeMixSet>() {
        @Override
        public AptitudeMixSet createFromParcel(Parcel in) {
            return new AptitudeMixSet(in);
        }

        @Override
        public AptitudeMixSet[] newArray(int size) {
            return new AptitudeMixSet[size];
        }
    };

    /**
     * Allocates a new four-element array on every call, so a caller that edits the result does not
     * affect later callers.
     */
    public static String[] getSetNames() {
        return new String[]{"Aptitude Mix Set I", "Aptitude Mix Set II",
                "Aptitude Mix Set III", "Aptitude Mix Set IV"};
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
     * flags is ignored. This write order is the Parcel layout: adding, removing or reordering a
     * write without the same change in the Parcel constructor shifts every later read. For
     * example, the int would then be read where a string was written.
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
