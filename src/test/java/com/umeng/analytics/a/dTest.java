/*
 * Round-trips the record type through JSON and checks when it counts as having content. Each test
 * builds records directly and asserts on the keys context, date and time and on the public fields
 * that reading fills.
 */
package com.umeng.analytics.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class dTest {

    @Test
    public void recordOfATextRoundTripsThroughJson() throws Exception {
        d record = new d("boom");
        assertTrue(record.a());
        JSONObject json = new JSONObject();
        record.b(json);
        assertEquals("boom", json.getString("context"));
        assertTrue(json.getString("date").matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(json.getString("time").matches("\\d{2}:\\d{2}:\\d{2}"));

        d read = new d();
        // Clearing g_2 first means the equality below can only pass if reading the JSON set it.
        read.g_2 = null;
        read.a(json);
        assertEquals("boom", read.a);
        assertEquals(json.getString("date"), read.g_2);
        assertEquals(json.getString("time"), read.h_2);
    }

    @Test
    public void recordWithoutContentIsNotValid() {
        assertFalse(new d().a());
        assertFalse(new d((Throwable) null).a());
        d noDate = new d("text");
        // Text alone is not enough: with g_2 cleared, the record is expected to report no content.
        noDate.g_2 = null;
        assertFalse(noDate.a());
    }

    @Test
    public void recordOfAThrowableHoldsEveryCause() {
        Throwable root = new IllegalStateException("root cause");
        d record = new d(new RuntimeException("outer", new IllegalArgumentException("middle", root)));
        assertNotNull(record.a);
        assertTrue(record.a.contains("outer"));
        assertTrue(record.a.contains("middle"));
        assertTrue(record.a.contains("root cause"));
        assertTrue(record.a());
    }

    @Test
    public void readingJsonWithoutTheFieldsKeepsTheRecordEmpty() throws Exception {
        d read = new d();
        // JSON holding only a date leaves the context field null, and reading a null JSONObject is
        // expected not to throw.
        read.a(new JSONObject("{\"date\":\"2026-12-13\"}"));
        assertNull(read.a);
        read.a((JSONObject) null);
        assertFalse(read.a());
    }
}
