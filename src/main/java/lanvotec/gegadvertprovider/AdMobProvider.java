/*
 * Connects native game code, reached through JNILib, to the Google Mobile Ads SDK for banner,
 * interstitial and rewarded ads. SetActivityReference must come first, because nearly every other
 * method uses the stored activity to post work to the UI thread. Each ad kind follows the same
 * order: a Create method builds the SDK object, a Request method loads it with an AdRequest that
 * carries a consent string, and a Trigger or readiness method shows it or queries it. SDK
 * callbacks report outcomes to native code as NotificationType integer codes. UpdateConsent sends
 * consent flags to optional mediation SDKs, found by reflection, only after SDK initialization has
 * finished and ReadyToUpdateConsent has been called.
 */
package lanvotec.gegadvertprovider;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.ads.mediationtestsuite.MediationTestSuite;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import lanvotec.GLUE.AdSupportedActivity;
import lanvotec.GLUE.GameView;
import lanvotec.GLUE.JNILib;
import lanvotec.gegconsentmanager.GEGConsentManagerJava;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Holds at most one banner view, one interstitial and one rewarded ad at a time. Apart from the
 * ClearX methods and the null checks made on the caller's thread, SDK objects are created and used
 * inside runnables queued with runOnUiThread, so calls made in sequence from one thread run on the
 * UI thread in that same order.
 */
public class AdMobProvider implements GEGAdvertProvider {

    /**
     * Set only by SetActivityReference. Initialize, the Create, Request and Trigger methods, and
     * ShowDebug all call runOnUiThread on it, so calling any of them while it is still null throws
     * NullPointerException.
     */
    private AdSupportedActivity m_activity = null;
    /**
     * Created and replaced by CreateBanner on the UI thread. RequestBanner uses it without a null
     * check, but SuspendBanner checks it.
     */
    private AdView m_bannerAdView = null;
    /**
     * Non-null from the moment CreateInterstitial's runnable has run until ClearInterstitial drops
     * it. Several public methods return early while it is null.
     */
    private InterstitialAd m_interstitialAd = null;
    /**
     * Created by CreateReward. Load callbacks are attached on each RequestReward and show
     * callbacks on each TriggerReward, not at creation.
     */
    private RewardedAd m_rewardedAd = null;
    /**
     * Set to true only by onRewardedAdLoaded. It goes back to false on a load failure, on open,
     * close, reward or show failure, and when TriggerReward finds the ad not loaded.
     */
    private boolean m_rewardReady = false;

    /**
     * Ad unit and app ids stored by Initialize. The Create methods read the unit ids when their UI
     * runnable runs, so Initialize must come before them for the supplied ids to be used.
     */
    private String GEGADVERT_ADMOB_APP_ID = "";
    private String GEGADVERT_ADMOB_BANNER_ID = "";
    private String GEGADVERT_ADMOB_INTERSTITIALS_ID = "";
    private String GEGADVERT_ADMOB_REWARD_ID = "";
    /**
     * Filled only in debug mode, once SDK initialization has completed: the uppercased MD5 hex of
     * the device's ANDROID_ID.
     */
    private String m_testDeviceID = "";
    RequestConfiguration m_Configuration;
    private String LogTag="GEGAdvertJava AdMobProvider:";
    /**
     * Set in the SDK initialization callback. It is one half of the gate in UpdateConsent.
     */
    private boolean m_javaInitialised = false;
    /**
     * Set by ReadyToUpdateConsent. It is the other half of the gate in UpdateConsent, and both
     * halves must be true before any consent is forwarded.
     */
    private boolean m_readyToUpdateConsent = false;

    /**
     * Integer codes sent through the JNILib notification calls. The native side receives only the
     * int, so changing a value changes what native code sees. The values run from 0 to 18 with no
     * gaps.
     */
    private enum NotificationType {
        BannerAdShowing(0),
        BannerPartialOverlay(1),
        BannerCoveringUI(2),
        BannerAdHidden(3),
        BannerLoaded(4),
        BannerLoadError(5),
        BannerClicked(6),
        InterstitialAdShown(7),
        InterstitialAdHidden(8),
        InterstitialAdLoaded(9),
        InterstitialAdLoadError(10),
        InterstitialAdClicked(11),
        RewardAdHidden(12),
        RewardAdShown(13),
        RewardGiven(14),
        RewardAdError(15),
        RewardAdClicked(16),
        RewardAdLoaded(17),
        RewardAdLoadError(18);

        private int value;
        /**
         * Reverse lookup from code to constant. The static block below fills it once the constants
         * exist, because enum constants are built before a static initializer in the enum body
         * runs.
         */
        private static java.util.Map map = new HashMap<>();
        NotificationType(int value){
            this.value=value;
        }

        static {
            for (NotificationType status : NotificationType.values()) {
                map.put(status.value, status);
            }
        }
        /**
         * Finds the constant for a code through the map. It returns null for a code with no
         * constant, such as 19. Because it is an instance method, it has to be called on an
         * existing constant.
         */
        public NotificationType valueOf(int status) {
            return (NotificationType) map.get(status);
        }
        /**
         * The code sent to native code; for example, BannerLoaded gives 4.
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * Stores the four ids, then starts SDK initialization on the UI thread. The completion
     * callback does the remaining work in order: it logs each adapter, marks Java as initialised,
     * notifies native code, tries a consent update, and in debug mode registers the device as a
     * test device. The method returns right after queuing the runnable, so completion can only be
     * detected through the native notification.
     */
    @Override
    public void Initialize(String GEGADVERT_ADMOB_APP_ID, String GEGADVERT_ADMOB_BANNER_ID, String GEGADVERT_ADMOB_INTERSTITIALS_ID,
                           String GEGADVERT_ADMOB_REWARD_ID, boolean bDebug) {

        this.GEGADVERT_ADMOB_APP_ID = GEGADVERT_ADMOB_APP_ID;
        this.GEGADVERT_ADMOB_BANNER_ID = GEGADVERT_ADMOB_BANNER_ID;
        this.GEGADVERT_ADMOB_INTERSTITIALS_ID = GEGADVERT_ADMOB_INTERSTITIALS_ID;
        this.GEGADVERT_ADMOB_REWARD_ID = GEGADVERT_ADMOB_REWARD_ID;
        // The application context is captured here for the ANDROID_ID lookup in the debug branch
        // of the completion callback.
        final Context context = GameView.GetApplicationContext();

        //Defining the Runnable interface for UIThread access
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //Init AdMob with the activity.
                MobileAds.initialize(m_activity, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        // The status map has one entry per mediation adapter. Each entry's
                        // description and latency are logged for diagnosis and do not affect
                        // control flow.
                        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                        for (String adapterClass : statusMap.keySet()) {
                            AdapterStatus status = statusMap.get(adapterClass);
                            Log.v(LogTag,
                                    String.format(
                                            "Adapter name: %s, Description: %s, Latency: %d",
                                            adapterClass, status.getDescription(), status.getLatency()));
                        }

                        // The flag is set before UpdateConsent is called below. Otherwise the gate
                        // there would fail and this first automatic consent update would do
                        // nothing.
                        m_javaInitialised = true;
                        JNILib.AdMobProviderHandleInitNotification();
                        Log.v(LogTag,"AdMob Java Initialised.");
                        // This only forwards consent if ReadyToUpdateConsent has already been
                        // called. If it comes later, the caller must invoke UpdateConsent again,
                        // because ReadyToUpdateConsent does not do so itself.
                        UpdateConsent();

                        // In debug, the device's ANDROID_ID is MD5-hashed and uppercased to form
                        // the test device id, and a request configuration listing it is handed to
                        // the SDK.
                        if(bDebug == true) {
                            String android_id = Settings.Secure.getString(context.getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                            m_testDeviceID = MD5(android_id).toUpperCase();
                            List<String> testDeviceIds = Arrays.asList(m_testDeviceID);
                            m_Configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
                            MobileAds.setRequestConfiguration(m_Configuration);
                        }
                    }
                });
            }
        };

        //Running runnable
        m_activity.runOnUiThread(runnable);
    }

    /**
     * Maps banner callbacks to codes: loaded to 4, failed to 5, opened to BannerCoveringUI (2),
     * clicked to 6 and closed to BannerAdHidden (3). Left-application only logs. Since it is
     * called from inside CreateBanner's UI runnable, runOnUiThread runs the listener setup at once
     * instead of queuing it.
     */
    private void SetBannerListeners() {
        //Defining the Runnable interface for UIThread access
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                m_bannerAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        JNILib.AdMobProviderHandleBannerNotification(NotificationType.BannerLoaded.getValue());
                        Log.d(LogTag, "Banner Ad Loaded: " + m_bannerAdView.getResponseInfo().getMediationAdapterClassName());
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The SDK error code goes only to the log. Native code receives just the
                        // generic load-error code 5.
                        JNILib.AdMobProviderHandleBannerNotification(NotificationType.BannerLoadError.getValue());
                        Log.d(LogTag, "Banner Ad Failed to Load: " + errorCode);
                    }

                    @Override
                    public void onAdOpened() {
                        JNILib.AdMobProviderHandleBannerNotification(NotificationType.BannerCoveringUI.getValue());
                        Log.d(LogTag, "Banner Ad Opened: " + m_bannerAdView.getResponseInfo().getMediationAdapterClassName());
                    }

                    @Override
                    public void onAdClicked() {
                        JNILib.AdMobProviderHandleBannerNotification(NotificationType.BannerClicked.getValue());
                        Log.d(LogTag, "Banner Ad Clicked: " + m_bannerAdView.getResponseInfo().getMediationAdapterClassName());
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.d(LogTag, "Banner Ad Left App: " + m_bannerAdView.getResponseInfo().getMediationAdapterClassName());
                    }

                    @Override
                    public void onAdClosed() {
                        JNILib.AdMobProviderHandleBannerNotification(NotificationType.BannerAdHidden.getValue());
                        Log.d(LogTag, "Banner Ad Closed: " + m_bannerAdView.getResponseInfo().getMediationAdapterClassName());
                    }
                });
            }
        };

        //Running runnable
        m_activity.runOnUiThread(runnable);
    }


    /**
     * Must be called before every other method, since they dereference the stored activity.
     */
    @Override
    public void SetActivityReference(AdSupportedActivity activity) {
        m_activity = activity;
    }

    /**
     * Each call builds a new smart-banner AdView and adds it to the activity's layout. The field
     * then refers only to the newest view, and any earlier view stays in the layout. Listeners are
     * attached in the same UI pass, so they are in place before a RequestBanner queued afterwards
     * can load.
     */
    @Override
    public void CreateBanner() {
        //Defining the Runnable interface for UIThread access
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                m_bannerAdView = new AdView(m_activity);
                m_bannerAdView.setAdSize(AdSize.SMART_BANNER);
                m_bannerAdView.setAdUnitId(GEGADVERT_ADMOB_BANNER_ID);

                // GetLayoutView supplies the RelativeLayout that hosts the banner. With
                // WRAP_CONTENT and these two rules, the banner sits at the top, centred
                // horizontally.
                RelativeLayout layout = m_activity.GetLayoutView();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);


                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layout.addView(m_bannerAdView, params);
                // invalidate asks the layout to redraw so the new view shows without waiting for
                // another layout change.
                layout.invalidate();

                SetBannerListeners();
            }
        };

        //Running runnable
        m_activity.runOnUiThread(runnable);

    }

    /**
     * Both arguments are ignored, so the banner keeps the top-centre placement from CreateBanner.
     */
    @Override
    public void PositionBanner(int node, int adjust) {
    }


    /**
     * Compares the default display's width and height. Equal gives square, narrower gives portrait
     * and anything else gives landscape; for example, 1080 by 1920 yields ORIENTATION_PORTRAIT.
     */
    private int getScreenOrientation()
    {
        Display getOrient = m_activity.getWindowManager().getDefaultDisplay();
        int orientation;
        if(getOrient.getWidth()==getOrient.getHeight()){
            orientation = Configuration.ORIENTATION_SQUARE;
        } else{
            if(getOrient.getWidth() < getOrient.getHeight()){
                orientation = Configuration.ORIENTATION_PORTRAIT;
            } else {
                orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }
        return orientation;
    }


    /**
     * Both this and CreateBanner queue work on the UI thread, so calling CreateBanner first and
     * then this from the same thread loads into the new view. Called before any CreateBanner, the
     * runnable dereferences a null view. The load result reaches native code through the listener
     * set in SetBannerListeners.
     */
    @Override
    public void RequestBanner() {
        //Defining the Runnable interface for UIThread access
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Bundle extras = new Bundle();
                // The string from GetOguryTCFV2IabString is placed under the key "npa" in an
                // extras bundle tied to AdMobAdapter. The interstitial and reward requests build
                // the same bundle.
                extras.putString("npa", GEGConsentManagerJava.GetOguryTCFV2IabString());
                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                m_bannerAdView.loadAd(adRequest);

            }
        };

        //Running runnable
        m_activity.runOnUiThread(runnable);
    }

    /**
     * INVISIBLE hides the banner but keeps its layout space, while VISIBLE shows it again. The
     * null check runs inside the runnable, so it sees a banner created by an earlier-queued
     * CreateBanner.
     */
    @Override
    public void SuspendBanner(boolean bSuspend) {
        //Defining the Runnable interface for UIThread access
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (m_bannerAdView == null)
                    return;
                if( bSuspend == true) {
                    m_bannerAdView.setVisibility(View.INVISIBLE);
                } else {
                    m_bannerAdView.setVisibility(View.VISIBLE);
                }
            }
        };

        //Running runnable
        m_activity.runOnUiThread(runnable);
    }

    /**
     * Runs on the caller's thread and only drops the reference, so the next CreateInterstitial
     * builds a fresh ad.
     */
    @Override
    public void ClearInterstitial() {
        if (m_interstitialAd != null)
            m_interstitialAd = null;

    }

    /**
     * The null check runs on the caller's thread, but the assignment happens later on the UI
     * thread. Until that runnable runs, the field stays null, and RequestInterstitial or
     * TriggerInterstitial called from another thread in that window return early.
     */
    @Override
    public void CreateInterstitial() {
        // Do nothing if we've already got an interstitial created
        if (m_interstitialAd != null)
            return;

        //Defining the Runnable interface for UIThread access
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //Create an interstitial ad
                m_interstitialAd = new InterstitialAd(m_activity);
                m_interstitialAd.setAdUnitId(GEGADVERT_ADMOB_INTERSTITIALS_ID);

                // Called inside this UI runnable just after the assignment, so its own null check
                // sees the new ad and its runOnUiThread runs immediately.
                SetInterstitialListeners();
            }
        };

        //Running runnable
        m_activity.runOnUiThread(runnable);

    }

    /**
     * Maps interstitial callbacks to codes: loaded to 9, failed to 10, opened to
     * InterstitialAdShown (7), clicked to 11 and closed to InterstitialAdHidden (8).
     */
    private void SetInterstitialListeners() {
        if (m_interstitialAd == null)
            return;

        //Defining the Runnable interface for UIThread access
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                m_interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        JNILib.AdMobProviderHandleInterstitialNotification(NotificationType.InterstitialAdLoaded.getValue());
                        Log.d(LogTag, "Interstitial Ad Loaded: " + m_interstitialAd.getResponseInfo().getMediationAdapterClassName());
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        JNILib.AdMobProviderHandleInterstitialNotification(NotificationType.InterstitialAdLoadError.getValue());
                        Log.d(LogTag, "Interstitial Ad Failed to Load: " + errorCode);
                    }

                    @Override
                    public void onAdOpened() {
                        JNILib.AdMobProviderHandleInterstitialNotification(NotificationType.InterstitialAdShown.getValue());
                        Log.d(LogTag, "Interstitial Ad Shown: " + m_interstitialAd.getResponseInfo().getMediationAdapterClassName());
                    }

                    @Override
                    public void onAdClicked() {
                        JNILib.AdMobProviderHandleInterstitialNotification(NotificationType.InterstitialAdClicked.getValue());
                        Log.d(LogTag, "Interstitial Ad Clicked: " + m_interstitialAd.getResponseInfo().getMediationAdapterClassName());
                    }

                    @Override
                    public void onAdLeftApplication() {
                        JNILib.AdMobProviderHandleInterstitialNotification(NotificationType.InterstitialAdClicked.getValue());
                        Log.d(LogTag, "Interstitial Ad Left App: " + m_interstitialAd.getResponseInfo().getMediationAdapterClassName());
                    }

                    @Override
                    public void onAdClosed() {
                        JNILib.AdMobProviderHandleInterstitialNotification(NotificationType.InterstitialAdHidden.getValue());
                        Log.d(LogTag, "Interstitial Ad Closed: " + m_interstitialAd.getResponseInfo().getMediationAdapterClassName());
                    }
                });
            }
        };

        //Running runnable
        m_activity.runOnUiThread(runnable);
    }

    /**
     * Returns without requesting if no interstitial exists yet. Otherwise the load is queued on
     * the UI thread, and its outcome arrives through the listener as code 9 or 10.
     */
    @Override
    public void RequestInterstitial() {
        if (m_interstitialAd == null)
            return;

        //Defining the Runnable interface for UIThread access
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //Request an Interstitial
                Bundle extras = new Bundle();
                extras.putString("npa", GEGConsentManagerJava.GetOguryTCFV2IabString());
                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                m_interstitialAd.loadAd(adRequest);
            }
        };

        //Running runnable
        m_activity.runOnUiThread(runnable);
    }

    /**
     * Runs isLoaded on the UI thread inside a FutureTask, which is a Runnable that runOnUiThread
     * accepts, and blocks the caller in future.get until it finishes. Called from the UI thread,
     * runOnUiThread runs the task inline, so get returns at once.
     */
    @Override
    public boolean IsInterstitialReady() {
        if (m_interstitialAd == null)
            return false;

        boolean result = false;
        //Defining the Callable and Runnable interfaces for UI ThreadAccess
        Callable<Integer> callable = new Callable<Integer>() {
            public Integer call() {
                try {
                    //Check if Interstitial Ad has been loaded.
                    // The result is encoded as 1 for loaded and 0 otherwise. Any exception from
                    // the SDK also counts as 0.
                    if (m_interstitialAd.isLoaded() == false)
                        return 0;
                    else
                        return 1;
                } catch (Exception e) {
                    return 0;
                }
            }
        };

        //Running runnable
        FutureTask<Integer> future = new FutureTask<Integer>(callable);
        // If posting the task throws, false is returned without waiting.
        try {
            m_activity.runOnUiThread(future);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("GEGAdvertJava", "IsInterstitialReady Crash!");
            return false;
        }

        // The value starts at 0, so an interrupted or failed get also yields false.
        int returnValue = 0;
        try {
            returnValue = future.get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e("GEGAdvertJava", "IsInterstitialReady Crash!", e.getCause());
        }
        if (returnValue == 1)
            result = true;

        return result;
    }

     /**
      * Uses the same FutureTask pattern as IsInterstitialReady. It returns true only when isLoaded
      * was true and show() returned without throwing. Whether the ad actually appeared is reported
      * separately through onAdOpened as code 7.
      */
     @Override
    public boolean TriggerInterstitial() {
        if (m_interstitialAd == null)
            return false;

        boolean result = false;

        //Defining the Callable and Runnable interfaces for UI ThreadAccess
        Callable<Integer> callable = new Callable<Integer>() {
            public Integer call() {
                try {
                //Check if Interstitial Ad has been loaded and show it if it has.
                    // show() is called only when the ad reports it is loaded. Otherwise the task
                    // returns 0 and nothing is shown.
                    if (m_interstitialAd.isLoaded() == true)
                        m_interstitialAd.show();
                    else
                        return 0;
                } catch (Exception e) {
                    return 0;
                }
                return 1;
            }
        };

        //Running runnable
        FutureTask<Integer> future = new FutureTask<Integer>(callable);
        try {
            m_activity.runOnUiThread(future);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("GEGAdvertJava", "Interstitial Crash!");
            return false;
        }
        int returnValue = 0;
        try {
            returnValue = future.get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e("GEGAdvertJava", "Interstitial Crash!", e.getCause());
        }
        if (returnValue == 1)
            result = true;

        return result;
    }
    /**
     * Drops the reference but leaves m_rewardReady as it is. IsRewardReady still reports false
     * afterwards, because it checks for a null ad first.
     */
    @Override
    public void ClearReward() {
        if (m_rewardedAd != null)
            m_rewardedAd = null;
    }

    /**
     * Creates the rewarded ad with the reward unit id on the UI thread and attaches no callbacks.
     * As with the interstitial, the null check runs on the caller's thread before the queued
     * creation.
     */
    @Override
    public void CreateReward() {
        // Do nothing if we've already got a reward created
        if (m_rewardedAd != null)
            return;

        //Defining the Runnable interface for UIThread access
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //Create a reward ad
                m_rewardedAd = new RewardedAd(m_activity, GEGADVERT_ADMOB_REWARD_ID);
            }
        };

        //Running runnable
        m_activity.runOnUiThread(runnable);

    }

    /**
     * Each call builds a new load callback. Success sends RewardAdLoaded (17) and a failure sends
     * RewardAdLoadError (18), both with amount 0, and each updates m_rewardReady.
     */
    @Override
    public void RequestReward() {
        if (m_rewardedAd == null)
            return;

        //Defining the Runnable interface for UIThread access
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //Request a Reward
                Bundle extras = new Bundle();
                extras.putString("npa", GEGConsentManagerJava.GetOguryTCFV2IabString());
                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

                RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                    @Override
                    public void onRewardedAdLoaded() {
                        JNILib.AdMobProviderHandleRewardNotification(NotificationType.RewardAdLoaded.getValue(), 0);
                        Log.d(LogTag, "Reward Ad Loaded: " + m_rewardedAd.getResponseInfo().getMediationAdapterClassName());
                        m_rewardReady = true;
                        // Ad successfully loaded.
                    }

                    @Override
                    public void onRewardedAdFailedToLoad(int errorCode) {
                        JNILib.AdMobProviderHandleRewardNotification(NotificationType.RewardAdLoadError.getValue(), 0);
                        Log.d(LogTag, "Reward Ad Load Error: " + errorCode);
                        m_rewardReady = false;
                        // Ad failed to load.
                    }
                };

                m_rewardedAd.loadAd(adRequest, adLoadCallback);
            }
        };

        //Running runnable
        m_activity.runOnUiThread(runnable);
    }

    /**
     * Returns false while no rewarded ad exists. Otherwise it returns the flag the callbacks keep.
     */
    private boolean IsRewardReady() {
        if (m_rewardedAd == null)
            return false;


        //Set by the reward load and show callbacks
        return m_rewardReady;
    }

    /**
     * Returns nothing, so the caller learns the outcome only through notifications: opened 13,
     * closed 12, reward earned 14 with the amount, and show failure 15. Each of these clears
     * m_rewardReady. When the ad is not loaded, no notification is sent.
     */
    @Override
    public void TriggerReward() {
        if (m_rewardedAd == null)
            return;

        //Defining the Runnable interface for UIThread access
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //Check if Rewarded Ad has been loaded and show it if it has.
                if (m_rewardedAd.isLoaded()) {
                    RewardedAdCallback adCallback = new RewardedAdCallback() {
                        @Override
                        public void onRewardedAdOpened() {
                            JNILib.AdMobProviderHandleRewardNotification(NotificationType.RewardAdShown.getValue(), 0);
                            Log.d(LogTag, "Reward Ad Shown");
                            m_rewardReady = false;
                            // Ad opened.
                        }

                        @Override
                        public void onRewardedAdClosed() {
                            JNILib.AdMobProviderHandleRewardNotification(NotificationType.RewardAdHidden.getValue(), 0);
                            Log.d(LogTag, "Reward Ad Hidden");
                            m_rewardReady = false;
                            // Ad closed.
                        }

                        @Override
                        public void onUserEarnedReward(RewardItem reward) {
                            // The int reward amount goes to the native call as a float.
                            JNILib.AdMobProviderHandleRewardNotification(NotificationType.RewardGiven.getValue(), reward.getAmount());
                            Log.d(LogTag, "Reward Ad Reward Given: " + reward.getAmount());
                            m_rewardReady = false;
                            // User earned reward.
                        }

                        @Override
                        public void onRewardedAdFailedToShow(int errorCode) {
                            JNILib.AdMobProviderHandleRewardNotification(NotificationType.RewardAdError.getValue(), 0);
                            Log.d(LogTag, "Reward Ad Error: " + errorCode);
                            m_rewardReady = false;
                            // Ad failed to display
                        }
                    };

                    // An exception from show is only logged. No notification is sent and
                    // m_rewardReady keeps its value.
                    try {
                        m_rewardedAd.show(m_activity, adCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("GEGAdvertJava", "Reward Video Crash!");
                    }
                } else {
                    // Clearing the flag here keeps IsRewardReady false after a trigger that found
                    // no loaded ad.
                    Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                    m_rewardReady = false;
                }
            }
        };

        //Running runnable
        m_activity.runOnUiThread(runnable);
    }

    /**
     * Android's scale factor relative to 160 dpi, read from the application context; a 320 dpi
     * screen gives 2.0.
     */
    @Override
    public float GetDisplayDensity() {
        return GameView.GetApplicationContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Computed from the smart-banner size for the activity on the caller's thread. It does not
     * depend on whether a banner has been created.
     */
    @Override
    public float GetBannerHeightPx() {

          return AdSize.SMART_BANNER.getHeightInPixels(m_activity);
    }

    @Override
    public float GetBannerWidthPx() {
    return AdSize.SMART_BANNER.getWidthInPixels(m_activity);
    }

    /**
     * Only opens the second half of the gate. If SDK initialization has already finished,
     * UpdateConsent must then be called explicitly.
     */
    @Override
    public void ReadyToUpdateConsent() {
        m_readyToUpdateConsent = true;
        Log.v(LogTag,"Consent Ready to Update");
    }

    /**
     * Does nothing until both gate flags are true. It reads the GDPR and CCPA state from the
     * consent manager, then configures each optional SDK in its own try block. A missing class,
     * method or constructor, or any other exception, is caught and logged as not found, and the
     * next block still runs. It runs on whichever thread calls it.
     */
    @Override
    public void UpdateConsent() {
        if( m_javaInitialised == true && m_readyToUpdateConsent == true) {
            boolean gdpr = GEGConsentManagerJava.GetOguryGdprApplies();
            boolean usp = GEGConsentManagerJava.GetOguryCcpaApplies();
            String uspString = GEGConsentManagerJava.GetOguryCCPAFV1UspString();
            String consentString = GEGConsentManagerJava.GetOguryCCPAFV1UspString();

            // TCFv2 consent lookups by id
            boolean adgem = GEGConsentManagerJava.GetOguryTCFv2Accepted(3);
            boolean contentProfile = GEGConsentManagerJava.GetOguryTCFv2Accepted(5);
            boolean adcolony = GEGConsentManagerJava.GetOguryTCFv2Accepted(458);
            boolean applovin = GEGConsentManagerJava.GetOguryTCFv2Accepted(8);
            boolean marketResearch = GEGConsentManagerJava.GetOguryTCFv2Accepted(9);
            boolean tapjoy = GEGConsentManagerJava.GetOguryTCFv2Accepted(10);
            boolean appcloud = GEGConsentManagerJava.GetOguryTCFv2Accepted(416);

            // AdColony
            try {
                Log.d("GEGAdvertJava", "OguryConsentManager AdColony Privacy Configured - Implements TCFv2 SharedPreferences");
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("GEGAdvertJava", "OguryConsentManager AdColony not Found");
            }

            // AppLovin
            try {
                // The settings class is looked up by name, and its static
                // setHasUserConsent(boolean, Context) is invoked with a null receiver, passing the
                // TCFv2 result for id 5 and the activity. The call is made only when GDPR applies;
                // otherwise only the lookups and logs happen.
                Class applovin_privacySettingsClass = Class.forName("com.applovin.sdk.AppLovinPrivacySettings");
                Log.d("GEGAdvertJava", "OguryConsentManager AppLovinPrivacySettings Found: " + applovin_privacySettingsClass.getCanonicalName());
                Method applovin_setHasUserConsentMethod = applovin_privacySettingsClass.getMethod("setHasUserConsent", Boolean.TYPE, Context.class); // (True indicates user HAS consented)
                Object[] applovin_setHasUserConsentArgs = new Object[]{contentProfile, m_activity};
                if (gdpr == true)
                    applovin_setHasUserConsentMethod.invoke(null, applovin_setHasUserConsentArgs);
                Log.d("GEGAdvertJava", "OguryConsentManager AppLovin Privacy Configured - Does not implement TCFv2 SharedPreferences\n");
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("GEGAdvertJava", "OguryConsentManager AppLovin not Found");
            }

            // FlurryAgent
            try {
                // All three classes must load. A consent object is built through its (boolean,
                // Map) constructor from the gdpr flag and a map holding uspString under "IAB". It
                // is then passed to the static updateFlurryConsent, and the cast matches that
                // method's declared parameter type.
                Class flurry_FlurryAgentClass = Class.forName("com.flurry.android.FlurryAgent");
                Log.d("GEGAdvertJava", "OguryConsentManager Flurry Found: " + flurry_FlurryAgentClass.getCanonicalName());
                Class flurry_FlurryConsentClass = Class.forName("com.flurry.android.FlurryConsent");
                Log.d("GEGAdvertJava", "OguryConsentManager Flurry Found: " + flurry_FlurryConsentClass.getCanonicalName());
                Class flurry_ConsentClass = Class.forName("com.flurry.android.Consent");
                Log.d("GEGAdvertJava", "OguryConsentManager Flurry Found: " + flurry_ConsentClass.getCanonicalName());

                Map<String, String> consentOptions = new HashMap();
                consentOptions.put("IAB", uspString);
                Constructor<?> flurry_FlurryConsentClassCtor = flurry_FlurryConsentClass.getConstructor(boolean.class, java.util.Map.class);
                Object flurry_FlurryConsentClassObject = flurry_FlurryConsentClassCtor.newInstance(gdpr, consentOptions);
                Method flurry_FlurryAgentClassMethod = flurry_FlurryAgentClass.getMethod("updateFlurryConsent", flurry_ConsentClass);
                flurry_FlurryAgentClassMethod.invoke(null, flurry_ConsentClass.cast(flurry_FlurryConsentClassObject));
                Log.d("GEGAdvertJava", "OguryConsentManager Flurry Privacy Configured");
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("GEGAdvertJava", "OguryConsentManager Flurry not Found");
            }

            // TapJoy
            try {
                // The policy object comes from the static getPrivacyPolicy. Both setters are then
                // invoked on it: the gdpr flag first, then uspString as the user consent.
                Class Tapjoy_SDKClass = Class.forName("com.tapjoy.Tapjoy");
                Log.d("GEGAdvertJava", "OguryConsentManager TapJoy Found: " + Tapjoy_SDKClass.getCanonicalName());
                Class Tapjoy_PrivacyClass = Class.forName("com.tapjoy.TJPrivacyPolicy");
                Log.d("GEGAdvertJava", "OguryConsentManager TapJoy Found: " + Tapjoy_PrivacyClass.getCanonicalName());

                Method tapjoy_privacyPolicyMethod = Tapjoy_SDKClass.getMethod("getPrivacyPolicy");
                Object tapjoy_privacyPolicyObject = tapjoy_privacyPolicyMethod.invoke(null);
                Method tapjoy_setSubjectToGDPRMethod = Tapjoy_PrivacyClass.getMethod("setSubjectToGDPR", Boolean.TYPE);
                Method tapjoy_setConsentStringPolicyMethod = Tapjoy_PrivacyClass.getMethod("setUserConsent", String.class);
                tapjoy_setSubjectToGDPRMethod.invoke(tapjoy_privacyPolicyObject, gdpr);
                tapjoy_setConsentStringPolicyMethod.invoke(tapjoy_privacyPolicyObject, uspString);
                Log.d("GEGAdvertJava", "OguryConsentManager TapJoy Privacy Configured - Does not implement TCFv2 SharedPreferences");
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("GEGAdvertJava", "OguryConsentManager TapJoy not Found");
            }
        }
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes: 16 bytes give 32 characters. It returns
     * null if either checked exception is thrown.
     */
    private String MD5(String text) {
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            byte[] array = md.digest(text.getBytes("UTF-8"));
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                // Setting bit 0x100 forces exactly three hex digits, and substring(1,3) keeps the
                // last two, which preserves leading zeros. Byte 0x0A gives 0x10A, "10a" and then
                // "0a"; byte -1 masks to 0xFF, becomes 0x1FF, "1ff" and then "ff".
                sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException ex) {
        }
        return null;
    }

    /**
     * Passing false does nothing. Passing true launches the mediation test suite on the UI thread,
     * and an exception from it is only logged.
     */
    @Override
    public void ShowDebug(boolean bShow) {
        if (bShow == false)
            return;

        //Defining the Runnable interface for UIThread access
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    MediationTestSuite.launch(m_activity);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("GEGAdvertJava", "ShowDebug Crash!");
                }
            }
        };

        //Running runnable
        m_activity.runOnUiThread(runnable);
    }

}
