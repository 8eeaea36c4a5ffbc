/*
 * On the boot-completed broadcast, turns on the recent-run check in AppSettings and starts the
 * CheckRecentRun service. It does neither if that service is already running or the device is
 * below API 11. Other broadcast actions are ignored.
 */
package com.quameto.VAO_setting;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import unnamed.AppSettings;

public class AutoStartWidgetReceiver extends BroadcastReceiver {
	private final String bootAction="android.intent.action.BOOT_COMPLETED";
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(bootAction)){
			AppSettings settings=AppSettings.getInstance(context);
			
		    if (!isServiceRunning(CheckRecentRun.class, context) ) {
		    	if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
		    		settings.setRecentRunCheckEnabled(true);
			    	context.startService(new Intent(context, CheckRecentRun.class));
		    	}
		    }
	    }
	}
	
	/**
	 * Compares the fully qualified class name against every service the ActivityManager reports as
	 * running. It returns false when none match.
	 */
	private boolean isServiceRunning(Class<?> serviceClass, Context context) {
	    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (serviceClass.getName().equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}
}
