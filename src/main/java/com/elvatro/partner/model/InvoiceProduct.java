package com.elvatro.partner.model;

/**
 * One product line of an invoice order (InvoiceOrdersItem.detail). No caller reads its fields yet.
 */
public class InvoiceProduct {
}
