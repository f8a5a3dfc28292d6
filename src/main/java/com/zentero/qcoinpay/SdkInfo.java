package com.zentero.qcoinpay;

/**
 * The pay screens' version and the resource folder the host may hand in.
 */
public final class SdkInfo {
    /**
     * Not final, so any reassignment changes what every later reader sees.
     */
    public static String version = "1.0.3";
    /**
     * Null until something assigns it.
     */
    public static String extraInfo;
}
