/*
 * Drives the editor under Robolectric the way a user reaches it: open() opens the templates
 * screen, taps a tile, starts MainActivity from the intent that screen fired, and shows the frame
 * strip. The tests then check how the category tabs follow the strip, how a strip tap swaps the
 * frame, and how the photo drags and zooms. They also check what saving does with no photo, with
 * an unwritable folder, and with a picked photo.
 */
package com.gartenia.picmaker_pro;

import static com.gartenia.picmaker_pro.TemplatesScreenTest.ASSET;
import static com.gartenia.picmaker_pro.TemplatesScreenTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.gartenia.picmaker_pro.creation.Activity_View;
import com.photo.gallery.pro.GlobalAppData;
import com.photo.gallery.pro.PhotoSelectionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import tabsync.ScrollSyncState;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /** Where the editor saves (each test has its own external storage). */
    static File savedFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ProfilePicMakerPro");
    }

    /** Opens the editor from the first tile of a templates tab, as the user does, with its frame strip shown. */
    static MainActivity open(int tab) {
        ScrollableTabsActivity tabs = TemplatesScreenTest.openTemplates();
        TemplatesScreenTest.tile(TemplatesScreenTest.page(tabs, tab), 0, R.id.click).performClick();
        // Building from the started intent keeps the extras the tile put on it, so the editor
        // opens at that tile's category.
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        // the ripple layouts pass their click listener to their child
        editor.frameButton.getChildAt(0).performClick();
        // Waits for strip items and for the progress bar to hide, so each test starts once the
        // frame has loaded.
        idleUntil(() -> editor.recyclerView.getChildCount() > 0 && MainActivity.progressBar.getVisibility() == View.GONE);
        return editor;
    }

    static int firstVisible(MainActivity editor) {
        return ((LinearLayoutManager) editor.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    static String frameModel() {
        // Reads, as text, whatever Glide stored on the frame view under its target tag; the tests
        // only check that it contains the expected asset URL.
        return String.valueOf(MainActivity.ringImage.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    @After
    public void reset() {
        // Glide and GlobalAppData.categoryGroups are static and outlive each test's activities, so
        // both are reset before the next test.
        Glide.tearDown();
        GlobalAppData.categoryGroups = null;
    }

    @Test
    public void openingAtCategoryTwoShowsItsFirstTemplateAndTab() {
        MainActivity editor = open(2);
        // The expected positions fit three templates per category: category 2 starts at 2 × 3 = 6,
        // and tab 5 in the next test starts at 5 × 3 = 15.
        assertEquals(6, firstVisible(editor));
        assertEquals(2, editor.tabLayout.getSelectedTabPosition());
        assertTrue(frameModel().contains(ASSET + "nature_1.png"));
    }

    @Test
    public void tabTapMovesStripToCategoryStart() {
        MainActivity editor = open(0);
        ((ViewGroup) editor.tabLayout.getChildAt(0)).getChildAt(5).performClick();
        // Scroll state 0 is SCROLL_STATE_IDLE, so this waits until the strip's scroll has finished
        // at the category start.
        idleUntil(() -> editor.recyclerView.getScrollState() == 0 && firstVisible(editor) == 15);
        assertEquals(5, editor.tabLayout.getSelectedTabPosition());
        // The tap put the sync state in TAB_SCROLL; it must be back to IDLE once the strip rests,
        // or later strip moves would no longer pick the tab.
        assertEquals(ScrollSyncState.Mode.IDLE, editor.pageSync.state.mode);
    }

    @Test
    public void stripTapChangesTheFrame() {
        MainActivity editor = open(0);
        // Strip position 2 is the third Basic template, which is a pro one.
        editor.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(ASSET + "basic_3.png", MainActivity.linkUrl);
        assertTrue(MainActivity.isPro);
        assertEquals(View.VISIBLE, MainActivity.newBadge.getVisibility());
        // Right after the tap, the new frame is still loading.
        assertEquals(View.VISIBLE, MainActivity.progressBar.getVisibility());
        idleUntil(() -> MainActivity.progressBar.getVisibility() == View.GONE);
        assertTrue(frameModel().contains(ASSET + "basic_3.png"));
    }

    @Test
    public void photoDragsWithOneFingerAndZoomsWithTwo() {
        MainActivity editor = open(0);
        View photo = editor.maskImage;
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 40));
        // A down at (10, 10) then a move to (30, 40) shifts the photo by 30 − 10 = 20 and 40 − 10
        // = 30.
        assertEquals(20f, photo.getTranslationX(), 0.01f);
        assertEquals(30f, photo.getTranslationY(), 0.01f);

        // Shifting pointer index 1 into the action makes this the second finger's down; the two
        // pointers are 100 px apart.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 100, 0));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 200, 0));
        // The spacing grows from 100 to 200, so the scale is 1 × 200 / 100 = 2 on both axes.
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(2f, photo.getScaleY(), 0.01f);
    }

    /** A touch event with one pointer for each (x, y) pair. */
    static MotionEvent touch(int action, float... xy) {
        // Integer division: an odd last value has no pair and is dropped.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void saveWithoutPhotoToastsAndWritesNothing() {
        MainActivity editor = open(0);
        editor.findViewById(R.id.btnSave).performClick();
        // Position 0 is not a pro template, so with no photo the editor answers with this toast.
        assertEquals(editor.getString(R.string.app9), ShadowToast.getTextOfLatestToast());
        // Passes whether the folder was never made or is empty.
        assertFalse(savedFolder().exists() && savedFolder().list().length > 0);
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void saveThatCannotWriteToastsAndOpensNoViewer() throws Exception {
        MainActivity editor = open(0);
        // a pro template saves without a photo; a plain file where the folder goes stops the write
        editor.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Only the parent DCIM folder is made, so the plain file can take the save folder's name.
        savedFolder().getParentFile().mkdirs();
        assertTrue(savedFolder().createNewFile());
        editor.findViewById(R.id.btnSave).performClick();
        idleUntil(() -> "Couldn't save photo, error".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    /** Native graphics draws real pixels, so the saved picture shows the mask at work. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveAfterPickWritesSquareJpegAndOpensViewer() throws Exception {
        MainActivity editor = open(0);
        editor.photoButton.getChildAt(0).performClick();
        // The photo button starts the picker for a result.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PhotoSelectionActivity.class.getName(), pick.intent.getComponent().getClassName());
        File photo = new File(editor.getCacheDir(), "photo.png");
        // A 64 × 64 all-blue PNG in the cache is the picked photo, so its colour can be found in
        // the saved picture.
        Bitmap blue = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file path under imgUrl, as the picker would.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imgUrl", photo.getPath()));
        idleUntil(() -> editor.maskImage.getDrawable() != null);
        // Drops the picker launch, so the next started activity read is the viewer.
        shadowOf(editor).clearNextStartedActivities();

        editor.findViewById(R.id.btnSave).performClick();
        // peek leaves the intent queued for the get below.
        idleUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent view = shadowOf(editor).getNextStartedActivity();
        assertEquals(Activity_View.class.getName(), view.getComponent().getClassName());
        File saved = new File(view.getData().getPath());
        assertEquals(savedFolder(), saved.getParentFile());
        byte[] bytes = Files.readAllBytes(saved.toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        Bitmap picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertTrue(picture.getWidth() > 0);
        assertEquals(picture.getWidth(), picture.getHeight());
        // The photo fills the circle's middle; the corners, outside the mask, keep the background
        int middle = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        int corner = picture.getPixel(2, 2);
        assertTrue(Color.blue(middle) > 200 && Color.red(middle) < 60);
        assertTrue(Color.red(corner) > 200 && Color.green(corner) > 200);
    }
}
