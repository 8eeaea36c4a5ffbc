/*
 * Builds and posts an ongoing notification with a custom layout that shows the current video's
 * file name. Its buttons send PendingIntents to the PlayAudio service, each with a "DO" extra
 * naming the action. All fields are static and shared. setActionIntents builds its intents from
 * the static context field, not from the constructor's argument, so that field must be assigned
 * before construction.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.quameto.VAO_player.MainActivity;
import com.quameto.VAO_player.PlayAudio;

import java.io.File;

import video.art.official.videopopupplayer.R;

public class PopupNotification {
    public static NotificationManager manager;
    public static NotificationCompat.Builder builder;

    public static Context context;
    public static RemoteViews remoteViews;
    public static String songName;

    public PopupNotification(Context c) {
        builder = new NotificationCompat.Builder(c).setContentTitle("Video Popup VAO_player")
                .setSmallIcon(R.drawable.notification)
                .setOngoing(true)
                .setAutoCancel(true);
        remoteViews = new RemoteViews(c.getPackageName(), R.layout.big_notification);
        try {
            // A null current path throws here; the exception is swallowed and the name text is
            // left as the layout has it.
            songName = new File(MainActivity.currentVideoPath).getName();
            remoteViews.setTextViewText(R.id.textSongName, songName);
        } catch (Exception e) {

        }
        setActionIntents(remoteViews);
        builder.setContent(remoteViews);
        manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under the fixed id 2 replaces any earlier notification with that id.
        manager.notify(2, builder.build());
    }

    public static void setActionIntents(RemoteViews remoteViews) {
        // SETTING PLAY
        Intent playPauseIntent = new Intent(context, PlayAudio.class);
        playPauseIntent.putExtra("DO", "playpause");
        // The intents differ only in extras, which PendingIntent matching ignores, so the distinct
        // request codes 0, 1, 2 and 4 keep them apart. With the same code, they would share one
        // PendingIntent and its first extras.
        PendingIntent playPausePendingIntent = PendingIntent.getService(context, 0, playPauseIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.play, playPausePendingIntent);
        // SETTING CANCEL
        Intent stopIntent = new Intent(context, PlayAudio.class);
        stopIntent.putExtra("DO", "stop");
        PendingIntent stopPendingIntent = PendingIntent.getService(context, 1, stopIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.cross, stopPendingIntent);

        Intent openVideoIntent = new Intent(context, PlayAudio.class);
        openVideoIntent.putExtra("DO", "openvideo");
        PendingIntent openVideoPendingIntent = PendingIntent.getService(context, 2, openVideoIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.imageViewAlbumArt, openVideoPendingIntent);

        Intent nextIntent = new Intent(context, PlayAudio.class);
        nextIntent.putExtra("DO", "next");
        PendingIntent nextPendingIntent = PendingIntent.getService(context, 4, nextIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.next, nextPendingIntent);

    }
}
