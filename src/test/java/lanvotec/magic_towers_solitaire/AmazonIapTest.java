/*
 * Robolectric tests of the Amazon store path behind IAPSystemJava: product data, each purchase
 * status, purchase updates, restoring, and the calls this provider leaves without effect. Setup
 * stocks the store catalogue with two products, starts the app and switches to the Amazon provider
 * through GameView.InitIAPSystem. Store answers arrive on the main looper. Products to grant wait
 * in a queue that GetProductGrantedId reads and GrantProduct takes from.
 */
package lanvotec.magic_towers_solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.Receipt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lanvotec.iapsystem.AmazonIAPSystemJava;
import lanvotec.iapsystem.AmazonPurchaseListener;
import lanvotec.iapsystem.IAPSystemJava;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AmazonIapTest {
    /** Starts the app, then joins the Amazon store as a build of that flavour does. */
    @Before
    public void start() {
        MagicTowersSolitaire activity = App.start(() -> {
            PurchasingService.catalogue.put("mts.removeads", new Product("mts.removeads", ProductType.ENTITLED, "Remove ads", "No more ads", "€1.99"));
            PurchasingService.catalogue.put("mts.wildcard", new Product("mts.wildcard", ProductType.CONSUMABLE, "Wild card", "One more card", "€0.99"));
        }).get();
        // The boolean for each id matches the catalogue's type: false for the entitled upgrade,
        // true for the consumable wild card.
        HashMap<String, Boolean> ids = new HashMap<>();
        ids.put(MagicTowersSolitaire.proUpgradeId, false);
        ids.put(MagicTowersSolitaire.wildCardId, true);
        // Any flavour other than GOOGLESTORE selects the Amazon provider, which the assertion
        // checks.
        MagicTowersSolitaire.mView.InitIAPSystem(activity, MagicTowersSolitaire.licenceKey, ids, "AMAZONSTORE");
        assertTrue(IAPSystemJava.m_Provider instanceof AmazonIAPSystemJava);
    }

    /**
     * Checks that sku is next in the grant queue, grants it, and expects the engine to be told
     * that sku with the given state.
     */
    private static void grantAndExpect(String sku, int state) {
        assertEquals(sku, IAPSystemJava.GetProductGrantedId());
        IAPSystemJava.GrantProduct(sku);
        App.assertLastTold("IAPPurchaseCallback[" + sku + ", " + state + "]");
    }

    @Test
    public void productDataFillsTheListInProductInfoOrder() {
        // Requesting sets the requested flag at once. The data arrive only once the looper runs,
        // and reading the info clears the flag.
        IAPSystemJava.RequestProductInfo();
        assertTrue(IAPSystemJava.IsProductListRequested());
        App.idle();
        assertTrue(IAPSystemJava.IsProductListFetched());
        assertTrue(IAPSystemJava.CanMakePurchase());

        IAPSystemJava.GetProductInfo();
        assertFalse(IAPSystemJava.IsProductListRequested());
        // This store gives only a formatted price, so each row repeats it as both the price and
        // the display price. The field between them, which holds the currency in the Google rows,
        // is empty.
        App.assertLastToldProductTable("[mts.removeads, Remove ads, No more ads, €1.99, , €1.99]",
                "[mts.wildcard, Wild card, One more card, €0.99, , €0.99]");
    }

    @Test
    public void failedProductDataEmptiesTheList() {
        // A FAILED response empties the list. Purchases are then refused, and GetProductInfo tells
        // the engine null with status 1.
        new AmazonPurchaseListener().onProductDataResponse(new ProductDataResponse(ProductDataResponse.RequestStatus.FAILED, null, null));
        assertFalse(IAPSystemJava.CanMakePurchase());
        IAPSystemJava.GetProductInfo();
        App.assertLastTold("IAPProductsFetched[null, 1]");
    }

    @Test
    public void eachPurchaseStatusReachesTheGrantQueueOrTheEngine() {
        // Putting the sku in the approved set makes the first purchase succeed, and the receipt is
        // fulfilled with the store. Buying the same entitlement again comes back with the
        // PURCHASE_RESTORED state instead.
        PurchasingService.approved.add("mts.removeads");
        assertTrue(IAPSystemJava.PurchaseProduct("mts.removeads"));
        App.idle();
        assertTrue(PurchasingService.fulfilled.contains(PurchasingService.owned.get("mts.removeads").getReceiptId()));
        grantAndExpect("mts.removeads", IAPSystemJava.PURCHASE_SUCCEEDED);

        IAPSystemJava.PurchaseProduct("mts.removeads");
        App.idle();
        grantAndExpect("mts.removeads", IAPSystemJava.PURCHASE_RESTORED);

        // The wild card, which is not in the approved set, an unknown sku and a NOT_SUPPORTED
        // response each reach the engine directly with state 2, so the grant queue ends empty.
        IAPSystemJava.PurchaseProduct("mts.wildcard");
        App.idle();
        IAPSystemJava.PurchaseProduct("mts.unknown");
        App.idle();
        AmazonPurchaseListener listener = new AmazonPurchaseListener();
        listener.PurchaseProduct("mts.wildcard");
        listener.onPurchaseResponse(new PurchaseResponse(PurchaseResponse.RequestStatus.NOT_SUPPORTED, null));
        App.assertLastTold("IAPPurchaseCallback[mts.wildcard, 2]", "IAPPurchaseCallback[mts.unknown, 2]", "IAPPurchaseCallback[mts.wildcard, 2]");
        assertEquals("", IAPSystemJava.GetProductGrantedId());
    }

    @Test
    public void purchaseUpdatesAreFulfilledAndQueued() {
        // An owned receipt seen when product info is requested arrives as a purchase update: it is
        // fulfilled and queued as a success.
        PurchasingService.owned.put("mts.wildcard", new Receipt("receipt-update", "mts.wildcard"));
        IAPSystemJava.RequestProductInfo();
        App.idle();
        assertTrue(PurchasingService.fulfilled.contains("receipt-update"));
        grantAndExpect("mts.wildcard", IAPSystemJava.PURCHASE_SUCCEEDED);
    }

    @Test
    public void restoringAsksTheStoreForEveryOwnedProduct() {
        // Restoring queries every owned product, so the owned entitlement is queued as a success.
        PurchasingService.owned.put("mts.removeads", new Receipt("receipt-restore", "mts.removeads"));
        IAPSystemJava.RestoreProduct();
        App.idle();
        grantAndExpect("mts.removeads", IAPSystemJava.PURCHASE_SUCCEEDED);
    }

    @Test
    public void nothingIsConsumedReleasedOrTakenFromActivityResults() {
        // This provider consumes nothing and claims no activity results. Release only has to
        // return without throwing.
        assertFalse(IAPSystemJava.ConsumePurchase("mts.wildcard"));
        assertFalse(IAPSystemJava.HandleActivityResult(0, 0, null));
        IAPSystemJava.Release();
    }
}
