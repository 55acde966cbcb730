// Stand-in for the native engine (the C++ game behind JNI, not in this repository). Each call
// only logs, under the tag "JNILib", its name and its arguments: that log is what the engine
// received.
package lanvotec.GLUE;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Log;

import java.util.Arrays;

public class JNILib
{
	public static final String TAG = "JNILib";

	private static void Received(String name, Object... args)
	{
		Log.i(TAG, name + Arrays.deepToString(args));
	}

	public static void SetAssetManagerRefAndWritePath(AssetManager assetManager, String writePath)
	{
		Received("SetAssetManagerRefAndWritePath", assetManager, writePath);
	}

	public static void SetActivityReference(Activity activity)
	{
		Received("SetActivityReference", activity);
	}

	public static void AdMobProviderHandleInitNotification()
	{
		Received("AdMobProviderHandleInitNotification");
	}

	public static void AdMobProviderHandleBannerNotification(int notification)
	{
		Received("AdMobProviderHandleBannerNotification", notification);
	}

	public static void AdMobProviderHandleInterstitialNotification(int notification)
	{
		Received("AdMobProviderHandleInterstitialNotification", notification);
	}

	public static void AdMobProviderHandleRewardNotification(int notification, float amount)
	{
		Received("AdMobProviderHandleRewardNotification", notification, amount);
	}

	public static void GEGSocialCompletionCallback(int result, int network)
	{
		Received("GEGSocialCompletionCallback", result, network);
	}

	public static void IAPPurchaseCallback(String productId, int state)
	{
		Received("IAPPurchaseCallback", productId, state);
	}

	public static void IAPRestoreCallback(String productId, int state)
	{
		Received("IAPRestoreCallback", productId, state);
	}

	public static void IAPProductsFetched(String[][] products, int state)
	{
		Received("IAPProductsFetched", products, state);
	}
}
