/*
 * Lists the saved pictures once, in onCreate, into imagePaths and hands that list to
 * CreationAdapter; pictures saved later appear only when the screen is opened again.
 */
package com.gartenia.picmaker_pro.creation;

import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gartenia.picmaker_pro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.gallery.CreationAdapter;

/**
 * My creations: a grid of the pictures the editor saved in DCIM/ProfilePicMakerPro, newest first.
 */
public class Activity_Creation extends AppCompatActivity {
    /**
     * Width in pixels, for CreationAdapter's square tiles.
     */
    public static int screenWidth;

    public ArrayList<String> imagePaths = new ArrayList<>();
    public CreationAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Set before the adapter is built, since the adapter's tiles are sized from this static
        // width.
        screenWidth = displayMetrics.widthPixels;

        // The same folder MainActivity.saveBitmapToFile writes to
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ProfilePicMakerPro");
        // listFiles returns null when the folder does not exist yet or cannot be read; the screen
        // then shows an empty grid.
        File[] files = folder.listFiles();
        if (files != null) {
            // File ordering compares path names, so this is reverse name order: for example
            // "b.jpg" comes before "a.jpg".
            Arrays.sort(files, Collections.reverseOrder());
            for (File file : files) {
                // Only regular files ending in lowercase ".jpg" are kept; "photo.JPG" or
                // subfolders are skipped.
                if (file.isFile() && file.getName().endsWith(".jpg")) {
                    imagePaths.add(file.getAbsolutePath());
                }
            }
        }
        adapter = new CreationAdapter(this, imagePaths);
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);
    }
}
