/*
 * Follows one grid cell's Glide image load and drives that cell's ProgressBar. A delivered image
 * hides the bar, and a failed load leaves it visible. Both callbacks return false, so Glide still
 * sets the image on the target or runs its own failure handling.
 */
package app.gallery;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PixabayLoadListener6 implements RequestListener<Drawable> {
    public final PixabayAdapter6.PixabayViewHolder6 holder;
    public PixabayLoadListener6(PixabayAdapter6 adapter, PixabayAdapter6.PixabayViewHolder6 holder) { this.holder = holder; }
    @Override public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.VISIBLE);
        return false;
    }
    @Override public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
