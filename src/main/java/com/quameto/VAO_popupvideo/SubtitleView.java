/*
 * A text view that shows subtitles from an .srt file in step with a MediaPlayer. setSubtitleSource
 * parses the file into two parallel lists: start and end times in milliseconds, and cue text.
 * setPlayer starts a 100 ms ticker on the main looper. Each tick shows the cue that covers the
 * player's current position, or empty text when none does.
 */
package com.quameto.VAO_popupvideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the cue of an .srt file that belongs to the position of the player it is given.
 */
public class SubtitleView extends TextView {
    /**
     * Groups 1–4 are the start time and groups 5–8 the end time. A comma or a dot may separate the
     * seconds, and spaces around the arrow are optional.
     */
    private static final Pattern TIMING = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");
    /**
     * Entry i holds {startMs, endMs} for the text at the same index in cueTexts.
     */
    private final List<long[]> cueTimes = new ArrayList<>();
    private final List<String> cueTexts = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    /**
     * Re-posts itself every 100 ms until player is null. setPlayer removing it is the only other
     * thing that ends the chain.
     */
    private final Runnable ticker = new Runnable() {
        public void run() {
            if (player == null) {
                return;
            }
            try {
                setText(cueAt(player.getCurrentPosition()));
            } catch (IllegalStateException e) {
                // The player was released under us; the next setPlayer starts again.
            }
            handler.postDelayed(this, 100);
        }
    };

    public SubtitleView(Context context) {
        super(context);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Follows this player's position; null stops following. */
    public void setPlayer(MediaPlayer player) {
        this.player = player;
        // Removing before posting keeps repeated calls from running two tickers at once.
        handler.removeCallbacks(ticker);
        if (player != null) {
            handler.post(ticker);
        }
    }

    /** Reads the cues of an .srt file; a null or unreadable path leaves no cues. */
    public void setSubtitleSource(String path, String mimeType) {
        cueTimes.clear();
        cueTexts.clear();
        if (path == null) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = TIMING.matcher(line);
                // Lines that are not timings, such as cue numbers and stray blank lines, are
                // skipped.
                if (!m.find()) {
                    continue;
                }
                StringBuilder text = new StringBuilder();
                // Text lines are joined with newlines up to the first blank line or the end of the
                // file.
                while ((line = reader.readLine()) != null && !line.trim().isEmpty()) {
                    text.append(text.length() > 0 ? "\n" : "").append(line);
                }
                cueTimes.add(new long[]{millis(m, 1), millis(m, 5)});
                cueTexts.add(text.toString());
            }
        } catch (IOException e) {
            // A read error after some cues were parsed discards them too, leaving no subtitles
            // rather than a partial list.
            cueTimes.clear();
            cueTexts.clear();
        }
    }

    /**
     * Hours, minutes and seconds are folded into milliseconds, and the fourth group is added as
     * written. For example, "01:02:03,450" gives ((1*60+2)*60+3)*1000+450 = 3723450.
     */
    private static long millis(Matcher m, int group) {
        return ((Long.parseLong(m.group(group)) * 60 + Long.parseLong(m.group(group + 1))) * 60
                + Long.parseLong(m.group(group + 2))) * 1000 + Long.parseLong(m.group(group + 3));
    }

    /**
     * Linear scan with inclusive bounds, so the first cue covering the position wins, and a gap
     * between cues blanks the text.
     */
    private String cueAt(long position) {
        for (int i = 0; i < cueTimes.size(); i++) {
            if (position >= cueTimes.get(i)[0] && position <= cueTimes.get(i)[1]) {
                return cueTexts.get(i);
            }
        }
        return "";
    }
}
