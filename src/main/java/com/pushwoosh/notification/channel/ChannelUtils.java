/*
 * Static helpers for the channel code: choosing a message's channel id with a fallback, forcing
 * ids into a lowercase "pushwoosh_" form, the shared vibration pattern, and mapping priority to
 * channel importance.
 */
package com.pushwoosh.notification.channel;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Build;

import com.pushwoosh.a.p;
import com.pushwoosh.notification.PushMessage;

final class ChannelUtils
{
	private static final long[] VIBRATION_PATTERN = new long[] { 0, 150, 50, 150 };

	static String getChannelId(PushMessage message)
	{
		// Falls back to p.a().m() when the message bundle yields no id.
		String channelId = com.pushwoosh.notification.c.C(message.toBundle());
		if(channelId == null)
		{
			channelId = p.a().m().get();
		}
		return channelId;
	}

	static String normalizeChannelId(String channelId)
	{
		// The prefix check is case-sensitive: "My Channel" becomes "pushwoosh_my_channel", and
		// "Pushwoosh_A" becomes "pushwoosh_pushwoosh_a".
		if(channelId.contains(" ") || !channelId.startsWith("pushwoosh_"))
		{
			String result = channelId.trim();
			result = result.replaceAll("\\s+", "_");
			result = result.toLowerCase();
			return "pushwoosh_" + result;
		}
		return channelId;
	}

	static long[] getVibrationPattern()
	{
		return VIBRATION_PATTERN;
	}

	static int getChannelImportance(PushMessage message)
	{
		// Below API 24 the priority is returned unchanged.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
		{
			return message.getPriority();
		}

		switch(message.getPriority())
		{
		case Notification.PRIORITY_LOW:
		case Notification.PRIORITY_MIN:
			return NotificationManager.IMPORTANCE_LOW;
		case Notification.PRIORITY_DEFAULT:
			return NotificationManager.IMPORTANCE_DEFAULT;
		case Notification.PRIORITY_HIGH:
		case Notification.PRIORITY_MAX:
			return NotificationManager.IMPORTANCE_HIGH;
		default:
			return NotificationManager.IMPORTANCE_UNSPECIFIED;
		}
	}
}
