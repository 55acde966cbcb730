package lanvotec.iapsystem;

import android.content.Intent;
import android.util.Log;

import lanvotec.GLUE.AdSupportedActivity;
import lanvotec.GLUE.JNILib;

import java.util.HashMap;

public class GoogleIAPSystemJava implements IAPSystemJavaProvider
{
    private boolean m_allProductsFetched = false;
    private boolean m_productInfoRequested = false;
    private String[][] m_products = null;
    private BillProcessorImpl m_bp;

    /*
    * Adds product info or informaition about the product
    * Used to keep a list of product info data to be retrieved from native code
    * @param index the index of the IAP product
    * @param id the product identifier (token)
    * @param name the name of the product
    * @param description the description of the product
    * @param currency the currency value
    * @param price the price value
    * @param priceWithSymbol the price ready to be displayed with the currency symbol
    */
    @Override
    public void AddProductInfo(int index, String id, String name, String description,
                               String currency, String price, String priceWithSymbol )
    {
        m_products[index][IAPSystemJava.ProductInfo.ID.GetValue()] = id;
        m_products[index][IAPSystemJava.ProductInfo.NAME.GetValue()] = name;
        m_products[index][IAPSystemJava.ProductInfo.DESCRIPTION.GetValue()] = description;
        m_products[index][IAPSystemJava.ProductInfo.CURRENCY.GetValue()] = currency;
        m_products[index][IAPSystemJava.ProductInfo.PRICE.GetValue()] = price;
        m_products[index][IAPSystemJava.ProductInfo.PRICE_WITHSYMBOL.GetValue()] = priceWithSymbol;
    }

    /**
     * Set a boolean value for if the product info was fetched successfully
     * @param AllProductsFetched a boolean that is set to true when the product info was fetched successfully
     */
    @Override
    public void SetProductInfoFetched(boolean AllProductsFetched)
    {
        m_allProductsFetched = AllProductsFetched;
        if(!m_allProductsFetched)
        {
            m_products = null;
        }
    }

    /*
    * List of products to be granted with their respective grant state
    */
    HashMap< String, Integer > m_productsGranted;
    @Override
    public void SetProductGranted(String productId, Integer grantType)
    {
        if( !m_productsGranted.containsKey(productId))
            m_productsGranted.put(productId, grantType);
    }

    @Override
    public boolean HandleActivityResult(int requestCode, int resultCode, Intent data)
    {
        return BillProcessorImpl.HandleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Method that sends the call to check if consuming the purchase is allowed.
     * @param productId the product information identifier (token)
     */
    @Override
    public boolean ConsumePurchase(String productId)
    {
        return BillProcessorImpl.ConsumePurchase(productId);
    }

    /**
     * Purchases a product
     * @param productId the product information identifier (token)
     */
    @Override
    public boolean PurchaseProduct(String productId)
    {
        return BillProcessorImpl.PurchaseProduct(productId);
    }

    /**
     * Checks if purchases can be purchased
     */
    @Override
    public boolean CanMakePurchase()
    {
        return BillProcessorImpl.CanMakePurchase();
    }
    /**
     * Restores a product using the restore products function in the Google IAP system
     */
    @Override
    public void RestoreProduct()
    {
        BillProcessorImpl.RestoreProduct();
    }
    /**
     * Checks if the product list has been fetched already
     */
    @Override
    public boolean IsProductListFetched()
    {
        return m_allProductsFetched;
    }

    /**
     * Checks whenever the product is being requested or not.
     */
    @Override
    public boolean IsProductListRequested()
    {
        return m_productInfoRequested;
    }

    /**
     * Marks the product info as requested
     */
    @Override
    public void RequestProductInfo()
    {
        m_productInfoRequested = true;
    }

    /**
     * Gets the product info. Returns the array of product information if fetch was successful or lets the IAPProductsFetched know that the fetch operation has failed
     */
    @Override
    public void GetProductInfo()
    {
        m_productInfoRequested = false;
        if ( m_products == null)
        {
            JNILib.IAPProductsFetched(m_products, IAPSystemJava.PRODUCTS_FETCH_FAILED);
        }else {
            Log.v("DRAndroid", "GetProductInfo" );
            JNILib.IAPProductsFetched(m_products, IAPSystemJava.PRODUCTS_FETCH_SUCCESSFULL);

        }
    }

    /**
    * Gets a product (key) from the product list grant list and returns it. Returns an empty String if no product is found.
    * Gets called until no other product is left in list, native should not call this using a for (e.g. product.length()) or other form of loop!
    * @return The product information identifier (token)
    */
    @Override
    public String GetProductGrantedId()
    {
        if(m_productsGranted.isEmpty())
            return"";

        // returns the id of the first product waiting to be granted
        for (HashMap.Entry<String, Integer> entry : m_productsGranted.entrySet())
        {
            return entry.getKey();
        }

        return "";
    }

    /*
    * Grants the product and sends to native code a signal for the right success state based on grantType value
    * @param productId the product information identifier (token)
    */
    @Override
    public void GrantProduct(String productId)
    {
        if( !m_productsGranted.containsKey(productId))
            return;

        JNILib.IAPPurchaseCallback(productId, m_productsGranted.get(productId));
        m_productsGranted.remove(productId);
    }

    /**
     * Initializes the inapp billing process. Also, initializes HashMap that stores all products to be granted (logical mapping creation)
     * @param activity the android activity that is used for the billing
     * @param licenseKey the license key used by the billing processor
     * @param productsIDHash the list of all products to be inited in the process
     */
    @Override
    public void Init(AdSupportedActivity activity, String licenseKey, HashMap< String, Boolean > productsIDHash)
    {
        m_products = new String[productsIDHash.size()][IAPSystemJava.ProductInfo.PRODUCT_INFO_COUNT.GetValue()];
        m_productsGranted = new HashMap<String, Integer>();

        m_bp = new BillProcessorImpl();
        m_bp.Init(activity, licenseKey, productsIDHash, this);
    }

    /*
    * Releases the IAP system process!
    */
    @Override
    public void Release()
    {
        if (m_bp != null)
            BillProcessorImpl.Release();
    }
}
