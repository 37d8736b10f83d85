/*
 * Schedules local notifications and posts them when due. startAlarm packs the texts and id into a
 * broadcast Intent for AlarmManager and records the id in alarmIds. When the alarm fires, Android
 * delivers that Intent to onReceive. clearNotification uses alarmIds to cancel each pending alarm,
 * then removes every posted notification. startAlarm reads MainActivity.context, so that field
 * must be set first.
 */
package com.lanrato.eoa;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Local notifications: startAlarm sets an alarm whose broadcast comes back here, and onReceive
 * posts the notification. The id is the request code, so each notification stays apart.
 */
public class AlarmReceiver extends BroadcastReceiver {
	private static final String CHANNEL_ID = "local_notify";
	/** Request codes of the alarms set, for clearNotification. */
	private static final List<Integer> alarmIds = new ArrayList<Integer>();

	public static void startAlarm(String name, String title, String message, int time, int id, boolean bRepeat) {
		Context context = MainActivity.context;
		Intent intent = new Intent(context, AlarmReceiver.class)
				.putExtra("name", name).putExtra("title", title).putExtra("message", message).putExtra("id", id);
		PendingIntent pending = PendingIntent.getBroadcast(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// time is in seconds on the clock since boot, and the multiply is done in long so large
		// values can't overflow int; for example, time 5 gives now + 5000 ms.
		long at = SystemClock.elapsedRealtime() + time * 1000L;
		if (bRepeat) {
			// A repeating alarm fires first at at and then once a day; both kinds wake the device.
			am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, at, AlarmManager.INTERVAL_DAY, pending);
		} else {
			am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, at, pending);
		}
		// Calling again with the same id updates the extras and replaces the alarm, but adds the
		// id a second time, so clearNotification cancels it twice.
		alarmIds.add(id);
	}

	public static void clearNotification(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (int id : alarmIds) {
			// This Intent carries no extras, but PendingIntent matching ignores extras, so the
			// class plus the request code finds the alarm that startAlarm set.
			am.cancel(PendingIntent.getBroadcast(context, id, new Intent(context, AlarmReceiver.class),
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		alarmIds.clear();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String name = intent.getStringExtra("name");
		String title = intent.getStringExtra("title");
		String message = intent.getStringExtra("message");
		int id = intent.getIntExtra("id", 0);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Local notifications",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		PendingIntent open = PendingIntent.getActivity(context, id, new Intent(context, MainActivity.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(title).setContentText(message)
				.setContentIntent(open).setAutoCancel(true);
		// The tag name plus the id key the notification: the same pair replaces a shown one, while
		// a different name keeps both.
		nm.notify(name, id, builder.build());
		Log.e("UE-Java-AlarmReceiver:::", "name:" + name + "title:" + title + "message:" + message + "id:" + id);
	}
}
