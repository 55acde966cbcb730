// Stand-in for the ad service's SDK (not rebuilt here): a request keeps what its builder was given.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final Map<Class<?>, Bundle> m_extras;

    private AdRequest(Map<Class<?>, Bundle> extras) {
        m_extras = extras;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return m_extras.get(adapterClass);
    }

    /** The adapter that the request was built for: the first one given extras, else "". */
    String getAdapterClassName() {
        return m_extras.isEmpty() ? "" : m_extras.keySet().iterator().next().getName();
    }

    public static class Builder {
        private final Map<Class<?>, Bundle> m_extras = new LinkedHashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            m_extras.put(adapterClass, networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new LinkedHashMap<>(m_extras));
        }
    }
}
