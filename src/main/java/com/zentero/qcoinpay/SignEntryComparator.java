package com.zentero.qcoinpay;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders map entries by String key in natural order, for the order's sign.
 */
final class SignEntryComparator implements Comparator {
    final QcoinActivity activity;

    SignEntryComparator(QcoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        // Throws ClassCastException for a non-String key. Order is by UTF-16 code unit, so "Z"
        // sorts before "a".
        return ((String) ((Map.Entry) obj1).getKey()).compareTo((String) ((Map.Entry) obj2).getKey());
    }
}
