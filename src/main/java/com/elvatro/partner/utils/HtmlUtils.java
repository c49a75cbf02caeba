/*
 * Renders an HTML string into a TextView, fetching each referenced image on a background thread
 * and rendering again once it arrives. getInstance builds a fresh helper bound to one Activity and
 * TextView, and setHtmlWithPic keeps the HTML and parses it with imageGetter. On a cache miss the
 * getter starts getPic and returns null, so that image is left out of the first render. getPic
 * then scales the drawable to the screen width on the UI thread, caches it under its source string
 * and parses the saved HTML again, at which point the getter returns the cached drawable.
 */
package com.elvatro.partner.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * TextView加载富文本帮助类，自动根据图片宽高适配，文字图片混排
 */
public class HtmlUtils {
    private Activity activity;
    private Drawable pic;
    private TextView text;
    private String resource;
    /**
     * Keyed by the image source exactly as it appears in the HTML, and written only on the UI
     * thread in getPic; each instance has its own cache, so a new getInstance call starts empty.
     */
    private Map<String, Drawable> piclists;
    private static HtmlUtils instance;

    private HtmlUtils(Activity activity, TextView text) {
        this.activity = activity;
        this.text = text;
        piclists = new HashMap<String, Drawable>();
    }

    /**
     * Every call replaces the static instance with a new object, so images cached by an earlier
     * helper are downloaded again.
     */
    public static HtmlUtils getInstance(Activity activity, TextView text) {
        instance = new HtmlUtils(activity, text);
        return instance;
    }

    public void setHtmlWithPic(String resource) {
        // Stored first because getPic parses this field again after each image loads; setting new
        // HTML before a pending download finishes makes that download render the newer HTML.
        this.resource = resource;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text.setText(Html.fromHtml(resource, 63, imageGetter, null));
        } else {
            text.setText(Html.fromHtml(resource, imageGetter, null));
        }
    }

    Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            // A miss starts a download every time this source is seen without a cache entry, so a
            // URL that appears twice in one parse starts two downloads.
            if (piclists.size() > 0 && piclists.containsKey(source)) {
                Log.d("TAG", "显示");
                return piclists.get(source);
            } else {
                Log.d("TAG", "加载" + source);
                getPic(source);
                return null;
            }
        }
    };

    private void getPic(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the main thread; the stream is closed in finally even if decoding
                    // throws, and only IOException is caught and printed, leaving that image
                    // absent.
                    InputStream is = new URL(url).openStream();
                    final Drawable drawable;
                    try {
                        drawable = Drawable.createFromStream(is, "");
                    } finally {
                        is.close();
                    }
                    //更新界面必须在主线程中
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null drawable (data that could not be decoded) gets no cache
                            // entry, so the next parse of the HTML tries to download it again.
                            if (drawable != null) {
                                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                                DisplayMetrics outMetrics = new DisplayMetrics();
                                wm.getDefaultDisplay().getMetrics(outMetrics);
                                float picW = drawable.getIntrinsicWidth();
                                float picH = drawable.getIntrinsicHeight();
                                // The height keeps the aspect ratio: a 400x300 image on a
                                // 1080-pixel-wide screen gets bounds 1080 by 300/400*1080 = 810.
                                int widthPixels = outMetrics.widthPixels;
                                //按屏幕宽度等比缩放图片
                                drawable.setBounds(0, 0, widthPixels, (int) (picH / picW * widthPixels));
                                pic = drawable;
                                // Caching before parsing again makes the getter find this URL on
                                // the next fromHtml call instead of starting another download.
                                piclists.put(url, pic);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    text.setText(Html.fromHtml(resource, 63, imageGetter, null));
                                } else {
                                    text.setText(Html.fromHtml(resource, imageGetter, null));
                                }
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
