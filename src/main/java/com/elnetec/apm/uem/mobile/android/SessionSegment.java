/*
 * Builds the session-end and purge segments for the current app id and serializes them. The static
 * factories set the lifecycle event type after construction. buildDtMessage uses the end-visit
 * format in premium mode and the end-session format otherwise.
 */
package com.elnetec.apm.uem.mobile.android;

import com.elnetec.android.app.LcContext;
import com.elnetec.apm.uem.mobile.android.data.Session;

public class SessionSegment extends CustomSegment
{
	private static final int END_SESSION_TYPE = 9;
	private static final int END_VISIT_TYPE = 6;
	private static final int PURGE_EVENT_TYPE = 24;

	/**
	 * The one-argument constructor gives type 4 and the two-argument one gives type 5; the boolean
	 * only selects the constructor and is not stored.
	 */
	public SessionSegment(String name)
	{
		super(name, 4, 0);
	}

	public SessionSegment(String eventName, boolean is_session_segment)
	{
		super(eventName, 5, 0);
	}

	static SessionSegment createEndSessionEvent()
	{
		return createEndSessionEvent(Session.currentSession().getRunningTime());
	}

	/**
	 * Marks the segment with lifecycle type 9 and applies the given end time through
	 * updateEndTime. The no-argument overload passes the current session running time instead.
	 */
	static SessionSegment createEndSessionEvent(long endTime)
	{
		// Ends the "Session_<hexappid>" element
		SessionSegment endSessionSegment = new SessionSegment("Session_" + LcContext.getInstance().getAppId(), true);
		endSessionSegment.setSessionEndEvent();
		endSessionSegment.updateEndTime(endTime);
		return endSessionSegment;
	}

	private StringBuilder createEndSessionSegment()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{o:a");
		sb.append("|a:" + getName());

		// Type 9 sends a start of 0, the end time and a fixed s1 of 99999. Type 24 sends its own
		// start time and lifecycle sequence number. Other types get only the common fields.
		switch (getLcEventType())
		{
		case END_SESSION_TYPE:
			sb.append("|b:0");
			sb.append("|c:" + getEndTime());
			sb.append("|s1:" + 99999);
			break;
		case PURGE_EVENT_TYPE:
			sb.append("|b:" + getStartTime());
			sb.append("|s1:" + getLcSeqNum());
			break;
		}

		sb.append("|d:" + 0);
		sb.append("|e:" + getType());
		sb.append("|r:" + getLcEventType());
		sb.append("|t:" + System.currentTimeMillis());

		sb.append("}");
		return sb;
	}

	/**
	 * Used only in premium mode; it reports the lifecycle event type, the current session running
	 * time and the parent tag id under the fixed type 6.
	 */
	private StringBuilder createEndVisitSegment()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{o:a");
		sb.append("|vv:2");
		sb.append("|e:" + END_VISIT_TYPE);
		sb.append("|r:" + getLcEventType());
		sb.append("|s1:" + getLcSeqNum()+ 100);
		sb.append("|t1:" + session.getRunningTime());
		sb.append("|z:" + getParentTagId());
		sb.append("}");
		return sb;
	}

	static SessionSegment createPurgeEvent()
	{
		SessionSegment purgeSegment = new SessionSegment("Purge_" + LcContext.getInstance().getAppId());
		purgeSegment.setSessionPurgeEvent();
		return purgeSegment;
	}

	private void setSessionEndEvent()
	{
		lcEventType = END_SESSION_TYPE;
	}

	private void setSessionPurgeEvent()
	{
		lcEventType = PURGE_EVENT_TYPE;
	}

	@Override
	protected StringBuilder buildDtMessage()
	{
		return Core.isPremium() ? createEndVisitSegment() : createEndSessionSegment();
	}

	@Override
	protected StringBuilder buildRuxitMessage()
	{
		StringBuilder sb = new StringBuilder();
		return sb;
	}

	void setEndTime(Long endTime)
	{
		this.mEventEndTime = endTime;
	}
}
