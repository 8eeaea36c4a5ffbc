// Stand-in for Google Play services' module loader (a host program): no module is installed on
// this host, so every load fails.
package com.google.android.gms.dynamite;

import android.content.Context;
import android.os.IBinder;

public final class DynamiteModule {
    public static final Object PREFER_REMOTE = new Object();

    private DynamiteModule() {
    }

    public static DynamiteModule load(Context context, Object policy, String moduleId) throws LoadingException {
        throw new LoadingException("No module " + moduleId + " on this host");
    }

    public IBinder instantiate(String className) throws LoadingException {
        throw new LoadingException("No class " + className + " on this host");
    }

    public static class LoadingException extends Exception {
        public LoadingException(String message) {
            super(message);
        }
    }
}
