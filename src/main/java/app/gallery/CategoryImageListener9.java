/*
 * Glide load callbacks for one CategoryAdapter9 tile that change only its progress spinner: they
 * hide it once the image is ready and leave it showing if the load fails.
 */
package app.gallery;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class CategoryImageListener9 implements RequestListener<Drawable> {
    public final CategoryAdapter9.CategoryViewHolder9 holder;



    public CategoryImageListener9(final CategoryAdapter9 adapter, final CategoryAdapter9.CategoryViewHolder9 holder) {

        this.holder = holder;
    }
    @Override
    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean isFirstResource) {

        // Returning false lets Glide carry on with its own failure handling for the target.
        holder.progressBar.setVisibility(View.VISIBLE);
        return false;

    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

        // Returning false lets Glide still put the drawable into the tile's ImageView.
        this.holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
