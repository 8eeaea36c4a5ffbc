package unnamed;

/**
 * The outcome of a PlayerController load: the loaded value for its request.
 */
public class MediaResult<T> {
    public final MediaRequest request;
    public final T value;

    public MediaResult(MediaRequest request, T value) {
        this.request = request;
        this.value = value;
    }
}
