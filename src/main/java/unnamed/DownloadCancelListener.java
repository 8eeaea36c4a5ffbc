/*
 * Dialog button listener that reports a user cancellation to its DownloadCallback, sending the
 * same fixed message whichever button index was pressed.
 */
package unnamed;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnClickListener
{
    private final DownloadCallback callback;
    
    DownloadCancelListener( final DownloadCallback callback ) {
        this.callback = callback;
    }
    
    @Override
    public final void onClick( final DialogInterface dialogInterface, final int which ) {
        callback.report( "User canceled the download." );
    }
}
