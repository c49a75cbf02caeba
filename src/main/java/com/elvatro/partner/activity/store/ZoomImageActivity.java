/*
 * Shows the image at the "path" extra in a zoomable view and closes with a zoom-out animation when
 * the image is tapped. A path with a '!' after its first character is cut at the '!' and loaded as
 * a bitmap through Glide. A landscape or square bitmap is padded vertically into a square before
 * display, while a portrait one is shown as it is. Any other path goes straight to gimage.
 */
package com.elvatro.partner.activity.store;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.androidquery.GlideApp;
import com.bm.library.PhotoView;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.base.BaseMvpActivity;

public class ZoomImageActivity extends BaseMvpActivity {
	@Override
	protected int getContentView() {
		return R.layout.zoom_image;
	}

	PhotoView mPhotoView;

	@Override
	public void init() {
		mPhotoView = findViewById(R.id.img1);
		mPhotoView.enable();
		String path = getIntent().getStringExtra("path");
		if (!TextUtils.isEmpty(path)) {
			// Only a '!' past position 0 cuts the path, so "a.jpg!thumb" loads "a.jpg". A leading
			// '!' or no '!' keeps the whole path.
			int index = path.indexOf("!");
			if (index > 0) {
				String imageUrl = path.substring(0, index);
				GlideApp.with(this).asBitmap()
						.dontAnimate()
						.load(imageUrl).into(new CustomTarget<Bitmap>() {
					@Override
					public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
						int width = resource.getWidth();
						int height = resource.getHeight();
						if (width >= height) {
							// Builds a width-by-width transparent canvas and centres the image
							// vertically. An 800×600 image becomes 800×800, drawn at a top offset
							// of 100.
							Bitmap squareBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
							squareBitmap.eraseColor(0);
							Canvas canvas = new Canvas(squareBitmap);

							float top = (width - height) / 2F;
							canvas.drawBitmap(resource, 0, top, null);
							Log.e("debug", "setImageBitMap squareBitmap");
							mPhotoView.setImageBitmap(squareBitmap);
						} else {
							// A portrait bitmap is shown unpadded.
							mPhotoView.setImageBitmap(resource);
						}
					}

					@Override
					public void onLoadCleared(@Nullable Drawable placeholder) {

					}
				});
			} else
                aq.id(mPhotoView)
                  .gimage(path);
		}
		aq.id(mPhotoView)
                .clicked(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                        // Called after finish, this gives the exit a zoom-out animation with no
                        // enter animation.
                        overridePendingTransition(0, R.anim.my_zoom_out);
                        ClickTracker.trackViewOnClick(v);
                    }
                });
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
