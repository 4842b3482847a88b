/*
 * Routes a click by the integer action set at construction, casting the untyped target to the type
 * that action needs. Action 0 hides MainActivity's bottom panel and launches the photo picker, 1
 * restarts at MainActivityslsh, and 2 marks rating as done and opens the store page. Any other
 * value composes a device report and offers it through a mail chooser. The report is built in the
 * static DeviceInfo.info field, and each brand check appends to what the earlier steps left there.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.photo.gallery.pro.PhotoSelectionActivity;
import com.gartenia.picmaker_pro.MainActivity;
import com.gartenia.picmaker_pro.MainActivityslsh;
import com.gartenia.picmaker_pro.R;
import com.gartenia.picmaker_pro.creation.Activity_View;

import java.util.Objects;

import util.DeviceInfo;
import jp.gartenia.android.my_rate_recommend.MyRateSettingsActivity;
import jp.gartenia.android.my_rate_recommend.dialog.RateDialogFragment;

public final class FeedbackClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public FeedbackClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                MainActivity activity = (MainActivity) target;

                Objects.requireNonNull(activity);

                // Clearing canSave together with hiding bottomLayout puts the static flag in the
                // state PanelClickListener's toggle uses for a hidden panel, so the next toggle
                // shows it again.
                MainActivity.canSave = false;
                activity.bottomLayout.setVisibility(View.GONE);

                Intent intent = new Intent(activity.getApplicationContext(), PhotoSelectionActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.galleryLauncher.launch(intent, null);
                return;
            }
            case 1: {
                Activity_View activity = (Activity_View) target;

                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, MainActivityslsh.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);
                // finishAffinity is called after startActivity, so the new screen is already
                // requested when this activity and those below it sharing its affinity are
                // finished.
                activity.finishAffinity();
                return;
            }
            case 2: {
                RateDialogFragment fragment = (RateDialogFragment) target;

                // Both flags are written before the store is opened, so they stay set even if the
                // launch below fails.
                SharedPreferences.Editor editor = fragment.prefs.edit();
                editor.putBoolean("rate_zumi", true);
                editor.putBoolean("rate_zumi2", true);
                editor.apply();
                try {
                    // If the fragment is detached, getActivity returns null and the
                    // NullPointerException is caught, like a missing store handler, so the click
                    // then only saves the flags.
                    Uri uri = Uri.parse("market://details?id=" + fragment.getActivity().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    e.getStackTrace();
                }
                return;
            }
        }//end of switch

        MyRateSettingsActivity activity = (MyRateSettingsActivity) target;

        //フィードバック実行
        Context context = activity.getApplicationContext();
        String appName = activity.appName;
        try {
            try {
                // If this lookup throws, DeviceInfo.versionName keeps whatever it held from an
                // earlier click, and that value picks the report block below.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                DeviceInfo.versionName = packageInfo.versionName;
            } catch (Exception e) {
                e.getStackTrace();
            }

            // Exactly one of the two blocks below runs, the second leaving out the version line.
            if (DeviceInfo.versionName != null) {
                StringBuilder stringBuilder = new StringBuilder();
                // Each later entry starts with a newline; the API entry, for example, appends API:
                // and the SDK integer, giving a line API: 33 on SDK level 33.
                stringBuilder.append(context.getString(R.string.te477));
                stringBuilder.append(Build.MODEL);
                stringBuilder.append("\nAPI: ");
                stringBuilder.append(Build.VERSION.SDK_INT);
                stringBuilder.append("\nApp Version: ");
                stringBuilder.append(DeviceInfo.versionName);
                stringBuilder.append("\nBrand: ");
                stringBuilder.append(Build.BRAND);
                stringBuilder.append("\nManufacturer: ");
                stringBuilder.append(Build.MANUFACTURER);
                DeviceInfo.info = stringBuilder.toString();
            }


            if (DeviceInfo.versionName == null) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(context.getString(R.string.te477));
                stringBuilder.append(Build.MODEL);
                stringBuilder.append("\nAPI: ");
                stringBuilder.append(Build.VERSION.SDK_INT);
                stringBuilder.append("\nBrand: ");
                stringBuilder.append(Build.BRAND);
                stringBuilder.append("\nManufacturer: ");
                stringBuilder.append(Build.MANUFACTURER);
                DeviceInfo.info = stringBuilder.toString();
            }

            if (Build.BRAND.contains("HUAWEI") || Build.MANUFACTURER.contains("HUAWEI")) {

                // The EMUI line is added only on SDK Q or higher; older Huawei devices get no EMUI
                // entry.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    DeviceInfo.info = DeviceInfo.info + "\nEMUI: " + DeviceInfo.getEmuiVersion();
                }
            }


            if (Build.BRAND.contains("samsung") || Build.MANUFACTURER.contains("samsung")) {
                try {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(DeviceInfo.info);
                    sb2.append("\nOUV: ");
                    // ouv stays 0 unless the device reports either Samsung experience feature and
                    // the reflected value is at least 90000.
                    int ouv = 0;
                    boolean isSupportSamsungExperience = false;

                    if (context != null) {
                        try {
                            isSupportSamsungExperience = context.getPackageManager().hasSystemFeature("com.samsung.feature.samsung_experience_mobile") || context.getPackageManager().hasSystemFeature("com.samsung.feature.samsung_experience_mobile_lite");
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }
                    if (isSupportSamsungExperience) {
                        //Samsung版Android
                        try {
                            // Read by reflection, so a device without the field throws
                            // NoSuchFieldException, which is caught with ouv left at 0. A read of
                            // 90500 gives OUV: 500, while 89000 gives -1000, which the check
                            // drops.
                            int platformVersion = Build.VERSION.class.getDeclaredField("SEM_PLATFORM_INT").getInt(null) - 90000;
                            if (platformVersion >= 0) {
                                ouv = platformVersion;
                            }
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }
                    sb2.append(ouv);
                    DeviceInfo.info = sb2.toString();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            if (Build.BRAND.contains("Xiaomi") || Build.MANUFACTURER.contains("Xiaomi")) {
                DeviceInfo.info = DeviceInfo.info + "\nMIUI: " + DeviceInfo.getMiuiVersion();
            }


            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, appName);
            // The body is the report plus two newlines, so anything typed after it starts on its
            // own paragraph.
            intent.putExtra(Intent.EXTRA_TEXT, DeviceInfo.info + "\n\n");
            intent.setType("message/rfc822");
            activity.startActivity(Intent.createChooser(intent, context.getResources().getText(R.string.te2019)));
        } catch (Exception e) {
            e.getStackTrace();
        }

    }
}
