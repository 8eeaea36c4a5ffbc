/*
 * Contract for a media controller: it loads and updates results for requests, selects a segment,
 * stops, and reports loaded results to a registered callback.
 */
package unnamed;

public interface PlayerController {
    void setCallback(Callback callback);

    MediaResult<?> update(MediaRequest request, MediaResult<?> state);
    MediaResult<?> load(MediaRequest request);

    void select(int segmentIndex);

    void stop();

    interface Callback {
        void onLoaded(MediaResult<?> loaded);
    }
}
