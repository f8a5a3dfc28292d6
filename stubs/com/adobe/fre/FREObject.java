/*
 * Stand-in for the AIR runtime's ActionScript value (com.adobe.fre), a host these machines lack:
 * it holds a String or a Boolean (null for ActionScript's null) and, as the runtime does, refuses
 * to read a value as a type it doesn't have.
 */
package com.adobe.fre;

public class FREObject {

    private final Object value;

    private FREObject(Object value) {
        this.value = value;
    }

    public static FREObject newObject(String value) {
        return new FREObject(value);
    }

    public static FREObject newObject(boolean value) {
        return new FREObject(value);
    }

    public String getAsString() {
        if (!(value instanceof String)) {
            // This stub throws IllegalStateException, where the runtime throws its checked
            // FRETypeMismatchException.
            throw new IllegalStateException("not a String: " + value);
        }
        return (String) value;
    }

    public boolean getAsBool() {
        if (!(value instanceof Boolean)) {
            throw new IllegalStateException("not a Boolean: " + value);
        }
        return (Boolean) value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

}
