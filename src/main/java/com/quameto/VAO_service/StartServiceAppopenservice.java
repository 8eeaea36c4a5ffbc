/*
 * Starts AppopenService only when its static playMode is 9000, changing it to 10000 first so a
 * repeat launch skips the start, then finishes immediately.
 */
package com.quameto.VAO_service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StartServiceAppopenservice extends Activity{
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(AppopenService.playMode==9000)
		{
			AppopenService.playMode=10000;
			startService(new Intent(this,AppopenService.class));
		}
		
		finish();
	}
}
