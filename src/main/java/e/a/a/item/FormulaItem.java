/*
 * An immutable holder of four strings read by the adapters. Name and category fill a row's title
 * and description, and img fills its icon. All four travel on as page extras or navigation
 * arguments.
 */
package e.a.a.item;

/**
 * One formula or solved example of a list: its name, category, image and the page that shows it.
 */
public class FormulaItem {

    private final String name;
    private final String category;
    private final String img;
    private final String url;

    public FormulaItem(String name, String category, String img, String url) {
        this.name = name;
        this.category = category;
        this.img = img;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
