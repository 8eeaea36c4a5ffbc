// Stand-in for the ad network's interstitial ad (an ad service): a load reports loaded at once,
// and show reports opened, then closed; no ad is fetched or shown.
package unnamed;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private InterstitialListener listener = new InterstitialListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
