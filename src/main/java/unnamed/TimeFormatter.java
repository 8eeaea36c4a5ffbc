package unnamed;

/**
 * Player times: the text of a position, and the seek bar's percent of a duration.
 */
public class TimeFormatter {
    /** "m:ss", or "h:mm:ss" from one hour on. */
    public String formatTime(long millis) {
        long seconds = millis / 1000 % 60;
        long minutes = millis / (60 * 1000) % 60;
        long hours = millis / (60 * 60 * 1000);
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%d:%02d", minutes, seconds);
    }

    /** The position as a whole percent of the duration; 0 while the duration is unknown. */
    public int getProgressPercentage(long position, long duration) {
        if (duration <= 0) {
            return 0;
        }
        return (int) (position * 100 / duration);
    }

    /** The position in milliseconds that a percent of the duration stands for. */
    public int progressToTimer(int progress, int duration) {
        return (int) ((long) progress * duration / 100);
    }
}
