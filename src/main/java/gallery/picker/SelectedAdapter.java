/*
 * Shows the shared list of selected images as a grid with a remove button on each. Unless showAll
 * is set, 20 invisible placeholder rows follow the real ones, marked by view type 1. Remove taps
 * go to GridRemoveClickListener, which edits appData.selectedImages and rebinds this adapter; in
 * the activity's edit mode the buttons hide once three or fewer images remain.
 */
package gallery.picker;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.photo.gallery.pro.GlobalAppData;
import com.photo.gallery.pro.PhotoSelectionActivity;
import com.gartenia.picmaker_pro.R;

public class SelectedAdapter extends RecyclerView.Adapter
{
    public ItemCallback<Object> callback;
    public GlobalAppData appData;
    public PhotoSelectionActivity activity;
    public LayoutInflater inflater;
    public RequestManager requestManager;
    public boolean showAll;

    public SelectedAdapter(PhotoSelectionActivity activity)
    {
        this.showAll = false;
        this.activity = activity;
        this.appData = GlobalAppData.instance;
        this.inflater = LayoutInflater.from(activity);
        this.requestManager = Glide.with(activity);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = inflater.inflate(R.layout.grid_selected_item, viewGroup, false);
        SelectedViewHolder selectedViewHolder = new SelectedViewHolder(inflate);
        // The visibility chosen here is set again on every bind, so onBindViewHolder decides what
        // actually shows.
        if (getItemViewType(viewType) == 1) {
            inflate.setVisibility(View.INVISIBLE);
        } else {
            inflate.setVisibility(View.VISIBLE);
        }
        return selectedViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int position) {
        SelectedViewHolder selectedViewHolder = (SelectedViewHolder) viewHolder;
        // Placeholder rows return before any image is loaded or listener attached.
        if (getItemViewType(position) == 1) {
            selectedViewHolder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        selectedViewHolder.itemView.setVisibility(View.VISIBLE);
        // A position past the end of the list gets an empty ImageData with no path instead of an
        // exception.
        ImageData pictureData = appData.selectedImages.size() <= position ? new ImageData() : appData.selectedImages.get(position);
        this.requestManager.load(pictureData.imagePath).into(selectedViewHolder.thumbView);
        // In edit mode, 3 selected images hide every remove button while 4 show them.
        if (isBelowMinimum()) {
            selectedViewHolder.removeButton.setVisibility(View.GONE);
        } else {
            selectedViewHolder.removeButton.setVisibility(View.VISIBLE);
        }
        selectedViewHolder.removeButton.setOnClickListener(new GridRemoveClickListener(this, pictureData, position));
    }

    @Override
    public int getItemCount() {
        // With 5 selected images this gives 5 rows when showAll is set and 25 otherwise.
        if (showAll) {
            return appData.selectedImages.size();
        }
        // 20 extra placeholder slots
        return appData.selectedImages.size() + 20;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks a real image and 1 a placeholder; with showAll every row counts as real.
        if (showAll || position < appData.selectedImages.size()) {
            return 0;
        }
        return 1;
    }


    /**
     * True only in edit mode with three or fewer selected images; it hides the remove buttons and
     * triggers the warning toast after a removal.
     */
    public boolean isBelowMinimum() {
        return appData.selectedImages.size() <= 3 && activity.isEditMode;
    }

    public class SelectedViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public ImageView removeButton;
        public View itemView;

        public SelectedViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.thumbView = (ImageView) view.findViewById(R.id.img_thumb);
            this.removeButton = (ImageView) view.findViewById(R.id.img_remove_pic);
        }
    }
}
