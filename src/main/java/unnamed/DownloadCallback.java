package unnamed;

/**
 * Told why a download ended early.
 */
interface DownloadCallback {
    void report(String message);
}
