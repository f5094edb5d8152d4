package cn.alviro.xui.fragment.menu;

/**
 * One menu row: its key (also its id), the title shown, and a text colour, where 0 keeps the
 * row layout's colour.
 */
public class MenuItemEntity {
    private final String key;
    private final String title;
    private int textColor;

    public MenuItemEntity(String key, String title) {
        this.key = key;
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public String getId() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public int getTextColor() {
        return textColor;
    }

    void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
