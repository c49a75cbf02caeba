/*
 * Button data: label word, target and target type, all default empty.
 */
package com.elvatro.partner.model

class ExtButton  {
    var target :String=""
    var targetType :String=""
    var word  :String=""
}
