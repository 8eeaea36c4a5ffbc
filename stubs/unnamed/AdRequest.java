// Stand-in for the ad network's ad request (an ad service): carries nothing.
package unnamed;

public class AdRequest {
    public static class AdRequestBuilder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
