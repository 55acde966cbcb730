// Stand-in for the app store's in-app purchasing SDK (billing, not rebuilt here).
package com.amazon.device.iap.model;

import java.util.Map;
import java.util.Set;

/**
 * Unlike the SDK's class, this one keeps no request id or user data.
 */
public class ProductDataResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }

    private final RequestStatus m_status;
    private final Map<String, Product> m_productData;
    private final Set<String> m_unavailableSkus;

    public ProductDataResponse(RequestStatus status, Map<String, Product> productData, Set<String> unavailableSkus) {
        m_status = status;
        m_productData = productData;
        m_unavailableSkus = unavailableSkus;
    }

    public RequestStatus getRequestStatus() { return m_status; }
    public Map<String, Product> getProductData() { return m_productData; }
    public Set<String> getUnavailableSkus() { return m_unavailableSkus; }
}
