package com.telmenia.ane;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Start: mvn -B test -Dtest=AneHostExample -Dextension=com.telmenia.ane.TelmeNiaExtension
 *            -Dcalls=GCI_INIT,GCI_getMachineCode   (arguments: -Dargs.gy_qh360_login=true,false)
 * Plays the AIR runtime: loads the extension class named by -Dextension, initialises it, creates a
 * context on an Activity, calls each key of -Dcalls in turn with the arguments of -Dargs.KEY
 * (comma separated; true and false go as booleans, anything else as a string) and prints each
 * return value and every status event.
 */
@RunWith(RobolectricTestRunner.class)
public class AneHostExample {

    @Test
    public void run() throws Exception {
        // The class must have a no-argument constructor.
        FREExtension extension = (FREExtension) Class.forName(System.getProperty("extension"))
                .getDeclaredConstructor().newInstance();
        extension.initialize();
        // An empty string is passed as the context type, where AneTestHost passes null.
        FREContext context = extension.createContext("");
        context.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        List<String> events = new ArrayList<String>();
        context.setStatusListener((code, level) -> events.add("  status event: " + code + " " + level));
        Map<String, FREFunction> functions = context.getFunctions();
        for (String key : System.getProperty("calls").split(",")) {
            String given = System.getProperty("args." + key, "");
            // An empty property means no arguments. The -1 limit keeps trailing empty strings, so
            // "a," gives two arguments, "a" and "".
            String[] values = given.isEmpty() ? new String[0] : given.split(",", -1);
            FREObject[] args = new FREObject[values.length];
            for (int i = 0; i < values.length; i++) {
                // Only the exact lowercase words become booleans, so "True" goes as a string.
                boolean bool = values[i].equals("true") || values[i].equals("false");
                args[i] = bool ? FREObject.newObject(Boolean.parseBoolean(values[i])) : FREObject.newObject(values[i]);
            }
            FREFunction function = functions.get(key);
            System.out.println(key + "(" + given + ") returned "
                    + (function == null ? "nothing: no such key" : function.call(context, args)));
            // Events recorded during the call are printed under its result, then cleared so each
            // key shows only its own.
            events.forEach(System.out::println);
            events.clear();
        }
        context.dispose();
        extension.dispose();
    }
}
