/*
 * Dispatches a click on the integer action given at construction, casting the untyped target to
 * the type each case needs. Action 0 toggles MainActivity's bottom panel through the static
 * canSave flag, and 1 opens the rating settings screen. Actions 2 and 3 share the screen's image
 * file with a store link, 4 dismisses a Dialog, and any other value shows a RateDialogFragment on
 * the settings activity. A target of the wrong type throws ClassCastException on click.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.gartenia.picmaker_pro.R;
import com.gartenia.picmaker_pro.MainActivity;
import com.gartenia.picmaker_pro.MainActivityslsh;
import com.gartenia.picmaker_pro.creation.Activity_Share;
import com.gartenia.picmaker_pro.creation.Activity_View;

import java.io.File;
import java.util.Objects;

import jp.gartenia.android.my_rate_recommend.MyRateSettingsActivity;
import jp.gartenia.android.my_rate_recommend.dialog.RateDialogFragment;

public final class PanelClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public PanelClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int visibility;

        switch (action) {

            case 0: {
                MainActivity activity = (MainActivity) target;

                Objects.requireNonNull(activity);

                RelativeLayout layout;
                // toggles the bottom panel
                if (MainActivity.canSave) {
                    MainActivity.canSave = false;
                    layout = activity.bottomLayout;
                    // GONE also removes the panel from layout.
                    visibility = View.GONE;
                } else {
                    MainActivity.canSave = true;
                    layout = activity.bottomLayout;
                    visibility = View.VISIBLE;
                }

                layout.setVisibility(visibility);
                return;
            }
            case 1: {
                MainActivityslsh activity = (MainActivityslsh) target;
                Objects.requireNonNull(activity);

                Intent intent = new Intent(activity.getApplicationContext(), MyRateSettingsActivity.class);
                intent.putExtra("app_name", activity.getString(R.string.app_name));
                // The keys app_name and pref_name match the arguments the default branch passes to
                // RateDialogFragment.
                intent.putExtra("pref_name", "app");
                intent.putExtra("privacy_url", activity.getString(R.string.privacy));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);
                return;
            }
            case 2: {
                Activity_Share activity = (Activity_Share) target;

                Objects.requireNonNull(activity);
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    final String appName = activity.getResources().getString(R.string.app_name);
                    final String storeLink = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                    intent.setType("image/*");


                    // The text extra holds the app name, a blank line, then the store listing URL
                    // built from this package name.
                    intent.putExtra(Intent.EXTRA_TEXT, appName + "\n\n" + storeLink);

                    String authority = activity.getString(R.string.file_provider_authority);
                    File photoFile = new File(activity.imagePath);
                    // getUriForFile throws IllegalArgumentException when the file lies outside the
                    // provider's configured paths; the catch below swallows it and nothing is
                    // shared.
                    Uri contentUri = FileProvider.getUriForFile(activity, authority, photoFile);
                    intent.putExtra(Intent.EXTRA_STREAM, contentUri);

                    // setFlags replaces the intent's flags rather than adding to them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.startActivity(Intent.createChooser(intent, "Share via"));
                } catch (Exception ignored) {
                }
                return;
            }
            // Same share as action 2, but reading imagePath from the view screen instead.
            case 3: {
                Activity_View activity = (Activity_View) target;

                Objects.requireNonNull(activity);
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    final String appName = activity.getResources().getString(R.string.app_name);
                    final String storeLink = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                    intent.setType("image/*");


                    intent.putExtra(Intent.EXTRA_TEXT, appName + "\n\n" + storeLink);

                    String authority = activity.getString(R.string.file_provider_authority);
                    File photoFile = new File(activity.imagePath);
                    Uri contentUri = FileProvider.getUriForFile(activity, authority, photoFile);
                    intent.putExtra(Intent.EXTRA_STREAM, contentUri);

                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.startActivity(Intent.createChooser(intent, "Share via"));
                } catch (Exception ignored) {
                }

                return;
            }
            case 4: {
                Dialog dialog = (Dialog) target;

                dialog.dismiss();
                return;
            }
        }//end of switch


        // Reached only for actions outside 0 to 4.
        MyRateSettingsActivity activity = (MyRateSettingsActivity) target;

        //Dialogを実行
        Objects.requireNonNull(activity);
        try {
            RateDialogFragment newFragment = new RateDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("app_name", activity.appName);
            bundle.putString("pref_name", activity.prefName);
            // The arguments reuse the settings activity's appName and prefName, under the same
            // keys the settings screen is started with in action 1.
            newFragment.setArguments(bundle);

            FragmentManager manager = activity.getSupportFragmentManager();
            // A failure here, such as IllegalStateException when the dialog is shown after the
            // activity saved its state, is caught and no dialog appears.
            newFragment.show(manager, "dialog");
        } catch (Exception e) {
            e.getStackTrace();
        }
    }
}
