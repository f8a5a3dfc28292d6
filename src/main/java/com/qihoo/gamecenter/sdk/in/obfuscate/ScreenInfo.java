/*
 * Holds the display's width and height in pixels.
 */
package com.qihoo.gamecenter.sdk.in.obfuscate;

import android.content.res.Resources;

// the display's size in pixels
final class ScreenInfo
{
    /**
     * Read once from the system resources when the class loads, and not refreshed afterwards.
     */
    static int width = Resources.getSystem().getDisplayMetrics().widthPixels;
    static int height = Resources.getSystem().getDisplayMetrics().heightPixels;
}
