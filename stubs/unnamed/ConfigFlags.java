// Stand-in for the ads SDK's feature flags (outside code): only the flag OmidBridge reads.
package unnamed;

final class ConfigFlags {
    static final String enableOmid = "enable_omid";
}
