// Stand-in for an Audience Network SDK internal (ads service; the served SDK 5.1.0 has no such
// class under this name): the base of the video player's bus events, which DefaultConfig extends.
package app.core;

public abstract class AbstractConfig {
}
