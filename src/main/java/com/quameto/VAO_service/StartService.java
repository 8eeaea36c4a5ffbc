/*
 * Starts serv only when serv.launchState is 100, setting it to 200 first so a repeat launch skips
 * the start, then finishes at once.
 */
package com.quameto.VAO_service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StartService extends Activity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(serv.launchState==100)
		{
			serv.launchState=200;
			startService(new Intent(this,serv.class));
		}
		
		finish();
	}
}
