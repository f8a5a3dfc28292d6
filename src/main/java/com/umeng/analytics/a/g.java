package com.umeng.analytics.a;

import org.json.JSONObject;

/**
 * A record that reads itself from and writes itself to JSON.
 */
public interface g {

    void a(JSONObject idObject);

    /**
     * Unlike a, b may throw any Exception, so its callers have to catch it.
     */
    void b(JSONObject jsonObject) throws Exception;

}
