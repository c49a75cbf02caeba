/*
 * Declares an empty model class with no fields or methods, so its instances carry no data.
 */
package com.elvatro.partner.model;

public class RpmQpResponse {
}
