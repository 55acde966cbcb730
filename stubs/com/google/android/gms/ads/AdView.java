// Stand-in for the ad service's SDK (not rebuilt here): a banner that is a real, blank View. A
// click on a loaded banner reports clicked, opened, left the application, then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private final BlankAd m_ad = new BlankAd();
    private AdSize m_adSize;
    private AdListener m_listener = new AdListener() {};

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        m_adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        m_ad.setAdUnitId(adUnitId);
    }

    public void setAdListener(AdListener listener) {
        m_listener = listener;
    }

    public void loadAd(AdRequest request) {
        m_ad.load(request, () -> m_listener.onAdLoaded(), code -> m_listener.onAdFailedToLoad(code));
    }

    public AdRequest getLastRequest() {
        return m_ad.getLastRequest();
    }

    public ResponseInfo getResponseInfo() {
        return m_ad.getResponseInfo();
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (!m_ad.isLoaded()) return false;
        m_listener.onAdClicked();
        m_listener.onAdOpened();
        m_listener.onAdLeftApplication();
        m_listener.onAdClosed();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(m_adSize.getWidthInPixels(getContext()), m_adSize.getHeightInPixels(getContext()));
    }
}
