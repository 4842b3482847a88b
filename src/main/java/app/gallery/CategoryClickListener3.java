/*
 * Opens MainActivity for one CategoryAdapter3 tile, passing the item's link, its isPro flag and
 * the fixed category number 3 as extras.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.gartenia.picmaker_pro.MainActivity;

public class CategoryClickListener3 implements View.OnClickListener{

    public final int position;
    public final CategoryAdapter3 adapter;

    public CategoryClickListener3(final CategoryAdapter3 adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position was captured at bind time and is looked up now, so it must still index the
        // adapter's current list.
        Intent intent = new Intent(adapter.context, MainActivity.class);
        // Concatenating with an empty string makes the extra a String; a null link would be sent
        // as the text null.
        intent.putExtra("link", "" + adapter.items.get(position).link);
        intent.putExtra("Position_Category", 3);
        intent.putExtra("isPro", adapter.items.get(position).isPro);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        adapter.context.startActivity(intent);

    }
}
