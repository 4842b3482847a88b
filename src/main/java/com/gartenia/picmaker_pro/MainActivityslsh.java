/*
 * Home screen. On create it seeds the rating counters in the "app" preferences and wires the
 * settings icon and the two buttons, and on each resume it may show a rate dialog. Both buttons
 * send the same Dexter storage-permission request and differ only in where they go on success:
 * start opens the tab screen only when the network is up, while creation opens the creations
 * screen directly. A permanently denied result shows a non-cancelable alert kept in the shared
 * dialog field, which both click handlers check before asking again.
 */
package com.gartenia.picmaker_pro;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.photo.gallery.pro.GlobalAppData;
import com.gartenia.picmaker_pro.creation.Activity_Creation;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import jp.gartenia.android.my_rate_recommend.dialog.RateDialogFragment;

import app.listeners.StartDeniedPermissionListener;
import app.listeners.CreationDeniedPermissionListener;
import app.listeners.PanelClickListener;

import wrappers.ErrorListenerWrapper;

public class MainActivityslsh extends AppCompatActivity {

    /**
     * Assigned in onCreate and read in onResume, which always runs after onCreate, so it is set by
     * the time onResume reads it.
     */
    public static SharedPreferences prefs;


    public LinearLayout proLayout;
    public MaterialRippleLayout startButton, creationButton;
    /**
     * Shared by both button handlers, so an alert raised by either button blocks new requests from
     * both until it is dismissed.
     */
    public AlertDialog dialog;
    public AlertDialog.Builder dialogBuilder;


    @Override
    public void onResume() {
        super.onResume();

        // Ask for a rating at most twice, at least two days apart
        if(prefs.getInt("rate_request_count",0) <2 && ! prefs.getBoolean("rate_zumi",false) &&
                prefs.getLong("rate_time",0) < System.currentTimeMillis() - 172800 * 1000){
            // The count and time are saved before the dialog is built, so a request whose show
            // call throws still counts toward the limit.
            SharedPreferences.Editor editor1 = prefs.edit();
            editor1.putInt("rate_request_count",prefs.getInt("rate_request_count",0) +1);
            editor1.putLong("rate_time",System.currentTimeMillis());
            editor1.apply();

            try{
                RateDialogFragment rate_fragment = new RateDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("app_name",getString(R.string.app_name));
                // "app" is the same preferences file name that onCreate opens.
                bundle.putString("pref_name","app");
                rate_fragment.setArguments(bundle);
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The tag "dialog" identifies it in the fragment manager. Any exception is
                // swallowed here, so a failed rate dialog never stops the screen from resuming.
                rate_fragment.show(fragmentManager, "dialog");
            }catch (Exception e){
                // Only reads the trace; nothing is logged or rethrown.
                e.getStackTrace();
            }

        }



    }
    @Override
    public void finish() {
        super.finish();
        // Zero for both animation resources turns off the closing transition.
        overridePendingTransition(0, 0);
    }
    @Override
    public void onBackPressed() {

        // Ends this activity and the ones below it in the task with the same affinity, so back
        // leaves the app instead of returning to an earlier screen.
        finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_LAYOUT_NO_LIMITS lets the window lay out past the screen bounds, for example behind
        // the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager
                .LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_actmain);

        // Must be set before onResume, which reads these keys without a null check.
        prefs = getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Defaults are written only when a key is absent, so the values survive restarts. Since
        // rate_time starts at the first launch time T, the earliest prompt comes after T +
        // 172,800,000 ms, which is 48 hours; that product still fits in an int.
        if (!prefs.contains("rate_request_count")) {
            editor.putInt("rate_request_count", 0);
        }

        if (!prefs.contains("rate_zumi")) {
            editor.putBoolean("rate_zumi", false);
        }

        if (!prefs.contains("rate_time")) {
            editor.putLong("rate_time", System.currentTimeMillis());
        }

        if (!prefs.contains("reviewtime2")) {
            editor.putLong("reviewtime2", System.currentTimeMillis());
        }

        // apply writes to disk in the background, but the new values can be read at once, so
        // onResume sees them.
        editor.apply();



        RelativeLayout relativeLayoutAbout = (RelativeLayout) findViewById(R.id.relativeLayoutAbout);
        proLayout = (LinearLayout) findViewById(R.id.pro);
        RelativeLayout proButton = (RelativeLayout) findViewById(R.id.pro_button);

        // The pro panel starts hidden, and nothing on this screen shows it again.
        proLayout.setVisibility(View.GONE);

        ImageView imageViewSettings = (ImageView) findViewById(R.id.imageViewSettings);
        imageViewSettings.setOnClickListener(new PanelClickListener(MainActivityslsh.this,1));


        startButton = (MaterialRippleLayout) findViewById(R.id.start);
        creationButton = (MaterialRippleLayout) findViewById(R.id.creation);


        // Each click makes a new listener, which starts a new Dexter request.
        startButton.setOnClickListener(new StartPermissionRequest());
        creationButton.setOnClickListener(new CreationPermissionRequest());
    }

    /**
     * Start button: asks for the storage permissions, then opens the template tabs.
     */
    public class StartPermissionRequest implements View.OnClickListener {
        public final MainActivityslsh activity = MainActivityslsh.this;

        @Override
        public void onClick(View v) {
            // Does nothing while the permanently-denied alert is on screen.
            if (dialog == null || !dialog.isShowing()) {
                String[] permission;
                permission = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                // onSameThread makes Dexter send its callbacks on the calling thread, here the
                // main thread, so the callbacks can build dialogs and start activities directly.
                Dexter.withContext(MainActivityslsh.this).
                        withPermissions(permission).
                        withListener(new StartPermissionCallback()).
                        withErrorListener(new ErrorListenerWrapper(this, 10)).
                        onSameThread().
                        check();
            }

        }

        /**
         * Dexter's answer to this button's request.
         */
        public class StartPermissionCallback implements MultiplePermissionsListener {
            public final StartPermissionRequest outer = StartPermissionRequest.this;

            @Override
            public void onPermissionRationaleShouldBeShown(List<com.karumi.dexter.listener.PermissionRequest> list, final PermissionToken token) {
                // Goes on to the system prompt without showing an explanation first.
                token.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    try {

                        // The template screen is opened only when the network is up; with
                        // permissions granted but no connection, the user stays here and sees a
                        // toast.
                        if (GlobalAppData.isNetworkAvailable(MainActivityslsh.this.getApplicationContext())) {
                            Intent intent = new Intent(MainActivityslsh.this.getApplicationContext(), ScrollableTabsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            MainActivityslsh.this.startActivity(intent);
                            MainActivityslsh.this.finish();
                            // Returning skips the denied check below, since this activity is
                            // already finishing.
                            return;
                        } else {
                            Toast.makeText(MainActivityslsh.this.getApplicationContext(), MainActivityslsh.this.getString(R.string.internet_warning1), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {

                    }



                }
                // Checked on its own, not as an else, so it runs after a granted result that did
                // not navigate; with every permission granted it is false.
                if (report.isAnyPermissionPermanentlyDenied()) {
                    try {

                        dialogBuilder = new AlertDialog.Builder(MainActivityslsh.this);
                        dialogBuilder.setTitle(getString(R.string.str97));
                        dialogBuilder.setMessage(getString(R.string.str98));
                        dialogBuilder.setCancelable(false);
                        // The positive button's listener gets this callback object, not the
                        // activity.
                        dialogBuilder.setPositiveButton(getString(R.string.str99), new StartDeniedPermissionListener(this));
                        // Storing the alert in the shared field is what lets the click guard see
                        // that it is showing.
                        dialog = dialogBuilder.create();

                        dialog.show();

                    } catch (Exception e) {

                        e.getStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Creation button: asks for the storage permissions, then opens the saved pictures.
     */
    public class CreationPermissionRequest implements View.OnClickListener {
        public final MainActivityslsh activity = MainActivityslsh.this;

        @Override
        public void onClick(View v) {
            if (dialog == null || !dialog.isShowing()) {
                String[] permission;
                permission = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                Dexter.withContext(MainActivityslsh.this).
                        withPermissions(permission).
                        withListener(new CreationPermissionCallback()).
                        withErrorListener(new ErrorListenerWrapper(this, 10)).
                        onSameThread().
                        check();
            }

        }

        /**
         * Dexter's answer to this button's request.
         */
        public class CreationPermissionCallback implements MultiplePermissionsListener {
            public final CreationPermissionRequest outer = CreationPermissionRequest.this;

            @Override
            public void onPermissionRationaleShouldBeShown(List<com.karumi.dexter.listener.PermissionRequest> list, final PermissionToken token) {
                token.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // Unlike the start button, this path has no network check and no try block.
                if (report.areAllPermissionsGranted()) {

                    Intent intent = new Intent(MainActivityslsh.this, Activity_Creation.class);
                    // Clears the task, so back from My creations does not
                    // return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();


                }
                // Same non-cancelable alert as the start button, with this button's listener.
                if (report.isAnyPermissionPermanentlyDenied()) {
                    try {

                        dialogBuilder = new AlertDialog.Builder(MainActivityslsh.this);
                        dialogBuilder.setTitle(getString(R.string.str97));
                        dialogBuilder.setMessage(getString(R.string.str98));
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setPositiveButton(getString(R.string.str99), new CreationDeniedPermissionListener(this));
                        dialog = dialogBuilder.create();

                        dialog.show();

                    } catch (Exception e) {

                        e.getStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();



    }
}
