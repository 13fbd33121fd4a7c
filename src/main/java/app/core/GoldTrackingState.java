/*
 * Groups the observable values tracking the current premium-screen visit: page count, start and
 * end times, trigger, trigger screen and previous screen. Each is created with its own key and a
 * default of 0 or "unknown" that applies until a value is set.
 */
package app.core;

public final class GoldTrackingState  {
    public final PreferenceObservable<Integer> pageCount = new PreferenceObservable(Integer.class, "CurrentGoldPageCount", 0);

    public final PreferenceObservable<Long> startTime = new PreferenceObservable(Long.class, "startTime", 0L);

    public final PreferenceObservable<Long> endTime = new PreferenceObservable(Long.class, "endTime", 0L);

    public final PreferenceObservable<String> trigger = new PreferenceObservable(String.class, "CurrentGoldTrigger", "unknown");

    public final PreferenceObservable<String> previousScreen = new PreferenceObservable(String.class, "CurrentGoldPreviousScreen", "unknown");

    public final PreferenceObservable<String> triggerScreen = new PreferenceObservable(String.class, "CurrentGoldTriggerScreen", "unknown");

}
