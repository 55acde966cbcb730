/*
 * Robolectric tests of the ad layer reached through GEGAdvertJava's static calls. They cover
 * initialisation, banner placement and events, sizes taken from the screen, the interstitial and
 * reward life cycles, consent passed to the ad SDKs, the mediation test suite, and what happens
 * with no provider. Every test starts the activity first. Most then initialise with only the ad
 * unit ids they need and drain the main looper, so that posted callbacks have run before the
 * engine's messages, read back through App.told, are checked.
 */
package lanvotec.magic_towers_solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import com.flurry.android.Consent;
import com.flurry.android.FlurryAgent;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.ads.mediationtestsuite.MediationTestSuite;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.ogury.cm.OguryChoiceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import lanvotec.gegadvert.GEGAdvertJava;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private MagicTowersSolitaire activity;

    @Before
    public void start() {
        activity = App.start().get();
    }

    /**
     * Initialises outside debug with the given ad unit ids, where an empty id marks a unit that is
     * unused or expected to fail. It then runs the main looper so the init callback reaches the
     * engine before the test continues.
     */
    private static void initialize(String bannerId, String interstitialId, String rewardId) {
        GEGAdvertJava.Initialize("app", bannerId, interstitialId, rewardId, false);
        App.idle();
    }

    @Test
    public void initialiseTellsTheEngineAndInDebugHandsTheTestDeviceToTheSdk() throws Exception {
        // A fixed device id is written to secure settings, so the test can derive the expected
        // test device id the same way: the MD5 digest of the id's UTF-8 bytes, printed as hex.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "8a2f0c5e11d3b7a9");
        GEGAdvertJava.Initialize("app", "banner", "interstitial", "reward", true);
        App.idle();

        App.assertLastTold("AdMobProviderHandleInitNotification[]");
        byte[] md5 = MessageDigest.getInstance("MD5").digest("8a2f0c5e11d3b7a9".getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, md5) reads the digest as a positive number, so the output has no minus
        // sign, and %032X pads it to 32 upper-case hex digits with leading zeros kept.
        assertEquals(List.of(String.format("%032X", new BigInteger(1, md5))), MobileAds.getRequestConfiguration().getTestDeviceIds());
    }

    @Test
    public void theBannerSitsAtTheTopLoadsWithTheConsentStringAndReportsItsEvents() {
        // The consent string is set before initialising so that the banner request can carry it.
        // The test reads it back under the npa key of the AdMob extras bundle.
        OguryChoiceManager.TcfV2.iabString = "CPiabString";
        initialize("banner", "", "");
        GEGAdvertJava.CreateBanner();
        // The layout holds one child before any banner is added (the no-provider test checks that
        // count), so the banner lands at index 1.
        AdView banner = (AdView) activity.GetLayoutView().getChildAt(1);
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);

        GEGAdvertJava.RequestBanner();
        App.idle();
        assertEquals("CPiabString", banner.getLastRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        // A click after a load must give these four banner notifications in exactly this order.
        banner.performClick();
        App.assertLastTold("AdMobProviderHandleBannerNotification[4]", "AdMobProviderHandleBannerNotification[6]",
                "AdMobProviderHandleBannerNotification[2]", "AdMobProviderHandleBannerNotification[3]");

        // Suspending uses INVISIBLE rather than GONE, so the banner keeps its place in the layout,
        // and resuming makes it visible again.
        GEGAdvertJava.SuspendBanner(true);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        GEGAdvertJava.SuspendBanner(false);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theBannerSizeAndTheDensityAnswerFromTheScreen() {
        // At 360dp wide and xhdpi the density is 2, so the width is 360 × 2 = 720 px and the
        // height of 100 px is 50dp × 2.
        assertEquals(720f, GEGAdvertJava.GetBannerWidthPx(), 0f);
        assertEquals(100f, GEGAdvertJava.GetBannerHeightPx(), 0f);
        assertEquals(2f, GEGAdvertJava.GetDisplayDensity(), 0f);
    }

    @Test
    public void anInterstitialIsReadyOnceLoadedAndShowsOnce() {
        initialize("", "interstitial", "");
        GEGAdvertJava.CreateInterstitial();
        GEGAdvertJava.RequestInterstitial();
        // The load finishes on the main looper, so the ad is not ready until idle has run.
        assertFalse(GEGAdvertJava.IsInterstitialReady());
        App.idle();
        assertTrue(GEGAdvertJava.IsInterstitialReady());

        // Showing sends three notifications and uses the ad up: it is not ready afterwards, and
        // after ClearInterstitial a trigger answers false.
        assertTrue(GEGAdvertJava.TriggerInterstitial());
        App.assertLastTold("AdMobProviderHandleInterstitialNotification[9]", "AdMobProviderHandleInterstitialNotification[7]",
                "AdMobProviderHandleInterstitialNotification[8]");
        assertFalse(GEGAdvertJava.IsInterstitialReady());
        GEGAdvertJava.ClearInterstitial();
        assertFalse(GEGAdvertJava.TriggerInterstitial());
    }

    @Test
    public void aRewardLoadsShowsAndGivesItsAmount() {
        initialize("", "", "reward");
        GEGAdvertJava.CreateReward();
        GEGAdvertJava.RequestReward();
        App.idle();
        GEGAdvertJava.TriggerReward();
        // Of these four reward notifications, only code 14 carries a non-zero second value, 1.0,
        // the amount the shown ad gives.
        App.assertLastTold("AdMobProviderHandleRewardNotification[17, 0.0]", "AdMobProviderHandleRewardNotification[13, 0.0]",
                "AdMobProviderHandleRewardNotification[14, 1.0]", "AdMobProviderHandleRewardNotification[12, 0.0]");

        // After ClearReward, a new request and trigger tell the engine nothing even with the
        // looper drained, so the log length stays the same.
        int told = App.told().size();
        GEGAdvertJava.ClearReward();
        GEGAdvertJava.RequestReward();
        GEGAdvertJava.TriggerReward();
        App.idle();
        assertEquals(told, App.told().size());
    }

    @Test
    public void emptyAdUnitIdsReportLoadErrors() {
        // Empty ids for all three units make every load fail, and each ad kind reports its own
        // error code.
        initialize("", "", "");
        GEGAdvertJava.CreateBanner();
        GEGAdvertJava.RequestBanner();
        GEGAdvertJava.CreateInterstitial();
        GEGAdvertJava.RequestInterstitial();
        GEGAdvertJava.CreateReward();
        GEGAdvertJava.RequestReward();
        App.idle();
        App.assertLastTold("AdMobProviderHandleBannerNotification[5]", "AdMobProviderHandleInterstitialNotification[10]",
                "AdMobProviderHandleRewardNotification[18, 0.0]");
    }

    @Test
    public void triggeringBeforeALoadShowsNothingAndTellsTheEngineNothing() {
        // Triggering before any request must neither show an ad nor send the engine a message.
        initialize("", "interstitial", "reward");
        GEGAdvertJava.CreateInterstitial();
        GEGAdvertJava.CreateReward();
        int told = App.told().size();
        assertFalse(GEGAdvertJava.TriggerInterstitial());
        GEGAdvertJava.TriggerReward();
        App.idle();
        assertEquals(told, App.told().size());
    }

    @Test
    public void consentIsHandedToTheAdSdksFoundByReflection() throws Exception {
        OguryChoiceManager.gdprApplies = true;
        OguryChoiceManager.CcpafV1.uspString = "1YNN";
        initialize("", "", "");

        // Flurry applies the consent on its own thread.
        Consent consent = FlurryAgent.getFlurryConsent();
        // Polls at most 100 times, 100 ms apart (about ten seconds). If the consent never arrives,
        // the assertions below still run and report what Flurry holds.
        for (int i = 0; i < 100 && !Map.of("IAB", "1YNN").equals(consent.getConsentStrings()); i++) {
            Thread.sleep(100);
            consent = FlurryAgent.getFlurryConsent();
        }
        assertTrue(consent.isGdprScope());
        assertEquals(Map.of("IAB", "1YNN"), consent.getConsentStrings());
        // Two other ad SDKs looked up by reflection are absent, and each miss is logged instead of
        // stopping initialisation.
        assertTrue(App.logged("GEGAdvertJava", "OguryConsentManager AppLovin not Found"));
        assertTrue(App.logged("GEGAdvertJava", "OguryConsentManager TapJoy not Found"));
    }

    @Test
    public void showDebugLaunchesTheMediationTestSuiteOnlyWhenAsked() {
        // ShowDebug(false) starts no activity. Only true launches the mediation test suite.
        GEGAdvertJava.ShowDebug(false);
        assertNull(shadowOf(activity).getNextStartedActivity());
        GEGAdvertJava.ShowDebug(true);
        assertEquals(MediationTestSuite.ACTION_LAUNCH, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutAProviderEveryCallDoesNothing() {
        // With the provider cleared, every call does nothing: no messages, zero sizes, no banner
        // view added and no activity started.
        GEGAdvertJava.SetProvider(null);
        int told = App.told().size();
        GEGAdvertJava.Initialize("app", "banner", "interstitial", "reward", false);
        GEGAdvertJava.CreateBanner();
        GEGAdvertJava.CreateInterstitial();
        GEGAdvertJava.RequestInterstitial();
        GEGAdvertJava.ShowDebug(true);
        App.idle();

        assertFalse(GEGAdvertJava.IsInterstitialReady());
        assertFalse(GEGAdvertJava.TriggerInterstitial());
        assertEquals(0f, GEGAdvertJava.GetBannerWidthPx() + GEGAdvertJava.GetBannerHeightPx() + GEGAdvertJava.GetDisplayDensity(), 0f);
        assertEquals(told, App.told().size());
        assertEquals(1, activity.GetLayoutView().getChildCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
