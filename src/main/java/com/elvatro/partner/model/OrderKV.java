package com.elvatro.partner.model;

/**
 * One entry of an order's money or paid-money breakdown.
 */
public class OrderKV {
}
