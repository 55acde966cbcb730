// Stand-in for the ad service (not rebuilt here): what every blank ad shares. A load answers later
// on the main looper, as the real service does: an empty ad unit id fails with
// ERROR_CODE_INVALID_REQUEST, any other id loads. An ad is loaded from its load until it is shown.
// As with the real service, there is response info only once a load has succeeded.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.IntConsumer;

public class BlankAd {
    private String m_adUnitId = "";
    private AdRequest m_lastRequest;
    private boolean m_loaded = false;
    private ResponseInfo m_responseInfo;

    public void setAdUnitId(String adUnitId) {
        m_adUnitId = adUnitId;
    }

    public void load(AdRequest request, Runnable onLoaded, IntConsumer onFailed) {
        m_lastRequest = request;
        new Handler(Looper.getMainLooper()).post(() -> {
            m_loaded = m_adUnitId != null && !m_adUnitId.isEmpty();
            m_responseInfo = m_loaded ? new ResponseInfo(request.getAdapterClassName()) : null;
            if (m_loaded) onLoaded.run();
            else onFailed.accept(AdRequest.ERROR_CODE_INVALID_REQUEST);
        });
    }

    public boolean isLoaded() {
        return m_loaded;
    }

    /** Answers whether a loaded ad was there to show; it is no longer loaded. */
    public boolean takeForShow() {
        boolean loaded = m_loaded;
        m_loaded = false;
        return loaded;
    }

    /** The request of the last load, so that a run can see what was asked for. */
    public AdRequest getLastRequest() {
        return m_lastRequest;
    }

    public ResponseInfo getResponseInfo() {
        return m_responseInfo;
    }
}
