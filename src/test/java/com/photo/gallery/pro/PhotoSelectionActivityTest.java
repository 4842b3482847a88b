/*
 * Robolectric tests for the single-photo picker. setUp stores four small real PNGs in a fake media
 * store, in camera, apple and Screenshots folders with DATE_ADDED 100 to 400. It then calls the
 * app's static permission listener so GlobalAppData scans them into folderImageMap. The tests open
 * PhotoSelectionActivity and act through its folder list, sliding panel, photo grid, selected
 * strip and done control, then read back the shared state in GlobalAppData and the static
 * PhotoSelectionActivity.folderImages. tile and await pump the main looper until Glide has drawn a
 * thumbnail, because a tile whose image never loads is refused when clicked.
 */
package com.photo.gallery.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartenia.picmaker_pro.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import gallery.picker.FolderAdapter;
import gallery.picker.PhotoSelectionAdapter;
import gallery.picker.SelectedAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectionActivityTest {
    /**
     * The application Robolectric built, cast so the tests can read the picker's shared folder and
     * selection state.
     */
    GlobalAppData app;
    /**
     * Path of the camera photo with DATE_ADDED 400, the newest of the four, which the grid is
     * expected to show first.
     */
    String newestCameraPhoto;

    /** The device's media store holds four photos in three folders; the app's scan reads them. */
    @Before
    public void setUp() throws Exception {
        app = (GlobalAppData) RuntimeEnvironment.getApplication();
        // Registers FakeMediaProvider under the MediaStore authority, so the resolver calls in
        // addPhoto and the app's scan both reach it.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        addPhoto("Screenshots", 100);
        addPhoto("apple", 200);
        addPhoto("camera", 300);
        newestCameraPhoto = addPhoto("camera", 400);
        // Fires the granted callback directly, with no permission prompt, so the scan has run
        // before any test starts.
        GlobalAppData.permissionListener.onPermissionGranted();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void permissionGrantedScanGroupsPhotosByFolderNewestFirst() {
        // Folder order follows each folder's newest DATE_ADDED, highest first: camera 400, then
        // apple 200, then Screenshots 100.
        assertEquals(Arrays.asList("camera", "apple", "Screenshots"), new ArrayList<>(app.folderImageMap.keySet()));
        assertEquals(2, app.getFolderImages("camera").size());
        // Within camera, the photo dated 400 is expected before the one dated 300.
        assertEquals(newestCameraPhoto, app.getFolderImages("camera").get(0).imagePath);
        assertEquals("camera", app.getFolderImages("camera").get(1).folderName);
    }

    @Test
    public void folderListIsSortedIgnoringCaseWithTickOnSelectedFolder() {
        PhotoSelectionActivity activity = Robolectric.buildActivity(PhotoSelectionActivity.class).setup().get();
        RecyclerView folders = activity.findViewById(R.id.list_folders);
        // This order ignores case. Compared plainly, Screenshots would come first because
        // upper-case letters sort before lower-case ones. Only camera, the folder the grid opens
        // on, is expected to be ticked.
        String[] names = {"apple", "camera", "Screenshots"};
        for (int i = 0; i < names.length; i++) {
            FolderAdapter.FolderViewHolder row = (FolderAdapter.FolderViewHolder) folders.findViewHolderForAdapterPosition(i);
            assertEquals(names[i], row.titleView.getText().toString());
            assertEquals("camera".equals(names[i]), row.checkBox.isChecked());
        }
    }

    @Test
    public void folderClickSwitchesPhotoGridAndClosesPanel() {
        PhotoSelectionActivity activity = Robolectric.buildActivity(PhotoSelectionActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.grid_photos);
        // On open the grid shows the camera folder's two photos.
        assertEquals(2, grid.getAdapter().getItemCount());
        activity.findViewById(R.id.txt_folder).performClick();
        assertTrue(activity.panel.expanded);
        assertNotNull(activity.panel.runningAnimation);
        // Advancing the clock 300 ms lets the panel animation run out. After that,
        // runningAnimation is cleared and the open list sits at top 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(activity.panel.runningAnimation);
        RecyclerView folders = activity.findViewById(R.id.list_folders);
        assertEquals(0, folders.getTop());

        ((FolderAdapter.FolderViewHolder) folders.findViewHolderForAdapterPosition(0)).clickArea.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("apple", app.selectedFolder);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(app.getFolderImages("apple").get(0).imagePath, PhotoSelectionActivity.folderImages.get(0).imagePath);
        assertTrue(((FolderAdapter.FolderViewHolder) folders.findViewHolderForAdapterPosition(0)).checkBox.isChecked());
        assertFalse(activity.panel.expanded);
        // A bottom at or above 0 means the closed list has slid fully above the view's top edge.
        assertTrue(folders.getBottom() <= 0);
    }

    @Test
    public void photoThatNeverLoadsAndSecondPhotoAreRefused() throws Exception {
        // The media store still lists a photo whose file is gone, so its tile never gets an image.
        assertTrue(new File(addPhoto("camera", 50)).delete());
        // Scanning again picks up the new row.
        GlobalAppData.permissionListener.onPermissionGranted();
        PhotoSelectionActivity activity = Robolectric.buildActivity(PhotoSelectionActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.grid_photos);
        ((PhotoSelectionAdapter.PhotoViewHolder) grid.findViewHolderForAdapterPosition(2)).clickArea.performClick();
        // The toast text is compared exactly as the app shows it, and the refused photo must not
        // enter the selection.
        assertEquals("Image currpted or not support.", ShadowToast.getTextOfLatestToast());
        assertTrue(app.selectedImages.isEmpty());

        tile(activity, 0).clickArea.performClick();
        // With one photo already chosen, the second click is refused, and the selection keeps only
        // the newest camera photo.
        tile(activity, 1).clickArea.performClick();
        assertEquals("Only One Photo Allow!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, app.selectedImages.size());
        assertEquals(newestCameraPhoto, app.selectedImages.get(0).imagePath);
    }

    @Test
    public void doneReturnsTheSelectedPathAsImgUrlAndBackReturnsNothing() throws Exception {
        PhotoSelectionActivity activity = Robolectric.buildActivity(PhotoSelectionActivity.class).setup().get();
        activity.findViewById(R.id.txt_done).performClick();
        // Pressing done with nothing chosen shows the app9 string and leaves the screen open.
        assertEquals(activity.getString(R.string.app9), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        tile(activity, 0).clickArea.performClick();
        activity.findViewById(R.id.txt_done).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chosen path comes back under the extra key imgUrl.
        assertEquals(newestCameraPhoto, shadowOf(activity).getResultIntent().getStringExtra("imgUrl"));

        PhotoSelectionActivity second = Robolectric.buildActivity(PhotoSelectionActivity.class).setup().get();
        // A newly built screen finds the shared selection empty, even though the previous screen
        // finished with a photo chosen.
        assertTrue(app.selectedImages.isEmpty());
        second.onBackPressed();
        // Backing out gives RESULT_CANCELED and no data intent.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(second).getResultCode());
        assertNull(shadowOf(second).getResultIntent());
    }

    @Test
    public void removingFromTheStripEmptiesTheSelection() throws Exception {
        PhotoSelectionActivity activity = Robolectric.buildActivity(PhotoSelectionActivity.class).setup().get();
        tile(activity, 0).clickArea.performClick();
        // Idling lets the selected strip lay out the slot for the chosen photo.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView strip = activity.findViewById(R.id.list_selected);
        SelectedAdapter.SelectedViewHolder slot = (SelectedAdapter.SelectedViewHolder) strip.findViewHolderForAdapterPosition(0);
        assertTrue(slot.itemView.isShown());
        slot.removeButton.performClick();
        assertTrue(app.selectedImages.isEmpty());
        // Removing the photo also returns the first grid photo's imageCount to 0.
        assertEquals(0, PhotoSelectionActivity.folderImages.get(0).imageCount);
        // With the selection empty, another photo is taken rather than refused.
        tile(activity, 1).clickArea.performClick();
        assertEquals(1, app.selectedImages.size());
    }

    /** A grid tile once Glide has put its photo in it. */
    static PhotoSelectionAdapter.PhotoViewHolder tile(PhotoSelectionActivity activity, int position) throws InterruptedException {
        RecyclerView grid = activity.findViewById(R.id.grid_photos);
        // Waits for both the holder and its thumbnail drawable, since a tile whose image is
        // missing is refused when clicked.
        await(() -> {
            PhotoSelectionAdapter.PhotoViewHolder h = (PhotoSelectionAdapter.PhotoViewHolder) grid.findViewHolderForAdapterPosition(position);
            return h != null && h.thumbView.getDrawable() != null;
        });
        return (PhotoSelectionAdapter.PhotoViewHolder) grid.findViewHolderForAdapterPosition(position);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // This uses real wall-clock time, not Robolectric's clock. Glide decodes off the main
        // thread, so the loop sleeps 10 ms between idles to let that work post back, and it fails
        // with timed out after 10 seconds.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Stores a small real PNG in the media store as a camera or download would; returns its path. */
    String addPhoto(String folder, long dateAdded) throws Exception {
        ContentResolver resolver = app.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        // RELATIVE_PATH gives the folder name the scan groups this photo under.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder + "/");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        values.clear();
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        resolver.update(uri, values, null, null);
        // DATA gives the file path the provider assigned, and the PNG is written there so Glide
        // has a real file to load.
        try (Cursor cursor = resolver.query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            File file = new File(cursor.getString(0));
            file.getParentFile().mkdirs();
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            // The first pixel takes the dateAdded value, so no two photos have identical bytes.
            image.setRGB(0, 0, (int) dateAdded);
            ImageIO.write(image, "png", file);
            return file.getPath();
        }
    }
}
