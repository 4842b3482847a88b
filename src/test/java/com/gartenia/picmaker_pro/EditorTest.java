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
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.gartenia.picmaker_pro.creation.Activity_View;
import com.photo.gallery.pro.GlobalAppData;
import com.photo.gallery.pro.PhotoSelectionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        // the ripple layouts pass their click listener to their child
        editor.frameButton.getChildAt(0).performClick();
        idleUntil(() -> editor.recyclerView.getChildCount() > 0 && MainActivity.progressBar.getVisibility() == View.GONE);
        return editor;
    }

    static int firstVisible(MainActivity editor) {
        return ((LinearLayoutManager) editor.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    static String frameModel() {
        return String.valueOf(MainActivity.ringImage.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    @After
    public void reset() {
        Glide.tearDown();
        GlobalAppData.categoryGroups = null;
    }

    @Test
    public void openingAtCategoryTwoShowsItsFirstTemplateAndTab() {
        MainActivity editor = open(2);
        assertEquals(6, firstVisible(editor));
        assertEquals(2, editor.tabLayout.getSelectedTabPosition());
        assertTrue(frameModel().contains(ASSET + "nature_1.png"));
    }

    @Test
    public void tabTapMovesStripToCategoryStart() {
        MainActivity editor = open(0);
        ((ViewGroup) editor.tabLayout.getChildAt(0)).getChildAt(5).performClick();
        idleUntil(() -> editor.recyclerView.getScrollState() == 0 && firstVisible(editor) == 15);
        assertEquals(5, editor.tabLayout.getSelectedTabPosition());
        assertEquals(ScrollSyncState.Mode.IDLE, editor.pageSync.state.mode);
    }

    @Test
    public void stripTapChangesTheFrame() {
        MainActivity editor = open(0);
        editor.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(ASSET + "basic_3.png", MainActivity.linkUrl);
        assertTrue(MainActivity.isPro);
        assertEquals(View.VISIBLE, MainActivity.newBadge.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.progressBar.getVisibility());
        idleUntil(() -> MainActivity.progressBar.getVisibility() == View.GONE);
        assertTrue(frameModel().contains(ASSET + "basic_3.png"));
    }

    @Test
    public void saveWithoutPhotoToastsAndWritesNothing() {
        MainActivity editor = open(0);
        editor.findViewById(R.id.btnSave).performClick();
        assertEquals(editor.getString(R.string.app9), ShadowToast.getTextOfLatestToast());
        assertFalse(savedFolder().exists() && savedFolder().list().length > 0);
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void saveAfterPickWritesSquareJpegAndOpensViewer() throws Exception {
        MainActivity editor = open(0);
        editor.photoButton.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PhotoSelectionActivity.class.getName(), pick.intent.getComponent().getClassName());
        File photo = new File(editor.getCacheDir(), "photo.png");
        try (InputStream in = editor.getAssets().open("templates/gold_1.png")) {
            Files.copy(in, photo.toPath());
        }
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imgUrl", photo.getPath()));
        idleUntil(() -> editor.maskImage.getDrawable() != null);
        shadowOf(editor).clearNextStartedActivities();

        editor.findViewById(R.id.btnSave).performClick();
        idleUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent view = shadowOf(editor).getNextStartedActivity();
        assertEquals(Activity_View.class.getName(), view.getComponent().getClassName());
        File saved = new File(view.getData().getPath());
        assertEquals(savedFolder(), saved.getParentFile());
        byte[] bytes = Files.readAllBytes(saved.toPath());
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), bounds);
        assertTrue(bounds.outWidth > 0);
        assertEquals(bounds.outWidth, bounds.outHeight);
    }
}
