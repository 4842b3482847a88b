/*
 * Adds a tapped photo to the shared selection list, choosing one of three outcomes in order: a
 * thumbnail with no drawable loaded gives an error toast, a selection of exactly one image gives a
 * one-photo-only toast, and any other size adds the image. Only the adding path raises imageCount,
 * rebinds the row and notifies the callback.
 */
package gallery.picker;

import android.view.View;
import android.widget.Toast;

import com.photo.gallery.pro.GlobalAppData;

public class ImageSelectClickListener implements View.OnClickListener
{
    public final PhotoSelectionAdapter adapter;
    public final PhotoSelectionAdapter.PhotoViewHolder holder;
    public final ImageData imageData;
    public final int position;

    public ImageSelectClickListener(PhotoSelectionAdapter photoSelectionAdapter, PhotoSelectionAdapter.PhotoViewHolder photoViewHolder, ImageData imageData, int position)
    {
        this.adapter = photoSelectionAdapter;
        this.holder = photoViewHolder;
        this.imageData = imageData;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        GlobalAppData appData;
        String message;
        if (holder.thumbView.getDrawable() == null) {
            appData = adapter.appData;
            message = "Image currpted or not support.";
        } else if (this.adapter.appData.selectedImages.size() != 1) {
            adapter.appData.selectedImages.add(imageData);
            ++imageData.imageCount;
            // refresh the clicked item
            adapter.notifyItemRangeChanged(position, 1);
            ItemCallback<Object> itemCallback = adapter.callback;
            if (itemCallback != null) {
                itemCallback.onItemClick(view, imageData);
                return;
            }
            return;
        } else {
            appData = adapter.appData;
            message = "Only One Photo Allow!";
        }
        // GlobalAppData serves as the toast's Context, so it has to be a Context subclass.
        Toast.makeText(appData, message, Toast.LENGTH_LONG).show();
    }
}
