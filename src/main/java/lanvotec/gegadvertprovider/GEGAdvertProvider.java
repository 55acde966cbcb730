/*
 * Contract that an advertising back end implements so GEGAdvertJava can forward banner,
 * interstitial, reward, consent and debug calls to it one-to-one. Every method here has a matching
 * static wrapper, and the return types match what those wrappers pass back.
 */
package lanvotec.gegadvertprovider;

import lanvotec.GLUE.AdSupportedActivity;

public interface GEGAdvertProvider {
    /**
     * Receives the app ID and the banner, interstitial and reward-video unit IDs exactly as the
     * caller passed them to GEGAdvertJava.Initialize.
     */
    void Initialize(String _AdMobAppID, String _AdMobBannerID,
                    String _AdMobInterstitialID, String _AdMobRewardVideoID,
                    boolean _PublicForChildren);
    void SetActivityReference(AdSupportedActivity _AdSupportedActivity);
    void CreateBanner();
    void PositionBanner (int alignment, int extraOffsetY);
    void RequestBanner();
    void SuspendBanner(boolean _Suspended);
    void ClearInterstitial();
    void CreateInterstitial ();
    void RequestInterstitial();
    boolean TriggerInterstitial ();
    boolean IsInterstitialReady ();
    void ClearReward();
    void CreateReward();
    void RequestReward();
    void TriggerReward ();
    float GetDisplayDensity ();
    float GetBannerHeightPx ();
    float GetBannerWidthPx();
    /**
     * GEGConsentManagerJava calls this through the facade once a consent answer or error has
     * arrived and the user has not paid.
     */
    void ReadyToUpdateConsent();
    void UpdateConsent();
    void ShowDebug (boolean _Show);
}
