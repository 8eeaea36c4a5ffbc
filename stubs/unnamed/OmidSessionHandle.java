// Stand-in for the ads SDK's remote measurement interface (outside code); loaded from Google Play services.
package unnamed;

import android.os.RemoteException;

interface OmidSessionHandle {
    OmidSession createSession(String version, ObjectWrapper webView, String a, String b, String c) throws RemoteException;

    void endSession(OmidSession session) throws RemoteException;

    boolean isAvailable(ObjectWrapper context) throws RemoteException;

    String getVersion() throws RemoteException;

    void registerView(OmidSession session, ObjectWrapper view) throws RemoteException;

    void startSession(OmidSession session) throws RemoteException;
}
