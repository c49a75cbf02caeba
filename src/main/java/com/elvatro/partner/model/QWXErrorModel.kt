/*
 * Builds a Gson-mapped message of type text by default, with the content nested under a text
 * object.
 */
package com.elvatro.partner.model

import com.google.gson.annotations.SerializedName

data class QWXErrorModel(
        @SerializedName("msgtype")
        var msgtype: String = "text",
        @SerializedName("text")
        var text: Text = Text()
) {

    data class Text(
            @SerializedName("content")
            var content: String = ""
    )
}
