/*
 * Static facade that routes every advertising call to one provider object installed through
 * SetProvider. Each method first checks that provider for null. With no provider set, void calls
 * do nothing, TriggerInterstitial and IsInterstitialReady return false, and the display and banner
 * size queries return 0.0f. The provider lives in a single static field, so whichever one was set
 * last serves every caller in the process.
 */
package lanvotec.gegadvert;

import lanvotec.GLUE.AdSupportedActivity;
import lanvotec.gegadvertprovider.GEGAdvertProvider;

public class GEGAdvertJava {
    // BINDINGS
    private static GEGAdvertProvider m_Provider;

    // METHODS
    public static void SetProvider(GEGAdvertProvider _provider) {
        // Replaces the provider for all later calls. Passing null turns every method back into a
        // no-op.
        m_Provider = _provider;
    }

    public static void Initialize(String _AdMobAppID, String _AdMobBannerID,
                                  String _AdMobInterstitialID, String _AdMobRewardVideoID,
                                  boolean _PublicForChildren) {
        // An Initialize call made before SetProvider is dropped, not queued, so the provider must
        // be installed first or the ad IDs never reach it.
        if (m_Provider != null) {
            m_Provider.Initialize(_AdMobAppID,
                    _AdMobBannerID, _AdMobInterstitialID,
                    _AdMobRewardVideoID, _PublicForChildren);
        }
    }

    public static void SetActivityReference(AdSupportedActivity _AdSupportedActivity) {
        if (m_Provider != null) {
            // Nothing is kept here; the activity reference is handed only to the provider that is
            // current at the time of the call.
            m_Provider.SetActivityReference(_AdSupportedActivity);
        }
    }

    public static void CreateBanner() {
        if (m_Provider != null) {
            m_Provider.CreateBanner();
        }
    }

    public static void PositionBanner (int alignment, int extraOffsetY) {
        if (m_Provider != null) {
            // alignment and extraOffsetY are forwarded unchanged; their meaning is up to the
            // provider.
            m_Provider.PositionBanner(alignment, extraOffsetY);
        }
    }

    public static void RequestBanner() {
        if (m_Provider != null) {
            m_Provider.RequestBanner();
        }
    }

    public static void SuspendBanner(boolean _Suspended) {
        if (m_Provider != null) {
            m_Provider.SuspendBanner(_Suspended);
        }
    }

    public static void ClearInterstitial() {
        if (m_Provider != null) {
            m_Provider.ClearInterstitial();
        }
    }

    public static void CreateInterstitial () {
        if (m_Provider != null) {
            m_Provider.CreateInterstitial();
        }
    }

    public static void RequestInterstitial() {
        if (m_Provider != null) {
            m_Provider.RequestInterstitial();
        }
    }

    public static boolean TriggerInterstitial () {
        if (m_Provider != null) {
            return m_Provider.TriggerInterstitial();
        }

        // Without a provider this reports that nothing was shown, so callers take the same path as
        // when no ad is loaded.
        return false;
    }

    public static boolean IsInterstitialReady () {
        if (m_Provider != null) {
            return m_Provider.IsInterstitialReady();
        }

        // Reports not ready when there is no provider, which keeps callers from calling
        // TriggerInterstitial.
        return false;
    }

    public static void ClearReward() {
        if (m_Provider != null) {
            m_Provider.ClearReward();
        }
    }

    public static void CreateReward() {
        if (m_Provider != null) {
            m_Provider.CreateReward();
        }
    }

    public static void RequestReward() {
        if (m_Provider != null) {
            m_Provider.RequestReward();
        }
    }

    public static void TriggerReward () {
        if (m_Provider != null) {
            m_Provider.TriggerReward();
        }
    }

    public static float GetDisplayDensity () {
        if (m_Provider != null) {
            return m_Provider.GetDisplayDensity();
        }

        // The 0.0f fallback means any size a caller scales by this density comes out as 0.
        return 0.0f;
    }

    public static float GetBannerHeightPx () {
        if (m_Provider != null) {
            return m_Provider.GetBannerHeightPx();
        }

        // Both banner dimensions fall back to 0.0f, so a layout built without a provider reserves
        // no space for the banner.
        return 0.0f;
    }

    public static float GetBannerWidthPx() {
        if (m_Provider != null) {
            return m_Provider.GetBannerWidthPx();
        }

        return 0.0f;
    }

    public static void ReadyToUpdateConsent() {
        if (m_Provider != null) {
            m_Provider.ReadyToUpdateConsent();
        }
    }

    public static void UpdateConsent() {
        if (m_Provider != null) {
            m_Provider.UpdateConsent();
        }
    }

    public static void ShowDebug(boolean _Show) {
        if (m_Provider != null) {
            m_Provider.ShowDebug(_Show);
        }
    }
}
