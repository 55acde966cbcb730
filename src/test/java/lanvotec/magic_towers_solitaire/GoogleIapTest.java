/*
 * Robolectric tests of the Google billing path behind IAPSystemJava, the provider in place after a
 * plain start. Each test stocks the billing catalogue before start. Purchases go through the store
 * screen that the activity starts for a result, answered through receiveResult.
 * App.drainBillingWorker waits for work handed to the billing worker thread. Products to grant
 * queue for GetProductGrantedId and GrantProduct, while errors, restores and product lists reach
 * the engine as logged calls.
 */
package lanvotec.magic_towers_solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lanvotec.iapsystem.BillProcessorImpl;
import lanvotec.iapsystem.IAPSystemJava;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class GoogleIapTest {
    /**
     * Rows as the engine receives them: id, title, description, numeric price, currency and
     * formatted price, built from the SkuDetails fields below.
     */
    private static final String REMOVE_ADS_ROW = "[mts.removeads, Remove ads, No more ads, 1.99, EUR, €1.99]";
    private static final String WILD_CARD_ROW = "[mts.wildcard, Wild card, One more card, 0.99, EUR, €0.99]";

    private static void stockRemoveAds() {
        BillingProcessor.catalogue.put("mts.removeads", new SkuDetails("mts.removeads", "Remove ads", "No more ads", "EUR", 1.99, "€1.99"));
    }

    private static void stockBoth() {
        stockRemoveAds();
        BillingProcessor.catalogue.put("mts.wildcard", new SkuDetails("mts.wildcard", "Wild card", "One more card", "EUR", 0.99, "€0.99"));
    }

    /** Buys through the store's screen, whose answer comes back through the activity's result. */
    private static void buy(Activity activity, String productId, int storeAnswer) {
        // PurchaseProduct answers true once the store screen has been started. The started intent
        // must name the product, and the given answer is fed back as that screen's result.
        assertTrue(IAPSystemJava.PurchaseProduct(productId));
        Intent storeScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(productId, storeScreen.getStringExtra(BillingProcessor.EXTRA_PRODUCT_ID));
        shadowOf(activity).receiveResult(storeScreen, storeAnswer, null);
    }

    @Test
    public void theProductListIsReadOnceBillingHasInitialised() throws Exception {
        // Billing initialises on the worker thread, so the product list has been read only after
        // the worker is drained.
        App.start(GoogleIapTest::stockBoth);
        App.drainBillingWorker();
        assertTrue(IAPSystemJava.IsProductListFetched());

        IAPSystemJava.RequestProductInfo();
        assertTrue(IAPSystemJava.IsProductListRequested());
        IAPSystemJava.GetProductInfo();
        assertFalse(IAPSystemJava.IsProductListRequested());
        App.assertLastToldProductTable(REMOVE_ADS_ROW, WILD_CARD_ROW);
    }

    @Test
    public void aProductMissingFromTheStoreFailsTheList() throws Exception {
        // With only one of the two products stocked, the whole list fails and GetProductInfo
        // reports null with status 1.
        App.start(GoogleIapTest::stockRemoveAds);
        App.drainBillingWorker();
        assertFalse(IAPSystemJava.IsProductListFetched());
        IAPSystemJava.GetProductInfo();
        App.assertLastTold("IAPProductsFetched[null, 1]");
    }

    @Test
    public void aPaidPurchaseWaitsToBeGrantedAndAConsumableIsConsumed() throws Exception {
        Activity activity = App.start(GoogleIapTest::stockBoth).get();
        // A paid purchase is queued only when the activity result arrives, not when the store
        // screen opens.
        assertTrue(IAPSystemJava.PurchaseProduct("mts.removeads"));
        assertEquals("", IAPSystemJava.GetProductGrantedId());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("mts.removeads", IAPSystemJava.GetProductGrantedId());
        IAPSystemJava.GrantProduct("mts.removeads");
        App.assertLastTold("IAPPurchaseCallback[mts.removeads, 3]");
        // Granting the same product a second time tells the engine nothing, and the queue is left
        // empty.
        int told = App.told().size();
        IAPSystemJava.GrantProduct("mts.removeads");
        assertEquals(told, App.told().size());
        assertEquals("", IAPSystemJava.GetProductGrantedId());

        buy(activity, "mts.wildcard", Activity.RESULT_OK);
        // The consumable's work runs on the worker thread, so the worker is drained before
        // granting. Restoring then reports only the remove-ads upgrade.
        App.drainBillingWorker();
        IAPSystemJava.GrantProduct("mts.wildcard");
        IAPSystemJava.RestoreProduct();
        App.assertLastTold("IAPPurchaseCallback[mts.wildcard, 3]", "IAPRestoreCallback[mts.removeads, 5]");
    }

    @Test
    public void billingErrorsTellTheEngineWhatWentWrong() {
        Activity activity = App.start(GoogleIapTest::stockBoth).get();
        // A cancelled store screen and three error codes each reach the engine with an empty
        // product id: the cancel gives state 4, codes 100 and 101 both give 2, and code 7 gives
        // 13.
        buy(activity, "mts.removeads", Activity.RESULT_CANCELED);
        BillProcessorImpl billing = new BillProcessorImpl();
        billing.onBillingError(100, null);
        billing.onBillingError(101, null);
        billing.onBillingError(7, null);
        App.assertLastTold("IAPPurchaseCallback[, 4]", "IAPPurchaseCallback[, 2]", "IAPPurchaseCallback[, 2]", "IAPPurchaseCallback[, 13]");
        assertEquals("", IAPSystemJava.GetProductGrantedId());
    }

    @Test
    public void restoringWithNothingOwnedFails() {
        App.start(GoogleIapTest::stockBoth);
        // With nothing bought, restoring reports failure with an empty id.
        IAPSystemJava.RestoreProduct();
        App.assertLastTold("IAPRestoreCallback[, 12]");
    }

    @Test
    public void purchasesCanBeMadeAndOnlyWhatIsOwnedIsConsumed() {
        Activity activity = App.start(GoogleIapTest::stockBoth).get();
        assertTrue(IAPSystemJava.CanMakePurchase());
        // An id missing from the catalogue cannot be bought. Consuming needs ownership, so it
        // answers false before the purchase and true after it.
        assertFalse(IAPSystemJava.PurchaseProduct("mts.unknown"));
        assertFalse(IAPSystemJava.ConsumePurchase("mts.removeads"));
        buy(activity, "mts.removeads", Activity.RESULT_OK);
        assertTrue(IAPSystemJava.ConsumePurchase("mts.removeads"));
        IAPSystemJava.Release();
    }

    @Test
    public void withoutAProviderTheFacadeAnswersFalseOrEmptyAndDoesNothing() {
        App.start(GoogleIapTest::stockBoth);
        // With the provider cleared, every facade call answers false or an empty id and sends no
        // message, even Init with a null activity.
        IAPSystemJava.SetProvider(null);
        int told = App.told().size();
        IAPSystemJava.Init(null, "", new HashMap<>());
        IAPSystemJava.SetProductGranted("mts.removeads", 3);
        IAPSystemJava.GrantProduct("mts.removeads");
        IAPSystemJava.RestoreProduct();
        IAPSystemJava.GetProductInfo();
        assertEquals("", IAPSystemJava.GetProductGrantedId());
        assertFalse(IAPSystemJava.PurchaseProduct("mts.removeads") || IAPSystemJava.CanMakePurchase()
                || IAPSystemJava.ConsumePurchase("mts.removeads") || IAPSystemJava.IsProductListFetched()
                || IAPSystemJava.IsProductListRequested() || IAPSystemJava.HandleActivityResult(0, 0, null));
        assertEquals(told, App.told().size());
    }
}
