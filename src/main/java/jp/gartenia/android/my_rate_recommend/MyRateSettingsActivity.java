package jp.gartenia.android.my_rate_recommend;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gartenia.picmaker_pro.R;

import app.listeners.FeedbackClickListener;
import app.listeners.PanelClickListener;

/**
 * Settings: rate the app, send feedback, read the privacy policy. The extras app_name, pref_name
 * and privacy_url say which app, preferences file and policy page these are for.
 */
public class MyRateSettingsActivity extends AppCompatActivity {
    public String appName;
    public String prefName;
    public String privacyUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rate_settings);
        appName = getIntent().getStringExtra("app_name");
        prefName = getIntent().getStringExtra("pref_name");
        // Each extra is null when the launching intent leaves it out.
        privacyUrl = getIntent().getStringExtra("privacy_url");

        // Actions outside the listeners' own cases: the rate dialog and the feedback mail.
        findViewById(R.id.txt_rate).setOnClickListener(new PanelClickListener(this, 5));
        findViewById(R.id.txt_feedback).setOnClickListener(new FeedbackClickListener(this, 3));
        findViewById(R.id.txt_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null privacy_url makes Uri.parse throw; with no app to open the page,
                // startActivity throws ActivityNotFoundException.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl)));
            }
        });
    }
}
