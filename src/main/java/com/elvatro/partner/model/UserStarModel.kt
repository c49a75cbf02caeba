/*
 * Serializable tag and star-level data, with a link explaining the star.
 */
package com.elvatro.partner.model

import java.io.Serializable

class UserStarModel : Serializable {
    var tagName = ""
    var tagId = ""
    var statusLevel = ""
    var starExplainLink = ""
}
