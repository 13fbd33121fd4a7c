/*
 * Creates Android 8 and later notification channels from a push message. createChannel starts a
 * ChannelBuilder whose constructor sets a light color, a vibrate flag and an importance from
 * p.a(). It then overrides these with the message's values, builds the NotificationChannel and
 * registers it with the NotificationManager. hasChannel asks the same manager whether an id
 * exists.
 */
package com.pushwoosh.notification.channel;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.net.Uri;

import com.pushwoosh.a.h;
import com.pushwoosh.a.p;
import com.pushwoosh.internal.utils.e;
import com.pushwoosh.notification.PushMessage;
import com.pushwoosh.notification.VibrateType;

@TargetApi(26)
class ChannelNotifier implements NotificationChannelConfigurator
{
	private final NotificationManager notificationManager;

	ChannelNotifier(NotificationManager notificationManager)
	{
		this.notificationManager = notificationManager;
	}

	@Override
	public void applySound(Notification notification, Uri soundUri, boolean looping)
	{

	}

	@Override
	public void applyLed(Notification notification, int color, int onMs, int offMs)
	{

	}

	@Override
	public void applyVibration(Notification notification, VibrateType vibrationType, boolean override)
	{

	}

	@Override
	public void createChannel(String channelId, String channelName, PushMessage message)
	{
		// Constructor values act as defaults: light color and sound change only when the message
		// carries them, while importance and vibration always come from the message.
		ChannelBuilder builder = new ChannelBuilder();

		if(message.getLed() != null)
		{
			builder.setLightColor(message.getLed());
			// Lights turn on only for a message with a LED color; otherwise lights stays off
			// though a color is still set.
			builder.setLights(true);
		}

		if(message.getSound() != null)
		{
			// A sound that converts to null is skipped, leaving the channel's default sound.
			Uri sound = e.b(message.getSound());
			if(sound != null)
			{
				builder.setSound(sound);
			}
		}

		builder.setImportance(ChannelUtils.getChannelImportance(message));
		builder.setVibrate(message.getVibration());

		NotificationChannel channel = builder.buildChannel(channelId, channelName);

		// A channel's sound, lights and vibration are fixed once it exists, so calling this again
		// with an existing id does not apply new values for them.
		notificationManager.createNotificationChannel(channel);
	}

	@Override
	public boolean hasChannel(String channelId)
	{
		NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
		return channel != null;
	}

	static class ChannelBuilder
	{
		private int lightColor = -1;
		private Uri sound;
		private boolean vibrate;
		private int importance = NotificationManager.IMPORTANCE_DEFAULT;
		private boolean lights;

		public ChannelBuilder()
		{
			h params = p.a();

			// vibrate starts true unless the stored VibrateType is NO_VIBRATE.
			setLightColor(params.e().get())
					.setVibrate(!params.l().get().equals(VibrateType.NO_VIBRATE))
					.setImportance(params.c().get());
		}

		NotificationChannel buildChannel(String id, String name)
		{
			NotificationChannel channel = new NotificationChannel(id, name, importance);

			// With vibrate set, vibration and the fixed pattern are applied only when e.a() is
			// true; otherwise the channel keeps its own vibration default.
			if(vibrate)
			{
				if(e.a())
				{
					channel.enableVibration(true);
					channel.setVibrationPattern(ChannelUtils.getVibrationPattern());
				}
			}
			else
			{
				channel.enableVibration(false);
				channel.setVibrationPattern(null);
			}

			channel.enableLights(lights);
			channel.setLightColor(lightColor);

			if(sound != null)
			{
				// The sound is tagged as a notification sonification.
				AudioAttributes audioAttributes = new AudioAttributes.Builder()
						.setUsage(AudioAttributes.USAGE_NOTIFICATION)
						.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
						.build();
				channel.setSound(sound, audioAttributes);
			}

			return channel;
		}

		ChannelBuilder setLightColor(int lightColor)
		{
			this.lightColor = lightColor;
			return this;
		}

		ChannelBuilder setSound(Uri sound)
		{
			this.sound = sound;
			return this;
		}

		ChannelBuilder setVibrate(boolean vibrate)
		{
			this.vibrate = vibrate;
			return this;
		}

		ChannelBuilder setImportance(int importance)
		{
			this.importance = importance;
			return this;
		}

		ChannelBuilder setLights(boolean lights)
		{
			this.lights = lights;
			return this;
		}
	}
}
