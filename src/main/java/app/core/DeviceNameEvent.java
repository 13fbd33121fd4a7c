package app.core;

/**
 * The name of the remote screen that the workout is cast to.
 */
public final class DeviceNameEvent {
    public final String deviceName;

    public DeviceNameEvent(String deviceName) {
        this.deviceName = deviceName;
    }
}
