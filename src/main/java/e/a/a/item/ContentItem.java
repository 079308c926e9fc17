/*
 * Holds five strings given to the constructor and exposes them through getters only.
 */
package e.a.a.item;

public class ContentItem {

    private String iconUrl;
    /**
     * Only title is declared final, but no method here reassigns the other four, so every field
     * keeps its constructor value. Nulls are stored without checks.
     */
    private final String title;
    private String description;
    private String footer;
    private String extra;

    public ContentItem(String iconUrl, String title, String description, String footer, String extra) {
        this.iconUrl = iconUrl;
        this.title = title;
        this.description = description;
        this.footer = footer;
        this.extra = extra;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getFooter() {
        return footer;
    }

    public String getExtra() {
        return extra;
    }

}
