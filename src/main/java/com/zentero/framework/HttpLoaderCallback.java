package com.zentero.framework;

import org.json.JSONObject;

/**
 * Receives a request's state and its parsed reply on the main thread.
 */
public interface HttpLoaderCallback
{
  /**
   * state takes the codes listed on HttpLoadThread, with -1 for cancelled.
   */
  void callback(int state, JSONObject paramJSONObject);
}
