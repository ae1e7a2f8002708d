/*
 * Lists image file paths from MediaStore, newest first, and passes them to a listener through a
 * Handler bound to the main looper. The query runs on whichever thread calls loadPhotos, so only
 * the callback moves to the main thread.
 */
package com.sytatec.habitformation.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取设备中的照片路径
 */
public class PhotoLoader {

    /**
     * Held for the loader's whole lifetime; if an Activity is passed, it stays referenced as long
     * as this object does.
     */
    private Context context;
    /**
     * Bound to the main looper when the loader is created, so the callback lands on the UI thread
     * whichever thread did the loading.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public interface PhotoLoadListener {
        void onLoaded(List<String> list);
    }

    public PhotoLoader(Context context) {
        this.context = context;
    }

    /**
     * Reads the paths of the device's images, newest first, on the calling thread and hands them
     * to the listener on the main thread.
     */
    public void loadPhotos(final PhotoLoadListener listener) {
        // Final so the posted Runnable can capture it; the list is not changed after it is posted.
        final List<String> paths = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, and that empty list is still delivered to the
        // listener.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoaded(paths);
            }
        });
    }
}
