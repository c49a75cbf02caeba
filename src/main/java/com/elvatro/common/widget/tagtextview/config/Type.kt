package com.elvatro.common.widget.tagtextview.config

/**
 * 标签类型: text only, image with text, or image only.
 */
enum class Type {
    TEXT,
    TEXT_IMAGE,
    IMAGE
}
