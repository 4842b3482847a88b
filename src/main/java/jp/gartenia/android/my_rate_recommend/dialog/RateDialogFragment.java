/*
 * Builds a plain Dialog from the fragment's arguments and gives its three buttons to shared click
 * listeners, which act on the fragment or on the dialog.
 */
package jp.gartenia.android.my_rate_recommend.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.gartenia.picmaker_pro.R;

import app.listeners.DialogClickListener;
import app.listeners.FeedbackClickListener;
import app.listeners.PanelClickListener;

/**
 * Asks for a store rating. The arguments app_name and pref_name name the app and the preferences
 * file where rating sets rate_zumi.
 */
public class RateDialogFragment extends DialogFragment {
    public SharedPreferences prefs;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be supplied when the fragment is created; without them getArguments
        // returns null and this throws.
        Bundle arguments = getArguments();
        String appName = arguments.getString("app_name");
        // The preferences file is named by the caller, so the same fragment can serve any app's
        // settings.
        prefs = requireActivity().getSharedPreferences(arguments.getString("pref_name"), Context.MODE_PRIVATE);

        Dialog dialog = new Dialog(requireActivity());
        dialog.setContentView(R.layout.dialog_rate);
        dialog.setTitle(appName);
        ((TextView) dialog.findViewById(R.id.txt_message)).setText("Enjoying " + appName + "? Please rate it.");
        // Rate gets the fragment, while later and never get the dialog itself.
        dialog.findViewById(R.id.txt_rate).setOnClickListener(new FeedbackClickListener(this, 2));
        dialog.findViewById(R.id.txt_later).setOnClickListener(new PanelClickListener(dialog, 4));
        dialog.findViewById(R.id.txt_never).setOnClickListener(new DialogClickListener(dialog, 0));
        return dialog;
    }
}
