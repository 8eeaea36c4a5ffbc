/*
 * Describes one media bucket by id, display name, path and selected flag. Equality and hashing use
 * only the id, so buckets sharing an id collapse in sets and maps.
 */
package unnamed;

public class MediaBucket {
    boolean selected;
    public int bucketId;
    public String name;
    public String path = null;

    public MediaBucket(int bucketId, String name , String path, boolean selected) {
        this.bucketId = bucketId;
        // A null name becomes an empty string.
        this.name = nullToEmpty(name);
        this.path = path;
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public int hashCode() {
        return bucketId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaBucket && bucketId == ((MediaBucket) o).bucketId;
    }

    public static String nullToEmpty(String string) {
        return (string == null) ? "" : string;
    }

}
