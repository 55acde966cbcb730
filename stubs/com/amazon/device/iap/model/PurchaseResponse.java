// Stand-in for the app store's in-app purchasing SDK (billing, not rebuilt here).
package com.amazon.device.iap.model;

public class PurchaseResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED, INVALID_SKU, ALREADY_PURCHASED, NOT_SUPPORTED }

    private final RequestStatus m_status;
    private final Receipt m_receipt;

    public PurchaseResponse(RequestStatus status, Receipt receipt) {
        m_status = status;
        m_receipt = receipt;
    }

    public RequestStatus getRequestStatus() { return m_status; }
    public Receipt getReceipt() { return m_receipt; }
}
