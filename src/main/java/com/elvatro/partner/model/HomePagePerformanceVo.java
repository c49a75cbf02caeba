package com.elvatro.partner.model;

/**
 * Performance figures for the manager home page. No caller reads its fields yet.
 */
public class HomePagePerformanceVo {
}
