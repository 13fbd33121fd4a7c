// Stand-in for an Audience Network SDK internal (ads service; the served SDK 5.1.0 has no such
// class under this name): only what the project's copied ad classes use.
package com.facebook.ads.internal.adapters;

import java.util.Collections;
import java.util.List;

/** A network adapter: its format, network and class. This stand-in holds no network adapters. */
public final class AdapterInfo {
    public AdNetwork network;
    public AdFormat format;
    public String className;
    public Class<?> adapterClass;

    public static List<AdapterInfo> getAll() {
        return Collections.emptyList();
    }
}
