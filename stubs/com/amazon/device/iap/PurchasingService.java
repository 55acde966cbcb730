// Stand-in for the app store's in-app purchasing SDK (billing, not rebuilt here); it answers
// unpaid. Every answer goes to the registered listener later on the main looper. Products come
// from a catalogue that only tests fill; a purchase fails unless a test's own call has approved
// its sku, and then the sku is owned.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PurchasingService {
    /** The store's catalogue, sku to product. */
    public static final Map<String, Product> catalogue = new LinkedHashMap<>();
    /** Skus whose purchase a test's own call has approved. */
    public static final Set<String> approved = new HashSet<>();
    /** Owned sku to its receipt. */
    public static final Map<String, Receipt> owned = new LinkedHashMap<>();
    /** Receipt ids that the app said it fulfilled. */
    public static final Set<String> fulfilled = new HashSet<>();

    private static PurchasingListener s_listener;
    private static int s_receipts = 0;

    public static void registerListener(Context context, PurchasingListener listener) {
        s_listener = listener;
    }

    private static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static void getProductData(Set<String> skus) {
        Map<String, Product> products = new LinkedHashMap<>();
        Set<String> unavailable = new LinkedHashSet<>();
        for (String sku : skus) {
            if (catalogue.containsKey(sku)) products.put(sku, catalogue.get(sku));
            else unavailable.add(sku);
        }
        answer(() -> s_listener.onProductDataResponse(
                new ProductDataResponse(ProductDataResponse.RequestStatus.SUCCESSFUL, products, unavailable)));
    }

    public static void purchase(String sku) {
        PurchaseResponse response;
        if (!catalogue.containsKey(sku)) {
            response = new PurchaseResponse(PurchaseResponse.RequestStatus.INVALID_SKU, null);
        } else if (owned.containsKey(sku)) {
            response = new PurchaseResponse(PurchaseResponse.RequestStatus.ALREADY_PURCHASED, null);
        } else if (!approved.contains(sku)) {
            response = new PurchaseResponse(PurchaseResponse.RequestStatus.FAILED, null);
        } else {
            Receipt receipt = new Receipt("receipt-" + ++s_receipts, sku);
            owned.put(sku, receipt);
            response = new PurchaseResponse(PurchaseResponse.RequestStatus.SUCCESSFUL, receipt);
        }
        answer(() -> s_listener.onPurchaseResponse(response));
    }

    public static void getPurchaseUpdates(boolean reset) {
        List<Receipt> receipts = new ArrayList<>(owned.values());
        answer(() -> s_listener.onPurchaseUpdatesResponse(
                new PurchaseUpdatesResponse(PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, receipts, false)));
    }

    public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
        fulfilled.add(receiptId);
    }
}
