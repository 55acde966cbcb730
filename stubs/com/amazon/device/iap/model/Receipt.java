// Stand-in for the app store's in-app purchasing SDK (billing, not rebuilt here): proof of a
// purchase.
package com.amazon.device.iap.model;

import org.json.JSONObject;

import java.util.Map;

public class Receipt {
    private final String m_receiptId;
    private final String m_sku;

    public Receipt(String receiptId, String sku) {
        m_receiptId = receiptId;
        m_sku = sku;
    }

    public String getReceiptId() { return m_receiptId; }
    public String getSku() { return m_sku; }

    public JSONObject toJSON() {
        return new JSONObject(Map.of("receiptId", m_receiptId, "sku", m_sku));
    }
}
