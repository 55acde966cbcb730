// Stand-in for the app store's in-app purchasing SDK (billing, not rebuilt here).
package com.amazon.device.iap.model;

import java.util.List;

/**
 * The SDK's class also carries a request id and user data; this one does not.
 */
public class PurchaseUpdatesResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED, NOT_SUPPORTED }

    private final RequestStatus m_status;
    private final List<Receipt> m_receipts;
    private final boolean m_hasMore;

    public PurchaseUpdatesResponse(RequestStatus status, List<Receipt> receipts, boolean hasMore) {
        m_status = status;
        m_receipts = receipts;
        m_hasMore = hasMore;
    }

    public RequestStatus getRequestStatus() { return m_status; }
    public List<Receipt> getReceipts() { return m_receipts; }
    public boolean hasMore() { return m_hasMore; }
}
