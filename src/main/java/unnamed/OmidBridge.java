/*
 * Loads a remote OMID implementation and forwards session calls to it only when the enableOmid
 * config flag is on and availability has been confirmed. A true result from isAvailable is
 * required first: it triggers the one-time module load through initialize and stores a true answer
 * in the static available flag. createSession, startSession, registerView and endSession check
 * that flag before calling the helper. The two static flags, guarded by a shared lock, apply to
 * all instances, while the loaded helper belongs to the instance that loaded it. RemoteException
 * and NullPointerException are logged and turned into null, false or a plain return.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.dynamite.DynamiteModule;

import javax.annotation.concurrent.GuardedBy;

@Keep
public final class OmidBridge
{
    /**
     * Only isAvailable assigns this, from the helper's answer; once it is true, isAvailable
     * returns early and no shown code sets it back to false.
     */
    @GuardedBy("lock")
    private static boolean available = false;
    @GuardedBy("lock")
    private static boolean moduleLoadAttempted = false;
    private static final Object lock = new Object();
    private OmidSessionHandle omidHelper;
    
    // Loads the remote OMID implementation once; later calls do nothing.
    private final void initialize( final Context context ) {
        synchronized ( OmidBridge.lock ) {
            if ( ConfigManager.getInstance().get( ConfigFlags.enableOmid ) && !OmidBridge.moduleLoadAttempted ) {
                try {
                    // Set before the load call, so a LoadingException still counts as the single
                    // attempt, and the load is not retried.
                    OmidBridge.moduleLoadAttempted = true;
                    // PREFER_REMOTE asks DynamiteModule to use the remotely provided module
                    // version when one is available.
                    this.omidHelper = OmidSessionFactory.create( DynamiteModule.load( context, DynamiteModule.PREFER_REMOTE, "com.google.android.gms.ads.dynamite" ).instantiate( "com.google.android.gms.ads.omid.DynamiteOmid" ) );
                }
                catch ( DynamiteModule.LoadingException ex ) {
                    DebugLog.error( "#007 Could not call remote method.", ex );
                }
            }
        }
    }
    
    @Nullable
    public final OmidSession createSession( final String s, final WebView webView, final String s2, final String s3, final String s4 ) {
        synchronized ( OmidBridge.lock ) {
            // Only the checks run under the lock; the remote call below runs after the lock is
            // released, so the lock is not held during the call.
            if ( !ConfigManager.getInstance().get( ConfigFlags.enableOmid ) || !OmidBridge.available ) {
                return null;
            }
        }
        try {
            return this.omidHelper.createSession( s, ObjectWrapper.wrap( webView ), s2, s3, s4 );
        }
        catch ( RemoteException | NullPointerException ex ) {
            DebugLog.error( "#007 Could not call remote method.", ex );
            return null;
        }
    }
    
    public final void endSession( final OmidSession omidSession ) {
        synchronized ( OmidBridge.lock ) {
            if ( !ConfigManager.getInstance().get( ConfigFlags.enableOmid ) || !OmidBridge.available ) {
                return;
            }
        }
        try {
            this.omidHelper.endSession( omidSession );
        }
        catch ( RemoteException | NullPointerException ex ) {
            DebugLog.error( "#007 Could not call remote method.", ex );
        }
    }
    
    public final boolean isAvailable( final Context context ) {
        synchronized ( OmidBridge.lock ) {
            if ( !ConfigManager.getInstance().get( ConfigFlags.enableOmid ) ) {
                return false;
            }
            if ( OmidBridge.available ) {
                return true;
            }
            try {
                this.initialize( context );
                // Stores and returns the helper's answer in one step; a false answer keeps
                // available false, so a later call asks again, but initialize does not reload the
                // module.
                return OmidBridge.available = this.omidHelper.isAvailable( ObjectWrapper.wrap( context ) );
            }
            catch ( RemoteException | NullPointerException ex ) {
                DebugLog.error( "#007 Could not call remote method.", ex );
                return false;
            }
        }
    }
    
    @Nullable
    public final String getVersion( final Context context ) {
        // Checks only the config flag, not available, and takes the lock only inside initialize.
        if ( !ConfigManager.getInstance().get( ConfigFlags.enableOmid ) ) {
            return null;
        }
        try {
            this.initialize( context );
            // Adds the "a." prefix, so a helper version of "1.2" is returned as "a.1.2".
            return "a." + this.omidHelper.getVersion();
        }
        catch ( RemoteException | NullPointerException ex ) {
            DebugLog.error( "#007 Could not call remote method.", ex );
            return null;
        }
    }
    
    public final void registerView( final OmidSession omidSession, final View view ) {
        synchronized ( OmidBridge.lock ) {
            // Same gate as createSession: nothing is forwarded until isAvailable has returned
            // true.
            if ( !ConfigManager.getInstance().get( ConfigFlags.enableOmid ) || !OmidBridge.available ) {
                return;
            }
        }
        try {
            this.omidHelper.registerView( omidSession, ObjectWrapper.wrap( view ) );
        }
        catch ( RemoteException | NullPointerException ex ) {
            DebugLog.error( "#007 Could not call remote method.", ex );
        }
    }
    
    public final void startSession( final OmidSession omidSession ) {
        synchronized ( OmidBridge.lock ) {
            if ( !ConfigManager.getInstance().get( ConfigFlags.enableOmid ) || !OmidBridge.available ) {
                return;
            }
        }
        try {
            this.omidHelper.startSession( omidSession );
        }
        catch ( RemoteException | NullPointerException ex ) {
            DebugLog.error( "#007 Could not call remote method.", ex );
        }
    }
}
