/*
 * Static settings without final, so any code may overwrite them.
 */
package com.quick.qt.commonsdk.statistics;

public class StatisticsConfig {
    public static int counter = 0;
    public static String type = "native";
    public static String channel = "";
}
