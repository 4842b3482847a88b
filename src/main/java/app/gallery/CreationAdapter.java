/*
 * Shows a list of image paths or URLs as a grid of square thumbnails for Activity_Creation.
 * onCreateViewHolder inflates items_grid_creation into a CreationViewHolder. onBindViewHolder then
 * loads the item's image with Glide and sizes the cell from Activity_Creation.screenWidth. Finally
 * it hands clicks to a ShareClickListener built with this adapter and the bound index.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gartenia.picmaker_pro.R;
import com.gartenia.picmaker_pro.creation.Activity_Creation;

import java.util.ArrayList;

public class CreationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<String> items;
    public Activity_Creation activity;

    public class CreationViewHolder extends RecyclerView.ViewHolder {
        public View clickView;
        public RelativeLayout gradientLayout;
        public ImageView borderImage;

        public CreationViewHolder(View itemView) {
            super(itemView);
            this.clickView = itemView.findViewById(R.id.click);
            gradientLayout = (RelativeLayout) itemView.findViewById(R.id.rel_gradiant);
            borderImage = (ImageView) itemView.findViewById(R.id.imgItemBorder);
        }
    }

    public CreationAdapter(Activity_Creation activity, ArrayList<String> list) {

        this.items = list;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int i) {
        CreationViewHolder creationViewHolder = (CreationViewHolder) viewHolder;

        // Both the disk cache and the memory cache are turned off, so every bind reads the source
        // again and a file rewritten under the same path shows its current contents.
        Glide.with(activity)
                .load(items.get(i))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(creationViewHolder.borderImage);
        // Square cells sized from the screen width
        int Width = (int) (Activity_Creation.screenWidth / 2.15);

        creationViewHolder.gradientLayout.getLayoutParams().height = Width;
        creationViewHolder.gradientLayout.getLayoutParams().width = Width;


        creationViewHolder.clickView.setOnClickListener(new ShareClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's params are applied.
        return new CreationViewHolder(LayoutInflater.from(activity).inflate(R.layout.items_grid_creation, viewGroup, false));
    }
}
