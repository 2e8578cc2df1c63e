/*
 * String-keyed map that upper-cases keys on put, get and containsKey, so "abc" and "ABC" name one
 * entry; a null key stays null.
 */
package com.jh.storeslivecomponent.xml;

import java.util.HashMap;

/** A map whose keys are compared in upper case. */
public class UpperCaseHashMap extends HashMap<String, String> {
    @Override
    public String put(String key, String value) {
        return super.put(key == null ? null : key.toUpperCase(), value);
    }

    /**
     * These overload HashMap's get(Object) and containsKey(Object), so a call whose argument is
     * typed as Object skips the upper-casing.
     */
    public String get(String key) {
        return super.get(key == null ? null : key.toUpperCase());
    }

    public boolean containsKey(String key) {
        return super.containsKey(key == null ? null : key.toUpperCase());
    }
}
