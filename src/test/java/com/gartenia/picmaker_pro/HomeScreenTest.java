/*
 * Starts the launcher screen MainActivityslsh under Robolectric and checks where each button
 * leads. The start button passes through Dexter's storage permission check and a network check to
 * the templates screen, the creations button opens Activity_Creation, the settings icon opens
 * MyRateSettingsActivity, and back closes the screen. The tests also cover the permanently denied
 * dialog, Dexter's error path, and when the rate prompt appears.
 */
package com.gartenia.picmaker_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartenia.picmaker_pro.creation.Activity_Creation;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;

import java.lang.reflect.Field;

import jp.gartenia.android.my_rate_recommend.MyRateSettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Granting both up front keeps Dexter from starting its own activity to ask for them.
     */
    static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @After
    public void resetDexter() throws Exception {
        // Dexter keeps its pending request in a static
        Field instance = Dexter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The README's start command runs this: it starts the launcher screen and prints what it shows.
     */
    @Test
    public void homeScreenStarts() {
        MainActivityslsh activity = Robolectric.buildActivity(MainActivityslsh.class).setup().get();
        System.out.println("Home screen of " + activity.getString(R.string.app_name) + ":");
        print(activity.findViewById(R.id.relativeLayoutAbout), "  ");
        assertNotNull(activity.startButton);
        assertEquals(View.GONE, activity.proLayout.getVisibility());
    }

    @Test
    public void startWithPermissionAndNetworkOpensTemplates() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivityslsh activity = Robolectric.buildActivity(MainActivityslsh.class).setup().get();
        // As in the editor, the click listener sits on the button's child.
        activity.startButton.getChildAt(0).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScrollableTabsActivity.class.getName(), started.getComponent().getClassName());
        // assertEquals on the whole flag value means no other flag is set.
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, started.getFlags());
        // The home screen finishes itself once the templates screen starts.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startWithoutNetworkToastsAndStays() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the start button treats the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivityslsh activity = Robolectric.buildActivity(MainActivityslsh.class).setup().get();
        activity.startButton.getChildAt(0).performClick();

        assertEquals(activity.getString(R.string.internet_warning1), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void permanentlyDeniedShowsDialogThatOpensTheAppSettings() {
        // No permissions are granted here, so the tap makes Dexter start DexterActivity.
        MainActivityslsh activity = Robolectric.buildActivity(MainActivityslsh.class).setup().get();
        activity.startButton.getChildAt(0).performClick();
        // Dexter asks from its own activity, which Android would start
        Intent dexterIntent = shadowOf(activity).getNextStartedActivity();
        // Robolectric records the started intent but does not run it, so DexterActivity is built
        // from it by hand.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, dexterIntent).setup().get();
        String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
        // -1 is PERMISSION_DENIED, given for each permission Dexter asked for.
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, asked, new int[]{-1, -1});
        // Idling lets Dexter's callbacks run so the activity can show its dialog.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.str98), shadowOf(dialog).getMessage().toString());
        // A tap while the dialog shows starts nothing
        shadowOf(activity).clearNextStartedActivities();
        activity.startButton.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The positive button leads to the system's details page for this app, addressed by its
        // package URI.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
    }

    @Test
    public void dexterErrorReachesTheErrorListener() {
        MainActivityslsh activity = Robolectric.buildActivity(MainActivityslsh.class).setup().get();
        activity.startButton.getChildAt(0).performClick();
        // A second request while the first is still asking is an error
        activity.creationButton.getChildAt(0).performClick();
        // ErrorListenerWrapper.onError logs under this tag, so any entry shows that the error
        // reached it.
        assertFalse(ShadowLog.getLogsForTag("ErrorListenerWrapper").isEmpty());
    }

    @Test
    public void creationsOpensActivityCreation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivityslsh activity = Robolectric.buildActivity(MainActivityslsh.class).setup().get();
        // Permissions are granted, so the creations button goes straight through.
        activity.creationButton.getChildAt(0).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Creation.class.getName(), started.getComponent().getClassName());
        assertEquals(67207168, started.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsOpensMyRateSettingsWithItsExtras() {
        MainActivityslsh activity = Robolectric.buildActivity(MainActivityslsh.class).setup().get();
        activity.findViewById(R.id.imageViewSettings).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyRateSettingsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(activity.getString(R.string.app_name), started.getStringExtra("app_name"));
        // The same "app" preferences file that prefs() reads the rate keys from.
        assertEquals("app", started.getStringExtra("pref_name"));
        assertEquals(activity.getString(R.string.privacy), started.getStringExtra("privacy_url"));
    }

    @Test
    public void backClosesTheWholeTask() {
        MainActivityslsh activity = Robolectric.buildActivity(MainActivityslsh.class).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratePromptNeedsFewRequestsNoRatingAndTwoDays() {
        // First launch seeds rate_time: no prompt
        assertFalse(rateDialogShown(null));
        // 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, three days back, past the two days the test's
        // name asks for.
        long threeDaysAgo = System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000;
        // The same old rate_time with nothing else set shows the prompt.
        assertTrue(rateDialogShown(prefs().edit().putLong("rate_time", threeDaysAgo)));
        // rate_zumi true blocks the prompt even though the time has passed.
        assertFalse(rateDialogShown(prefs().edit().putLong("rate_time", threeDaysAgo).putBoolean("rate_zumi", true)));
        // Keys stay between calls within one test, so rate_zumi is set back to false and only
        // rate_request_count 2 can block the prompt here.
        assertFalse(rateDialogShown(prefs().edit().putLong("rate_time", threeDaysAgo).putBoolean("rate_zumi", false)
                .putInt("rate_request_count", 2)));
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    private static boolean rateDialogShown(SharedPreferences.Editor before) {
        if (before != null) {
            // commit writes synchronously, so the activity built next reads the new values.
            before.commit();
        }
        MainActivityslsh activity = Robolectric.buildActivity(MainActivityslsh.class).setup().get();
        // The prompt is looked up as a fragment tagged "dialog"; idling lets a posted add take
        // effect first.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("dialog") != null;
    }

    /**
     * Prints the visible view tree one view per line, two more spaces per level: class name, #id
     * entry name, quoted text for TextViews and the content description in brackets.
     */
    private static void print(View view, String indent) {
        // A hidden or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String description = view.getContentDescription() == null ? "" : " [" + view.getContentDescription() + "]";
        System.out.println(indent + view.getClass().getSimpleName() + name + text + description);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
