// Stand-in for com.androidquery.callback.BitmapAjaxCallback (android-query fork, see AQuery): the
// callback of AQuery.image(url, memCache, fileCache, targetWidth, fallbackId, callback), called on
// the main thread when the bitmap (loaded by Glide) is ready or has failed.
package com.androidquery.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.androidquery.util.AQUtility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public class BitmapAjaxCallback {

    public BitmapAjaxCallback() {
    }

    /**
     * Shows the bitmap in the view; bm is null when the load failed, and then the view is left as
     * it is.
     */
    protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
        if (bm != null) {
            iv.setImageBitmap(bm);
        }
    }

    /**
     * Used by AQuery.image(..): loads the url as a bitmap with Glide and calls callback(..) with
     * it, or with null after showing fallbackId (when not 0) if the load fails. targetWidth 0 keeps
     * the full size; a larger value scales the bitmap down to about that width. A later load for
     * the same view cancels this one.
     */
    public void load(ImageView imageView, String url, boolean memCache, boolean fileCache, int targetWidth,
                     int fallbackId) {
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(!memCache)
                .diskCacheStrategy(fileCache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE);
        if (targetWidth > 0) {
            options = options.override(targetWidth, Target.SIZE_ORIGINAL).downsample(DownsampleStrategy.FIT_CENTER);
        } else {
            options = options.override(Target.SIZE_ORIGINAL);
        }
        Glide.with(imageView).asBitmap().load(url).apply(options)
                .into(new CustomViewTarget<ImageView, Bitmap>(imageView) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        callback(url, getView(), resource, new AjaxStatus());
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (fallbackId != 0) {
                            getView().setImageResource(fallbackId);
                        }
                        callback(url, getView(), null, new AjaxStatus());
                    }

                    @Override
                    protected void onResourceCleared(Drawable placeholder) {
                        // Glide takes the bitmap back, so the view must stop showing it.
                        getView().setImageDrawable(placeholder);
                    }
                });
    }

    /**
     * Empties the bitmap memory cache (Glide's memory cache and bitmap pool; bitmaps on screen are
     * kept). Main thread only.
     */
    public static void clearCache() {
        if (AQUtility.getContext() != null) {
            Glide.get(AQUtility.getContext()).clearMemory();
        }
    }
}
