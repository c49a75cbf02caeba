package com.elvatro.partner.model;

import java.io.Serializable;

/**
 * Promotion mark-up (rebate) info held by Product (which is Serializable).
 */
public class PromotionAdditional implements Serializable {
}
