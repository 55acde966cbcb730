// Stand-in for the ad service's SDK (not rebuilt here): a blank full-screen ad. Showing a loaded
// ad reports opened, then closed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd extends BlankAd {
    private AdListener m_listener = new AdListener() {};

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        m_listener = listener;
    }

    public void loadAd(AdRequest request) {
        load(request, () -> m_listener.onAdLoaded(), code -> m_listener.onAdFailedToLoad(code));
    }

    public void show() {
        if (!takeForShow()) return;
        m_listener.onAdOpened();
        m_listener.onAdClosed();
    }
}
