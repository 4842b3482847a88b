/*
 * Holds one template's ids, image addresses and pro flag; link also serves as the preferences key
 * the adapter checks for the badge.
 */
package gallery;

/**
 * One template in the editor's frame strip.
 */
public class CategoryItem {
    public int id;
    public String url;
    public String link;
    public String previewUrl;
    public boolean isPro;

    public CategoryItem(int id, String url, String link, String previewUrl, boolean isPro) {
        this.id = id;
        this.url = url;
        this.link = link;
        this.previewUrl = previewUrl;
        this.isPro = isPro;
    }
}
