package com.elvatro.partner.model;

import java.io.Serializable;

/**
 * Product mark-up entry held by Product (which is Serializable).
 */
public class ProductAdditional implements Serializable {
}
