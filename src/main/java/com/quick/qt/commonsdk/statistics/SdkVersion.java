/*
 * Version identifiers for the statistics SDK, with one type value that can be changed at runtime.
 */
package com.quick.qt.commonsdk.statistics;

/**
  SDK版本号
 */
public class SdkVersion {

    /**
     * Concatenation yields "1.4.4.PX".
     */
    public static final String SDK_VERSION = ("1.4.4" + ".PX");
    public static final String MINI_VERSION = "2";
    public static final String PROTOCOL_VERSION = "1.0.0";
    public static int SDK_TYPE = 0;
}
