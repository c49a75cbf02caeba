/*
 * Loads images into ImageView instances through GlideApp. Every show method first checks
 * isContextAvailable and that url's string form is not empty, then builds a fresh RequestOptions,
 * picks a decode type (bitmap, drawable or GIF) and hands the result either to the view or to a
 * custom target. The sizing variants read the loaded image's dimensions in onResourceReady, write
 * a height and width into the view's existing layout params, then set the image, so the view
 * follows the source's aspect ratio or a fixed size. Rounded and circular variants add a transform
 * to the options before the request is built. Separate helpers turn Base64 strings, content Uris
 * and remote image sizes into bitmaps or numbers outside the view-loading path.
 */
package com.elvatro.partner.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.widget.ImageView
import com.androidquery.GlideApp
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.elvatro.partner.R
import com.elvatro.partner.utils.extend.dp2px

/**
 * Keeps no state of its own; each call builds its own RequestOptions and request, so options set
 * in one call never carry into another.
 */
object ImageUtil {

    fun showPic(context: Context, url: Any, imageView: ImageView) {
        // Skips the load when the context is unusable or url prints as an empty string; a
        // non-String model such as a Bitmap or an Int resource id passes, because its toString is
        // never empty.
        if (isContextAvailable(context) && !TextUtils.isEmpty(url.toString())) {
            val requestOptions = RequestOptions()
            val strategy = DiskCacheStrategy.ALL
            // dontAnimate drops Glide's transition, so the bitmap replaces the previous content
            // without a fade.
            GlideApp.with(context)
                .asBitmap()
                .dontAnimate()
                .load(url)
                .apply(requestOptions)
                .into(imageView)
        }
    }

    fun showPicNoCrop(context: Context, url: Any, imageView: ImageView,radius_dp:Int = 0) {
        if (isContextAvailable(context) && !TextUtils.isEmpty(url.toString())) {
            val requestOptions = RequestOptions()
            val strategy = DiskCacheStrategy.ALL
            // The guard keeps zero or negative radii out of RoundedCorners, which rejects a radius
            // that is not positive; with radius_dp 0 the image loads unrounded.
            if (radius_dp > 0) {
                requestOptions.transform(RoundedCorners(radius_dp.dp2px))
            }
            GlideApp.with(context)
                .asBitmap()
                .dontAnimate()
                .load(url)
                .apply(requestOptions)
                .into(imageView)
        }
    }

    fun showPicCenterInside(context: Context, url: Any, imageView: ImageView) {
        if (isContextAvailable(context) && !TextUtils.isEmpty(url.toString())) {
            val requestOptions = RequestOptions()
            val strategy = DiskCacheStrategy.ALL
            // centerInside only shrinks an image that is larger than the target so the whole
            // picture fits; a smaller image is left at its size.
            requestOptions.centerInside()
            GlideApp.with(context)
                .asBitmap()
                .dontAnimate()
                .load(url)
                .apply(requestOptions)
                .into(imageView)
        }
    }

    /**
     * Sets the view height to bitmapHeight in pixels and derives the width from the loaded
     * bitmap's aspect ratio.
     */
    fun showPic(context: Context, url: Any, imageView: ImageView,bitmapHeight:Float) {
        if (isContextAvailable(context) && !TextUtils.isEmpty(url.toString())) {
            val requestOptions = RequestOptions()
            val strategy = DiskCacheStrategy.ALL
            // SimpleTarget created without a size requests the original size, so resource.width
            // and resource.height below are the source's pixel dimensions, not the view's.
            GlideApp.with(context)
                .asBitmap()
                .dontAnimate()
                .load(url)
                .apply(requestOptions)
                .into(object :SimpleTarget<Bitmap>(){
                    // These pass-through overrides only call the superclass; all sizing work
                    // happens in onResourceReady.
                    override fun onLoadStarted(placeholder: Drawable?) {
                        super.onLoadStarted(placeholder)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        super.onLoadCleared(placeholder)
                    }

                    override fun onResourceReady(resource:Bitmap, transition: Transition<in Bitmap>?) {
                        val linearParams = imageView.layoutParams
                        // Scales the source width by the same factor as the height: a 400x200
                        // bitmap with bitmapHeight 300 gives 400/200*300 = 600, so the view
                        // becomes 600x300.
                        var bitmapWidth = resource.width.toFloat() / resource.height.toFloat() * bitmapHeight

                        // With the safe call, a view that has no layout params yet skips both
                        // assignments; toInt truncates, so 133.9 becomes 133.
                        linearParams?.height = bitmapHeight.toInt()
                        linearParams?.width = bitmapWidth.toInt()
                        // Assigning the params back through setLayoutParams makes the view request
                        // a new layout; changing the fields alone would not trigger one.
                        imageView.layoutParams = linearParams
                        imageView.setImageBitmap(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                    }
                })
        }
    }

    /**
     * Fixes the view width to bitmapWidth_px and derives the height from the bitmap's aspect
     * ratio.
     */
    fun showPicWidth(context: Context,url:Any,imageView: ImageView,bitmapWidth_px:Float){
        if (isContextAvailable(context) && !TextUtils.isEmpty(url.toString())) {
            val requestOptions = RequestOptions()
            val strategy = DiskCacheStrategy.ALL
            GlideApp.with(context)
                .asBitmap()
                .dontAnimate()
                .load(url)
                .apply(requestOptions)
                .into(object :SimpleTarget<Bitmap>(){
                    override fun onLoadStarted(placeholder: Drawable?) {
                        super.onLoadStarted(placeholder)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        super.onLoadCleared(placeholder)
                    }

                    override fun onResourceReady(resource:Bitmap, transition: Transition<in Bitmap>?) {
                        val linearParams = imageView.layoutParams
                        // An 800x600 bitmap with bitmapWidth_px 360 gives 600/800*360 = 270, so
                        // the view becomes 360x270.
                        var bitmapHeight = resource.height.toFloat() / resource.width.toFloat() * bitmapWidth_px

                        linearParams?.height = bitmapHeight.toInt()
                        linearParams?.width = bitmapWidth_px.toInt()
                        imageView.layoutParams = linearParams
                        imageView.setImageBitmap(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                    }
                })
        }
    }

    /**
     * Same width-driven sizing as showPicWidth, but decodes to a Drawable and measures it by its
     * intrinsic size.
     */
    fun showPicDrawableWidth(context: Context,url:Any,imageView: ImageView,bitmapWidth_px:Float){
        if (isContextAvailable(context) && !TextUtils.isEmpty(url.toString())) {
            val requestOptions = RequestOptions()
            val strategy = DiskCacheStrategy.ALL
            // asDrawable lets Glide return any drawable type for the model; dontAnimate also keeps
            // an animated GIF from playing.
            GlideApp.with(context)
                .asDrawable()
                .dontAnimate()
                .load(url)
                .apply(requestOptions)
                .into(object :CustomTarget<Drawable>(){
                    // Left empty, so clearing the request leaves whatever drawable the view
                    // already shows.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        val linearParams = imageView.layoutParams
                        // Intrinsic sizes replace bitmap sizes here: a drawable reporting 300x600
                        // with bitmapWidth_px 150 gives 600/300*150 = 300 for the height.
                        var bitmapHeight = resource.intrinsicHeight.toFloat() / resource.intrinsicWidth.toFloat() * bitmapWidth_px

                        linearParams?.height = bitmapHeight.toInt()
                        linearParams?.width = bitmapWidth_px.toInt()
                        imageView.layoutParams = linearParams
                        imageView.setImageDrawable(resource)
                    }
                })
        }
    }

    /**
     * Width-driven sizing with uniform rounded corners applied to the bitmap before it reaches
     * onResourceReady.
     */
    fun showPicWidth(context: Context,url:Any,imageView: ImageView,bitmapWidth_px:Float,radius_dp:Int){
        if (isContextAvailable(context) && !TextUtils.isEmpty(url.toString())) {
            val requestOptions = RequestOptions()
            val strategy = DiskCacheStrategy.ALL
            if (radius_dp > 0) {
                requestOptions.transform(RoundedCorners(radius_dp.dp2px))
            }
            GlideApp.with(context)
                .asBitmap()
                .dontAnimate()
                .load(url)
                .apply(requestOptions)
                .into(object :SimpleTarget<Bitmap>(){
                    override fun onLoadStarted(placeholder: Drawable?) {
                        super.onLoadStarted(placeholder)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        super.onLoadCleared(placeholder)
                    }

                    override fun onResourceReady(resource:Bitmap, transition: Transition<in Bitmap>?) {
                        val linearParams = imageView.layoutParams
                        // Rounding does not change the bitmap's size, so the ratio matches the
                        // unrounded source; the radius is applied at source resolution, so a 16px
                        // radius on an 800px-wide source shown 400px wide appears about 8px.
                        var bitmapHeight = resource.height.toFloat() / resource.width.toFloat() * bitmapWidth_px

                        linearParams?.height = bitmapHeight.toInt()
                        linearParams?.width = bitmapWidth_px.toInt()
                        imageView.layoutParams = linearParams
                        imageView.setImageBitmap(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                    }
                })
        }
    }

    /**
     * Width-driven sizing with a separate radius per corner.
     */
    fun showPicWidth(context: Context,url:Any,imageView: ImageView,bitmapWidth_px:Float,radiusLeftTop_dp:Int,radiusRightTop_dp:Int,radiusLeftBottom_dp:Int,radiusRightBottom_dp:Int){
        if (isContextAvailable(context) && !TextUtils.isEmpty(url.toString())) {
            val requestOptions = RequestOptions()
            val strategy = DiskCacheStrategy.ALL
            // Applied without a positive check, unlike RoundedCorners above.
            // GranularRoundedCorners takes top-left, top-right, bottom-right, bottom-left, so
            // radiusLeftBottom_dp is passed last although it is declared third.
            requestOptions.transform(
                GranularRoundedCorners(
                    radiusLeftTop_dp.dp2px.toFloat(),
                    radiusRightTop_dp.dp2px.toFloat(),
                    radiusRightBottom_dp.dp2px.toFloat(),
                    radiusLeftBottom_dp.dp2px.toFloat()))
            GlideApp.with(context)
                .asBitmap()
                .dontAnimate()
                .load(url)
                .apply(requestOptions)
                .into(object :SimpleTarget<Bitmap>(){
                    override fun onLoadStarted(placeholder: Drawable?) {
                        super.onLoadStarted(placeholder)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        super.onLoadCleared(placeholder)
                    }

                    override fun onResourceReady(resource:Bitmap, transition: Transition<in Bitmap>?) {
                        val linearParams = imageView.layoutParams
                        var bitmapHeight = resource.height.toFloat() / resource.width.toFloat() * bitmapWidth_px

                        linearParams?.height = bitmapHeight.toInt()
                        linearParams?.width = bitmapWidth_px.toInt()
                        imageView.layoutParams = linearParams
                        imageView.setImageBitmap(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                    }
                })
        }
    }


    /**
     * Circular image with explicit drawables for the loading, failed and null-model states.
     */
    fun showCirclePic(
        context: Context,
        url: Any,
        imageView: ImageView,
        placeholderId: Int,
        errorId: Int,
        fallbackId: Int
    ) {
        if (isContextAvailable(context) && !TextUtils.isEmpty(url.toString())) {
            val requestOptions = RequestOptions()
            val strategy = DiskCacheStrategy.ALL
            // placeholder shows while loading, error replaces it if the load fails, and fallback
            // is used only when the model itself is null.
            requestOptions.placeholder(placeholderId)
            requestOptions.error(errorId)
            requestOptions.fallback(fallbackId)
            // circleCrop center-crops to a circle whose diameter is the shorter side, so a 300x200
            // source yields a 200px circle.
            requestOptions.circleCrop()
            GlideApp.with(context)
                .asBitmap()
                .dontAnimate()
                .load(url)
                .apply(requestOptions)
                .into(imageView)
        }
    }

    /**
     * With no placeholder, the view shows nothing from the start of the load until the circle is
     * ready.
     */
    fun showCirclePic(context: Context, url: Any, imageView: ImageView) {
        if (isContextAvailable(context) && !TextUtils.isEmpty(url.toString())) {
            val requestOptions = RequestOptions()
            val strategy = DiskCacheStrategy.ALL
            requestOptions.circleCrop()
            GlideApp.with(context)
                .asBitmap()
                .dontAnimate()
                .load(url)
                .apply(requestOptions)
                .into(imageView)
        }
    }

    /**
     * 显示圆角图片
     * @param context
     * @param url Any 可以是bitmap
     * @param imageView ImageView
     * @param radius_dp Int dp单位
     * @param placeholderId Int 图片加载中的默认图片id
     * @param errorId Int 图片加载错误的默认图片id
     * @param fallbackId Int url为空
     */
    fun showRoundPic(
        context: Context,
        url: Any,
        imageView: ImageView,
        radius_dp: Int,
        placeholderId: Int = R.mipmap.common_ic_goods_def,
        errorId: Int = R.mipmap.common_ic_goods_def,
        fallbackId: Int = R.mipmap.common_ic_goods_def
    ) {
        // Same placeholder, error and fallback handling as showCirclePic, but the result goes to
        // SeamlessBitmapImageViewTarget rather than straight into the view.
        if (isContextAvailable(context) && !TextUtils.isEmpty(url.toString())) {
            val requestOptions = RequestOptions()
            val strategy = DiskCacheStrategy.ALL
            requestOptions.placeholder(placeholderId)
            requestOptions.error(errorId)
            requestOptions.fallback(fallbackId)
            // Guarded for the same reason as the other RoundedCorners calls; radius_dp 0 loads the
            // image with square corners.
            if (radius_dp > 0) {
                requestOptions.transform(RoundedCorners(radius_dp.dp2px))
            }
            GlideApp.with(context)
                .asBitmap()
                .dontAnimate()
                .load(url)
                .apply(requestOptions)
                .into(SeamlessBitmapImageViewTarget(imageView))
        }
    }
    /**
     * Chooses among three targets from color and the model type; placeholderId, errorId and
     * fallbackId are not added to the options on any of these paths.
     */
    fun showRoundPicColor(
        context: Context,
        url: Any,
        imageView: ImageView,
        radius_dp: Int,
        color:Int = -1,
        placeholderId: Int = R.mipmap.common_ic_goods_def,
        errorId: Int = R.mipmap.common_ic_goods_def,
        fallbackId: Int = R.mipmap.common_ic_goods_def
    ) {
        if (isContextAvailable(context) && !TextUtils.isEmpty(url.toString())) {
            val requestOptions = RequestOptions()
            val strategy = DiskCacheStrategy.ALL
            if (radius_dp > 0) {
                requestOptions.transform(RoundedCorners(radius_dp.dp2px))
            }
            // -1 is the "no color" value. Opaque white packs to -1 as an ARGB int, so passing
            // white also takes the no-color branch.
            if (color != -1){
                GlideApp.with(context)
                    .asDrawable()
                    .dontAnimate()
                    .load(url)
                    .apply(requestOptions)
                    .into(SeamlessDrawableImageViewTarget(imageView,color))
            } else {
                // Only a Drawable model without a color keeps the drawable path; every other model
                // is decoded to a bitmap.
                if (url is Drawable){
                    GlideApp.with(context)
                        .asDrawable()
                        .dontAnimate()
                        .load(url)
                        .apply(requestOptions)
                        .into(SeamlessDrawableImageViewTargets(imageView))
                } else {
                    GlideApp.with(context)
                        .asBitmap()
                        .dontAnimate()
                        .load(url)
                        .apply(requestOptions)
                        .into(SeamlessBitmapImageViewTarget(imageView))
                }

            }

        }
    }

    /**
     * Per-corner version of showRoundPic, loading straight into the view with the given
     * placeholder, error and fallback defaults left out of the options.
     */
    fun showRoundPic(
        context: Context, url: Any, imageView: ImageView,
        radiusLeftTop_dp: Int,radiusRightTop_dp: Int,radiusLeftBottom_dp: Int,radiusRightBottom_dp: Int,
        placeholderId: Int = R.mipmap.common_ic_goods_def,
        errorId: Int = R.mipmap.common_ic_goods_def,
        fallbackId: Int = R.mipmap.common_ic_goods_def
    ) {
        if (isContextAvailable(context) && !TextUtils.isEmpty(url.toString())) {
            val requestOptions = RequestOptions()
            val strategy = DiskCacheStrategy.ALL

            // Same argument reordering as the width variant: the bottom-right radius goes third
            // and the bottom-left fourth.
            requestOptions.transform(
                GranularRoundedCorners(
                    radiusLeftTop_dp.dp2px.toFloat(),
                    radiusRightTop_dp.dp2px.toFloat(),
                    radiusRightBottom_dp.dp2px.toFloat(),
                    radiusLeftBottom_dp.dp2px.toFloat()
                )
            )
            GlideApp.with(context)
                .asBitmap()
                .dontAnimate()
                .load(url)
                .apply(requestOptions)
                .into(imageView)
        }
    }

    /**
     * 加载gif
     * @param context
     * @param url Any
     * @param imageView ImageView
     */
    fun showPicGif(context: Context, url: Any, imageView: ImageView) {
        // asGif decodes only GIF data, so a source that is not a GIF fails the load; without
        // dontAnimate the animation plays.
        if(isContextAvailable(context) && !TextUtils.isEmpty(url.toString())){
            val requestOptions = RequestOptions()
            val strategy = DiskCacheStrategy.ALL
            GlideApp.with(context)
                .asGif()
                .load(url)
                .apply(requestOptions)
                .into(imageView)
        }
    }

    /**
     * Returns false for a null context, a destroyed Activity, or a wrapper whose base reports no
     * application context; otherwise true.
     */
    private fun isContextAvailable(mContext: Context?): Boolean {
        var result = true
        if (null == mContext) {
            result = false
        } else if (mContext is Activity && mContext.isDestroyed) {
            result = false
        } else if (mContext is ContextWrapper && mContext.baseContext.applicationContext == null) {
            result = false
        }
        return result
    }

    /**
     * Turns a Base64 string into a bitmap; malformed Base64 throws and returns null, and bytes
     * that do not form an image make decodeByteArray return null.
     */
    fun convertStringToIcon(output: String): Bitmap? {
        try {
            val encodeByte = Base64.decode(output, Base64.DEFAULT)
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.size)
        } catch (e: Exception) {
            return null
        }
    }
    /**
     * Reads a content Uri through the ContentResolver as a file descriptor and decodes it at full
     * size.
     */
    fun getBitmapFromUri(context: Context, uri: Uri?): Bitmap? {
        var image: Bitmap? = null
        try {
            val contentResolver: ContentResolver = context.getContentResolver()
            // A null uri makes the !! throw, and a null descriptor does the same on the next line;
            // both are caught, printed, and the method returns null.
            val parcelFileDescriptor = contentResolver.openFileDescriptor(uri!!, "r")
            val fileDescriptor = parcelFileDescriptor!!.fileDescriptor
            image = BitmapFactory.decodeFileDescriptor(fileDescriptor)
            parcelFileDescriptor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return image
    }

    /**
     * Returns a copy scaled by the same factor on both axes, or null for a null input.
     */
    private fun zoomImg(bm: Bitmap?, scale: Float): Bitmap? {
        if (bm == null) return null
        // 获得图片的宽高
        val width = bm.getWidth()
        val height = bm.getHeight()
        // 取得想要缩放的matrix参数
        val matrix = Matrix()
        // Equal x and y factors keep the aspect ratio: a 200x100 bitmap at scale 0.5 becomes
        // 100x50, and the true filter flag smooths the result.
        matrix.postScale(scale, scale)
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }

    /**
     * 显示网络图片的宽高
     * @param context Context
     * @param url String
     * @return MutableMap<String, Int>
     */
    fun getNetUrlImageSize(
        context: Context,
        url:String
    ):MutableMap<String, Int> {

        // Filled only from the listener callbacks: "height" and "width" hold the pixel size on
        // success, 0 and 0 on failure.
        val map:MutableMap<String,Int> = mutableMapOf()
        val request = GlideApp.with(context).asBitmap()
            .load(url)
            .listener(object : RequestListener<Bitmap>{
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ):Boolean {
                    // Returning false lets Glide carry on with its normal failure handling after
                    // the zeros are recorded.
                    map.put("height",0)
                    map.put("width",0)
                    return false
                }
                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true marks the result as handled by this listener; the callback is
                    // only wanted for the two dimensions.
                    map.put("height",resource?.height!!)
                    map.put("width",resource!!.width)
                    return true
                }

            })
            .submit()
        // If get() throws, the exception is printed and the map is returned as it is, so a caller
        // can receive an empty map and should treat missing keys as an unknown size.
        try {
            // Waits until a callback has run. On the main thread Glide does not wait, and the map
            // is filled once the load completes.
            request.get()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }

    /**
     * 显示固定宽高（不按比例）
     * @param context Context
     * @param url Any
     * @param imageView ImageView
     * @param bitmapHeight Float
     * @param bitmapWidth Float
     */
    fun showPicHeightWidth(context: Context, url: Any, imageView: ImageView, bitmapHeight:Float, bitmapWidth:Float) {
        // Forces the view to exactly bitmapWidth by bitmapHeight pixels whatever the bitmap's
        // ratio; a 1000x500 bitmap with 300 and 300 produces a 300x300 view, and the view's
        // scaleType decides how the picture fills it.
        if (isContextAvailable(context) && !TextUtils.isEmpty(url.toString())) {
            val requestOptions = RequestOptions()
            val strategy = DiskCacheStrategy.ALL
            GlideApp.with(context)
                .asBitmap()
                .dontAnimate()
                .load(url)
                .apply(requestOptions)
                .into(object :SimpleTarget<Bitmap>(){
                    override fun onLoadStarted(placeholder: Drawable?) {
                        super.onLoadStarted(placeholder)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        super.onLoadCleared(placeholder)
                    }

                    override fun onResourceReady(resource:Bitmap, transition: Transition<in Bitmap>?) {
                        var imageParams = imageView.layoutParams

                        imageParams?.height = bitmapHeight.toInt()
                        imageParams?.width = bitmapWidth.toInt()
                        imageView.layoutParams = imageParams
                        imageView.setImageBitmap(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                    }
                })
        }
    }
}
