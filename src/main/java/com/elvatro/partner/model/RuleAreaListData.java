/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.elvatro.partner.model;

public class RuleAreaListData {
}
