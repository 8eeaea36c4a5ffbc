// Stand-in for the ads SDK's measurement session handle (outside code).
package unnamed;

final class OmidSession {
}
