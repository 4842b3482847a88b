package com.gartenia.picmaker_pro.creation;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.gartenia.picmaker_pro.R;

import app.listeners.DialogClickListener;
import app.listeners.PanelClickListener;

/**
 * Shows one saved picture from My creations, with share and back.
 */
public class Activity_Share extends AppCompatActivity {
    /**
     * The picture's file path, passed as the intent's data.
     */
    public String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The launching intent must carry data; without it getData() is null and this throws.
        imagePath = getIntent().getData().getPath();
        Glide.with(this).load(imagePath).into((ImageView) findViewById(R.id.img_picture));
        // Each listener class serves several screens, and the number picks this screen's case.
        findViewById(R.id.txt_share).setOnClickListener(new PanelClickListener(this, 2));
        findViewById(R.id.txt_back).setOnClickListener(new DialogClickListener(this, 1));
    }
}
