// Stand-in for com.androidquery.util.GlideUtil (android-query fork, see AQuery): static image
// helpers on top of Glide 4.
package com.androidquery.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public class GlideUtil {

    public static void updateImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * placeholderRes shows while loading, on failure and for a null url.
     */
    public static void updateImage(Context context, String url, ImageView imageView, int placeholderRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).into(imageView);
    }

    public static void updateImage(Context context, int drawableRes, ImageView imageView) {
        Glide.with(context).load(drawableRes).into(imageView);
    }

    /**
     * The image cropped to a circle.
     */
    public static void updateImageCircle(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).circleCrop().into(imageView);
    }

    /**
     * The first frame of the video at the url; placeholderRes shows while loading and when no
     * frame can be read.
     */
    public static void updateVideoImage(Context context, String url, ImageView imageView, int placeholderRes) {
        Glide.with(context).asBitmap().load(url).apply(RequestOptions.frameOf(0))
                .placeholder(placeholderRes).into(imageView);
    }

    /**
     * Puts the icon at iconUrl over the first character of text (callers start the text with two
     * spaces for it), scaled to the text size, and shows text in textView. Nothing happens for an
     * empty url or when the icon cannot be loaded. A later load for the same TextView replaces this
     * one.
     */
    public static void loadFlagHeaderIcon(Context context, String iconUrl, TextView textView,
                                          SpannableStringBuilder text) {
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        Glide.with(context).load(iconUrl).override(Target.SIZE_ORIGINAL)
                .into(new CustomViewTarget<TextView, Drawable>(textView) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        int height = (int) getView().getTextSize();
                        int width = resource.getIntrinsicHeight() > 0
                                ? height * resource.getIntrinsicWidth() / resource.getIntrinsicHeight()
                                : height;
                        resource.setBounds(0, 0, width, height);
                        text.setSpan(new ImageSpan(resource), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        getView().setText(text);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                    }

                    @Override
                    protected void onResourceCleared(Drawable placeholder) {
                        // The caller sets new text before it loads the next icon for this view.
                    }
                });
    }
}
