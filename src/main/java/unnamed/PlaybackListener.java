/*
 * Callback for playback start, playback stop, and changes to size or position.
 */
package unnamed;

public interface PlaybackListener
{
    void onSizeChanged( final int x, final int y, final int width, final int height );
    
    void onStart();
    
    void onStop();
}
