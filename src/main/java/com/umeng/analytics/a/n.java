package com.umeng.analytics.a;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The base of a record: the date and time at which it was made.
 */
public class n {
    public String g_2 = null;

    public String h_2 = null;

    /**
     * Date and time come from one Date, so they belong to the same moment even across midnight.
     * Locale.US keeps the digits ASCII whatever the device locale.
     */
    public n() {
        Date now = new Date();
        g_2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        h_2 = new SimpleDateFormat("HH:mm:ss", Locale.US).format(now);
    }

    /**
     * @return false when the date or the time is missing
     */
    public boolean a() {
        // The constructor sets both fields, so this is false only after one is set to null from
        // outside.
        return g_2 != null && h_2 != null;
    }

}
