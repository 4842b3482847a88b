package tabsync;

/**
 * Which tab the editor's strip is synced to, and whether the strip is on its way to a tapped tab.
 */
public class ScrollSyncState {
    public enum Mode {
        /** The strip moves by itself or by the user: its first visible template picks the tab. */
        IDLE,
        /** The strip is scrolling to a tapped tab: the tabs stay as they are until it rests. */
        TAB_SCROLL
    }

    /**
     * The tab index last synced; 0, the first tab, until set.
     */
    public int position;
    /**
     * Starts IDLE, so the strip picks the tab from its first layout.
     */
    public Mode mode = Mode.IDLE;

    public void setPosition(int position) {
        this.position = position;
    }
}
