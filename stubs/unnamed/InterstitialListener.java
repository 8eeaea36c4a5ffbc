// Stand-in for the ad network's interstitial callbacks (an ad service): each one does nothing
// unless overridden.
package unnamed;

public abstract class InterstitialListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
