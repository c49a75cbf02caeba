/*
 * Two EditText watchers rewrite input in afterTextChanged. One tidies decimal text and caps the
 * digits after the point; the other clamps whole numbers into a range. Every correction goes
 * through setText, which runs the same watcher again on the new text, so each rule must leave text
 * that the next pass accepts unchanged.
 */
@file:JvmName("EditTextKt")
package com.elvatro.partner.utils.extend

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText

import com.elvatro.partner.utils.ToastUtils

/**
 * 小数保留几位
 */
fun EditText.addInputDoubleNumberListener(inputNum: Int) {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            // A lone "." becomes "0.", with the cursor placed after the point.
            if (s.toString().trim() == ".") {
                this@addInputDoubleNumberListener.setText("0$s")
                this@addInputDoubleNumberListener.setSelection(2)
            }
            // A leading zero that is not followed by a point is cut back to that zero: "05"
            // becomes "0". The return skips the digit check on the old text.
            if (s.toString().startsWith("0") && s.toString().trim().length > 1) {
                val s1 = s.toString().substring(1, 2)
                if (s1 != ".") {
                    this@addInputDoubleNumberListener.setText(s.subSequence(0, 1))
                    this@addInputDoubleNumberListener.setSelection(1)
                    return
                }
            }
            if (s.toString().contains(".")) {
                // Digits after the point are counted and cut to inputNum: with inputNum 2, "1.234"
                // has 3 and is trimmed to substring(0, 1 + 2 + 1) = "1.23".
                if (s.length - 1 - s.toString()
                        .indexOf(".") > inputNum
                ) {
                    this@addInputDoubleNumberListener.setText(s.toString().subSequence(
                        0,
                        s.toString().indexOf(".") + inputNum + 1
                    ))
                    this@addInputDoubleNumberListener.setSelection(this@addInputDoubleNumberListener.text.length)
                }
            }
        }
    })
}

/**
 * 输入范围限制
 * @param max 最大数
 * @param min 最小数
 * @param block 实时返回内容
 */
fun EditText.addNumberLimitListener(max: Int, min: Int, block: ((string: String)->Unit)? = null) {
    // When max is below min, only a toast is shown and no watcher is installed.
    if (max<min) {
        ToastUtils.showToastCenterNoTime("最大数量参数错误")
        return
    }
    this.inputType = InputType.TYPE_CLASS_NUMBER
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            if (s.isNotEmpty()) {
                // With min 1 and max 99, typing "150" is replaced by "99" and a toast names the
                // bound.
                if (Integer.parseInt(s.toString()) < min) {
                    this@addNumberLimitListener.setText("" + min)
                    ToastUtils.showToastCenterNoTime("最小值不能小于${min}")
                }
                if (Integer.parseInt(s.toString()) > max) {
                    this@addNumberLimitListener.setText("" + max)
                    ToastUtils.showToastCenterNoTime("最大值不能大于${max}")
                }
            }

            // The cursor goes to the end, and block gets the text as it stands after any clamping.
            this@addNumberLimitListener.setSelection(this@addNumberLimitListener.text.length)
            block?.invoke("${this@addNumberLimitListener.text}")
        }
    })
}
