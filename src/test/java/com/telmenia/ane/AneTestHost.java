/*
 * Stands in for the AIR runtime in extension tests: load() initialises an extension, gives its
 * context a fresh Activity and records status events, after which call() invokes the context's
 * functions by key. Subclasses must call load() before call(), since call() reads the map load()
 * fills.
 */
package com.telmenia.ane;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Plays the AIR runtime for the extension tests: loads an extension, calls keys, keeps events. */
@RunWith(RobolectricTestRunner.class)
public abstract class AneTestHost {

    protected Activity activity;
    protected FREContext context;
    protected Map<String, FREFunction> functions;
    /**
     * Each status event as code and level joined by a space, in arrival order; tests clear it
     * themselves.
     */
    protected final List<String> events = new ArrayList<String>();

    protected void load(FREExtension extension) {
        extension.initialize();
        context = extension.createContext(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        context.setActivity(activity);
        context.setStatusListener((code, level) -> events.add(code + " " + level));
        functions = context.getFunctions();
    }

    /** Calls a key with each String or Boolean as an ActionScript argument. */
    protected FREObject call(String key, Object... values) {
        FREObject[] args = new FREObject[values.length];
        for (int i = 0; i < values.length; i++) {
            // Boolean values become ActionScript booleans and everything else is cast to String,
            // so null goes through as a null string and any other type throws ClassCastException.
            args[i] = values[i] instanceof Boolean ? FREObject.newObject((Boolean) values[i])
                    : FREObject.newObject((String) values[i]);
        }
        // An unknown key throws NullPointerException here, since get returns null.
        return functions.get(key).call(context, args);
    }
}
