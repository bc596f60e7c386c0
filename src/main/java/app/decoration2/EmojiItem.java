/*
 * Plain value holder for one emoji cell: icon resource, title and badge type, all read by
 * EmojiAdapter.
 */
package app.decoration2;

public class EmojiItem {
    public int iconRes;
    public String title;
    public int badgeType;

    public EmojiItem(int badgeType, int iconRes, String title) {
        this.badgeType = badgeType;
        this.iconRes = iconRes;
        this.title = title;
    }
}
