package lanvotec.iapsystem;

import android.content.Intent;
import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import lanvotec.GLUE.AdSupportedActivity;
import lanvotec.GLUE.JNILib;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BillProcessorImpl implements BillingProcessor.IBillingHandler
{
    private IAPSystemJavaProvider m_IAPSystemRef;
    private static AdSupportedActivity m_activity;
    private static BillingProcessor m_bp;

    private static ExecutorService m_eventPool;

    private static boolean m_purchaseHistoryRestored = false;
    private static HashMap< String, Boolean > m_productsIDHash;

    /**
     * Initializes the inapp billing process.
     * @param activity the android activity that is used for the billing
     * @param licenseKey the license key used by the billing processor
     * @param productsIDHash the list of all products to be inited in the process
     */
    public void Init(AdSupportedActivity activity, String licenseKey, HashMap< String, Boolean > productsIDHash, IAPSystemJavaProvider IAPSystemRef)
    {
        m_IAPSystemRef = IAPSystemRef;
        m_activity = activity;
        m_productsIDHash = productsIDHash;
        m_eventPool = Executors.newFixedThreadPool(1);
        m_bp = BillingProcessor.newBillingProcessor(m_activity, licenseKey, this); // doesn't bind
        m_bp.initialize();
    }

    public static void Release()
    {
        if (m_bp != null) {
            m_bp.release();
            m_eventPool.shutdown();
        }
    }

    public static boolean CanMakePurchase()
    {
        boolean retVal = false;
        try {
            if (m_activity != null && m_bp != null) {
                retVal = BillingProcessor.isIabServiceAvailable(m_activity) && m_bp.isOneTimePurchaseSupported();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return retVal;
    }

    public static boolean PurchaseProduct(String productId)
    {
        boolean retVal = false;
        if( m_activity != null &&
                m_bp != null)
        {
            retVal = m_bp.purchase(m_activity, productId);
        }
        return retVal;

    }
    public static boolean ConsumePurchase(String productId)
    {
        boolean retVal = false;
        if(     m_activity != null &&
                m_bp != null )

        {
            retVal = m_bp.consumePurchase(productId);
        }
        return retVal;

    }
    /**
     * Restores a product using the restore products function in the Google IAP system
     */
    public static void RestoreProduct()
    {
        /*Restores products that were purchased (ensures that the purchase history was restored and the purchased are between those)*/
        if (m_purchaseHistoryRestored )
        {
            for ( String id: m_bp.listOwnedProducts())
            {
                JNILib.IAPRestoreCallback(id, IAPSystemJava.PURCHASE_RESTORED);
            }
        }

        /*When no product is bought or purchased history couldn't be restored, RESTORE_FAILED is sent to IAPRestoreCallback*/
        if( !m_purchaseHistoryRestored ||
                m_bp.listOwnedProducts().isEmpty())
        {
            JNILib.IAPRestoreCallback("", IAPSystemJava.RESTORE_FAILED);
        }
    }

    /**
     * Passes the activity result on to the billing processor
     */
    public static boolean HandleActivityResult(int requestCode, int resultCode, Intent data)
    {
        return m_bp.handleActivityResult(requestCode, resultCode, data);
    }

    /**
    * Called when the billing processor is initialized
     */
    @Override
    public void onBillingInitialized()
    {
        if (m_productsIDHash == null)
            return;
        
        if ( !m_bp.isOneTimePurchaseSupported())
            return;
        Log.v("DRAndroid", "onBillingInitialized" );

        final Runnable r = new Runnable()
        {
            public void run() {
                int counter = 0;
                boolean detailsNullCheck =  false;
                for (HashMap.Entry mapElement : m_productsIDHash.entrySet())
                {
                    String id = mapElement.getKey().toString();
                    SkuDetails productDetails = m_bp.getPurchaseListingDetails(id);

                    /*If product details no successfully fetches, ensure that the product list is not fetched by
                    raising the detailsNullCheck boolean.*/
                    if( productDetails != null )
                    {
                        Log.v("DRAndroid", "productDetails not null" );
                        m_IAPSystemRef.AddProductInfo(
                                counter,
                                productDetails.productId,
                                productDetails.title,
                                productDetails.description,
                                productDetails.currency,
                                productDetails.priceValue.toString(),
                                productDetails.priceText);
                    }
                    else
                    {
                        Log.v("DRAndroid", "productDetails NULL!!!!!" );
                        detailsNullCheck = true;
                    }
                    
                    counter++;
                }

                m_IAPSystemRef.SetProductInfoFetched(!detailsNullCheck);
            }
        };
        m_eventPool.submit(r);

        //Restores the necessary variable value -> restoring purchases currently owned
        m_purchaseHistoryRestored = m_bp.loadOwnedPurchasesFromGoogle();
    }

    /**
    * Called when a purchase is SUCCESSFUL
     */
    @Override
    public void onProductPurchased(final String productId, TransactionDetails details) {
        m_IAPSystemRef.SetProductGranted(productId, IAPSystemJava.PURCHASE_SUCCEEDED);

        /*Products marked true in m_productsIDHash are consumable, so their consumption is submitted to the pool */
        if( m_productsIDHash.get(productId) == true)
        {
            final Runnable r = new Runnable() {
                public void run() {
                    m_bp.consumePurchase(productId);
                }
            };
            m_eventPool.submit(r);
        }
    }

    /**
    * Called on a billing error. Sends the matching state to native code.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error)
    {
        switch(errorCode) {
            case 1:
                JNILib.IAPPurchaseCallback("", IAPSystemJava.PURCHASE_CANCELLED);
                break;
            case 100:
            case 101:
                JNILib.IAPPurchaseCallback("", IAPSystemJava.PURCHASE_FAILED);
                break;
            default:
                JNILib.IAPPurchaseCallback("", IAPSystemJava.ERROR_UNKNOWN);
                break;
        }
    }

    /**
     * Nothing is done when restoring is done, restore product function does that
     */
    @Override
    public void onPurchaseHistoryRestored() { }
}
