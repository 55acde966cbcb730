/*
 * Hosts the game as a full-screen activity. onCreate wires up the ad provider, native asset
 * access, the GameView, in-app purchases, social features, analytics and consent, in that order,
 * before it asks for consent. Lifecycle, focus, configuration and activity-result callbacks all
 * call into mView, so they depend on onCreate having built it. Activity results go to the view
 * first and reach the base class only when the view declines them.
 */
package lanvotec.magic_towers_solitaire;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.flurry.android.FlurryConsent;
import com.google.firebase.analytics.FirebaseAnalytics;

import lanvotec.GLUE.AdSupportedActivity;
import lanvotec.GLUE.GameView;
import lanvotec.GLUE.JNILib;
import lanvotec.gegadvert.GEGAdvertJava;
import lanvotec.gegadvertprovider.AdMobProvider;
import lanvotec.gegadvertprovider.GEGAdvertProvider;
import lanvotec.gegconsentmanager.GEGConsentManagerJava;
import lanvotec.gegsocialjava.GEGSocialJava;

import java.io.File;
import java.util.HashMap;

public class MagicTowersSolitaire extends AdSupportedActivity
{

	/**
	 * Static, so each new instance of this activity replaces the view held here.
	 */
	public static GameView mView;
	private AssetManager assetMgr;
	/**
	 * Store product ids; onCreate marks this one non-consumable and wildCardId consumable.
	 */
	public static final String proUpgradeId = "mts.removeads";
	public static final String wildCardId = "mts.wildcard";
	public static final String licenceKey = "YOUR_LICENSE_PUBLIC_KEY";

	/**
	 * Both flags go to the GameView constructor; the orientation actually applied comes back from
	 * mView.IsLandscape().
	 */
	private boolean LandscapeForPhones = true;
	private boolean LandscapeForTablets = true;

	private static AdSupportedActivity m_Activity;

	public void SetOrientation(boolean landscape)
	{
		if (landscape) setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		else setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	}

	private AppEventsLogger m_fbAppEventsLogger;
	private FirebaseAnalytics m_firebaseAnalytics;
	private static GEGAdvertProvider m_AdProvider;

	private static Context m_Context;
	private static String m_FlurryID = "YOUR_FLURRY_API_KEY";
	private static String m_OguryAssetKey = "YOUR_OGURY_ASSET_KEY";

	/**
	 * Hides the status and navigation bars while the layout keeps using the whole screen; the
	 * sticky flag lets swiped-in bars disappear again on their own.
	 */
	public static int SetSystemUiVisibility()
	{
		return View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Immersive flags are applied again each time the window regains focus.
		if(hasFocus) {mView.setSystemUiVisibility(SetSystemUiVisibility());}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The static context and activity references are set before super.onCreate, ahead of any
		// other setup step.
		m_Context = getApplicationContext();
		m_Activity = this;
		super.onCreate(savedInstanceState);
		setTheme(R.style.AppTheme);

		//Ad Provider
		m_AdProvider = new AdMobProvider();
		GEGAdvertJava.SetProvider( m_AdProvider );
		GEGAdvertJava.SetActivityReference(this);

		File filesDirectory = this.getApplicationContext().getFilesDir();
		assetMgr = this.getAssets();
		// Gives native code the asset manager and the app's internal files directory as its write
		// path.
		JNILib.SetAssetManagerRefAndWritePath(assetMgr, filesDirectory.toString());
		JNILib.SetActivityReference(this );

		m_layout = new RelativeLayout(this);
		m_layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mView = new GameView(getApplication(), getApplicationContext(), LandscapeForPhones, LandscapeForTablets);
		mView.setSystemUiVisibility(SetSystemUiVisibility());
		mView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
		{
			@Override
			public void onSystemUiVisibilityChange(int visibility)
			{
				// restore immersive mode once the system bars reappear
				if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) mView.setSystemUiVisibility(SetSystemUiVisibility());
			}
		});
		// Orientation follows whatever the view derived from the phone and tablet flags.
		SetOrientation(mView.IsLandscape());

		// product id -> consumable
		HashMap<String, Boolean> idMap = new HashMap<>();
		idMap.put(proUpgradeId, false);
		idMap.put(wildCardId, true);

		// With this map, purchasing mts.removeads is treated as permanent (false) and mts.wildcard
		// as consumable (true); the GOOGLESTORE flavor string is passed along too.
		mView.InitIAPSystem(this, licenceKey, idMap, BuildConfig.BUILD_FLAVOR);
		GEGSocialJava.Init(this);

		m_layout.addView(mView);
		setContentView(m_layout);

		// Keeps the display from sleeping while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		m_firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		m_fbAppEventsLogger = AppEventsLogger.newLogger(this);
		// Flurry is built with logging on and consent granted; the session-start callback does
		// nothing.
		new FlurryAgent.Builder()
				.withLogEnabled(true)
				.withConsent(new FlurryConsent(true, null))
				.withListener(new FlurryAgentListener()
				{
					@Override
					public void onSessionStarted() {}
				})
				.build(this, m_FlurryID);

		// Converts the class name into a JNI-style slash path, e.g.
		// "lanvotec/magic_towers_solitaire/MagicTowersSolitaire".
		String classPath = this.getClass().getCanonicalName().replace(".","/");
		// The consent manager gets the JNI class path, this activity, the Ogury key and the
		// remove-ads product id; Ask() must follow Init.
		GEGConsentManagerJava.Init(classPath, m_Activity, m_OguryAssetKey, proUpgradeId);
		GEGConsentManagerJava.Ask();
	}

	@Override
	protected void onPause ()
	{
		super.onPause();
		// Pause and resume reach the view only after the base class has run its part.
		mView.onPause();
	}

	@Override
	protected void onResume ()
	{
		super.onResume();
		mView.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Flurry sessions are bracketed by onStart and onStop.
		FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Ending the process makes the next launch start with fresh static fields.
		System.exit(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// swallow the menu key
		if (keyCode == KeyEvent.KEYCODE_MENU) return true;
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	    // Orientation is requested again after every configuration change.
	    SetOrientation(mView.IsLandscape());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The view gets the first chance at the result, which lets the purchase flow take its own
		// results.
		boolean handled = mView.HandleActivityResult(requestCode, resultCode, data);
		if(!handled) super.onActivityResult(requestCode, resultCode, data);
	}
}
