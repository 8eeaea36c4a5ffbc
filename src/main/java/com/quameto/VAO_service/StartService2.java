/*
 * Starts serv2 only when serv2.playState is 300, setting it to 400 first so a repeat launch skips
 * the start, then finishes at once.
 */
package com.quameto.VAO_service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StartService2 extends Activity{
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(serv2.playState==300)
		{
			serv2.playState=400;
			startService(new Intent(this,serv2.class));
		}
		
		finish();
	}
}
