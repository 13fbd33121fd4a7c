/*
 * Runs a singleton Timer that watches for app inactivity and ends idle sessions. Callers report
 * activity through updateSessionActivity. watch schedules Task to run at once and then every 30
 * seconds; when more than five minutes pass without activity, Task ends the session, starts a new
 * one and sets the activity time to 0. endSession skips ids already recorded in a small static set
 * of completed sessions. rest cancels the timer and drops the instance so that getInstance builds
 * a fresh one, because a cancelled Timer cannot schedule new tasks.
 */
package com.elnetec.apm.uem.mobile.android;

import com.elnetec.apm.uem.mobile.android.data.Session;
import com.elnetec.apm.uem.mobile.android.util.Utility;

import java.util.Collections;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

@SuppressWarnings("serial")
public class SessionWatchdog extends Timer
{
	private static final long ONE_MINUTE = 60 * 1000;
	private static final int COMPLETED_SESSION_HASH_MAX = 5;
	private static final String TAG = Global.LOG_PREFIX + SessionWatchdog.class.getSimpleName();

	private static SessionWatchdog theInstance = new SessionWatchdog();

	private long sessionId = 1;
	private static long watchdogInterval = ONE_MINUTE / 2;
	private static long sessionIdleTimeout = 5 * ONE_MINUTE;
	private static CompletedSessions completedSessions = new CompletedSessions();

	private AtomicLong lastActivityTime = new AtomicLong(System.currentTimeMillis());
	private AtomicBoolean taskRunning = new AtomicBoolean(false);

	private SessionWatchdog()
	{
	}

	/**
	 * Recreates the instance after rest has set it to null.
	 */
	protected static SessionWatchdog getInstance()
	{
		if (theInstance == null)
		{
			theInstance = new SessionWatchdog();
		}
		return theInstance;
	}

	protected void addCompletedSession(Long endedSessionId)
	{
		completedSessions.add(endedSessionId);
	}

	/**
	 * An id still held in completedSessions is skipped, so a session that reaches here twice
	 * produces only one end event. The segment is saved and the events are flushed right away.
	 */
	protected void endSession(Long endSessionId, long endTime)
	{
		if (!isCompletedSession(endSessionId))
		{
			addCompletedSession(endSessionId);
			Core.saveSegment(SessionSegment.createEndSessionEvent(endTime));
			ElnetecUEM.flushEvents();
		}
	}

	protected void endThisSession()
	{
		endSession(sessionId, Session.currentSession().getRunningTime());
	}

	protected boolean isCompletedSession(Long sessionId)
	{
		return (completedSessions.contains(sessionId));
	}

	protected void rest()
	{
		if (Global.DEBUG)
		{
			Utility.zlogD(TAG, "Telling session watchdog to rest.");
		}
		// cancel stops the timer thread and purge drops the cancelled tasks. Clearing taskRunning
		// lets the next watch call schedule again on a new instance.
		theInstance.cancel();
		theInstance.purge();
		theInstance = null;
		taskRunning.set(false);
	}

	protected void setSessionId(long id)
	{
		theInstance.sessionId = id;
	}

	protected void updateSessionActivity()
	{
		lastActivityTime.set(System.currentTimeMillis());
	}

	/**
	 * Schedules on theInstance, not on this, so theInstance must be non-null; after rest, call
	 * getInstance first. taskRunning keeps a second call from adding a second task.
	 */
	protected void watch()
	{
		if (!taskRunning.get())
		{
			if (Global.DEBUG)
			{
				Utility.zlogD(TAG, "Starting session watchdog with an interval of " + watchdogInterval);
				Utility.zlogD(TAG, "Session timeout set to " + sessionIdleTimeout);
			}

			Task task = new Task();

			theInstance.schedule(task, 0, watchdogInterval);

			taskRunning.set(true);
		}
		else
		{
			if (Global.DEBUG)
			{
				Utility.zlogD(TAG, "Session watchdog is already running.");
			}
		}
	}

	private class Task extends TimerTask
	{
		@Override
		public void run()
		{
			if (lastActivityTime.get() > 0)
			{
				if (Global.DEBUG)
				{
					Utility.zlogD(TAG, String.format("App has been idle for %s ms",
							System.currentTimeMillis() - lastActivityTime.get()));
				}

				// For example, a last activity at 1,000,000 ms and a check at 1,300,001 ms give
				// 300,001 ms of idle time, just over the 300,000 ms timeout.
				if (System.currentTimeMillis() - lastActivityTime.get() > sessionIdleTimeout)
				{
					if (Global.DEBUG)
					{
						Utility.zlogD(TAG, "Previous session timed out due to inactivity.");
					}
					// The running time will end up being significantly greater than the actual idle time period
					// so we'll do this in spirit of being truthful.
					long endTimeAdjustment = lastActivityTime.get() - Session.currentSession().getStartTime();

					Utility.zlogD(TAG, String.format("Previous session duration: %s ms", endTimeAdjustment));

					endSession(sessionId, endTimeAdjustment);
					Core.startNewSession(true);

					// Zero marks the session as already ended. Later ticks take the else branch
					// and call Session.startNewSession until updateSessionActivity stores a real
					// time again.
					lastActivityTime.set(0);
				}
			}
			else if (lastActivityTime.get() == 0 && taskRunning.get())
			{
				Session.startNewSession();
			}
		}
	}

	/**
	 * A bounded set: when it already holds more than five ids, the smallest is removed before the
	 * new one is added, so it settles at six entries. For example, ids 1 to 6 plus 7 leave ids 2
	 * to 7.
	 */
	private static class CompletedSessions extends HashSet<Long>
	{
		private static final long serialVersionUID = 1L;

		@Override
		public boolean add(Long sessionId)
		{
			if (completedSessions.size() > COMPLETED_SESSION_HASH_MAX)
			{
				completedSessions.remove(Collections.min(completedSessions));
			}

			return super.add(sessionId);
		}
	}
}
