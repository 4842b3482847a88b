/*
 * Binds PixabayImage entries to grid tiles for a RecyclerView. Each bind picks the badge from a
 * boolean stored under the item's link in MyPREFERENCES, shows the spinner, and starts a Glide
 * load of the link; CategoryImageListener9 hides the spinner when the image is ready. It also
 * attaches a CategoryClickListener9 that opens MainActivity using the public items and context
 * fields.
 */
package app.gallery;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gartenia.picmaker_pro.R;
import com.gartenia.picmaker_pro.ScrollableTabsActivity;

import model.PixabayImage;

import java.util.List;

public class CategoryAdapter9 extends RecyclerView.Adapter<CategoryAdapter9.CategoryViewHolder9> {

    /**
     * Shared with CategoryClickListener9, which indexes it again at click time; getItemCount
     * returns its size, so an empty list shows no tiles.
     */
    public List<PixabayImage> items;
    public Context context;

    // constructor to initialize
    public CategoryAdapter9(Context context, List<PixabayImage> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public CategoryViewHolder9 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // inflate the design

        View view = LayoutInflater.from(context).inflate(R.layout.pixabay_items_grid, parent, false);
        return new CategoryViewHolder9(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryAdapter9.CategoryViewHolder9 holder, int position) {
        // set the data to the view


        SharedPreferences prefs = context.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        // The link is the preference key. A missing key reads as false, so a pro item shows the
        // badge until true is stored under its link.
        Boolean isAlreadyClicked = prefs.getBoolean(items.get(position).link, false);
        if (items.get(position).isPro && !isAlreadyClicked) {
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
        }

        com.bumptech.glide.request.RequestOptions mOptions=
                new com.bumptech.glide.request.RequestOptions()
                ;
        holder.progressBar.setVisibility(View.VISIBLE);
        RequestManager requestManager = Glide.with(context);
        // An empty RequestOptions replaces this manager's default options on every bind; the lock
        // is held only for this call.
        synchronized (requestManager)
        {
            requestManager
                    .setDefaultRequestOptions(mOptions);
        }
        // Loading into borderImage lets Glide drop an earlier request on this recycled view; the
        // listener returns false, so Glide still sets the drawable.
        requestManager.load(items.get(position).link.toString()).listener(new CategoryImageListener9(this, holder)).into(holder.borderImage);

        // A new listener per bind captures this position, so a recycled tile opens the item it now
        // shows.
        holder.clickTarget.setOnClickListener(new CategoryClickListener9(this, position));

        // square tiles, two per screen row
        int width = (int) (ScrollableTabsActivity.screenWidth / 2.15);
        // Example: a screenWidth of 1080 gives 1080 / 2.15 = 502.3, truncated to 502; two tiles
        // take 1004, leaving 76 pixels of the row.
        holder.gradientLayout.getLayoutParams().height = width;
        holder.gradientLayout.getLayoutParams().width = width;

    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public class CategoryViewHolder9 extends RecyclerView.ViewHolder {

        public ImageView borderImage;
        public RelativeLayout gradientLayout;
        public ProgressBar progressBar;
        public View clickTarget;
        public AppCompatImageView newBadge;


        public CategoryViewHolder9(@NonNull View itemView) {
            super(itemView);

            newBadge = itemView.findViewById(R.id.img_new);
            progressBar = itemView.findViewById(R.id.progres);
            clickTarget = itemView.findViewById(R.id.click);
            gradientLayout = itemView.findViewById(R.id.rel_gradiant);
            borderImage = itemView.findViewById(R.id.imgItemBorder);
        }
    }

}
