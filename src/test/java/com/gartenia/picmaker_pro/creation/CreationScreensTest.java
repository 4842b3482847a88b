/*
 * Robolectric tests for the saved-pictures grid, the share screen and the viewer. Each test writes
 * empty files into the DCIM folder the grid reads, opens a screen on them and checks the intents
 * it starts. setUp places DCIM under the external storage root and empties FileProvider's static
 * root cache, so the share tests can build content Uris for files in this test's temp folders.
 * tearDown undoes the storage override and resets Glide.
 */
package com.gartenia.picmaker_pro.creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartenia.picmaker_pro.MainActivityslsh;
import com.gartenia.picmaker_pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CreationScreensTest {

    /** Writes a file where MainActivity.saveBitmapToFile saves its JPEGs. */
    private static String saved(String name) throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ProfilePicMakerPro");
        folder.mkdirs();
        File file = new File(folder, name);
        // Empty files are enough, because the tests check which paths are listed and passed on,
        // never the picture contents.
        new FileOutputStream(file).close();
        return file.getAbsolutePath();
    }

    /** Clicks share and checks the chooser carries the file as a content Uri of the app's provider. */
    private static void assertSharesContentUri(Activity activity) {
        activity.findViewById(R.id.txt_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and the picture travels in that
        // inner intent's EXTRA_STREAM.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // A content scheme with the app's own provider authority means the file went out through
        // FileProvider, not as a bare file path.
        assertEquals(activity.getString(R.string.file_provider_authority), stream.getAuthority());
    }

    @Before
    public void setUp() throws Exception {
        // As on a device, DCIM lies under the external storage root the provider's external-path
        // maps; Robolectric keeps the two in separate temp folders unless told.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider caches its roots statically, and each test has its own temp folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
        ShadowEnvironment.reset();
    }

    @Test
    public void gridListsSavedPicturesAndTileOpensShare() throws Exception {
        // This screen is built before any file exists, so its grid must be empty.
        assertEquals(0, Robolectric.buildActivity(Activity_Creation.class).setup().get().adapter.getItemCount());
        String older = saved("1000.jpg");
        String newer = saved("2000.jpg");
        // The .txt file sits in the same folder and must not be counted, which is why two items
        // are expected.
        saved("notes.txt");
        Activity_Creation activity = Robolectric.buildActivity(Activity_Creation.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Idling the main looper lets the RecyclerView lay out its rows, so getChildAt below finds
        // them.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, grid.getAdapter().getItemCount());
        // 2000.jpg, written second, is expected at position 0, so the tile at position 1 holds
        // 1000.jpg.
        assertEquals(newer, activity.imagePaths.get(0));
        grid.getChildAt(1).findViewById(R.id.click).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Share.class.getName(), intent.getComponent().getClassName());
        assertEquals(older, intent.getData().getPath());
    }

    @Test
    public void shareScreenSharesThePicture() throws Exception {
        // Uri.parse of an absolute path gives a Uri whose path is the file path, which matches the
        // data the grid's tile click sends.
        Intent intent = new Intent().setData(Uri.parse(saved("3000.jpg")));
        assertSharesContentUri(Robolectric.buildActivity(Activity_Share.class, intent).setup().get());
    }

    @Test
    public void viewerSharesThePicture() throws Exception {
        Intent intent = new Intent().setData(Uri.parse(saved("4000.jpg")));
        assertSharesContentUri(Robolectric.buildActivity(Activity_View.class, intent).setup().get());
    }

    @Test
    public void viewerGoesHome() throws Exception {
        Intent intent = new Intent().setData(Uri.parse(saved("5000.jpg")));
        Activity_View activity = Robolectric.buildActivity(Activity_View.class, intent).setup().get();
        // Both the home and the new control are expected to start MainActivityslsh, and each
        // click's intent is checked in turn.
        for (int id : new int[]{R.id.txt_home, R.id.txt_new}) {
            activity.findViewById(id).performClick();
            Intent home = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivityslsh.class.getName(), home.getComponent().getClassName());
        }
        // The viewer is expected to close itself as well as start the home screen.
        assertTrue(activity.isFinishing());
    }
}
