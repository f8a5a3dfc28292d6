/*
 * Stand-in for the AIR runtime's extension context (com.adobe.fre), a host these machines lack.
 * The host playing the runtime hands the context its Activity (setActivity) and receives the
 * status events it dispatches (setStatusListener); events are handed on at once.
 */
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext {

    /** The runtime's side of dispatchStatusEventAsync: what ActionScript would receive. */
    public interface StatusListener {
        void onStatus(String code, String level);
    }

    private Activity activity;
    private StatusListener statusListener;

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity() {
        // Null until setActivity runs, unlike the runtime, which gives its own Activity.
        return activity;
    }

    public void dispatchStatusEventAsync(String code, String level) {
        if (statusListener != null) {
            statusListener.onStatus(code, level);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

}
