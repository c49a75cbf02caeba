/*
 * Abstract base for list items that report which layout type they use.
 */
package com.elvatro.partner.model

abstract class BaseMultipleLayoutBean {
    abstract var itemType: Int
}
