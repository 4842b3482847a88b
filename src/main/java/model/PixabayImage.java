package model;

/**
 * One frame template read from appdata.json; the URL fields all hold its asset URL, each read by a
 * different screen.
 */
public class PixabayImage {
    public String categoryName;
    /**
     * isPro marks pro templates; in the grids only these can show the new badge.
     */
    public boolean isPro;
    public String previewUrl;
    public String link;
    public String imageUrl;
    public String url;
}
