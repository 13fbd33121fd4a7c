package app.core;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Counts down from the given interval, ticking every tickPeriod (1000 ms) through message 1 on
 * tickHandler.
 */
public abstract class TickingCountdown
{
	private final long initialInterval;
	final long tickPeriod;
		
    /**
     * Sub-classes override this to be notified on each tick/pulse
     * @param millisFromLast Current remaining time
     */
    public abstract void onTick(long millisFromLast);

    /**
     * Sub-classes override this to be notified when the timer finishes
     */
    public abstract void onFinish();

    /**
     * The designated handler that posts and consumes the tick messages
     */
    public Handler tickHandler = new Handler() {

        // Runs on the thread whose Looper the handler was created on. The lock keeps it in step
        // with start().
        @Override
        public final void handleMessage(Message msg) {

            synchronized (TickingCountdown.this) {

                final long millisLeft = remainingTime();

                // After onFinish, no further message is sent from here.
                if (millisLeft <= 0) {
                    tickHandler.removeMessages(1); // No more tick messages
                    onFinish();
                } else {

                    // Calculate next delay
                    long nextTickPeriod = tickPeriod;

                    // Take note of ticking start time
                    final long currentTickStartedAt = SystemClock.elapsedRealtime();
                    onTick(millisLeft); // Notify sub-classes
                    final long tickDuration = SystemClock.elapsedRealtime() - currentTickStartedAt;

                    // Compensate for the time spent by onTick
                    long delay = nextTickPeriod - tickDuration;

                    // Compensate if time used up means we miss a tick completely
                    while (delay < 0)
                        delay += nextTickPeriod;

                    // With 400 ms left, the next tick comes in 400 ms, not 1000.
                    delay = Math.min(millisLeft, delay); // Guard against overshooting

                    // Schedule the next tick. Note here that we are not using sendEmptyMessageDelayed
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }

    };

    public long pendingDelay;
    private boolean running;
	private long interval;
	private long targetTime;

    /**
     * Creates a countdown that ticks once per second
     * @param initialInterval Length of the countdown in milliseconds
     */
    public TickingCountdown(long initialInterval) {
        this.interval = initialInterval;
        this.initialInterval = this.interval;
        this.tickPeriod = 1000;
        this.running = true;
    }

    /**
     * Returns the remaining time in milliseconds, never less than zero
     */
    public final long remainingTime() {
        // Until scheduleTick consumes pendingDelay, it stands for the remaining time. After that,
        // the remaining time comes from targetTime.
        long theInterval = pendingDelay > 0 ? pendingDelay : this.targetTime - SystemClock.elapsedRealtime();
        if(theInterval < 0) // Timer already lapsed?
            theInterval = 0;
        return theInterval;
    }

    public final void scheduleTick() {

        // Acts only after start set pendingDelay. Clearing pendingDelay switches remainingTime
        // over to targetTime.
        if (pendingDelay > 0) {

            this.interval = pendingDelay;
            this.targetTime = SystemClock.elapsedRealtime() + this.interval;

            tickHandler.sendMessage(tickHandler.obtainMessage(1));
            pendingDelay = 0;
        }
    }

    /**
     * Starts the countdown
     * 
     * @return this countdown
     */
    public final synchronized TickingCountdown start() {

        // A zero or negative interval finishes at once, and start sets no pending delay.
        if (this.interval <= 0)
            onFinish(); // If starting with no interval (e.g. negative) then signal an end
        else {

            pendingDelay = this.interval;

        }
        if (this.running)
            scheduleTick();
        return this;

    }
}
