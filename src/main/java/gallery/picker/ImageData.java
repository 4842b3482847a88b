/*
 * Plain holder for one image's path, its folder name and a counter that ImageSelectClickListener
 * raises each time the image is added.
 */
package gallery.picker;

import android.text.TextUtils;

public class ImageData {

    public String imagePath;
    public String folderName;
    public int imageCount = 0;

    public String toString() {
        // With no path, as in the empty placeholder that SelectedAdapter builds, the default
        // Object text is returned.
        if (!TextUtils.isEmpty(this.imagePath)) {
            return "ImageData { imagePath=" + this.imagePath + ",folderName=" + this.folderName + ",imageCount=" + this.imageCount + " }";
        }
        return super.toString();
    }
}
