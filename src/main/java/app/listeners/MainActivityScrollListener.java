/*
 * On every scroll state change of the RecyclerView, asks the activity's pageSync target to sync
 * against pageSync's stored state. newState is not read, so idle, dragging and settling all
 * trigger it.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.gartenia.picmaker_pro.MainActivity;

import tabsync.TabRecyclerSync;

public class MainActivityScrollListener extends RecyclerView.OnScrollListener {
    public final MainActivity mainActivity;

    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
        TabRecyclerSync pageSync = mainActivity.pageSync;
        pageSync.target.sync(pageSync.state);
    }

    public MainActivityScrollListener(MainActivity activity){
        super();
        mainActivity = activity;
    }
}
