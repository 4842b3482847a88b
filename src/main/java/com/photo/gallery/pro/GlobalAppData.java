package com.photo.gallery.pro;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import gallery.picker.ImageData;
import model.CategoryGroup;
import model.PixabayImage;

/**
 * The application: holds the template data the tabs screen loads (static, shared by the screens)
 * and the device's photos, grouped by folder, for the photo picker.
 */
public class GlobalAppData extends Application {

    /**
     * Told once the storage permissions are granted.
     */
    public interface PermissionListener {
        void onPermissionGranted();
    }

    public static GlobalAppData instance;
    public static String selectedImageUrl;

    public static ArrayList<String> categoryIds;
    public static ArrayList<Integer> categoryIndexes;
    public static ArrayList<String> categoryNames;
    public static ArrayList<Integer> categoryTypes;
    public static HashMap<String, ArrayList<PixabayImage>> categoryItems;
    public static ArrayList<CategoryGroup> categoryGroups;
    public static ArrayList<CategoryGroup> originalCategoryGroups;
    public static ArrayList<PixabayImage> currentCategoryItems;

    public static PermissionListener permissionListener;

    /**
     * Folder name to its photos, in the order the media store gives them (newest first).
     */
    public LinkedHashMap<String, ArrayList<ImageData>> folderImageMap = new LinkedHashMap<>();
    public String selectedFolder;
    public ArrayList<ImageData> selectedImages = new ArrayList<>();
    public int currentIndex;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here because the application is created before any activity; PhotoSelectionActivity
        // reads it without a null check.
        instance = this;
        // The device's photos can be read once storage access is granted.
        permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                loadFolderImages();
            }
        };
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network NetworkInfo is null; only a connected network counts, not one still
        // connecting.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Reads every image of the media store into folderImageMap, replacing what it held.
     */
    public void loadFolderImages() {
        // Cleared first so a second load does not list the same photos twice.
        folderImageMap.clear();
        // The getString indexes below follow this order: 0 is the path, 1 the folder name.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the map empty, since it was already cleared.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                ImageData data = new ImageData();
                data.imagePath = cursor.getString(0);
                data.folderName = cursor.getString(1);
                ArrayList<ImageData> images = folderImageMap.get(data.folderName);
                if (images == null) {
                    images = new ArrayList<>();
                    // LinkedHashMap keeps folders in the order their newest photo appears; photos
                    // with no folder name are grouped under a null key.
                    folderImageMap.put(data.folderName, images);
                }
                images.add(data);
            }
        } finally {
            cursor.close();
        }
    }

    public ArrayList<ImageData> getFolderImages(String folderName) {
        ArrayList<ImageData> images = folderImageMap.get(folderName);
        // An unknown or null folder gives a fresh empty list that is not stored in the map.
        return images == null ? new ArrayList<ImageData>() : images;
    }

    /**
     * Takes the image at position out of the selection and lowers its count on its photo tile.
     */
    public void removeSelectedImage(int position) {
        // Removes by index and throws for a position outside the selection.
        selectedImages.remove(position).imageCount--;
    }
}
