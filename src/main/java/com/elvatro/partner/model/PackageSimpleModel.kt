/*
 * Holds a package code with customer name, phone and address, each defaulting to empty.
 */
package com.elvatro.partner.model

class PackageSimpleModel {

    var customerAddress: String = ""
    var customerName: String = ""
    var customerPhone: String = ""
    var packageCode: String = ""

}
