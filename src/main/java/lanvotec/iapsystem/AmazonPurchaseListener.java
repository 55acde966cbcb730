/*
 * Receives the Amazon Appstore purchasing callbacks and passes their results to native code. Init
 * must run first: it collects the SKUs and registers this listener. RequestProductData,
 * RestoreProduct and PurchaseProduct only start asynchronous requests, and the answers arrive
 * later in the on...Response methods. Product rows go into the active provider's table through
 * IAPSystemJava, which then marks the list fetched. Granted SKUs are queued with SetProductGranted
 * for native code to drain, while failures and cancels go straight to JNILib.IAPPurchaseCallback.
 */
package lanvotec.iapsystem;

import android.util.Log;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;

import lanvotec.GLUE.AdSupportedActivity;
import lanvotec.GLUE.JNILib;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AmazonPurchaseListener implements PurchasingListener
{
    private String currentUserId = null;
    private String currentMarketplace = null;
    /**
     * Holds the id passed to PurchaseProduct until onPurchaseResponse clears it. Only the failure,
     * ALREADY_PURCHASED and default cases use it; the success case reads the SKU from the receipt.
     */
    private String m_lastRequestedProductID = "";
    private Set<String> m_productIDs;

    public void Init(AdSupportedActivity activity,  HashMap< String, Boolean > productsIDHash)
    {
        m_productIDs = new HashSet<String>();
        // Only the keys become SKUs; this listener ignores the Boolean values.
        for (Map.Entry mapElement : productsIDHash.entrySet())
        {
            m_productIDs.add(mapElement.getKey().toString());
        }

        // Registers with the application context, so responses reach this object rather than the
        // activity.
        PurchasingService.registerListener(activity.getApplicationContext(), this);
    }

    public void RequestProductData()
    {
        // Product data is requested only when there are SKUs. Purchase updates are always
        // requested, so receipts not yet fulfilled are still delivered.
        if(!m_productIDs.isEmpty())
        {
            PurchasingService.getProductData(m_productIDs);
        }
        PurchasingService.getPurchaseUpdates(false);
    }

    public void ConsumeProduct()
    {

    }

    public void RestoreProduct()
    {
        // Passing true asks for the full purchase history instead of only the changes. Each
        // receipt returned is queued as PURCHASE_SUCCEEDED in onPurchaseUpdatesResponse.
        PurchasingService.getPurchaseUpdates(true);
    }

    public boolean PurchaseProduct(String productId)
    {
        m_lastRequestedProductID = productId;
        PurchasingService.purchase(productId);
        // Returns true as soon as the request is sent; the actual outcome arrives in
        // onPurchaseResponse.
        return true;
    }

    @Override
    public void onUserDataResponse(UserDataResponse response)
    {
        final UserDataResponse.RequestStatus status = response.getRequestStatus();

        switch (status)
        {
            case SUCCESSFUL:
                currentUserId = response.getUserData().getUserId();
                currentMarketplace = response.getUserData().getMarketplace();
                break;
            default:
                break;
        }
    }

    @Override
    public void onProductDataResponse(ProductDataResponse productDataResponse)
    {
        switch (productDataResponse.getRequestStatus()) {
            case SUCCESSFUL:

                final Set<String> unavailableSkus = productDataResponse.getUnavailableSkus();
                for( String sku : unavailableSkus ) {
                    // if one or more SKUs wasn't available, show debug info
                    Log.v("APL_ProductDataResponse", "Unavailable SKU:"+sku);
                }

                // get all valid products
                final Map<String, Product> productData = productDataResponse.getProductData();
                // Row index into the provider table, which Init sized to the number of configured
                // SKUs. Unavailable SKUs take no row. For example, with 3 SKUs and 1 unavailable,
                // rows 0 and 1 are filled and row 2 keeps its initial contents. Currency is passed
                // as an empty string, and the same price fills both price fields.
                int i = 0;
                for (String sku: productData.keySet()) {
                    Product product = productData.get(sku);

                    Log.v("APL_ProductDataResponse", String.format(
                            "Product: %s\n Type: %s\n SKU: %s\n Price: %s\n Description: %s\n",
                            product.getTitle(), product.getProductType(), product.getSku(), product.getPrice(),
                            product.getDescription()));

                    // add this purchasable product info to our list
                    IAPSystemJava.AddProductInfo(
                            i,
                            product.getSku(),
                            product.getTitle(),
                            product.getDescription(),
                            "",
                            product.getPrice(),
                            product.getPrice());
                    i++;
                }

                // After this call, GetProductInfo hands the filled table to native code.
                IAPSystemJava.SetProductInfoFetched(true);

                break;

            case FAILED:
                // we could not fetch the product data from amazon, fail
                Log.v("APL_ProductDataResponse", "ProductDataRequestStatus: FAILED");
                // The provider drops its table here, so a later GetProductInfo reports
                // PRODUCTS_FETCH_FAILED.
                IAPSystemJava.SetProductInfoFetched(false);
                break;

            default:
                break;
        }
    }

    @Override
    public void onPurchaseResponse( PurchaseResponse purchaseResponse )
    {
        switch( purchaseResponse.getRequestStatus() ) {
            case SUCCESSFUL:

                final Receipt receipt = purchaseResponse.getReceipt();

                // mark the transaction fulfilled
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);

                // The grant is queued rather than reported at once. Native code collects it
                // through GetProductGrantedId and GrantProduct, and an id that is already queued
                // keeps its first state.
                IAPSystemJava.SetProductGranted(purchaseResponse.getReceipt().getSku(), IAPSystemJava.PURCHASE_SUCCEEDED);

                Log.v("APL_PurchaseResponse", "receipt json:"+receipt.toJSON());
                break;

            case INVALID_SKU:
            case FAILED:
            case NOT_SUPPORTED:
                // These statuses have no receipt, so the remembered id is reported.
                JNILib.IAPPurchaseCallback(m_lastRequestedProductID, IAPSystemJava.PURCHASE_FAILED);
                break;

            case ALREADY_PURCHASED:
                // Queued as restored, so native code grants the item without a new charge.
                IAPSystemJava.SetProductGranted(m_lastRequestedProductID, IAPSystemJava.PURCHASE_RESTORED);
                break;

            default:
                JNILib.IAPPurchaseCallback(m_lastRequestedProductID, IAPSystemJava.PURCHASE_CANCELLED);
                break;
        }

        // Cleared after every response, so a later response without a pending request reports an
        // empty id.
        m_lastRequestedProductID = "";
    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse purchaseUpdateResponse )
    {
        switch( purchaseUpdateResponse.getRequestStatus() ) {
            case SUCCESSFUL:
                for( Receipt receipt : purchaseUpdateResponse.getReceipts() ) {
                    // mark the transaction fulfilled
                    PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
                    IAPSystemJava.SetProductGranted(receipt.getSku(), IAPSystemJava.PURCHASE_SUCCEEDED);

                }
                // Receipts come in pages; the next page is requested until hasMore is false.
                if(purchaseUpdateResponse.hasMore())
                    PurchasingService.getPurchaseUpdates(false);
                break;

            default:
                break;
        }
    }
}
