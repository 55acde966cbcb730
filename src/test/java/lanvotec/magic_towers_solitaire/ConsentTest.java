/*
 * Robolectric tests of the consent flow that starts with the app through GEGConsentManagerJava:
 * where an answer goes depending on whether the user paid, the error path, editing, and the
 * queries that read the consent manager's state. An unpaid answer tells the ads, seen as a log
 * line under ADS_TAG, and starts Presage with the asset key. A paid answer instead queues the
 * remove-ads product for granting and does neither.
 */
package lanvotec.magic_towers_solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ogury.cm.OguryChoiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import io.presage.Presage;
import lanvotec.gegadvert.GEGAdvertJava;
import lanvotec.gegconsentmanager.GEGConsentManagerJava;
import lanvotec.iapsystem.IAPSystemJava;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * The ad layer's log tag and message that show consent was handed to the ads.
     */
    private static final String ADS_TOLD = "Consent Ready to Update";
    private static final String ADS_TAG = "GEGAdvertJava AdMobProvider:";

    @Test
    public void theStartAsksAndAnUnpaidAnswerReachesTheAdsAndPresage() {
        App.start();
        assertTrue(GEGConsentManagerJava.HasInitialised());
        assertEquals("YOUR_OGURY_ASSET_KEY", Presage.getInstance().startedKey);

        // Initialising the ads after consent configures Flurry's privacy settings, which shows in
        // the log.
        GEGAdvertJava.Initialize("app", "", "", "", false);
        App.idle();
        assertTrue(App.logged("GEGAdvertJava", "OguryConsentManager Flurry Privacy Configured"));
    }

    @Test
    public void aPaidAnswerGrantsTheProductAndTellsNeitherTheAdsNorPresage() {
        // The paid flag is set before start, so the very first answer is already a paid one.
        App.start(() -> OguryChoiceManager.paid = true);
        assertEquals("mts.removeads", IAPSystemJava.GetProductGrantedId());
        IAPSystemJava.GrantProduct("mts.removeads");
        App.assertLastTold("IAPPurchaseCallback[mts.removeads, 3]");
        assertFalse(App.logged(ADS_TAG, ADS_TOLD));
        assertNull(Presage.getInstance().startedKey);
    }

    @Test
    public void anErrorTellsTheAdsWhenUnpaidAndGrantsTheProductWhenPaid() {
        App.start();
        // Marking the manager as not initialised makes the next Ask end in an error. The Presage
        // key and the log are cleared first, so only what the error path does can be seen.
        OguryChoiceManager.initialized = false;
        Presage.getInstance().startedKey = null;
        ShadowLog.clear();

        GEGConsentManagerJava.Ask();
        assertTrue(App.logged(ADS_TAG, ADS_TOLD));
        assertNull(Presage.getInstance().startedKey);
        assertEquals("", IAPSystemJava.GetProductGrantedId());

        // With paid set, the same error path queues the remove-ads product instead of telling the
        // ads.
        OguryChoiceManager.paid = true;
        ShadowLog.clear();
        GEGConsentManagerJava.Ask();
        assertEquals("mts.removeads", IAPSystemJava.GetProductGrantedId());
        assertFalse(App.logged(ADS_TAG, ADS_TOLD));
    }

    @Test
    public void editingEndsLikeAsking() {
        App.start();
        // Editing consent ends the same way as the first ask: the ads are told and Presage is
        // started again.
        Presage.getInstance().startedKey = null;
        ShadowLog.clear();
        GEGConsentManagerJava.EditConsent();
        assertTrue(App.logged(ADS_TAG, ADS_TOLD));
        assertEquals("YOUR_OGURY_ASSET_KEY", Presage.getInstance().startedKey);
    }

    @Test
    public void theQueriesAnswerWhatTheConsentManagerHolds() {
        // Only CCPA applies here, yet IsConsentApplying is true. With GDPR already off, turning
        // CCPA off as well makes it false.
        App.start(() -> {
            OguryChoiceManager.ccpaApplies = true;
            OguryChoiceManager.TcfV2.accepted.add(5);
            OguryChoiceManager.TcfV2.iabString = "CPiab";
            OguryChoiceManager.CcpafV1.uspString = "1YYN";
        });
        assertTrue(GEGConsentManagerJava.IsConsentApplying());
        assertTrue(GEGConsentManagerJava.IsEditAvailable());
        assertFalse(GEGConsentManagerJava.HasPaid());
        // Purpose 5 is in the accepted set and 3 is not, so the two answers differ.
        assertTrue(GEGConsentManagerJava.GetOguryTCFv2Accepted(5));
        assertFalse(GEGConsentManagerJava.GetOguryTCFv2Accepted(3));
        assertFalse(GEGConsentManagerJava.GetOguryGdprApplies());
        assertTrue(GEGConsentManagerJava.GetOguryCcpaApplies());
        assertEquals("CPiab", GEGConsentManagerJava.GetOguryTCFV2IabString());
        assertEquals("1YYN", GEGConsentManagerJava.GetOguryCCPAFV1UspString());

        OguryChoiceManager.ccpaApplies = false;
        assertFalse(GEGConsentManagerJava.IsConsentApplying());
    }
}
