package com.elvatro.common.widget.tagtextview.config

/**
 * 图片相对文字的位置 (the side of the text the image is on).
 */
enum class Orientation {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM
}
