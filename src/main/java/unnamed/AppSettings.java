/*
 * Wraps one SharedPreferences file, VideoPopupSettings, opened on the application context by a
 * lazily built singleton. Each setter writes a single key with apply(), which updates memory at
 * once and disk in the background, so a read right after a set sees the new value. Getters supply
 * their own defaults when a key is absent: false or 0 for most keys, but true for first_run and
 * subtitle_file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file that every screen and popup shares.
 */
public class AppSettings {
    /**
     * Built on the first Context passed to getInstance. Later callers' contexts are ignored, and
     * only the application context is kept, so no Activity is retained.
     */
    private static AppSettings instance;
    private final SharedPreferences prefs;

    private AppSettings(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("VideoPopupSettings", Context.MODE_PRIVATE);
    }

    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    /**
     * Every call opens and applies its own edit, so setters called in a row make separate writes.
     */
    private void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean isMultiplePopupsEnabled() {
        return prefs.getBoolean("multiple_popups", false);
    }

    public void setMultiplePopupsEnabled(boolean enabled) {
        put("multiple_popups", enabled);
    }

    /** Audio goes on in the background when the full-screen player leaves the screen. */
    public boolean isBackgroundAudioEnabled() {
        return prefs.getBoolean("background_audio", false);
    }

    public void setBackgroundAudioEnabled(boolean enabled) {
        put("background_audio", enabled);
    }

    /** A minimised popup keeps playing its audio under a notification. */
    public boolean isNotificationPlayerEnabled() {
        return prefs.getBoolean("notification_player", false);
    }

    public void setNotificationPlayerEnabled(boolean enabled) {
        put("notification_player", enabled);
    }

    /** Whether this device plays a video's embedded timed-text track, as the bundled clip showed. */
    public boolean isTimedTextEnabled() {
        return prefs.getBoolean("timed_text", false);
    }

    /**
     * Writes the timed_text key that isTimedTextEnabled reads.
     */
    public void setSubtitleSelected(boolean works) {
        put("timed_text", works);
    }

    /** Subtitles from an .srt file beside the video. */
    public boolean isSubtitleFileEnabled() {
        // No setter in this class writes subtitle_file, so through this class it always reads as
        // true.
        return prefs.getBoolean("subtitle_file", true);
    }

    /**
     * This class has no getter for audio_selected.
     */
    public void setAudioSelected(boolean selected) {
        put("audio_selected", selected);
    }

    public boolean isFirstExclusiveModeEnabled() {
        return prefs.getBoolean("first_exclusive_mode", false);
    }

    public void setFirstExclusiveModeEnabled(boolean enabled) {
        put("first_exclusive_mode", enabled);
    }

    public boolean isSecondExclusiveModeEnabled() {
        return prefs.getBoolean("second_exclusive_mode", false);
    }

    public void setSecondExclusiveModeEnabled(boolean enabled) {
        put("second_exclusive_mode", enabled);
    }

    public boolean isRecentRunCheckEnabled() {
        return prefs.getBoolean("recent_run_check", false);
    }

    public void setRecentRunCheckEnabled(boolean enabled) {
        put("recent_run_check", enabled);
    }

    /**
     * Reads 0 until setIdleDayCount has stored a value.
     */
    public int getIdleDayCount() {
        return prefs.getInt("idle_days", 0);
    }

    public void setIdleDayCount(int days) {
        put("idle_days", days);
    }

    /**
     * Reads 0 before any day has been stored.
     */
    public int getLastDayOfWeek() {
        return prefs.getInt("last_day_of_week", 0);
    }

    public void setLastDayOfWeek(int day) {
        put("last_day_of_week", day);
    }

    public boolean isFirstRun() {
        // Reads true until setFirstRun(false) has been stored.
        return prefs.getBoolean("first_run", true);
    }

    public void setFirstRun(boolean firstRun) {
        put("first_run", firstRun);
    }

    /**
     * Write-only in this class: no getter reads ads_enabled.
     */
    public void setAdsEnabled(boolean enabled) {
        put("ads_enabled", enabled);
    }

    /**
     * Write-only in this class: no getter reads session_count.
     */
    public void setSessionCount(int count) {
        put("session_count", count);
    }
}
