/*
 * Holds one gallery entry: its file path and whether it is a video.
 */
package unnamed;

public class MediaItem {
    public String path = null;
    boolean video;

    public MediaItem(String path, boolean video) {
        this.path = path;
        this.video = video;
    }

    public boolean isVideo() {
        return video;
    }
}
