// Stand-in for the ads SDK's binder adapter (outside code): a module binder that no module
// answers gives no handle.
package unnamed;

import android.os.IBinder;

final class OmidSessionFactory {
    static OmidSessionHandle create(IBinder binder) {
        return binder instanceof OmidSessionHandle ? (OmidSessionHandle) binder : null;
    }
}
