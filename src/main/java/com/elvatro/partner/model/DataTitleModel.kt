/*
 * A tree node of title, key and value whose children are nodes of the same type.
 */
package com.elvatro.partner.model

class DataTitleModel(var title: String = "", var key: String = "", var value: String = "", var childs: ArrayList<DataTitleModel>) {

    /**
     * Appends a leaf with a blank title and an empty child list; duplicate keys are not checked.
     */
    fun addChild(key: String, value: String) {
        childs.add(DataTitleModel("", key, value, ArrayList()))
    }

}
