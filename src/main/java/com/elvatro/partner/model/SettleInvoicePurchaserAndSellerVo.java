/*
 * Empty type with no fields or methods; it carries no data.
 */
package com.elvatro.partner.model;

public class SettleInvoicePurchaserAndSellerVo {
}
