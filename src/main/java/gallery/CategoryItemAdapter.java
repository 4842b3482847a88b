/*
 * Shows each template's preview in the strip and, on tap, writes the template into MainActivity's
 * static fields and reloads the editor's frame. The caller fills items and must notify the adapter
 * after changing it.
 */
package gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartenia.picmaker_pro.MainActivity;
import com.gartenia.picmaker_pro.R;

import java.util.ArrayList;

/**
 * The editor's frame strip: every template, in tab order. Tapping one puts it in the editor's frame.
 */
public class CategoryItemAdapter extends RecyclerView.Adapter<CategoryItemAdapter.ItemViewHolder> {
    /**
     * The reference is final but the list is not: callers add templates directly and then call
     * notifyDataSetChanged.
     */
    public final ArrayList<CategoryItem> items = new ArrayList<>();

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Final so the click listener below keeps this position's item even after the holder is
        // rebound.
        final CategoryItem item = items.get(position);
        Glide.with(holder.imageView.getContext()).load(item.previewUrl).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // linkUrl and isPro are set before loadLinkedImage is called, which then works
                // from these static values.
                MainActivity.linkUrl = item.link;
                MainActivity.isPro = item.isPro;
                // Same rule as on opening: the badge marks pro templates whose link is not flagged.
                boolean flagged = MainActivity.prefs.getBoolean(item.link, false);
                // MainActivity.prefs and newBadge are static, so MainActivity must already have
                // set them, or this tap throws.
                MainActivity.newBadge.setVisibility(item.isPro && !flagged ? View.VISIBLE : View.GONE);
                MainActivity.loadLinkedImage();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ItemViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imgItemBorder);
        }
    }
}
