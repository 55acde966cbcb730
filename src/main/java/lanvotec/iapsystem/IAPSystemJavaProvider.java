/*
 * Declares the contract a store-specific in-app purchase backend fulfils. It is set up with the
 * hosting activity, a key string and a map from product id to whether that product is consumable.
 * It then reports purchase, product-list and grant state through boolean and string queries.
 */
package lanvotec.iapsystem;

import android.content.Intent;

import lanvotec.GLUE.AdSupportedActivity;

import java.util.HashMap;

public interface IAPSystemJavaProvider
{
    void Init(AdSupportedActivity parentActivity, String rsaKey, HashMap<String, Boolean> consumableMap);

    void Release();

    /**
     * Returns whether the backend handled this activity result.
     */
    boolean HandleActivityResult(int requestCode, int resultCode, Intent data);

    boolean CanMakePurchase();

    void RequestProductInfo();

    void AddProductInfo(int index, String id, String name, String description, String currency, String price, String priceWithSymbol);

    void GetProductInfo();

    boolean PurchaseProduct(String productId);

    void RestoreProduct();

    boolean ConsumePurchase(String consumableId);

    void SetProductInfoFetched(boolean fetched);

    boolean IsProductListRequested();

    boolean IsProductListFetched();

    void GrantProduct(String productId);

    String GetProductGrantedId();

    void SetProductGranted(String productId, Integer grantType);
}
