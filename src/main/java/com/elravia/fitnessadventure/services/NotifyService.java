/*
 * Each start builds one notification, posts it under a fixed id and then asks the service to stop.
 * No binding is offered.
 */
package com.elravia.fitnessadventure.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.elravia.fitnessadventure.R;

/**
 * Started by the daily alarm that SettingsFragment sets; shows the exercise reminder with the
 * chosen time (extra "TIME").
 */
public class NotifyService extends Service {

	/**
	 * A fixed id means each new reminder replaces the previous one instead of adding another.
	 */
	private static final int NOTIFICATION_ID = 1;
	private static final String CHANNEL_ID = "reminder";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From Android 8 a notification shows only on a channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Runs on every start. Re-creating a channel with the same id does not add a second
			// channel.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		// Formatted into the notification_reminder string. A missing extra gives null.
		String time = intent.getStringExtra("TIME");
		builder.setSmallIcon(R.drawable.ic_nav_exercises)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(getString(R.string.notification_reminder, time))
				.setAutoCancel(true);
		manager.notify(NOTIFICATION_ID, builder.build());
		// Stops only if startId is the latest start request. START_NOT_STICKY keeps the system
		// from restarting the service after it is killed.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service is only started.
		return null;
	}
}
