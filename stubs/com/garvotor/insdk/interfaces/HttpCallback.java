/*
 * Stand-in for the game SDK's HTTP reply callback, which these machines can't have: the members
 * the plug-in upgrade implements.
 */
package com.garvotor.insdk.interfaces;

import org.json.JSONObject;

public interface HttpCallback {

    void onError(String error);

    void onLoad(JSONObject json);

}
