/*
 * Records one lifecycle action that can sit under an unfinalized parent, gathers lifecycle timing
 * from its child segments and serializes it into a pipe-delimited message. enterAction creates the
 * action, links it to its parent, registers it with ActionThreadLocal and posts it through
 * Core.addEvent. When leaveAction runs, processFormEvents first copies the start times and
 * sequence numbers of recognized child segments into this action's fields and fills any gaps, and
 * only then does the base class finish the action. buildDtMessage reads those same fields, so a
 * message built before leaveAction still shows the -1 defaults.
 */
package com.elnetec.apm.uem.mobile.android;

import com.elnetec.apm.uem.mobile.android.data.LcDataConstants;
import com.elnetec.apm.uem.mobile.android.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final public class LcAction extends UemAction
{
	final private static String LOGTAG = Global.LOG_PREFIX + LcAction.class.getSimpleName();

	/**
	 * Stays "unknown" until setActivityName or setApplicationName supplies a value; buildDtMessage
	 * writes one of the two as the q3 field, depending on the lifecycle event type.
	 */
	protected String activityName = "unknown";
	protected String applicationName = "unknown";
	/**
	 * -1 marks a lifecycle time or sequence number not yet found; processFormEvents replaces each
	 * remaining -1 with a fallback before the action is left.
	 */
	private long onCreateTime = -1;
	private long onStartTime = -1;
	private long onResumeTime = -1;
	private int onCreateSequenceNumber = -1;
	private int onStartSequenceNumber = -1;
	private int onResumeSequenceNumber = -1;
	private int onPostResumeSequenceNumber = -1;

	protected LcAction(String actionName, long parentId)
	{
		super(actionName, parentId);
	}

	public static LcAction enterAction(String actionName)
	{
		return enterAction(actionName, null);
	}

	/**
	 * A null or finalized parent is ignored, and the action becomes top-level with tag and parent
	 * id 0. Otherwise the parent's tag id serves as both the parent id and the tag id passed to
	 * Core.addEvent, and the action is added to the parent's children.
	 */
	public static LcAction enterAction(String actionName, UemAction parentAction)
	{
		final long tagId, parentId;
		if (parentAction != null && !parentAction.isFinalized())
		{
			tagId = parentAction.getTagId();
			parentId = tagId;
		}
		else
		{
			tagId = 0;
			parentId = 0;
		}
		LcAction action = new LcAction(actionName, parentId);

		if (tagId != 0)
		{
			action.parentAction = parentAction;
			parentAction.addChildEvent(action);
		}

		ActionThreadLocal.addAction(action);

		Core.addEvent(actionName, 1, null, tagId, action);

		return (action);
	}

	private String getActivityName()
	{
		return activityName;
	}

	private String getApplicationName()
	{
		return applicationName;
	}
	
	private int getOnCreateSequenceNumber()
	{
		return onCreateSequenceNumber;
	}

	private long getOnCreateTime()
	{
		return onCreateTime;
	}
	
	private int getOnPostResumeSequenceNumber()
	{
		return onPostResumeSequenceNumber;
	}

	private int getOnResumeSequenceNumber()
	{
		return onResumeSequenceNumber;
	}

	private long getOnResumeTime()
	{
		return onResumeTime;
	}

	private int getOnStartSequenceNumber()
	{
		return onStartSequenceNumber;
	}

	private long getOnStartTime()
	{
		return onStartTime;
	}

	private void setOnPostResumeSequenceNumber(int onPostResumeSequenceNumber)
	{
		this.onPostResumeSequenceNumber = onPostResumeSequenceNumber;
	}
	
	private void setOnStartSequenceNumber(int onStartSequenceNumber)
	{
		this.onStartSequenceNumber = onStartSequenceNumber;
	}

	private void setOnStartTime(long onStartTime)
	{
		this.onStartTime = onStartTime;
	}
	
	/**
	 * Wraps the name in a CustomSegment of type 120 that carries this action's tag id, attaches it
	 * as a child, and returns 2 in every case.
	 */
	public int addChildEvent(String childEventName)
	{
		addChildEvent(new CustomSegment(childEventName, 120, getTagId()));
		return 2;
	}

	@Override
	protected StringBuilder buildDtMessage()
	{
		StringBuilder sb = new StringBuilder("{o:a");
		sb.append("|vv:2");
		sb.append("|a:" + getName());

		// Case 5 reports the application name and the running time elapsed since this action
		// started. Cases 6 and 26 report the activity name, the start time and the absolute
		// session running time, and case 6 adds the create-phase fields. Any other event type
		// contributes none of these fields.
		switch (getLcEventType())
		{
		case 5:
			sb.append("|b:0");
			sb.append("|q3:" + getApplicationName());
			sb.append("|s1:" + getLcSeqNum());
			sb.append("|c:" + (session.getRunningTime() - getStartTime()));
			break;
		case 6:
			sb.append("|b:" + getStartTime());
			sb.append("|q3:" + getActivityName());
			sb.append("|t1:" + getOnCreateTime());
			sb.append("|t2:" + getOnStartTime());
			sb.append("|s1:" + getOnCreateSequenceNumber());
			sb.append("|s2:" + getOnStartSequenceNumber());
			sb.append("|s3:" + getOnPostResumeSequenceNumber());
			sb.append("|c:" + (session.getRunningTime()));
			break;
		case 26:
			sb.append("|b:" + getStartTime());
			sb.append("|q3:" + getActivityName());
			sb.append("|t1:" + getOnStartTime());
			sb.append("|s1:" + getOnStartSequenceNumber());
			sb.append("|s2:" + getOnPostResumeSequenceNumber());
			sb.append("|c:" + (session.getRunningTime()));
		}

		sb.append("|e:" + getType());
		sb.append("|r:" + getLcEventType());

		// Premium mode adds the tag, parent tag and thread ids; otherwise the event sequence
		// number and wall-clock time are sent instead.
		if (Core.isPremium())
		{
			sb.append("|y:" + getTagId());
			sb.append("|z:" + getParentTagId());
			sb.append("|o:" + Thread.currentThread().getId());
		}
		else
		{
			sb.append("|d:" + eventSeqNum);
			sb.append("|t:" + System.currentTimeMillis());
		}

		sb.append("}");
		return sb;
	}

	@Override
	protected StringBuilder buildRuxitMessage()
	{
		StringBuilder sb = new StringBuilder();

		return sb;
	}

	@Override
	protected Vector<CustomSegment> getChildEventVector()
	{
		return super.getChildEventVector();
	}

	/**
	 * Returns -6 for an action that is already finalized, 2 when Core allows lifecycle data
	 * collection, and -1 otherwise.
	 */
	@Override
	protected int getPreconditions()
	{
		if (isFinalized())
		{
			return -6;
		}
		if (Core.shouldCollectLcData())
		{
			return 2;
		}
		else
		{
			return -1;
		}
	}

	@Override
	public int leaveAction()
	{
		if (isFinalized())
		{
			return -6;
		}
		else
		{
			// The lifecycle fields must be filled before the base class finishes the action; a
			// second call returns -6 without touching them.
			processFormEvents();
			return super.leaveAction();
		}
	}

	protected void processFormEvents()
	{
		// Iterates over a copy of the child vector, and only the four activity states listed in
		// filterEvents are kept.
		Vector<CustomSegment> events = new Vector<CustomSegment>(getChildEventVector());
		ArrayList<LcDataConstants.LcState> filterEvents = new ArrayList<LcDataConstants.LcState>();
		HashMap<LcDataConstants.LcState, CustomSegment> map = new HashMap<LcDataConstants.LcState, CustomSegment>();

		filterEvents.add(LcDataConstants.LcState.onActivityCreate);
		filterEvents.add(LcDataConstants.LcState.onActivityStart);
		filterEvents.add(LcDataConstants.LcState.onActivityResume);
		filterEvents.add(LcDataConstants.LcState.onActivityPostResume);

		if (Global.DEBUG)
		{
			Utility.zlogD(LOGTAG, "Children of action " + getName());
		}
		
		for (CustomSegment evt : events)
		{
			LcDataConstants.LcState state = null;
			if (Global.DEBUG)
			{
				Utility.zlogD(LOGTAG, "\t" + evt.getName());
			}
			// A child name that is not an LcState constant makes valueOf throw; that child is
			// skipped because state stays null.
			try
			{
				state = LcDataConstants.LcState.valueOf(evt.getName());
			}
			catch (IllegalArgumentException e)
			{
			}
			
			
			if (state != null && filterEvents.contains(state))
			{
				if (Global.DEBUG)
				{
					Utility.zlogD(LOGTAG, String.format("\t\tMap event %s", evt.getName()));
				}
				// If several children share a state, the later one in the vector replaces the
				// earlier one.
				map.put(state, evt);
			}
		}

		for (Map.Entry<LcDataConstants.LcState, CustomSegment> entry : map.entrySet())
		{
			long stime = entry.getValue().getStartTime();
			int lcSeqNum = entry.getValue().getLcSeqNum();

			switch (entry.getKey())
			{
			case onActivityCreate:
				setOnCreateTime(stime);
				setOnCreateSequenceNumber(lcSeqNum);
				break;
			case onActivityStart:
				setOnStartTime(stime);
				setOnStartSequenceNumber(lcSeqNum);
				break;
			case onActivityResume:
				setOnResumeTime(stime);
				setOnResumeSequenceNumber(lcSeqNum);
				break;
			case onActivityPostResume:
				setOnPostResumeSequenceNumber(lcSeqNum);
				break;
			}
		}
		// A missing start falls back to the resume values. For example, children onActivityCreate
		// at 120 and onActivityResume at 180 give an onStartTime of 180.
		if (getOnStartTime() == -1 && getOnResumeTime() != -1)
		{
			setOnStartTime(getOnResumeTime());
			setOnStartSequenceNumber(getOnResumeSequenceNumber());
		}
		if (getOnCreateTime() <= -1)
		{
			setOnCreateTime(session.getRunningTime());
		}
		// A sequence number of 0 or 1 is treated as missing, just like -1, and is replaced by a
		// fresh value from Utility.getEventSeqNum.
		if (getOnCreateSequenceNumber() <= 1)
		{
			setOnCreateSequenceNumber(Utility.getEventSeqNum());
		}
		if (getOnStartTime() <= -1)
		{
			setOnStartTime(session.getRunningTime());
		}
		if (getOnStartSequenceNumber() <= 1)
		{
			setOnStartSequenceNumber(Utility.getEventSeqNum());
		}
		if (getOnResumeTime() <= -1)
		{
			setOnResumeTime(session.getRunningTime());
		}
		if (getOnResumeSequenceNumber() <= 1)
		{
			setOnResumeSequenceNumber(Utility.getEventSeqNum());
		}
		if (getOnPostResumeSequenceNumber() <= 1)
		{
			setOnPostResumeSequenceNumber(Utility.getEventSeqNum());
		}
	}
	
	public void setActivityName(String activityName)
	{
		this.activityName = activityName;
	}

	public void setApplicationName(String applicationName)
	{
		this.applicationName = applicationName;
	}
	
	protected void setOnCreateSequenceNumber(int onCreateSequenceNumber)
	{
		this.onCreateSequenceNumber = onCreateSequenceNumber;
	}

	protected void setOnCreateTime(long onCreateTime)
	{
		this.onCreateTime = onCreateTime;
	}

	protected void setOnResumeSequenceNumber(int onResumeSequenceNumber)
	{
		this.onResumeSequenceNumber = onResumeSequenceNumber;
	}
	
	protected void setOnResumeTime(long onResumeTime)
	{
		this.onResumeTime = onResumeTime;
	}
	
	/**
	 * Makes the action a new top-level event when more than 5000 ms of session running time have
	 * passed since it started. Started at 1000 and checked at 7000, the gap of 6000 resets the
	 * start to 7000 and the parent tag to 0, and the method returns true. Checked at 5500 instead,
	 * it returns false.
	 */
	public boolean updateStartTime()
	{
		boolean didUpdate = false;
		// If the timeout has passed since the start of this action, then this is a new top-level event.
		if (session.getRunningTime() - getStartTime() > 5000L)
		{
			setStartTime(session.getRunningTime());
			setParentTagId(0);
			didUpdate = true;
		}
		return didUpdate;
	}
}
