package gallery;

import java.util.List;

/**
 * One tab of the editor's frame strip: a category and its templates.
 */
public class Category {
    public int id;
    public String name;
    public List<CategoryItem> items;

    /**
     * The items list is kept as passed, not copied.
     */
    public Category(int id, String name, List<CategoryItem> items) {
        this.id = id;
        this.name = name;
        this.items = items;
    }
}
