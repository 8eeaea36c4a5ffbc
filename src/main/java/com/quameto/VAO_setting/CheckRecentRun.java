/*
 * Does its whole check in onCreate and then stops itself, after scheduling an alarm for 4:00 PM
 * the next day. Each alarm or boot start therefore recreates the service and repeats the check.
 * When the check is enabled in AppSettings, it counts runs that fall on a weekday different from
 * the last one stored. Once that count reaches 7, it posts a notification that opens
 * WelcomeActivity and resets the count.
 */
package com.quameto.VAO_setting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;


import java.util.Calendar;

import unnamed.AppSettings;
import video.art.official.videopopupplayer.other_class.activity.WelcomeActivity;

import video.art.official.videopopupplayer.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CheckRecentRun extends Service {
	private static Long dayIntervalMs = 86400000l, minuteIntervalMs = 60000l;
	private static long defaultIntervalMs = 1 * minuteIntervalMs;
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
	@Override
    public void onCreate() {
		super.onCreate();
		AppSettings settings=AppSettings.getInstance(this);
		
		if(settings.isRecentRunCheckEnabled()){
			// Example: the stored day is Monday and the count is 6. A Tuesday run makes the count
			// 7 and stores Tuesday, and the next run on a different day notifies and resets to 0.
			// A run on the weekday already stored changes nothing.
			if(settings.getIdleDayCount()>=7){
				showNotification();
				settings.setIdleDayCount(0);
			}else if(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)==settings.getLastDayOfWeek()){
			}else{
				settings.setIdleDayCount(settings.getIdleDayCount()+1);
				settings.setLastDayOfWeek(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
			}
		}
		// The alarm is scheduled even when the check is disabled, so the daily wake-up continues.
		// stopSelf ends this instance, and the alarm's startService creates a new one that runs
		// onCreate again.
		scheduleNextAlarm();
		stopSelf();
	}

	public void scheduleNextAlarm() {
		AlarmManager am=(AlarmManager)getSystemService(Context.ALARM_SERVICE);
	    // The fixed request code 131313 identifies this alarm. FLAG_CANCEL_CURRENT replaces any
	    // earlier PendingIntent with that code, and cancel() drops a pending alarm so only one
	    // stays queued.
	    PendingIntent pi=PendingIntent.getService(this, 131313,
	        new Intent(this, CheckRecentRun.class),
	            PendingIntent.FLAG_CANCEL_CURRENT);
	    am.cancel(pi);
	    
	    Calendar calendar = Calendar.getInstance();
	    // HOUR is the 12-hour field, so HOUR 4 with AM_PM set to PM gives 16:00:00 today before
	    // the day is added.
	    calendar.set(Calendar.HOUR, 4);		
		calendar.set(Calendar.MINUTE, 0);		
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.AM_PM, Calendar.PM);
		
	    // next day; add() rolls over week boundaries
	    calendar.add(Calendar.DAY_OF_MONTH, 1);
	    
	    am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
	}
	
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void showNotification(){
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		
		Intent appLaunchIntent= new Intent(CheckRecentRun.this,WelcomeActivity.class);
		// FLAG_UPDATE_CURRENT reuses the PendingIntent under request code 131314 so the app can be
		// launched from the notification at its launcher screen.
		PendingIntent contentIntent=PendingIntent.getActivity(CheckRecentRun.this, 131314, appLaunchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification.Builder nb= new Notification.Builder(CheckRecentRun.this)
        .setAutoCancel(true)
        .setContentIntent(contentIntent)
        .setContentTitle("We Miss You!")
        .setContentText("Start doing Real MultiTasking! Tap to Enjoy Video Popup Player!")
        .setDefaults(Notification.DEFAULT_ALL)
        .setSmallIcon(R.mipmap.ic_launcher)
        .setTicker("Start doing Real MultiTasking! Tap to Enjoy Video Popup Player!")
        .setWhen(System.currentTimeMillis());
  
		// Posting under the fixed id 131315 replaces any earlier copy of this notification instead
		// of adding another. Auto-cancel removes it once it is tapped.
		nm.notify(131315, nb.getNotification());
	}
	
	
}
