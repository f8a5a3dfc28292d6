/*
 * Sorts map entries by their keys, cast to String and compared in natural string order. The stored
 * HttpSender is never used while comparing.
 */
package com.zentero.framework;

import java.util.Comparator;
import java.util.Map;

final class EntryKeyComparator implements Comparator {
	final HttpSender owner;
	EntryKeyComparator(final HttpSender sender) {
		owner = sender;
	}
	
	@Override
	public final int compare(final Object obj1, final Object obj2) {
		final Map.Entry entry1 = (Map.Entry)obj1;
		final Map.Entry entry2 = (Map.Entry)obj2;
		// Keys that are not Strings throw ClassCastException, and a null key throws
		// NullPointerException.
		return ((String)entry1.getKey()).toString().compareTo((String)entry2.getKey());
	}

}
