/*
 * Answers MediaStore queries from an in-memory SQLite table, so the app's own queries run
 * unchanged against test rows. install() creates the table and registers the provider under
 * MediaStore's authority. addVideo() then writes a zero-filled file and its row, and tells
 * Robolectric's metadata-retriever and media-player shadows the file's duration, size and a frame.
 * addVideo needs install to have run first, since it writes to the db that install sets.
 */
package video.art.official.videopopupplayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The device's media store for tests: video rows in an in-memory table that the app's own
 * queries run against, with files of the given size and a known duration.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * Shared by every provider instance and by addVideo. install replaces it, so each install
     * starts with an empty table.
     */
    static SQLiteDatabase db;

    /** Registers the store, empty, under MediaStore's authority. */
    public static void install() {
        // A null path gives a database that lives only in memory.
        db = SQLiteDatabase.create(null);
        // A query that projects or filters on a column not listed here fails in SQLite.
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, bucket_id INTEGER, bucket_display_name TEXT, _data TEXT, datetaken INTEGER)");
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Adds a video file of the given length in bytes and duration in milliseconds. */
    public static String addVideo(File dir, String bucket, int bucketId, String name, int bytes, long durationMs) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds that many zero bytes, so file.length() equals bytes, for example
            // 2048.
            out.write(new byte[bytes]);
        }
        ContentValues row = new ContentValues();
        row.put("bucket_id", bucketId);
        row.put("bucket_display_name", bucket);
        row.put("_data", file.getPath());
        // nanoTime grows between calls, so later rows get larger datetaken values and a sort on it
        // follows insertion order.
        row.put("datetaken", System.nanoTime());
        db.insert("video", null, row);
        // A duration of zero or less leaves the path unknown to both shadows.
        if (durationMs > 0) {
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
            // The frame time is in microseconds, so durationMs * 500 is mid-clip. For 5000 ms that
            // gives 2,500,000 µs, half of 5,000,000.
            ShadowMediaMetadataRetriever.addFrame(file.getPath(), durationMs * 500, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
            // MediaInfo takes the duration as an int and a preparation delay of 0.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
        }
        return file.getPath();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The uri is ignored, so every URI under the authority reads the same table, with no
        // grouping.
        return db.query("video", projection, selection, args, null, null, sortOrder);
    }

    /** Scanning a file, as Android does for a camera's output file, gives it a content address. */
    @Override
    public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
        android.os.Bundle out = new android.os.Bundle();
        // Every call gets back the same URI with id 0, whatever the method or argument.
        out.putParcelable(android.content.Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "0"));
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return "video/mp4";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are ignored: insert returns null, and delete and update report 0 rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
