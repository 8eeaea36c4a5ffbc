/*
 * An activity that shows the transp layout and finishes within onCreate. On its first creation
 * while the class is loaded, it copies GalleryAdapter.selectedPosition into the static songIndex,
 * then reads the "DO" string extra.
 */
package com.quameto.VAO_player;

import android.app.Activity;
import android.os.Bundle;

import unnamed.GalleryAdapter;
import unnamed.PopupNotification;

import video.art.official.videopopupplayer.R;

public class NotificationReturnSlot extends Activity {

    PopupNotification popupNotification;
    String what;
    public static int songIndex;
    /**
     * Starts at 1 and is incremented once, so songIndex is captured only on the first onCreate
     * while the class stays loaded.
     */
    public static int launch = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transp);
        if (launch == 1) {
            songIndex = GalleryAdapter.selectedPosition;
            launch++;
        }
        // An intent without extras throws here, and the catch leaves what null.
        try{
            popupNotification = new PopupNotification(this);
            Bundle extras = getIntent().getExtras();
            what = (String) extras.get("DO");
        }catch (Exception e){
        }

        if(what==null){
            finish();
        }else if(what.equals("playpause")){

        }else if(what.equals("stop")){

        }else if(what.equals("next")){

        }else if(what.equals("openvideo")){

        }

        finish();
    }


}
