/*
 * Shows the images of the static PhotoSelectionActivity.folderImages list as thumbnails loaded
 * through Glide, one row per entry. Each bind attaches an ImageSelectClickListener holding the
 * row's holder, data and position; it adds the image to the shared selection, rebinds that row and
 * forwards the click to callback. The list is read directly on every count and bind, so after it
 * changes the adapter has to be notified before RecyclerView sees the new contents.
 */
package gallery.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.photo.gallery.pro.GlobalAppData;
import com.photo.gallery.pro.PhotoSelectionActivity;
import com.gartenia.picmaker_pro.R;

public class PhotoSelectionAdapter extends RecyclerView.Adapter
{
    public GlobalAppData appData;
    public LayoutInflater inflater;
    public ItemCallback<Object> callback;
    public RequestManager requestManager;

    public PhotoSelectionAdapter(Context ctx)
    {
        this.appData = GlobalAppData.instance;
        this.inflater = LayoutInflater.from(ctx);
        this.requestManager = Glide.with(ctx);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PhotoViewHolder(inflater.inflate(R.layout.items_by_folder, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int position) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
        ImageData pictureData = PhotoSelectionActivity.folderImages.get(position);
        // The count label is always hidden here, even though its text is set below.
        photoViewHolder.titleView.setVisibility(View.GONE);
        photoViewHolder.titleView.setSelected(true);
        int count = pictureData.imageCount;
        // A count of 0 leaves the label empty, while a count of 2 sets it to "2".
        photoViewHolder.titleView.setText(count == 0 ? "" : String.valueOf(count));
        this.requestManager.load(pictureData.imagePath).into(photoViewHolder.thumbView);
        // The lint warning about capturing position is suppressed; the listener uses this bound
        // position to rebind its own row after a selection.
        photoViewHolder.clickArea.setOnClickListener(new ImageSelectClickListener(this, photoViewHolder, pictureData, position));
    }

    @Override
    public int getItemCount() {
        return PhotoSelectionActivity.folderImages.size();
    }


    public class PhotoViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView thumbView;
        public TextView titleView;
        public View clickArea;

        public PhotoViewHolder(View view)
        {
            super(view);
            this.thumbView = (ImageView) view.findViewById(R.id.img_folders_main);
            this.titleView = (TextView) view.findViewById(R.id.folders_txt_main);
            this.clickArea = view.findViewById(R.id.viewclikers);
        }
    }
}
