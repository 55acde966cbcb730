// Stand-in for the store's billing library (billing, not rebuilt here); it answers unpaid. Listing
// details come from a catalogue that only tests fill. Nothing is owned at start, and nothing is
// paid until the store's purchase screen answers RESULT_OK through the activity's result.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingProcessor {
    public static final int PURCHASE_FLOW_REQUEST_CODE = 10001;
    public static final String ACTION_PURCHASE = "com.anjlab.android.iab.v3.PURCHASE";
    public static final String EXTRA_PRODUCT_ID = "productId";
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    /** The store's catalogue: product id to its listing details. */
    public static final Map<String, SkuDetails> catalogue = new HashMap<>();

    private final IBillingHandler m_handler;
    private final Set<String> m_owned = Collections.synchronizedSet(new LinkedHashSet<>());
    private String m_pendingProductId;

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);
        void onPurchaseHistoryRestored();
        void onBillingError(int errorCode, Throwable error);
        void onBillingInitialized();
    }

    private BillingProcessor(IBillingHandler handler) {
        m_handler = handler;
    }

    public static BillingProcessor newBillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        return new BillingProcessor(handler);
    }

    public static boolean isIabServiceAvailable(Context context) {
        return true;
    }

    public void initialize() {
        new Handler(Looper.getMainLooper()).post(m_handler::onBillingInitialized);
    }

    public void release() {
    }

    public boolean isOneTimePurchaseSupported() {
        return true;
    }

    public SkuDetails getPurchaseListingDetails(String productId) {
        return catalogue.get(productId);
    }

    public boolean loadOwnedPurchasesFromGoogle() {
        return true;
    }

    public List<String> listOwnedProducts() {
        return new ArrayList<>(m_owned);
    }

    /** Opens the store's purchase screen for a product of the catalogue. */
    public boolean purchase(Activity activity, String productId) {
        if (!catalogue.containsKey(productId)) return false;
        m_pendingProductId = productId;
        activity.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra(EXTRA_PRODUCT_ID, productId),
                PURCHASE_FLOW_REQUEST_CODE);
        return true;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PURCHASE_FLOW_REQUEST_CODE) return false;
        if (resultCode == Activity.RESULT_OK) {
            m_owned.add(m_pendingProductId);
            m_handler.onProductPurchased(m_pendingProductId, new TransactionDetails());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            m_handler.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null);
        }
        return true;
    }

    public boolean consumePurchase(String productId) {
        return m_owned.remove(productId);
    }
}
