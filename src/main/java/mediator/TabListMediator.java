package mediator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Scrolls the editor's strip to a tapped tab's first template. Created and attached at once;
 * offsets holds each category's first position in the strip.
 */
public class TabListMediator implements TabLayout.OnTabSelectedListener {
    public final RecyclerView recyclerView;
    public final TabLayout tabLayout;
    public final List<Integer> offsets;
    public final boolean smooth;

    /**
     * Registers itself here, so each mediator built for one tab layout adds one more scroll per
     * tap.
     */
    public TabListMediator(RecyclerView recyclerView, TabLayout tabLayout, List<Integer> offsets, boolean smooth) {
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.offsets = offsets;
        this.smooth = smooth;
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // offsets needs one entry past the last tab, since the check reads offsets[category + 1].
        // Example: with offsets [0, 3, 6], tab 1 covers positions 3 to 5.
        int category = tab.getPosition();
        // The strip must use a LinearLayoutManager; any other layout manager fails this cast.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // On an empty strip this is RecyclerView.NO_POSITION (-1), which lies in no category, so
        // the scroll still goes ahead.
        int first = layoutManager.findFirstVisibleItemPosition();
        // A tab that the strip itself selected already shows its category: nothing to scroll.
        if (first >= offsets.get(category) && first < offsets.get(category + 1)) {
            return;
        }
        int target = offsets.get(category);
        if (!smooth) {
            // Offset 0 puts the target at the strip's start edge, the same place SNAP_TO_START
            // gives the smooth path.
            layoutManager.scrollToPositionWithOffset(target, 0);
            return;
        }
        // The category's first template ends at the start of the strip, not just in sight.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(target);
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Tapping the selected tab again does not scroll.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
