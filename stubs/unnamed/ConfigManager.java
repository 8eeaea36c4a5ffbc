// Stand-in for the ads SDK's flag store (outside code): every flag is on.
package unnamed;

final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    static ConfigManager getInstance() {
        return INSTANCE;
    }

    boolean get(String flag) {
        return true;
    }
}
