package model;

import java.util.List;

/**
 * One category of templates, named as in appdata.json, with its templates in file order.
 */
public class CategoryGroup {
    public String category;
    public List<PixabayImage> images;

    /**
     * Keeps the given list itself, so later changes to that list show here.
     */
    public CategoryGroup(String category, List<PixabayImage> images) {
        this.category = category;
        this.images = images;
    }
}
