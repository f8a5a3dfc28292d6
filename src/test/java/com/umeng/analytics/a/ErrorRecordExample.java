package com.umeng.analytics.a;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Start: mvn -B test -Dtest=ErrorRecordExample -Dtext="some error"
 * Makes a record of the text as the analytics code does, prints its JSON and the record read back.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorRecordExample {

    @Test
    public void run() throws Exception {
        // Run without -Dtext, the property is null and this calls the String constructor with
        // null.
        d record = new d(System.getProperty("text"));
        System.out.println("has content: " + record.a());
        JSONObject json = new JSONObject();
        record.b(json);
        System.out.println("json: " + json);
        // A fresh record filled only from the JSON just written shows what survives the round
        // trip.
        d read = new d();
        read.a(json);
        System.out.println("read back: date=" + read.g_2 + " time=" + read.h_2 + " context=" + read.a);
    }
}
