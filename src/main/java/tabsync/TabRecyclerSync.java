package tabsync;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Keeps the editor's category tabs on the category the strip shows. offsets holds each category's
 * first position in the strip, then the item count.
 */
public class TabRecyclerSync {
    /**
     * Told at every change of the strip's scroll state (MainActivityScrollListener).
     */
    public interface Target {
        void sync(ScrollSyncState state);
    }

    public final TabLayout tabLayout;
    public final RecyclerView recyclerView;
    public final List<Integer> offsets;
    public final ScrollSyncState state = new ScrollSyncState();
    /**
     * The tab the strip was last synced to.
     */
    public int currentPosition;
    public boolean attached;

    /**
     * Selects the tab of the strip's first visible template as the strip moves. A move with no
     * distance is a layout or redraw, not a scroll: it selects the tab the state names.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            // On its way to a tapped tab the strip passes through the categories in between;
            // following them would walk the tabs back through each one.
            if (state.mode == ScrollSyncState.Mode.TAB_SCROLL) {
                return;
            }
            int category = dx == 0 && dy == 0 ? state.position : categoryAt(firstVisiblePosition());
            // Also selects again when the tab layout shows a different tab while currentPosition
            // already matches.
            if (category != currentPosition || tabLayout.getSelectedTabPosition() != category) {
                // Set before select() so tabSelectedListener sees no change and does not enter
                // TAB_SCROLL for a tab the strip picked.
                currentPosition = category;
                state.setPosition(category);
                TabLayout.Tab tab = tabLayout.getTabAt(category);
                if (tab != null) {
                    tab.select();
                }
            }
        }
    };

    /**
     * A tab the strip did not select was tapped: the strip is about to scroll to it
     * (TabListMediator), so the tabs stop following the strip until it rests.
     */
    public final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // A tab equal to currentPosition was selected by the strip through scrollListener, not
            // tapped.
            if (tab.getPosition() != currentPosition) {
                currentPosition = tab.getPosition();
                state.setPosition(currentPosition);
                state.mode = ScrollSyncState.Mode.TAB_SCROLL;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Once the strip rests, its moves pick the tab again.
     */
    public final Target target = new Target() {
        @Override
        public void sync(ScrollSyncState syncState) {
            // Also called while dragging and settling; only a resting strip ends TAB_SCROLL.
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                syncState.mode = ScrollSyncState.Mode.IDLE;
            }
        }
    };

    public TabRecyclerSync(TabLayout tabLayout, RecyclerView recyclerView, List<Integer> offsets) {
        this.tabLayout = tabLayout;
        this.recyclerView = recyclerView;
        this.offsets = offsets;
    }

    public int firstVisiblePosition() {
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /**
     * The last category whose first position is at or before position; empty categories are
     * passed over.
     */
    public int categoryAt(int position) {
        int category = 0;
        // Stops before the last entry, the item count. Example: offsets [0, 3, 3, 6] and position
        // 4 give 2, passing over empty category 1; position -1 gives 0.
        for (int i = 0; i < offsets.size() - 1; i++) {
            if (offsets.get(i) <= position) {
                category = i;
            }
        }
        return category;
    }
}
