package com.elvatro.partner.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.widget.ImageView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Turns a plain downloaded badge image into a stretchable background.
 */
public class NinePatchUtils {
    /**
     * Marks a nine-patch region as having no single colour.
     */
    private static final int NO_COLOR = 0x00000001;

    /**
     * Sets bitmap as imageView's background, stretched only through its middle column and row,
     * so the rounded ends keep their shape however wide the badge text makes the view.
     */
    public static void NinePatchDrawable(Context context, Bitmap bitmap, ImageView imageView) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        byte[] chunk = buildChunk(width / 2, width / 2 + 1, height / 2, height / 2 + 1);
        NinePatchDrawable drawable = new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
        imageView.setBackground(drawable);
    }

    /**
     * The serialized nine-patch chunk (the layout of the platform's Res_png_9patch): one stretch
     * range on each axis, no padding and NO_COLOR for all nine regions.
     */
    private static byte[] buildChunk(int left, int right, int top, int bottom) {
        ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * 4 + 9 * 4).order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);   // wasDeserialized
        buffer.put((byte) 2);   // number of x divs
        buffer.put((byte) 2);   // number of y divs
        buffer.put((byte) 9);   // number of colors
        buffer.putInt(0);       // x divs offset (unused when deserialized)
        buffer.putInt(0);       // y divs offset (unused when deserialized)
        buffer.putInt(0);       // padding left
        buffer.putInt(0);       // padding right
        buffer.putInt(0);       // padding top
        buffer.putInt(0);       // padding bottom
        buffer.putInt(0);       // colors offset (unused when deserialized)
        buffer.putInt(left);
        buffer.putInt(right);
        buffer.putInt(top);
        buffer.putInt(bottom);
        for (int i = 0; i < 9; i++) {
            buffer.putInt(NO_COLOR);
        }
        return buffer.array();
    }
}
