/*
 * Robolectric tests for the settings screen, opened with the app name, preference file name and
 * privacy URL extras. Each test clicks one control (rate, privacy or feedback) and checks the
 * dialog, saved flag or started intent that follows. The feedback test fakes a device through
 * ShadowBuild and a system property. tearDown clears those overrides and the static DeviceInfo
 * fields so they do not carry into later tests.
 */
package jp.gartenia.android.my_rate_recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.gartenia.picmaker_pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import jp.gartenia.android.my_rate_recommend.dialog.RateDialogFragment;
import util.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    /** Opened as the home screen's settings control opens it. */
    private static MyRateSettingsActivity settings() {
        // pref_name names the SharedPreferences file the rate flag is later read from, and
        // app_name is expected back as the mail subject.
        Intent intent = new Intent()
                .putExtra("app_name", "PicMaker Pro")
                .putExtra("pref_name", "app")
                .putExtra("privacy_url", "https://example.com/privacy");
        return Robolectric.buildActivity(MyRateSettingsActivity.class, intent).setup().get();
    }

    private static Dialog showRateDialog(MyRateSettingsActivity activity) {
        activity.findViewById(R.id.txt_rate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The rate control shows RateDialogFragment under the tag dialog. Idling the looper first
        // lets the fragment transaction run.
        Dialog dialog = ((RateDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The mail text the feedback control sends. */
    private static String feedbackText(MyRateSettingsActivity activity) {
        activity.findViewById(R.id.txt_feedback).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The mail intent sits inside the chooser's EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("PicMaker Pro", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        return mail.getStringExtra(Intent.EXTRA_TEXT);
    }

    @After
    public void tearDown() {
        DeviceInfo.versionName = null;
        DeviceInfo.info = null;
        ShadowBuild.reset();
        ShadowSystemProperties.reset();
    }

    @Test
    public void rateDialogRatesInTheStore() {
        MyRateSettingsActivity activity = settings();
        showRateDialog(activity).findViewById(R.id.txt_rate).performClick();

        // Rating must store rate_zumi as true in the preference file named by pref_name.
        assertTrue(activity.getSharedPreferences("app", Context.MODE_PRIVATE).getBoolean("rate_zumi", false));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }

    @Test
    public void rateDialogLaterCloses() {
        Dialog dialog = showRateDialog(settings());
        dialog.findViewById(R.id.txt_later).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void privacyOpensThePolicyPage() {
        MyRateSettingsActivity activity = settings();
        activity.findViewById(R.id.txt_privacy).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.com/privacy", page.getDataString());
    }

    @Test
    public void feedbackMailCarriesDeviceLines() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setBrand("Xiaomi");
        ShadowBuild.setModel("M2012K11AG");
        // Sets the MIUI version property so the mail gains a MIUI line.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V14");
        MyRateSettingsActivity activity = settings();

        String text = feedbackText(activity);
        // The expected lines come in this order: the te477 text with the model, then API, App
        // Version, Brand, Manufacturer and MIUI.
        assertTrue(text, text.startsWith(activity.getString(R.string.te477) + "M2012K11AG\nAPI: " + Build.VERSION.SDK_INT
                + "\nApp Version: 1.0\nBrand: Xiaomi\nManufacturer: Xiaomi\nMIUI: V14"));

        // With versionName cleared in the package manager, the next mail drops the App Version
        // line, so Brand follows API directly.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = null;
        text = feedbackText(activity);
        assertFalse(text, text.contains("App Version"));
        assertTrue(text, text.contains("API: " + Build.VERSION.SDK_INT + "\nBrand: Xiaomi"));
    }
}
