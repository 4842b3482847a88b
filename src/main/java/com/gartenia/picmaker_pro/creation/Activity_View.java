package com.gartenia.picmaker_pro.creation;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.gartenia.picmaker_pro.R;

import app.listeners.DialogClickListener;
import app.listeners.FeedbackClickListener;
import app.listeners.PanelClickListener;

/**
 * Shows the picture the editor has just saved, with share and two ways back to the home screen.
 */
public class Activity_View extends AppCompatActivity {
    /**
     * The saved file's path, passed as the intent's data.
     */
    public String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        // The launching intent must carry data; without it getData() is null and this throws.
        imagePath = getIntent().getData().getPath();
        Glide.with(this).load(imagePath).into((ImageView) findViewById(R.id.img_picture));
        // Each listener class serves several screens; the number picks the case written for this
        // screen, so it must match that case.
        findViewById(R.id.txt_share).setOnClickListener(new PanelClickListener(this, 3));
        findViewById(R.id.txt_home).setOnClickListener(new FeedbackClickListener(this, 1));
        findViewById(R.id.txt_new).setOnClickListener(new DialogClickListener(this, 2));
    }
}
