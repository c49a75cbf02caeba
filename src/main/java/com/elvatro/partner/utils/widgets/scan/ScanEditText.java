/*
 * Reads a scanner's key stream instead of letting it type into the field. Each key release appends
 * its unicode value to allDataList. An Enter release turns the list into a string, trims it,
 * passes it to ScanResultListener and clears both buffers for the next scan. Every key event is
 * reported as handled before the input method sees it.
 */
package com.elvatro.partner.utils.widgets.scan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * 扫描枪输入
 */
public class ScanEditText extends androidx.appcompat.widget.AppCompatEditText {
    ScanResultListener scanResultListener;

    public ScanEditText(Context context) {
        super(context);
    }

    public ScanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScanResultListener(ScanResultListener scanResultListener) {
        this.scanResultListener = scanResultListener;
    }

    public interface ScanResultListener {
        void onScanData(String data);
    }

    List<Integer> allDataList = new ArrayList<>();
    StringBuffer mResultCatch = new StringBuffer();

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {

        // Only releases are recorded, so each key adds one entry, and a key with no character,
        // such as a modifier, adds 0.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            allDataList.add(event.getUnicodeChar());
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // Enter's own value was already added above, so it is part of the list being
                // converted.
                for (int i = 0; i < allDataList.size(); i++) {
                    int integer = allDataList.get(i);
                    /**
                     * 1.既不是组合符(0)也不是55的字符直接追加
                     */
                    if (integer != 0 && integer != 55) {
                        char s = (char) integer;
                        mResultCatch.append(s);
                    }
                    /**
                     * 2.字符55 前面是组合符(0)时记为& 组合符 =0
                     */
                    if (integer == 55) {
                        if (i == 0) {
                            //第一位直接追加
                            char s = (char) integer;
                            mResultCatch.append(s);
                        } else {
                            // A 0 before 55 marks the combination: [0, 55] yields "&", while [65,
                            // 55] yields the characters for 65 and 55.
                            if (allDataList.get(i - 1) != 0) {
                                //上一位不是组合符
                                char s = (char) integer;
                                mResultCatch.append(s);
                            } else {
                                //上一位是组合符 只显示&
                                mResultCatch.append("&");
                            }
                        }
                    }
                }

                // trim drops leading and trailing whitespace and control characters, including a
                // line break from Enter if the keymap produced one.
                String trim = mResultCatch.toString().trim();
                // The listener must be set first. Without one this call throws a
                // NullPointerException, and the buffers below are not cleared.
                scanResultListener.onScanData(trim);
                // Clearing both buffers keeps one scan's characters out of the next.
                allDataList.clear();
                mResultCatch.delete(0, mResultCatch.length());
            }
        }
        // Returning true for every action consumes the event, so the scanner's keys never reach
        // the input method or the field's text.
        return true;
    }

}
