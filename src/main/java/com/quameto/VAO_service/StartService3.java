/*
 * Logs its creation, then starts serv3 only when serv3.playbackState is 500, setting it to 600
 * first so a repeat launch skips the start. It finishes at once either way.
 */
package com.quameto.VAO_service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class StartService3 extends Activity{
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	Log.e("StartService3","StartService3");
		if(serv3.playbackState==500)
		{
			Log.e("StartService3","StartService3 flag");
			serv3.playbackState=600;
			startService(new Intent(this,serv3.class));
		}
		
		finish();
	}
}
