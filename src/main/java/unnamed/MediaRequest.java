package unnamed;

/**
 * What a PlayerController is asked to load: a media path and the segment to start from.
 */
public class MediaRequest {
    public final String path;
    public final int segmentIndex;

    public MediaRequest(String path, int segmentIndex) {
        this.path = path;
        this.segmentIndex = segmentIndex;
    }
}
