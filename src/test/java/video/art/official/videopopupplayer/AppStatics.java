/*
 * Records the values held by every static non-final field in the listed classes, and writes them
 * back before each test. Null, strings, numbers, booleans and collections are kept as they are.
 * Any other value is recorded as null, so objects such as views are dropped rather than reused. A
 * recorded collection keeps its instance but is emptied on each reset. It also clears the denied
 * flag on unnamed.PermissionManager's instance.
 */
package video.art.official.videopopupplayer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric keeps the app's static fields from one test to the next: this puts them back to
 * their first values (singletons, views and players to null, lists emptied) before each test.
 */
public final class AppStatics {
    /**
     * Each name is loaded with Class.forName, so a name that no longer resolves makes every reset
     * throw ClassNotFoundException.
     */
    private static final String[] CLASSES = {
            "unnamed.AppSettings", "unnamed.InputSettings", "unnamed.ConfigLoader", "unnamed.AdManager",
            "unnamed.AppUtils", "unnamed.GalleryAdapter", "unnamed.BucketAdapter", "unnamed.SegmentAdapter",
            "com.quameto.VAO_customgallary.gallery.GalleryActivityNew", "com.quameto.VAO_player.MainActivity",
            "com.quameto.VAO_player.PlayAudio", "com.quameto.VAO_player.NotificationReturnSlot",
            "com.quameto.VAO_lockscreen.lockscreen", "com.quameto.VAO_service.Defaultserv",
            "com.quameto.VAO_service.serv", "com.quameto.VAO_service.serv2", "com.quameto.VAO_service.serv3",
            "com.quameto.VAO_service.AppopenService", "com.quameto.VAO_extra.VAO_LanchAppstart",
            "com.quameto.VAO_setting.textVideoSubtitileActivity",
            "video.art.official.videopopupplayer.other_class.activity.WelcomeActivity"};
    /**
     * Keyed by Field; filled on the first reset call only, and later calls just replay it.
     */
    private static final Map<Field, Object> FIRST = new HashMap<>();

    public static void reset() throws Exception {
        // The snapshot is whatever the statics hold at the first call, so it equals their first
        // values only if nothing has changed them before then.
        if (FIRST.isEmpty()) {
            for (String name : CLASSES) {
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    int mods = field.getModifiers();
                    // Final fields are skipped because Field.set throws on a static final field.
                    if (Modifier.isStatic(mods) && !Modifier.isFinal(mods)) {
                        field.setAccessible(true);
                        Object value = field.get(null);
                        boolean plain = value == null || value instanceof String || value instanceof Number
                                || value instanceof Boolean || value instanceof Collection;
                        FIRST.put(field, plain ? value : null);
                    }
                }
            }
        }
        for (Map.Entry<Field, Object> entry : FIRST.entrySet()) {
            // The recorded collection is the same object the field held, so this empties that
            // list. A list that had entries at snapshot time comes back empty, not with those
            // entries.
            if (entry.getValue() instanceof Collection) {
                ((Collection<?>) entry.getValue()).clear();
            }
            entry.getKey().set(null, entry.getValue());
        }
        unnamed.PermissionManager.getInstance().setPermissionDenied(false);
    }
}
