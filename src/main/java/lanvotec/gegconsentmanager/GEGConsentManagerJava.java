/*
 * Wraps Ogury's choice manager for user consent. Init stores the activity, asset key and product
 * ID in static fields and initializes the SDK. Ask or EditConsent then opens the consent flow, and
 * one shared listener handles the result. If the user has paid, the listener grants the product
 * through IAPSystemJava. Otherwise it signals the advert facade that consent can be updated, and a
 * completed answer also starts Presage with the stored key and activity. The remaining methods
 * query the SDK directly.
 */
package lanvotec.gegconsentmanager;

import android.util.Log;

import com.ogury.cm.OguryChoiceManager;
import com.ogury.cm.OguryCmConfig;
import com.ogury.cm.OguryConsentListener;
import com.ogury.core.OguryError;

import lanvotec.GLUE.AdSupportedActivity;
import lanvotec.gegadvert.GEGAdvertJava;
import lanvotec.iapsystem.IAPSystemJava;

import io.presage.Presage;

public class GEGConsentManagerJava {
    //BINDINGS
    private static AdSupportedActivity m_Activity;

    //OGURY VARS
    private static String m_OguryAssetKey = "YOUR_OGURY_ASSET_KEY";
    /**
     * Holds the last answer from the listener; an error stores NO_ANSWER.
     */
    private static OguryChoiceManager.Answer m_Answer;
    private static String m_ProductID = "";
    /**
     * Set only after OguryChoiceManager.initialize returns and never cleared, so HasInitialised
     * stays true for the rest of the process.
     */
    private static boolean m_hasInitialised = false;

    public static void Init(String TCString, AdSupportedActivity _activity, String _OguryAssetKey, String _ProductID) {
        Log.d("Ogury", "OguryConsentManager Init");

        m_Activity = _activity;
        m_OguryAssetKey = _OguryAssetKey;
        m_ProductID = _ProductID;

        // Ask and EditConsent rely on the fields stored above, because the listener reads
        // m_ProductID, m_OguryAssetKey and m_Activity when it fires.
        OguryChoiceManager.initialize(
                m_Activity,
                m_OguryAssetKey,
                new OguryCmConfig()
        );

        m_hasInitialised = true;
    }

    /**
     * One listener instance serves both Ask and EditConsent, so both flows grant the product or
     * update ad consent in the same way.
     */
    private static final OguryConsentListener oguryConsentListener = new OguryConsentListener() {

        @Override
        public void onComplete(OguryChoiceManager.Answer answer) {
            Log.d("Ogury", "OguryConsentManager onComplete");
            m_Answer = answer;

            // The early return skips both the ad consent update and the Presage start for a paying
            // user.
            if (OguryChoiceManager.hasPaid()) {
                IAPSystemJava.SetProductGranted(m_ProductID, 3);
                return;
            }

            GEGAdvertJava.ReadyToUpdateConsent();
            // Only a completed answer starts Presage; the error path below stops after notifying
            // the advert facade.
            Presage.getInstance().start(m_OguryAssetKey, m_Activity);
        }

        @Override
        public void onError(OguryError oguryError) {
            Log.d("Ogury", "OguryConsentManager onError: " + oguryError.getMessage());
            m_Answer = OguryChoiceManager.Answer.NO_ANSWER;

            // The paid check is repeated on error, so a paying user is still granted the product
            // even when the consent flow fails.
            if (OguryChoiceManager.hasPaid()) {
                IAPSystemJava.SetProductGranted(m_ProductID, 3);
                return;
            }

            GEGAdvertJava.ReadyToUpdateConsent();
        }
    };

    public static void Ask() {
        Log.d("Ogury", "OguryConsentManager Ask Consent");
        OguryChoiceManager.ask(
                m_Activity,
                oguryConsentListener
        );
    }

    public static void EditConsent() {
        Log.d("Ogury", "OguryConsentManager Edit Consent");
        OguryChoiceManager.edit(
                m_Activity,
                oguryConsentListener
        );
    }

    public static boolean IsConsentApplying() {
        Log.d("Ogury", "OguryConsentManager IsConsentApplying");
        // True when either GDPR or CCPA applies, for example false or true gives true.
        return OguryChoiceManager.gdprApplies() || OguryChoiceManager.ccpaApplies();
    }

    public static boolean IsEditAvailable() {
        Log.d("Ogury", "OguryConsentManager IsEditAvailable");
        return OguryChoiceManager.isEditAvailable();
    }

    public static boolean HasInitialised() {
        return m_hasInitialised;
    }

    public static boolean HasPaid() {
        return OguryChoiceManager.hasPaid();
    }

    /**
     * iKey is passed straight to the SDK's TCF v2 lookup.
     */
    public static boolean GetOguryTCFv2Accepted(int iKey) {
        return OguryChoiceManager.TcfV2.isAccepted(iKey);
    }

    public static boolean GetOguryGdprApplies() {
        return OguryChoiceManager.gdprApplies();
    }

    public static boolean GetOguryCcpaApplies() {
        return OguryChoiceManager.ccpaApplies();
    }

    public static String GetOguryTCFV2IabString() {
        return OguryChoiceManager.TcfV2.getIabString();
    }

    public static String GetOguryCCPAFV1UspString() {
        return OguryChoiceManager.CcpafV1.getUspString();
    }
}
