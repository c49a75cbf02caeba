package com.elvatro.common.widget.tagtextview.config;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * 标签配置: what one tag added with addTag shows and where. Sizes are in pixels.
 * <p>
 * Java getters/setters, because the Kotlin callers use both forms: property syntax
 * ({@code config.imageBitmap = bitmap}) and setter calls ({@code config.setImageBitmap(bitmap)}).
 */
public class TagConfig {

    private final Type type;
    private String text;
    private int textColor = Color.BLACK;
    /** Null keeps the tag's default text size. */
    private Float textSize;
    /** The first non-null of imageResource, imageDrawable and imageBitmap is shown. */
    private Integer imageResource;
    private Drawable imageDrawable;
    private Bitmap imageBitmap;
    /** Null sizes make the image a square as tall as the tag's text. */
    private Integer imageWidth;
    private Integer imageHeight;
    /** Gap between image and text (TEXT_IMAGE only). */
    private int textMarginImage;
    private Orientation imageAlignText = Orientation.LEFT;
    /** Index in the TextView's text where the tag is inserted; 0 puts it before the text. */
    private int position;
    /**
     * 0 (default): the tag is scaled, aspect ratio kept, to the TextView's text size in height.
     * 1: the tag keeps its own measured size, so the configured image size is used as given.
     */
    private int drawableZoomType;

    public TagConfig(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public Float getTextSize() {
        return textSize;
    }

    public void setTextSize(Float textSize) {
        this.textSize = textSize;
    }

    public Integer getImageResource() {
        return imageResource;
    }

    public void setImageResource(Integer imageResource) {
        this.imageResource = imageResource;
    }

    public Drawable getImageDrawable() {
        return imageDrawable;
    }

    public void setImageDrawable(Drawable imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(Integer imageWidth) {
        this.imageWidth = imageWidth;
    }

    public Integer getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(Integer imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getTextMarginImage() {
        return textMarginImage;
    }

    public void setTextMarginImage(int textMarginImage) {
        this.textMarginImage = textMarginImage;
    }

    public Orientation getImageAlignText() {
        return imageAlignText;
    }

    public void setImageAlignText(Orientation imageAlignText) {
        this.imageAlignText = imageAlignText;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDrawableZoomType() {
        return drawableZoomType;
    }

    public void setDrawableZoomType(int drawableZoomType) {
        this.drawableZoomType = drawableZoomType;
    }
}
