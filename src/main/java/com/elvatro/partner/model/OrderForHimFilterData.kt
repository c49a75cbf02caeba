/*
 * Holds filter data as an optional right panel of items, each with name, type, id and optional
 * values.
 */
package com.elvatro.partner.model

import java.util.ArrayList

class OrderForHimFilterData {
    var right: PanelData? = null

    /**
     * Inner class, so creating one needs an enclosing filter instance.
     */
    inner class PanelData {
        var items: ArrayList<PanelItemData>? = null
    }

    inner class PanelItemData {
        var name: String = ""
        var values: ArrayList<SelectData>? = null
        var type: String = ""
        var id: String = ""
    }
}
