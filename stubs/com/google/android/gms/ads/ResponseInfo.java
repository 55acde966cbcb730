// Stand-in for the ad service's SDK (not rebuilt here): names the adapter that served an ad.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String m_adapterClassName;

    ResponseInfo(String adapterClassName) {
        m_adapterClassName = adapterClassName;
    }

    public String getMediationAdapterClassName() {
        return m_adapterClassName;
    }
}
