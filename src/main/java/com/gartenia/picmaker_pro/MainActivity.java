/*
 * Shows a square editor in which a photo picked from a gallery screen sits under a circular mask,
 * with a rotating ring image loaded from the launching intent's "link" extra, above a tabbed strip
 * of category templates. onCreate builds the categories from GlobalAppData, puts every item of
 * every category into one adapter, and computes each category's starting offset. It hands tabs,
 * list and offsets to TabRecyclerSync and TabListMediator so the tabs and the list stay in step.
 * Picking a photo goes through galleryLauncher, which loads the chosen URL into the mask and
 * records "PhotoSelected" in preferences. Saving captures the edit area to a bitmap, and
 * SaveImageTask writes it as a JPEG off the main thread, then registers the file with the media
 * scanner and opens Activity_View. The static fields are set in onCreate and shared with the
 * static loadLinkedImage, so that method needs onCreate to have run first.
 */
package com.gartenia.picmaker_pro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.FeedbackClickListener;
import app.listeners.MainActivityScrollListener;
import app.listeners.PanelClickListener;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.tabs.TabLayout;
import com.photo.gallery.pro.GlobalAppData;
import com.photo.gallery.pro.PhotoSelectionActivity;
import com.gartenia.picmaker_pro.creation.Activity_View;
import com.gartenia.picmaker_pro.view.MaskableFrameLayout;

import gallery.Category;
import gallery.CategoryItem;
import gallery.CategoryItemAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mediator.TabListMediator;

import model.PixabayImage;

import tabsync.ScrollSyncState;
import tabsync.TabRecyclerSync;

import touch.MultiTouchListener;

public class MainActivity extends AppCompatActivity {
    /**
     * Category tab to open on, read from the "Position_Category" extra with default 0. It indexes
     * indexOffsets, so any value above the category count throws at the initial scroll.
     */
    public static int categoryPosition = 0;
    public static boolean canSave;
    /**
     * Application context kept statically so that loadLinkedImage and the gallery callback can
     * start Glide loads without an activity reference.
     */
    public static Context appContext;
    /**
     * The ring image URL from the "link" extra. It is also the preferences key of a per-link
     * boolean flag read as isUsed and isPurchased.
     */
    public static String linkUrl;

    /**
     * The private "MyPREFERENCES" file, holding the "PhotoSelected" flag and the per-link flag.
     */
    public static SharedPreferences prefs;
    /**
     * From the "isPro" extra with default false. It decides whether the new badge may show and
     * which save rule applies.
     */
    public static Boolean isPro;
    public static AppCompatImageView newBadge;
    /**
     * Visible while the ring image loads. It is hidden only on success and stays visible after a
     * failed load.
     */
    public static ProgressBar progressBar;
    public static ImageView ringImage;

    /**
     * Filled in onCreate; the comment above its construction explains its layout.
     */
    public ArrayList<Integer> indexOffsets;
    public List<Category> categories;
    /**
     * The captured edit area, set on the main thread by savePhoto and read on the background
     * thread by saveBitmapToFile.
     */
    public Bitmap snapshot;
    /**
     * Result of saveBitmapToFile. An empty string marks a failed save.
     */
    public String savedPath;
    /**
     * The same list object as indexOffsets, not a copy, and it is shared with both sync helpers.
     */
    public List<Integer> offsets ;

    public RecyclerView recyclerView;
    public RelativeLayout mainLayout;
    public RelativeLayout centerLayout;
    public RelativeLayout bottomLayout;
    public MaterialRippleLayout frameButton;
    public MaterialRippleLayout photoButton;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it covers only the background
     * write.
     */
    public ProgressDialog saveDialog;
    public TabLayout tabLayout;
    public ImageView maskImage;
    public MaskableFrameLayout maskFrame;

    public CategoryItemAdapter adapter;
    /**
     * Keeps tab selection and list scroll in step. Its state is reset after each photo pick.
     */
    public TabRecyclerSync pageSync;

    /**
     * Registered while the field initialises, which AndroidX needs to happen before the activity
     * is started. It receives the result of PhotoSelectionActivity.
     */
    public ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {

                // A cancelled pick, or one with no data, leaves the previous photo and the
                // "PhotoSelected" flag unchanged.
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();

                    if (data != null) {
                        Uri selectedImageUri = data.getData();
                        // The photo arrives as the "imgUrl" string extra. It is stored globally
                        // and loaded into the masked image.
                        String imgUrl = data.getStringExtra("imgUrl");
                        GlobalAppData.selectedImageUrl = imgUrl;
                        Glide.with(appContext).load(imgUrl).into(maskImage);

                        // Pins the sync state to the position already shown and sets it to idle
                        // before the adapter refresh, so the refresh starts from the current tab.
                        pageSync.state.setPosition(pageSync.currentPosition);
                        pageSync.state.mode = ScrollSyncState.Mode.IDLE;

                        // Rebinds every item of the list, which holds all categories.
                        adapter.notifyDataSetChanged();

                        // commit writes synchronously on the main thread and reports success,
                        // which is not checked here. The flag lets a non-pro save go ahead.
                        SharedPreferences.Editor editor =  prefs.edit();
                        editor.putBoolean("PhotoSelected", true);
                        editor.commit();

                        Boolean isUsed = prefs.getBoolean(linkUrl, false);

                    }


                }
            }
        });

    /**
     * A one-shot scanner: constructing it connects, the connect callback scans the single file,
     * and completion disconnects. Callers need not hold the instance.
     */
    public static final class SingleMediaScanner implements
            MediaScannerConnection.MediaScannerConnectionClient {
        public String filePath;
        public MediaScannerConnection scannerConnection;

        public SingleMediaScanner(Context context, File f) {
            this.filePath = f.getAbsolutePath();
            this.scannerConnection = new MediaScannerConnection(context, this);
            this.scannerConnection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // A null MIME type makes the scanner infer the type from the file extension, here
            // ".jpg".
            this.scannerConnection.scanFile(this.filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            this.scannerConnection.disconnect();
        }
    }

    /**
     * Repeats onCreate's ring load, but through the application-context request manager, so the
     * load is not tied to the activity's lifecycle. It depends on progressBar, ringImage,
     * appContext and linkUrl set by onCreate; called earlier it throws NullPointerException.
     */
    public static void loadLinkedImage() {

        RequestOptions requestOptions = new RequestOptions();

        // The spinner stays up until the ring image arrives.
        progressBar.setVisibility(View.VISIBLE);
        RequestManager requestManager = Glide.with(appContext);
        // The empty RequestOptions becomes the manager's default, so later loads from this manager
        // use no custom defaults.
        synchronized (requestManager) {
            requestManager.setDefaultRequestOptions(requestOptions);
        }
        RequestBuilder<Drawable> request = requestManager.load(linkUrl)
                .listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        MainActivity.progressBar.setVisibility(View.GONE);
                        // Relative to the view itself, 0.5f, 0.5f is its centre; the ring makes
                        // one full turn in 1000 ms at constant speed.
                        RotateAnimation rotateAnimation = new RotateAnimation(
                                0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setDuration(1000);
                        rotateAnimation.setInterpolator(new LinearInterpolator());
                        ringImage.startAnimation(rotateAnimation);
                        // Returning false lets Glide still put the drawable into ringImage; true
                        // would mean the listener had handled it.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                        // On failure the spinner stays up and no retry is made. Returning false
                        // lets Glide apply any error drawable to the target.
                        progressBar.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
        request.into(ringImage);

    }

    /**
     * Order matters here: the photo flag is reset first, views are bound before the loads use
     * them, and the offsets exist before TabRecyclerSync and the initial scroll need them.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The window may draw past the screen insets; the same flag is passed as the mask so no
        // other window flags change.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_making);
        // These assignments go to static fields through this, so they are shared by every instance
        // and replaced by the latest one created.
        this.appContext = getApplicationContext();
        this.prefs = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
        // Each opening of the screen clears the flag, so a non-pro save needs a photo picked
        // during this visit.
        SharedPreferences.Editor editor =  prefs.edit();
        editor.putBoolean("PhotoSelected", false);
        editor.commit();

        GlobalAppData.selectedImageUrl=null;
        this.bottomLayout = (RelativeLayout) findViewById(R.id.rel_cate_bottom);
        this.frameButton = (MaterialRippleLayout) findViewById(R.id.frame);
        this.photoButton = (MaterialRippleLayout) findViewById(R.id.photo);
        this.canSave = false;
        this.frameButton.setOnClickListener(new PanelClickListener(this, 0));
        this.photoButton.setOnClickListener(new FeedbackClickListener(this, 0));
        ((AppCompatImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.img_gallery).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PhotoSelectionActivity.class);

                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Null launch options; the result comes back to the galleryLauncher callback.
                galleryLauncher.launch(intent, null);

            }
        });

        this.progressBar = (ProgressBar) findViewById(R.id.progres);
        this.maskFrame = (MaskableFrameLayout) findViewById(R.id.mask_main);
        this.maskImage = (ImageView) findViewById(R.id.mask_img_1);
        this.ringImage = (ImageView) findViewById(R.id.img_ring);
        this.mainLayout = (RelativeLayout) findViewById(R.id.rel_main_new);
        this.centerLayout = (RelativeLayout) findViewById(R.id.rel_main_center);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen width minus one margin dimension. If _20sdp resolves to 60 px on a 1080 px-wide
        // screen, both layouts become 1020 by 1020.
        int squareSize = displayMetrics.widthPixels - ((int) getResources().getDimension(R.dimen._20sdp));
        this.centerLayout.getLayoutParams().height = squareSize;
        this.centerLayout.getLayoutParams().width = squareSize;
        // requestLayout makes the changed width and height take effect at the next layout pass.
        this.centerLayout.requestLayout();
        this.mainLayout.getLayoutParams().height = squareSize;
        this.mainLayout.getLayoutParams().width = squareSize;
        this.mainLayout.requestLayout();
        this.maskImage.setOnTouchListener(new MultiTouchListener());
        this.linkUrl = getIntent().getStringExtra("link");
        this.isPro = getIntent().getBooleanExtra("isPro", false);
        int index = getIntent().getIntExtra("Position_Category", 0);
        this.categoryPosition = index;

        Log.e("Position_Category", index+"");


        newBadge = (AppCompatImageView) findViewById(R.id.img_new);

        // The per-link flag, stored under linkUrl with default false.
        Boolean isUsed = prefs.getBoolean(linkUrl, false);

        // The badge shows only for a pro link with no stored flag. A pro link with the flag, or
        // any non-pro link, hides it.
        if (this.isPro.booleanValue()) {
            if (isUsed.booleanValue()) {
                newBadge.setVisibility(View.GONE);
            } else {
                newBadge.setVisibility(View.VISIBLE);
            }
        }

        else {
            newBadge.setVisibility(View.GONE);
        }


        ((TextView) findViewById(R.id.btnSave)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same rule as savepoint: a pro link saves only while its flag is false, and a
                // non-pro link saves only after a photo pick. Otherwise the app9 string is shown.
                Boolean isPhotoSelected = prefs.getBoolean("PhotoSelected", false);
                Boolean isPurchased = prefs.getBoolean(linkUrl, false);

                if (isPro.booleanValue()) {
                       // Auto-unboxing of the Boolean read from preferences. A pro link does not
                       // need a picked photo to save.
                       if (!isPurchased) {
                        savePhoto();
                    } else {
                        Toast
                                .makeText(getApplicationContext(), getString(R.string.app9), Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    if (isPhotoSelected) {
                        savePhoto();
                    } else {
                        Toast
                                .makeText(getApplicationContext(), getString(R.string.app9), Toast.LENGTH_SHORT)
                                .show();
                    }
                }

            }
        });

        RequestOptions requestOptions = new RequestOptions();
        progressBar.setVisibility(View.VISIBLE);
        // The request manager bound to this activity, so the load follows the activity's
        // lifecycle, unlike loadLinkedImage.
        RequestManager requestManager = Glide.get(this).getRequestManagerRetriever().get(this);
        synchronized (requestManager) {
            requestManager.setDefaultRequestOptions(requestOptions);
        }
        RequestBuilder<Drawable> request = requestManager.load(linkUrl)

                .listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        MainActivity.progressBar.setVisibility(View.GONE);
                        RotateAnimation rotateAnimation = new RotateAnimation(
                                0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setDuration(1000);
                        rotateAnimation.setInterpolator(new LinearInterpolator());
                        ringImage.startAnimation(rotateAnimation);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                        progressBar.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
        request.into(ringImage);

        maskFrame.setMask(null);

        maskFrame.setMask(R.drawable.mask_circle);

        // Build the categories list from the static data
        ArrayList categoryTitles = new ArrayList<>();
        ArrayList categoryUrls = new ArrayList<>();

        // categoryUrls takes each category's templates, read by the same index from the lists the
        // loader fills.
        for (int i = 0; i < GlobalAppData.categoryGroups.size(); i++) {
            categoryTitles.add(GlobalAppData.categoryGroups.get(i).category);
            categoryUrls.add(GlobalAppData.categoryItems.get(GlobalAppData.categoryIds.get(i)));
        }

        ArrayList categories = new ArrayList<>();

        int i = 0;

        // Category i takes title i and the images of group i, so both lists must keep the same
        // order.
        for (int categoryCount = categoryTitles.size(); i < categoryCount; ++i) {
            String categoryName = categoryTitles.get(i).toString();
            ArrayList images = new ArrayList<>();

            ArrayList<CategoryItem> urlImages = new ArrayList<>();

            List<PixabayImage> groupImages = GlobalAppData.categoryGroups.get(i).images;

            int imageCount = groupImages.size();
            Log.e("imageCount", imageCount + "");

            for (int imageIndex = 0; imageIndex < imageCount; ++imageIndex) {
                PixabayImage image = groupImages.get(imageIndex);
                // The first argument is the index within this category, which restarts at 0 for
                // each category. It is not the position in the flattened list.
                urlImages.add(new CategoryItem(
                        imageIndex,
                        image.url,
                        image.url,
                        image.previewUrl,
                        image.isPro));
            }

            Category category = new Category(
                    i,
                    categoryName,
                    urlImages);

            categories.add(category);
        }

        List items = categories;
        this.categories = categories;

        this.adapter = new CategoryItemAdapter();
        // Populate adapter with the items of all categories in tab order
        // Items are flattened in tab order, so a category's first item comes after all items of
        // the earlier categories.
        ArrayList<CategoryItem> flattened = new ArrayList<>();
        for (Category c : this.categories) {
            flattened.addAll(c.items);
        }
        // Clearing first replaces anything the adapter already held rather than appending to it.
        adapter.items.clear();
        adapter.items.addAll(flattened);
        adapter.notifyDataSetChanged();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setAdapter(this.adapter);
        TabLayout tabs = (TabLayout) findViewById(R.id.tabLayout);
        Iterator categoryIterator = items.iterator();

        // One tab per category in list order, so tab i matches offsets entry i.
        while (categoryIterator.hasNext()) {
            Category tabCategory = (Category) categoryIterator.next();
            TabLayout.Tab tab = tabs.newTab();
            tab.setText(tabCategory.name);
            tabs.addTab(tab);
        }

        items = this.categories;
        // The list starts with 0, then holds the running item count in tab order, so entry i is
        // category i's first position in the strip; three categories of 5, 8 and 2 items give
        // [0, 5, 13, 15]. It is one entry longer than the tab count.
        ArrayList offsetList = new ArrayList();
        this.indexOffsets = offsetList;
        offsetList.add(0);

        Iterator offsetIterator = items.iterator();

        while (offsetIterator.hasNext()) {
            Category item = (Category) offsetIterator.next();
            this.indexOffsets.add(this.indexOffsets.get(this.indexOffsets.size() - 1) + item.items.size());
        }



        this.offsets = indexOffsets;

        for (int j = 0; j < offsets.size(); j++) {


            Log.e("indexOffsets", offsets.get(j) + "");


        }

        this.tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The sync helper reads the same offsets to map a list position to a tab and a tab to its
        // first item.
        this.pageSync = new TabRecyclerSync(this.tabLayout, this.recyclerView, this.offsets);

        // Attach the sync listeners to the list and the tabs only once
        // The flag keeps the scroll and tab listeners from being added twice to the same views.
        if (!pageSync.attached) {
            this.recyclerView.addOnScrollListener(pageSync.scrollListener);
            this.tabLayout.addOnTabSelectedListener(pageSync.tabSelectedListener);
            pageSync.attached = true;
        }

        // Starts the sync state at the chosen category and idle, to match the scroll that follows.
        this.pageSync.state.setPosition(this.categoryPosition);
        pageSync.state.mode = ScrollSyncState.Mode.IDLE;

        tabLayout.setSmoothScrollingEnabled(true);
        // Scroll to the category chosen before opening this screen
        recyclerView.scrollToPosition(indexOffsets.get(this.categoryPosition));

        recyclerView.addOnScrollListener(new MainActivityScrollListener(this));

        new TabListMediator(this.recyclerView, this.tabLayout, this.offsets, true);

    }


    /**
     * The bottom panel is hidden before the capture. captureLayout runs twice here, giving two
     * separate bitmaps, and the second one is kept. If the layout has zero width or height,
     * Bitmap.createBitmap throws IllegalArgumentException, the empty catch absorbs it, and the
     * panel stays hidden with no message.
     */
    public void savePhoto() {

        try {
            canSave = false;
            bottomLayout.setVisibility(View.GONE);

                if (captureLayout() != null) {
                    snapshot = captureLayout();
                    new SaveImageTask().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                }


        } catch (Exception unused) {
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources remove the closing transition, matching the
        // FLAG_ACTIVITY_NO_ANIMATION used when opening other screens.
        overridePendingTransition(0, 0);
    }

    /**
     * onPreExecute shows the dialog on the main thread, doInBackground writes the file on a worker
     * thread, and onPostExecute reports the result on the main thread.
     */
    public class SaveImageTask extends AsyncTask<Void, Integer, Void> {

        @Override
        public Void doInBackground(Void... nothing) {
            savedPath = saveBitmapToFile();
            return null;

        }

        @Override
        public void onPostExecute(Void unused) {
            if (saveDialog != null && saveDialog.isShowing()) {
                saveDialog.dismiss();
            }

            // The empty string is the failure signal set by saveBitmapToFile.
            if (savedPath.equals("")) {
                Toast.makeText(MainActivity.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {

                // The scan makes the new file visible to media apps. Uri.parse on a plain file
                // path gives a Uri with no scheme, and that is what Activity_View receives.
                new SingleMediaScanner(getApplicationContext(), new File(savedPath));
                Intent intent = new Intent().setClass(MainActivity.this, Activity_View.class);
                intent.setData(Uri.parse(savedPath));
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);

            }
            super.onPostExecute(unused);
        }

        @Override
        public void onPreExecute() {
            saveDialog = new ProgressDialog(MainActivity.this);
            saveDialog.setMessage("Please wait ...");
            saveDialog.setCanceledOnTouchOutside(false);
            saveDialog.show();

            super.onPreExecute();
        }
    }

    /**
     * Its single View parameter fits the signature an android:onClick layout attribute needs. It
     * applies the same save rule as the save button.
     */
    public void savepoint(View view) {
        Boolean isPhotoSelected = prefs.getBoolean("PhotoSelected", false);
        Boolean isPurchased = prefs.getBoolean(linkUrl, false);

        if (isPro.booleanValue()) {
            if (!isPurchased) {
                savePhoto();
            } else {
                Toast
                        .makeText(getApplicationContext(), getString(R.string.app9), Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            if (isPhotoSelected) {
                savePhoto();
            } else {
                Toast
                        .makeText(getApplicationContext(), getString(R.string.app9), Toast.LENGTH_SHORT)
                        .show();
            }
        }

    }

    /**
     * Draws the rel_main layout at its current size into an ARGB_8888 bitmap, so it must run on
     * the main thread after layout. At 4 bytes per pixel, a 1020 by 1020 view takes 4,161,600
     * bytes.
     */
    public final Bitmap captureLayout() {
        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.rel_main);
        Bitmap bitmap = Bitmap.createBitmap(contentLayout.getWidth(), contentLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        contentLayout.draw(canvas);

        return bitmap;
    }


    /**
     * Runs on the worker thread and writes snapshot into a timestamped JPEG in
     * DCIM/ProfilePicMakerPro at quality 100. It returns the path, or an empty string on failure.
     * Two saves in the same millisecond would get the same name.
     */
    public String saveBitmapToFile() {

        String savedPathLocal = "";
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ProfilePicMakerPro");
        if (!file.exists()) {
            Log.d("TAG", "Folder doesn't exist, creating it...");
            // The mkdirs result is only logged; if the folder cannot be made, opening the stream
            // fails and the empty path is returned.
            boolean created = file.mkdirs();
            Log.d("TAG", "Folder creation " + (created ? "success" : "failed"));
        } else {
            Log.d("TAG", "Folder already exists.");
        }
        savedPathLocal = file + "/" + System.currentTimeMillis() + ".jpg";
        File imageFile = new File(savedPathLocal);
        FileOutputStream outputStream = null;
        imageFile.getParentFile()
                .mkdirs();
        try {
            outputStream = new FileOutputStream(savedPathLocal);
            // The boolean that compress returns is not checked, so a failed encode still returns
            // the path.
            snapshot.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            // If opening, compress or flush throws, the stream is still closed below and the
            // empty path tells onPostExecute that the save failed.
            outputStream.close();
        } catch (FileNotFoundException e) {
            savedPathLocal = "";
            e.printStackTrace();
        } catch (IOException e) {
            savedPathLocal = "";
            e.printStackTrace();
        } finally {
            try {
                // Closing again after a successful close in the try block is harmless for a
                // FileOutputStream.
                if (outputStream != null) outputStream.close();
            } catch (IOException ignored) {
            }
        }

        return savedPathLocal;
    }


}
