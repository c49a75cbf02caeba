package com.elvatro.partner.model;

/**
 * Result of the commission calculation for an invoice. No caller reads its fields yet.
 */
public class CalculateResult {
}
