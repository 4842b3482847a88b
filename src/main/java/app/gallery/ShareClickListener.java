/*
 * Opens Activity_Share for one entry of a CreationAdapter. The entry's path string is parsed into
 * a Uri and sent as the intent's data, and the activity is started from the adapter's activity
 * without a transition animation.
 */
package app.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.gartenia.picmaker_pro.creation.Activity_Share;

public class ShareClickListener implements View.OnClickListener {

    public final int position;
    public final CreationAdapter adapter;

    public ShareClickListener(final CreationAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Activity activity = adapter.activity;
        // The position captured when the listener was made is looked up at click time, so it must
        // still index the adapter's list.
        String imagePath = adapter.items.get(position);
        Intent intent = new Intent().setClass(activity, Activity_Share.class);
        intent.setData(Uri.parse(imagePath));
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);

    }
}
