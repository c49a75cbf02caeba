// Stand-in for com.androidquery.util.AQUtility (android-query fork, see AQuery): the file cache
// directory of android-query and its trimming. Images themselves are cached by Glide, which keeps
// its own disk cache within its size limit.
package com.androidquery.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AQUtility {

    private static volatile File cacheDir;
    private static volatile Context context;

    /**
     * The directory cleanCacheAsync trims; without it, the "aquery" folder in the app's cache
     * directory.
     */
    public static void setCacheDir(File dir) {
        cacheDir = dir;
    }

    /**
     * On a background thread: when the files directly in the cache directory add up to more than
     * triggerSize bytes, deletes the oldest (by last change) until at most targetSize bytes remain.
     */
    public static void cleanCacheAsync(Context context, long triggerSize, long targetSize) {
        File dir = cacheDir != null ? cacheDir : new File(context.getCacheDir(), "aquery");
        new Thread(() -> cleanCache(dir, triggerSize, targetSize), "AQUtility-cleanCache").start();
    }

    private static void cleanCache(File dir, long triggerSize, long targetSize) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        List<File> files = new ArrayList<>();
        long total = 0;
        for (File child : children) {
            if (child.isFile()) {
                files.add(child);
                total += child.length();
            }
        }
        if (total <= triggerSize) {
            return;
        }
        files.sort(Comparator.comparingLong(File::lastModified));
        for (File file : files) {
            if (total <= targetSize) {
                break;
            }
            long length = file.length();
            if (file.delete()) {
                total -= length;
            }
        }
    }

    /**
     * Kept by every AQuery when it is made, for BitmapAjaxCallback.clearCache (which takes no
     * context).
     */
    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
