package unnamed;

/**
 * Remembers, for this run of the app, that a permission was denied for good, so that only the
 * app settings screen can grant it.
 */
public class PermissionManager {
    private static final PermissionManager instance = new PermissionManager();
    private boolean permissionDenied;

    public static PermissionManager getInstance() {
        return instance;
    }

    public boolean isPermissionDenied() {
        return permissionDenied;
    }

    public void setPermissionDenied(boolean denied) {
        permissionDenied = denied;
    }
}
