// Stand-in for an Audience Network SDK internal (ads service; the served SDK 5.1.0 has no such
// class under this name): only what the project's copied ad classes use.
package com.facebook.ads.internal.adapters;

public interface AdAdapter {
    AdType getAdType();
}
