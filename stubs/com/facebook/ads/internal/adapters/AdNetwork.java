// Stand-in for an Audience Network SDK internal (ads service; the served SDK 5.1.0 has no such
// class under this name): only what the project's copied ad classes use.
package com.facebook.ads.internal.adapters;

/** The ad networks adapters are written for; this stand-in knows none. */
public enum AdNetwork {
    ;

    /** The network of that name, or null. */
    public static AdNetwork fromString(String name) {
        for (AdNetwork network : values()) {
            if (network.name().equalsIgnoreCase(name)) {
                return network;
            }
        }
        return null;
    }
}
