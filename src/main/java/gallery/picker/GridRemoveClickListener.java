/*
 * Removes one image from the shared selection when its remove button is tapped, then notifies the
 * adapter's callback and rebinds the grid. The position is fixed when the row is bound, so the
 * full rebind gives every later row a listener with its shifted position.
 */
package gallery.picker;

import android.view.View;
import android.widget.Toast;

import com.photo.gallery.pro.GlobalAppData;

public class GridRemoveClickListener implements View.OnClickListener
{
    public final ImageData imageData;
    public final int position;
    public final SelectedAdapter adapter;

    public GridRemoveClickListener(SelectedAdapter selectedAdapter, ImageData imageData, int position)
    {
        this.adapter = selectedAdapter;
        this.imageData = imageData;
        this.position = position;
    }

    @Override
    public void onClick(View itemView)
    {
        if (this.adapter.activity.isEditMode) {
            GlobalAppData appData = this.adapter.appData;
            // In edit mode the current index is kept at or before the slot preceding the removed
            // one: removing position 4 with currentIndex 6 gives 3, and removing position 0 gives
            // 0.
            appData.currentIndex = Math.min(appData.currentIndex, Math.max(0, position - 1));
        }
        this.adapter.appData.removeSelectedImage(position);
        ItemCallback<Object> observer = this.adapter.callback;
        if (observer != null) {
            observer.onItemClick(itemView, imageData);
        }

        // Checked after the removal, so the warning appears once edit mode is down to three images
        // or fewer.
        if (this.adapter.isBelowMinimum()) {
            Toast.makeText(this.adapter.activity, "At least 3 images require \nif you want to remove this images than add more images.", Toast.LENGTH_LONG).show();
        }
        // notify the adapter's observers
        this.adapter.notifyDataSetChanged();
    }
}
