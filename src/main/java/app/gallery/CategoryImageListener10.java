package app.gallery;

import android.graphics.drawable.Drawable;
import android.view.View;

public class CategoryImageListener10 implements r2.e_2 {
    public final CategoryAdapter10.CategoryViewHolder10 holder;



    public CategoryImageListener10(final CategoryAdapter10 adapter, final CategoryAdapter10.CategoryViewHolder10 holder) {

        this.holder = holder;
    }
    @Override
    public boolean a(b2.r_2 e, Object o, s2.g_2 target, boolean isFirstResource) {

        holder.progressBar.setVisibility(View.VISIBLE);
        return false;

    }

    @Override
    public boolean b(Object resource, Object model, s2.g_2 target, z1.a_2 dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;

        this.holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
