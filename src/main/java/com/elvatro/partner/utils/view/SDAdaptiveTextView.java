package com.elvatro.partner.utils.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that breaks text character by character to fill each line, instead of TextView's
 * word wrapping that leaves a line short before a long Latin word or a number. The width must be
 * known, so setAdaptiveText is called after layout (e.g. from post); before that the text is set
 * as it is.
 */
public class SDAdaptiveTextView extends AppCompatTextView {

    public SDAdaptiveTextView(Context context) {
        super(context);
    }

    public SDAdaptiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdaptiveText(String text) {
        setText(adaptText(text));
    }

    private String adaptText(String text) {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        if (text == null || available <= 0) {
            return text;
        }
        Paint paint = getPaint();
        StringBuilder result = new StringBuilder();
        String[] lines = text.replace("\r", "").split("\n", -1);
        for (int l = 0; l < lines.length; l++) {
            if (l > 0) {
                result.append('\n');
            }
            String line = lines[l];
            int lineStart = 0;
            int i = 0;
            while (i < line.length()) {
                int next = i + Character.charCount(line.codePointAt(i));
                if (i > lineStart && paint.measureText(line, lineStart, next) > available) {
                    result.append('\n');
                    lineStart = i;
                }
                result.append(line, i, next);
                i = next;
            }
        }
        return result.toString();
    }
}
