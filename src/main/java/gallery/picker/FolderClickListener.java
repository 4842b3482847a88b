/*
 * Handles a tap on a folder row by recording the folder as the shared selection, passing the
 * folder's cover ImageData to the adapter's callback when one is set, and then rebinding every row
 * so only the new folder's checkbox stays checked.
 */
package gallery.picker;

import android.view.View;

public class FolderClickListener implements View.OnClickListener
{
    public final String folderName;
    public final FolderAdapter adapter;
    public final ImageData imageData;

    public FolderClickListener(FolderAdapter folderAdapter, String folderName, ImageData imageData)
    {
        this.adapter = folderAdapter;
        this.folderName = folderName;
        this.imageData = imageData;
    }

    @Override
    public void onClick(View view)
    {
        adapter.appData.selectedFolder = folderName;
        ItemCallback<Object> observer = adapter.callback;
        if (observer != null) {
            observer.onItemClick(view, imageData);
        }
        // notify the adapter's observers
        adapter.notifyDataSetChanged();
    }
}
