/*
 * Builds styled text by appending strings to one SpannableStringBuilder, each run with its own
 * size in sp and optionally a colour, bold or a rounded background. Every append method records
 * the current length, appends, then sets spans from that start to the new end, returning this so
 * calls chain. build returns the same builder rather than a copy, so later appends still change
 * it. The context is used only to convert sp to pixels.
 */
package com.elvatro.partner.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.elvatro.partner.utils.view.RoundBackgroundColorSpan;

public class SpannableStringHelper {

    SpannableStringBuilder ss = new SpannableStringBuilder();

    /**
     * Must be non-null for every append and setSize, since sp2px reads its resources; the private
     * no-argument constructor, which leaves it null, is not called in this class.
     */
    Context context;

    private SpannableStringHelper() {
    }

    public SpannableStringHelper(Context context) {
        this.context = context;
    }

    public SpannableStringHelper append(String str, int fontSizeSp) {
        AbsoluteSizeSpan fontSizeSpan = new AbsoluteSizeSpan(sp2px(fontSizeSp));
        // Appending with a span is only available from API 21; the older path does the same by
        // hand but with INCLUSIVE_EXCLUSIVE, so text later inserted at the start of this run takes
        // its size, unlike the EXCLUSIVE_EXCLUSIVE run on newer devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ss.append(str, fontSizeSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            int start = ss.length();
            ss.append(str);
            ss.setSpan(fontSizeSpan, start, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * start and end index into everything appended so far and must lie within the builder's
     * length, or setSpan throws.
     */
    public SpannableStringHelper setSize(int start, int end, int fontSizeSp) {
        AbsoluteSizeSpan fontSizeSpan = new AbsoluteSizeSpan(sp2px(fontSizeSp));
        ss.setSpan(fontSizeSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringHelper append(String str, int fontSizeSp, int textColor) {
        // The false argument makes the size plain pixels rather than dip, matching the value sp2px
        // returns.
        AbsoluteSizeSpan fontSizeSpan = new AbsoluteSizeSpan(sp2px(fontSizeSp), false);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
        int start = ss.length();
        ss.append(str);
        ss.setSpan(fontSizeSpan, start, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(colorSpan, start, ss.length(),  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringHelper appendBold(String str, int fontSizeSp, int textColor) {
        AbsoluteSizeSpan fontSizeSpan = new AbsoluteSizeSpan(sp2px(fontSizeSp), false);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
        int start = ss.length();
        ss.append(str);
        ss.setSpan(fontSizeSpan, start, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(colorSpan, start, ss.length(),  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        ss.setSpan(styleSpan, start, ss.length(),  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringHelper appendBoldBg(String str, int fontSizeSp, int backgroundColor, int textColor) {
        AbsoluteSizeSpan fontSizeSpan = new AbsoluteSizeSpan(sp2px(fontSizeSp), false);
        // The text colour goes to RoundBackgroundColorSpan, so this method adds no
        // ForegroundColorSpan of its own.
        RoundBackgroundColorSpan backgroundColorSpan = new RoundBackgroundColorSpan(backgroundColor, textColor);
        int start = ss.length();
        ss.append(str);
        ss.setSpan(fontSizeSpan, start, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        ss.setSpan(styleSpan, start, ss.length(),  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(backgroundColorSpan, start, ss.length(),  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        return ss;
    }

    /**
     * Divides by density: 300 px at density 3.0 gives 100 dp.
     */
    public static float px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (pxValue / scale);
    }

    protected int sp2px(float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 14 sp at scaledDensity 2.75
        // is 38.5, plus 0.5 gives 39 px.
        return (int) (sp * scale + 0.5f);
    }
}
