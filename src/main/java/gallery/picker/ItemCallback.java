package gallery.picker;

import android.view.View;

/**
 * Receives clicks on adapter items together with the clicked item's data.
 */
public interface ItemCallback<T>
{
    /**
     * data may be of any type the adapter reports.
     */
    void onItemClick(View clickedView, T data);
}
