/*
 * Opens MainActivity for a tapped grid image, sending its URL as "link", the fixed category 7 as
 * "Position_Category" and its isPro flag. The item is looked up at click time by the index
 * captured when the cell was bound.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

public class PixabayClickListener7 implements View.OnClickListener {
    public final PixabayAdapter7 adapter;
    public final int position;

    public PixabayClickListener7(PixabayAdapter7 adapter, int p) {
        this.adapter = adapter;
        this.position = p;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(adapter.context, com.gartenia.picmaker_pro.MainActivity.class);
        i.putExtra("link", "" + adapter.items.get(position).imageUrl);
        i.putExtra("Position_Category", 7);
        i.putExtra("isPro", adapter.items.get(position).isPro);
        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        adapter.context.startActivity(i);
    }
}
