/*
 * Resets the shared selection, then wires three adapters that share GlobalAppData's folder map and
 * selectedImages list. Choosing a folder reloads the static folderImages from the map and closes
 * the sliding panel; picking or removing a photo in one list refreshes the other so both show the
 * same selection. Done requires at least one selected photo and returns only the first one.
 */
package com.photo.gallery.pro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gartenia.picmaker_pro.R;

import java.util.ArrayList;

import gallery.picker.FolderAdapter;
import gallery.picker.ImageData;
import gallery.picker.ItemCallback;
import gallery.picker.PhotoSelectionAdapter;
import gallery.picker.SelectedAdapter;

/**
 * Photo picker: the device's folders, the chosen folder's photos and the strip of the selected
 * one. Done returns the selected photo's path as "imgUrl"; back returns nothing.
 */
public class PhotoSelectionActivity extends AppCompatActivity {
    /**
     * The photos of the selected folder, read by PhotoSelectionAdapter.
     */
    public static ArrayList<ImageData> folderImages = new ArrayList<>();

    public boolean isEditMode;
    public GlobalAppData appData;
    public FolderAdapter folderAdapter;
    public PhotoSelectionAdapter photoAdapter;
    public SelectedAdapter selectedAdapter;
    public VerticalSlidingPanel panel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_selection);
        // The instance is set in GlobalAppData.onCreate, so it is available here; folderImageMap
        // is filled only after the permission listener has run.
        appData = GlobalAppData.instance;

        // Each visit starts with nothing selected.
        for (ImageData data : appData.selectedImages) {
            data.imageCount = 0;
        }
        appData.selectedImages.clear();

        panel = (VerticalSlidingPanel) findViewById(R.id.panel);
        folderAdapter = new FolderAdapter(this);
        // getFolderImages returns a new empty list when selectedFolder is null or not in the map,
        // so the grid starts empty rather than failing.
        folderImages = appData.getFolderImages(appData.selectedFolder);
        photoAdapter = new PhotoSelectionAdapter(this);
        selectedAdapter = new SelectedAdapter(this);

        // Re-reads appData.selectedFolder, so the tapped folder must already be stored there when
        // this callback runs; notifyDataSetChanged is needed because folderImages is replaced, not
        // changed in place.
        folderAdapter.callback = new ItemCallback<Object>() {
            @Override
            public void onItemClick(View clickedView, Object data) {
                folderImages = appData.getFolderImages(appData.selectedFolder);
                photoAdapter.notifyDataSetChanged();
                panel.toggle();
            }
        };
        photoAdapter.callback = new ItemCallback<Object>() {
            @Override
            public void onItemClick(View clickedView, Object data) {
                selectedAdapter.notifyDataSetChanged();
            }
        };
        selectedAdapter.callback = new ItemCallback<Object>() {
            @Override
            public void onItemClick(View clickedView, Object data) {
                photoAdapter.notifyDataSetChanged();
            }
        };

        ((RecyclerView) findViewById(R.id.list_folders)).setAdapter(folderAdapter);
        ((RecyclerView) findViewById(R.id.grid_photos)).setAdapter(photoAdapter);
        ((RecyclerView) findViewById(R.id.list_selected)).setAdapter(selectedAdapter);

        findViewById(R.id.txt_folder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.toggle();
            }
        });
        findViewById(R.id.txt_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appData.selectedImages.isEmpty()) {
                    // An empty selection leaves the screen open and shows a message instead of
                    // returning a result.
                    Toast.makeText(PhotoSelectionActivity.this, getString(R.string.app9), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                // Only the first selected photo's path is returned, even when more are selected.
                data.putExtra("imgUrl", appData.selectedImages.get(0).imagePath);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
