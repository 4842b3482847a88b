/*
 * Template browser. On create it records the screen width, resets the shared category collections
 * in GlobalAppData and starts an AsyncTask that parses the bundled appdata.json into them. When
 * the task finishes on the main thread, it turns those collections into CategoryGroup lists and
 * only then builds the eleven category tabs. In parallel it asks for storage permissions and, once
 * they are granted, calls GlobalAppData.permissionListener. Back, the back icon and the toolbar up
 * arrow all relaunch the home screen as a fresh task. The two static helpers look up a category's
 * items by id and never return null.
 */
package com.gartenia.picmaker_pro;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import categories.AnimalPrintFragment;
import categories.BadgeFragment;
import categories.BasicFragment;
import categories.CuteFragment;
import categories.FloralFragment;
import categories.GoldFragment;
import categories.NatureFragment;
import categories.PatternFragment;
import categories.PopularFragment;
import categories.TextFragment;
import categories.TextureFragment;

import com.google.android.material.tabs.TabLayout;
import com.photo.gallery.pro.GlobalAppData;

import com.nabinbhandari.android.permissions.PermissionHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.CategoryGroup;
import model.PixabayImage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScrollableTabsActivity extends AppCompatActivity {
    public ViewPager viewPager;
    /**
     * Static, so it holds the width in pixels of the last screen created, taken from the default
     * display's metrics in onCreate.
     */
    public static int screenWidth;
    public static String[] storagePermissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
    @Override
    public void onBackPressed() {

        try {
            Intent intent = new Intent(this, MainActivityslsh.class);
            // The flags are set before startActivity, so the launch clears the stack down to home.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();



        } catch (Exception e) {

        }
    }

    /**
     * The toolbar's up arrow (shown by setupTabs) goes home like the back icon.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_scrollable_tabs);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ScrollableTabsActivity.this.onBackPressed();
            }
        });
        // Stored as pixels of the default display, not of the window.
        screenWidth = displayMetrics.widthPixels;

        try {
            // Lifts StrictMode's thread checks on the main thread, so disk or network access there
            // is not flagged.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            // The collections are replaced before the task starts because the loader skips ids,
            // indexes and types it has already seen; reopening this screen therefore starts from
            // empty lists instead of the last run's values.
            GlobalAppData.categoryIds = new ArrayList<>();
            GlobalAppData.categoryIndexes = new ArrayList<>();
            GlobalAppData.categoryNames = new ArrayList<>();
            GlobalAppData.categoryTypes = new ArrayList<>();
            GlobalAppData.categoryItems = new HashMap<>();
            // doInBackground runs on a worker thread and onPostExecute on the main thread, where
            // it calls setupTabs; the tabs exist only after that step.
            new LoadAppDataTask().execute(new String[0]);



        } catch (Exception e) {

        }

        try {
            // The two null arguments are the rationale and options for this library's check call.
            // onGranted runs only when both storage permissions are held.
            com.nabinbhandari.android.permissions.Permissions.check(this, storagePermissions, null, null, new PermissionHandler() {
                public void onGranted() {

                    GlobalAppData.permissionListener.onPermissionGranted();
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Called from onPostExecute once the data has loaded. It makes the toolbar the action bar with
     * an up arrow, which onSupportNavigateUp sends home.
     */
    public void setupTabs() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        CategoryPagerAdapter categoryPagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());


        // The fragments and titles are added in pairs, so position n in one list matches position
        // n in the other. The order added here is the tab order, Basic first and Animal Print
        // eleventh.
        BasicFragment basicFragment = new BasicFragment();
        categoryPagerAdapter.fragments.add(basicFragment);
        categoryPagerAdapter.titles.add("Basic");


        CuteFragment cuteFragment = new CuteFragment();
        categoryPagerAdapter.fragments.add(cuteFragment);
        categoryPagerAdapter.titles.add("Cute");


        NatureFragment natureFragment = new NatureFragment();
        categoryPagerAdapter.fragments.add(natureFragment);
        categoryPagerAdapter.titles.add("Nature");


        TextureFragment textureFragment = new TextureFragment();

        categoryPagerAdapter.fragments.add(textureFragment);
        categoryPagerAdapter.titles.add("Texture");


        PatternFragment patternFragment = new PatternFragment();

        categoryPagerAdapter.fragments.add(patternFragment);
        categoryPagerAdapter.titles.add("Pattern");

        FloralFragment floralFragment = new FloralFragment();

        categoryPagerAdapter.fragments.add(floralFragment);
        categoryPagerAdapter.titles.add("Floral");

        PopularFragment popularFragment = new PopularFragment();

        categoryPagerAdapter.fragments.add(popularFragment);
        categoryPagerAdapter.titles.add("Popular");

        BadgeFragment badgeFragment = new BadgeFragment();

        categoryPagerAdapter.fragments.add(badgeFragment);
        categoryPagerAdapter.titles.add("Badge");

        TextFragment textFragment = new TextFragment();

        categoryPagerAdapter.fragments.add(textFragment);
        categoryPagerAdapter.titles.add("Text");

        GoldFragment goldFragment = new GoldFragment();

        categoryPagerAdapter.fragments.add(goldFragment);
        categoryPagerAdapter.titles.add("Gold");


        AnimalPrintFragment animalPrintFragment = new AnimalPrintFragment();

        categoryPagerAdapter.fragments.add(animalPrintFragment);
        categoryPagerAdapter.titles.add("Animal Print");


        viewPager.setAdapter(categoryPagerAdapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(this.viewPager);
    }

    /**
     * Serves fragments built in advance from two lists that setupTabs fills at the same index; if
     * they differ in length, getPageTitle fails for the extra positions.
     */
    public class CategoryPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList();
        public final List<String> titles = new ArrayList();

        public int getCount() {
            return this.fragments.size();
        }

        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

        public CategoryPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
    }

    /**
     * The raw AsyncTask type makes params and result plain Object. doInBackground fills the
     * GlobalAppData collections and always returns null; onPostExecute ignores the result and
     * reads those collections.
     */
    public class LoadAppDataTask extends AsyncTask {
        /**
         * Hold the arrays being read at the moment; only doInBackground uses them.
         */
        public JSONArray productDetails = null;
        public JSONArray categoriesData = null;

        public void onPostExecute(Object obj) {
            int i = 0;
            try {
                GlobalAppData.categoryGroups = new ArrayList();
                GlobalAppData.originalCategoryGroups = new ArrayList();
                // Walks categoryIds while reading categoryNames with the same index; the loader adds
                // a name with each new id, so the two stay aligned even when names repeat.
                while (i < GlobalAppData.categoryIds.size()) {
                    // Each group gets a new list, which is also published as currentCategoryItems;
                    // after the loop that field points to the last group's list.
                    GlobalAppData.currentCategoryItems = new ArrayList<>();

                    CategoryGroup categoryGroup = new CategoryGroup(GlobalAppData.categoryNames.get(i), GlobalAppData.currentCategoryItems);
                    GlobalAppData.categoryGroups.add(categoryGroup);
                    // The same CategoryGroup object is added to both lists, so a change to a group
                    // is seen through either list.
                    GlobalAppData.originalCategoryGroups.add(categoryGroup);
                    String categoryId = GlobalAppData.categoryIds.get(i);
                    // getCategoryCount and getCategoryProducts look the id up again on every pass.
                    // For an id with 3 products, j runs 0 to 2 and copies those 3 items in file
                    // order.
                    for (int j = 0; j < ScrollableTabsActivity.getCategoryCount(categoryId); j++) {
                        GlobalAppData.currentCategoryItems.add(ScrollableTabsActivity.getCategoryProducts(categoryId).get(j));
                    }
                    i++;
                }

                setupTabs();


            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public Object doInBackground(Object[] params) {

            String json = loadJSONFromAsset();
            try {
                JSONObject rootObject = new JSONObject(json);
                int i = 0;
                // The root must hold a "data" array whose entries have cat_name, cat_id, type and
                // product_details; a missing key throws JSONException. The loop then stops and
                // returns null, and the entries already read stay in the collections.
                JSONArray dataArray = rootObject.getJSONArray("data");
                this.categoriesData = dataArray;
                while (i < dataArray.length()) {
                    JSONObject categoryObject = this.categoriesData.getJSONObject(i);
                    String categoryName = categoryObject.getString("cat_name");
                    String categoryId = categoryObject.getString("cat_id");
                    int type = categoryObject.getInt("type");
                    // A repeated cat_id adds no new id, and its products are appended to the list
                    // it already has. For entries A, B, A the ids become [A, B] and the third
                    // entry's products join A's list.
                    if (!GlobalAppData.categoryIds.contains(categoryId)) {
                        GlobalAppData.categoryIds.add(categoryId);
                    }
                    // i is new on every pass, so this always adds, giving 0 to n-1 for n entries.
                    if (!GlobalAppData.categoryIndexes.contains(i)) {
                        GlobalAppData.categoryIndexes.add(i);
                    }
                    // A name goes in with each new id, repeated or not, so names line up with ids.
                    if (GlobalAppData.categoryNames.size() < GlobalAppData.categoryIds.size()) {
                        GlobalAppData.categoryNames.add(categoryName);
                    }
                    // Keeps each distinct type once, in the order first seen, and not linked by
                    // index to the ids.
                    if (!GlobalAppData.categoryTypes.contains(type)) {
                        GlobalAppData.categoryTypes.add(type);
                    }
                    JSONArray productArray = categoryObject.getJSONArray("product_details");
                    this.productDetails = productArray;
                    int j = 0;
                    while (j < productArray.length()) {
                        JSONObject productObject = this.productDetails.getJSONObject(j);
                        // The lookup is repeated for each product; the put below stores the list
                        // the first time and just stores the same list again later.
                        ArrayList<PixabayImage> products = GlobalAppData.categoryItems.get(categoryId);
                        if (products == null) {
                            products = new ArrayList<>();
                        }
                        PixabayImage rowItem = new PixabayImage();
                        rowItem.categoryName = categoryName;
                        rowItem.isPro = productObject.getBoolean("isPro");
                        StringBuilder sb = new StringBuilder();
                        sb.append("file:///android_asset/");
                        sb.append(productObject.getString("Preview"));
                        rowItem.previewUrl = sb.toString();
                        // The screens read the same asset URL under these names.
                        rowItem.link = rowItem.imageUrl = rowItem.url = rowItem.previewUrl;
                        products.add(rowItem);
                        GlobalAppData.categoryItems.put(categoryId, products);
                        j++;
                    }
                    i++;
                }
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

        }

        public void onPreExecute() {
            super.onPreExecute();

        }

        public void onCancelled(Object obj) {
            super.onCancelled(obj);
        }

        private String loadJSONFromAsset() {
            String json = null;
            try {
                InputStream stream = ScrollableTabsActivity.this.getAssets().open("appdata.json");
                // The buffer is sized from available(), and one read call fills it before the
                // bytes are decoded as UTF-8.
                byte[] buffer = new byte[stream.available()];
                stream.read(buffer);
                stream.close();
                return new String(buffer, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
                // json is still null here, so an asset read error gives null to doInBackground.
                return json;
            }
        }
    }

    /**
     * Returns the stored list itself, so changes to it change GlobalAppData.categoryItems. An
     * unknown id gets a new empty list that is not put in the map.
     */
    public static ArrayList<PixabayImage> getCategoryProducts(String categoryId) {
        ArrayList<PixabayImage> arrayList = GlobalAppData.categoryItems.get(categoryId);
        return arrayList == null ? new ArrayList<>() : arrayList;
    }

    /**
     * Gives 0 for an id with no entry, so a loop bounded by it does nothing.
     */
    public static int getCategoryCount(String categoryId) {

        ArrayList<PixabayImage> arrayList = GlobalAppData.categoryItems.get(categoryId);
        return arrayList == null ? 0 : arrayList.size();
    }
}
