// Stand-in for the app store's in-app purchasing SDK (billing, not rebuilt here): who is signed in.
package com.amazon.device.iap.model;

public class UserData {
    private final String m_userId;
    private final String m_marketplace;

    public UserData(String userId, String marketplace) {
        m_userId = userId;
        m_marketplace = marketplace;
    }

    public String getUserId() { return m_userId; }
    public String getMarketplace() { return m_marketplace; }
}
