package lanvotec.GLUE;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;

import lanvotec.gegsocialjava.GEGSocialJava;
import lanvotec.iapsystem.AmazonIAPSystemJava;
import lanvotec.iapsystem.GoogleIAPSystemJava;
import lanvotec.iapsystem.IAPSystemJava;

import java.util.HashMap;

/**
 * The view that the native engine draws into. It also joins the activity to the store's IAP
 * system and hands activity results on.
 */
public class GameView extends GLSurfaceView
{
	private static Context m_Context;
	private final boolean m_LandscapeForPhones;
	private final boolean m_LandscapeForTablets;

	public GameView(Application application, Context context, boolean landscapeForPhones, boolean landscapeForTablets)
	{
		super(context);
		m_Context = application.getApplicationContext();
		m_LandscapeForPhones = landscapeForPhones;
		m_LandscapeForTablets = landscapeForTablets;
	}

	public static Context GetApplicationContext()
	{
		return m_Context;
	}

	/**
	 * A tablet is a screen whose smallest width is 600dp or more.
	 */
	public boolean IsLandscape()
	{
		boolean tablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
		return tablet ? m_LandscapeForTablets : m_LandscapeForPhones;
	}

	public void InitIAPSystem(AdSupportedActivity activity, String licenceKey, HashMap<String, Boolean> productIds, String flavour)
	{
		if (flavour.equals("GOOGLESTORE")) IAPSystemJava.SetProvider(new GoogleIAPSystemJava());
		else IAPSystemJava.SetProvider(new AmazonIAPSystemJava());
		IAPSystemJava.Init(activity, licenceKey, productIds);
	}

	/**
	 * The IAP system sees the result first, then Facebook. Answers whether one of them handled it.
	 */
	public boolean HandleActivityResult(int requestCode, int resultCode, Intent data)
	{
		return IAPSystemJava.HandleActivityResult(requestCode, resultCode, data)
				|| GEGSocialJava.HandleActivityResult(requestCode, resultCode, data);
	}
}
