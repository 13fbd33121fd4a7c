// Stand-in for React Native (a JavaScript engine and its bridge, not served): no JS runs; native
// modules are created and initialised, maps and arrays hold real values, events go nowhere.
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    ReadableType getType(int index);

    boolean getBoolean(int index);

    int getInt(int index);

    String getString(int index);

    ReadableMap getMap(int index);
}
