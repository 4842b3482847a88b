/*
 * Binds a list of PixabayImage items to a grid of square cells, each with a spinner and a badge.
 * onCreateViewHolder inflates pixabay_items_grid into a PixabayViewHolder8. onBindViewHolder reads
 * a per-URL flag from MyPREFERENCES to decide the badge and shows the spinner. It then starts a
 * Glide load whose PixabayLoadListener8 hides the spinner on success, sizes the cell from
 * ScrollableTabsActivity.screenWidth and attaches a PixabayClickListener8 for the position. Both
 * listeners reach the list and context through this adapter's public fields.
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.gartenia.picmaker_pro.R;
import com.gartenia.picmaker_pro.ScrollableTabsActivity;

import java.util.List;

import model.PixabayImage;

public class PixabayAdapter8 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<PixabayImage> items;
    public Context context;
    public PixabayAdapter8(Context context, List<PixabayImage> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PixabayViewHolder8 pixabayViewHolder = (PixabayViewHolder8) viewHolder;
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        // The image URL itself is the preference key, and a missing key reads as false. Example: a
        // pro item with no stored key shows the badge, one stored as true hides it, and a non-pro
        // item hides it whatever is stored.
        boolean isSeen = sharedPreferences.getBoolean(items.get(position).imageUrl, false);
        // Badge only for pro items whose preference flag is not set
        pixabayViewHolder.newBadge.setVisibility(items.get(position).isPro && !isSeen ? View.VISIBLE : View.GONE);

        RequestOptions requestOptions = new RequestOptions();

        // This is reset on every bind because holders are reused; a holder whose previous image
        // had loaded would otherwise keep the spinner hidden.
        pixabayViewHolder.progressBar.setVisibility(View.VISIBLE);

        RequestManager requestManager = Glide.with(context);
        synchronized (requestManager) {
            requestManager.setDefaultRequestOptions(requestOptions);
        }
        requestManager
                .load(items.get(position).imageUrl.toString())
                .listener(new PixabayLoadListener8(this, pixabayViewHolder))
                .into(pixabayViewHolder.borderImage);

        pixabayViewHolder.clickView.setOnClickListener(new PixabayClickListener8(this, position));

        // Example: a screenWidth of 720 gives 720 / 2.15 = 334.9, truncated to 334, which is used
        // for both sides of the cell.
        int Width = (int) (ScrollableTabsActivity.screenWidth / 2.15);

        pixabayViewHolder.gradientLayout.getLayoutParams().height = Width;
        pixabayViewHolder.gradientLayout.getLayoutParams().width = Width;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PixabayViewHolder8(LayoutInflater.from(context).inflate(R.layout.pixabay_items_grid, viewGroup, false));
    }

    public class PixabayViewHolder8 extends RecyclerView.ViewHolder {

        public View clickView;
        public AppCompatImageView newBadge;
        public RelativeLayout gradientLayout;
        public ProgressBar progressBar;
        public ImageView borderImage;

        public PixabayViewHolder8(View view) {
            super(view);
            newBadge = (AppCompatImageView) view.findViewById(R.id.img_new);
            progressBar = (ProgressBar) view.findViewById(R.id.progres);
            clickView = view.findViewById(R.id.click);
            borderImage = (ImageView) view.findViewById(R.id.imgItemBorder);
            gradientLayout = (RelativeLayout) view.findViewById(R.id.rel_gradiant);
        }
    }
}
