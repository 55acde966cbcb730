package lanvotec.iapsystem;

import android.content.Intent;

import lanvotec.GLUE.AdSupportedActivity;

import java.util.HashMap;

public class IAPSystemJava
{
    public static IAPSystemJavaProvider m_Provider;

    public static void SetProvider(IAPSystemJavaProvider provider)
    {
        m_Provider = provider;
    }

    public static final int PRODUCTS_FETCH_FAILED = 1;
    public static final int PRODUCTS_FETCH_SUCCESSFULL= 11;
    public static final int PURCHASE_FAILED = 2;
    public static final int PURCHASE_SUCCEEDED = 3;
    public static final int PURCHASE_CANCELLED = 4;
    public static final int PURCHASE_RESTORED = 5;
    public static final int RESTORE_FAILED = 12;
    public static final int ERROR_UNKNOWN = 13;
    public static final int PURCHASES_ALLOWED = 8;
    public static final int PURCHASES_NOT_ALLOWED = 9;


    /**
     * Enumeration that holds the indices of the product information fields (ID, NAME..) and their count
     */
    public enum ProductInfo
    {
        ID(0),
        NAME(1),
        DESCRIPTION(2),
        PRICE(3),
        CURRENCY(4),
        PRICE_WITHSYMBOL(5),
        PRODUCT_INFO_COUNT(6);

        private final int value;
        ProductInfo(int value)
        {
            this.value = value;
        }

        public int GetValue(){ return value; }
    }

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
    public static void AddProductInfo(int index, String id, String name, String description,
                               String currency, String price, String priceWithSymbol)
    {
        if(m_Provider != null)
        {
            m_Provider.AddProductInfo(index, id, name, description, currency, price, priceWithSymbol);
        }
    }

    /**
     * Set a boolean value for if the product info was fetched successfully
     * @param AllProductsFetched a boolean that is set to true when the product info was fetched successfully
     */
    public static void SetProductInfoFetched(boolean AllProductsFetched)
    {
        if(m_Provider != null)
        {
            m_Provider.SetProductInfoFetched(AllProductsFetched);
        }
    }

    /*
    * Records a product to be granted with its grant state
    */
    public static void SetProductGranted(String productId, Integer grantType)
    {
        if(m_Provider != null)
        {
            m_Provider.SetProductGranted(productId, grantType);
        }
    }


    /*
    * Grants the product and sends to native code a signal for the right success state based on grantType value
    * @param productId the product information identifier (token)
    */
    public static void GrantProduct(String productId)
    {
        if(m_Provider != null)
        {
            m_Provider.GrantProduct(productId);
        }
    }


    /**
     * Gets a product (key) from the product list grant list and returns it. Returns an empty String if no product is found.
     * Gets called until no other product is left in list, native should not call this using a for (e.g. product.length()) or other form of loop!
     * @return The product information identifier (token)
     */
    public static String GetProductGrantedId()
    {
        if(m_Provider != null)
        {
            return m_Provider.GetProductGrantedId();
        }
        else
        {
            return "";
        }
    }

    /**
     * Initializes the inapp billing process of the provider. Also, initializes HashMap that stores all products to be granted (logical mapping creation)
     * @param activity the android activity that is used for the billing
     * @param licenseKey the license key passed to the provider
     * @param productsIDHash the list of all products to be inited in the process
     */
    public static void Init( AdSupportedActivity activity, String licenseKey, HashMap< String, Boolean > productsIDHash )
    {
        if(m_Provider != null)
        {
            m_Provider.Init(activity, licenseKey, productsIDHash);
        }
    }

    public static boolean HandleActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(m_Provider != null)
        {
            return m_Provider.HandleActivityResult(requestCode, resultCode, data);
        }
       return false;
    }

    /**
     * Method that sends the call to check if consuming the purchase is allowed.
     * @param productId the product information identifier (token)
     */
    public static boolean ConsumePurchase(String productId)
    {
        if(m_Provider != null)
        {
            return m_Provider.ConsumePurchase(productId);
        }
        return false;
    }

    /**
     * Purchases a product
     * @param productId the product information identifier (token)
     */
    public static boolean PurchaseProduct(String productId)
    {
        if(m_Provider != null)
        {
            return m_Provider.PurchaseProduct(productId);
        }
        return false;
    }

    /**
     * Checks if purchases can be made
     */
    public static boolean CanMakePurchase()
    {
        if(m_Provider != null)
        {
            return m_Provider.CanMakePurchase();
        }
        return false;
    }

    /**
     * Restores a product using the restore products function in the relative IAP system
     */
    public static void RestoreProduct()
    {
        if(m_Provider != null)
        {
            m_Provider.RestoreProduct();
        }
    }

    /**
     * Checks if the product list has been fetched already
     */
    public static boolean IsProductListFetched()
    {
        if(m_Provider != null)
        {
            return m_Provider.IsProductListFetched();
        }
        return false;
    }

    /**
     * Checks whenever the product is being requested or not.
     */
    public static boolean IsProductListRequested()
    {
        if(m_Provider != null)
        {
            return m_Provider.IsProductListRequested();
        }
        return false;
    }

    /**
     * Requests the product info from the provider
     */
    public static void RequestProductInfo()
    {
        if(m_Provider != null)
        {
            m_Provider.RequestProductInfo();
        }
    }

    /**
     * Gets the product info. Returns the array of product information if fetch was successful or lets the IAPProductsFetched know that the fetch operation has failed
     */
    public static void GetProductInfo()
    {
        if(m_Provider != null)
        {
            m_Provider.GetProductInfo();
        }

    }

    /**
     * Releases the IAP system process!
     */
    public static void Release()
    {
        if(m_Provider != null)
        {
            m_Provider.Release();
        }
       
    }
}
