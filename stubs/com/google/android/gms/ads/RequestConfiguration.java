// Stand-in for the ad service's SDK (not rebuilt here): keeps what its builder was given.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only test device IDs; the SDK's adds content-rating and child-directed tags.
 */
public class RequestConfiguration {
    private final List<String> m_testDeviceIds;

    private RequestConfiguration(List<String> testDeviceIds) {
        m_testDeviceIds = testDeviceIds;
    }

    public List<String> getTestDeviceIds() {
        return m_testDeviceIds;
    }

    public static class Builder {
        private List<String> m_testDeviceIds = new ArrayList<>();

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            m_testDeviceIds = new ArrayList<>(testDeviceIds);
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(m_testDeviceIds);
        }
    }
}
