/*
 * Opens the templates screen under Robolectric, which builds one tab and one grid page per
 * category read from appdata.json. The tests check the tab titles, the tiles, the new badges, and
 * the intents that open the editor or go home. The static helpers openTemplates, page, tile and
 * idleUntil are shared with EditorTest, and each test resets Glide and the static category list
 * afterwards.
 */
package com.gartenia.picmaker_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.photo.gallery.pro.GlobalAppData;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.gallery.CategoryAdapter0;
import app.gallery.PixabayAdapter4;

import model.CategoryGroup;

@RunWith(RobolectricTestRunner.class)
public class TemplatesScreenTest {
    /**
     * Previews named templates/… in appdata.json come back as this prefix plus the file name, as
     * the shared-name test checks.
     */
    static final String ASSET = "file:///android_asset/templates/";
    ScrollableTabsActivity activity;

    /** Opens the templates screen and waits for its loader to build the tabs. */
    static ScrollableTabsActivity openTemplates() {
        ScrollableTabsActivity tabs = Robolectric.buildActivity(ScrollableTabsActivity.class).setup().get();
        // viewPager stays null until the data has been read and the tabs built.
        idleUntil(() -> tabs.viewPager != null);
        return tabs;
    }

    /** The grid of a tab page, once it shows its tiles. */
    static RecyclerView page(ScrollableTabsActivity tabs, int tab) {
        // false skips the smooth scroll; the page's fragment and its tiles may still come later,
        // so the wait follows.
        tabs.viewPager.setCurrentItem(tab, false);
        ScrollableTabsActivity.CategoryPagerAdapter pages = (ScrollableTabsActivity.CategoryPagerAdapter) tabs.viewPager.getAdapter();
        idleUntil(() -> pages.fragments.get(tab).getView() != null && ((RecyclerView) pages.fragments.get(tab).getView()).getChildCount() > 0);
        return (RecyclerView) pages.fragments.get(tab).getView();
    }

    static View tile(RecyclerView grid, int position, int id) {
        // The position must already be laid out, since findViewHolderForAdapterPosition gives null
        // otherwise.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Runs the main looper (and lets Glide's and AsyncTask's threads work) until done, or fails. */
    static void idleUntil(BooleanSupplier done) {
        // Ten seconds of wall time, then the assertion fails with "timed out".
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Each pass advances the main looper by one 16 ms frame, then sleeps 5 ms of real time
            // so the other threads can get on with their work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Before
    public void open() {
        activity = openTemplates();
    }

    @After
    public void reset() {
        Glide.tearDown();
        GlobalAppData.categoryGroups = null;
    }

    @Test
    public void elevenTabsFromAppDataAndFirstPageBindsItsTemplates() {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // The tabs keep appdata.json's order.
        String[] titles = {"Basic", "Cute", "Nature", "Texture", "Pattern", "Floral", "Popular", "Badge", "Text", "Gold", "Animal Print"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        RecyclerView grid = page(activity, 0);
        assertTrue(grid.getAdapter() instanceof CategoryAdapter0);
        // Page 0 lays out three tiles.
        assertEquals(3, grid.getChildCount());
        // each tile's spinner goes once its template is drawn
        idleUntil(() -> tile(grid, 0, R.id.progres).getVisibility() == View.GONE && tile(grid, 2, R.id.progres).getVisibility() == View.GONE);
        assertTrue(((android.widget.ImageView) tile(grid, 2, R.id.imgItemBorder)).getDrawable() != null);
    }

    @Test
    public void tileClicksOpenTheEditorWithTabNumberAndLink() {
        // Tile 1 of Basic is its second template.
        tile(page(activity, 0), 1, R.id.click).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ASSET + "basic_2.png", intent.getStringExtra("link"));
        // Position_Category is the tab index; the -1 default makes a missing extra fail.
        assertEquals(0, intent.getIntExtra("Position_Category", -1));

        RecyclerView pattern = page(activity, 4);
        // Page 4 uses a different adapter class from page 0, and its tile 2 is a pro template.
        assertTrue(pattern.getAdapter() instanceof PixabayAdapter4);
        tile(pattern, 2, R.id.click).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ASSET + "pattern_3.png", intent.getStringExtra("link"));
        assertEquals(4, intent.getIntExtra("Position_Category", -1));
        assertTrue(intent.getBooleanExtra("isPro", false));
    }

    @Test
    public void newBadgeOnlyOnUnflaggedProTemplates() {
        RecyclerView grid = page(activity, 0);
        // Tile 0 is not pro, so it has no badge; tile 2 is pro and not yet marked, so its badge
        // shows.
        assertEquals(View.GONE, tile(grid, 0, R.id.img_new).getVisibility());
        assertEquals(View.VISIBLE, tile(grid, 2, R.id.img_new).getVisibility());
        // The flag is keyed by the template's URL in MyPREFERENCES; setting it hides that tile's
        // badge after a rebind.
        activity.getSharedPreferences("MyPREFERENCES", 0).edit().putBoolean(ASSET + "basic_3.png", true).commit();
        grid.getAdapter().notifyDataSetChanged();
        // Waits until the relayout that follows the notify is done.
        idleUntil(() -> !grid.isLayoutRequested());
        assertEquals(View.GONE, tile(grid, 2, R.id.img_new).getVisibility());
    }

    /** The templates screen reading appdata.json from the assets given to it. */
    public static class OtherDataActivity extends ScrollableTabsActivity {
        /**
         * Static because Robolectric creates the activity itself; the test sets it before
         * building.
         */
        static AssetManager assets;

        @Override
        public AssetManager getAssets() {
            // Serving the test's assets in place of the app's makes the screen read the JSON
            // written below.
            return assets;
        }
    }

    /**
     * One category's JSON, with its id, its name, type 0 and a single non-pro template whose
     * preview lies under templates/.
     */
    static String category(String id, String name, String preview) {
        return "{\"cat_id\": \"" + id + "\", \"cat_name\": \"" + name + "\", \"type\": 0, \"product_details\": "
                + "[{\"Preview\": \"templates/" + preview + "\", \"isPro\": false}]}";
    }

    @Test
    public void categoriesSharingANameStillBuildTheirTabs() throws Exception {
        File apk = new File(activity.getCacheDir(), "data.apk");
        // An APK is a zip, so an entry under assets/ is served as an asset once the file is added
        // as an asset path.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/appdata.json"));
            // Categories 1 and 2 are both named Basic; each must still get its own group, in file
            // order.
            zip.write(("{\"data\": [" + category("1", "Basic", "basic_1.png") + ", " + category("2", "Basic", "cute_1.png") + ", "
                    + category("3", "Cute", "nature_1.png") + "]}").getBytes(StandardCharsets.UTF_8));
        }
        OtherDataActivity.assets = new AssetManager();
        OtherDataActivity.assets.addAssetPath(apk.getPath());
        OtherDataActivity tabs = Robolectric.buildActivity(OtherDataActivity.class).setup().get();
        idleUntil(() -> tabs.viewPager != null);
        String[] names = {"Basic", "Basic", "Cute"};
        String[] previews = {"basic_1.png", "cute_1.png", "nature_1.png"};
        assertEquals(names.length, GlobalAppData.categoryGroups.size());
        for (int i = 0; i < names.length; i++) {
            CategoryGroup group = (CategoryGroup) GlobalAppData.categoryGroups.get(i);
            assertEquals(names[i], group.category);
            // "templates/cute_1.png" in the JSON comes back as ASSET + "cute_1.png".
            assertEquals(ASSET + previews[i], group.images.get(0).previewUrl);
        }
    }

    @Test
    public void backIconAndToolbarUpOpenHome() {
        activity.findViewById(R.id.ivBack).performClick();
        // The back icon starts the home screen and finishes this one.
        assertEquals(MainActivityslsh.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // the up arrow that setupTabs shows in the toolbar
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(MainActivityslsh.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
