/*
 * Handles Facebook link sharing and Twitter web intents through a stored activity. Init must run
 * first: it stores the activity and creates the Facebook callback manager that IsAvailable,
 * ShowDialog and HandleActivityResult depend on. A share is built in order by
 * InstantiateDialogForNetwork, AddUrl and then ShowDialog. Its outcome goes to native code through
 * JNILib.GEGSocialCompletionCallback as the integer values of CompletionResult and Network. The
 * Twitter methods only start ACTION_VIEW intents.
 */
package lanvotec.gegsocialjava;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import lanvotec.GLUE.AdSupportedActivity;
import lanvotec.GLUE.JNILib;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GEGSocialJava {
	
// TYPEDEFS
public enum Network {FACEBOOK(0), TWITTER(1);
	
	/**
	 * The integer sent across JNI; FACEBOOK is sent as 0.
	 */
	private final int value;
	
	Network (int a) {
		value = a;
	}
	
	public int GetValue() {
		return value;
	}
}

/**
 * The share callbacks send DONE as 1 on success, CANCELED as 0 on cancel and NOT_VALID as 2 on
 * error.
 */
public enum CompletionResult {CANCELED (0), DONE(1), NOT_VALID(2);
	
	private final int value;
	CompletionResult(int a) {
		value = a;
	}
	
	public int GetValue() {
		return value;
	}	
}

// MEMBERS
private static AdSupportedActivity		m_activity;
private static ShareDialog				m_dialog;
private static CallbackManager          m_FBCallbackManager;
private static ShareLinkContent         m_content;
private static String                   m_url;


// FUNCTIONS

// INITIALIZE
public static void Init (AdSupportedActivity _activity) {
	
	m_activity = _activity;
	
	m_FBCallbackManager = CallbackManager.Factory.create();
}

public static boolean IsAvailable() {

	// Reports unavailable before Init, so callers never reach the PackageManager probe without an
	// activity.
	if (m_activity == null || m_FBCallbackManager == null) {
		return false;
	}

	boolean app_installed = false;
	PackageManager pm = m_activity.getPackageManager();
	try {
		// The package lookup serves only as an installed check; NameNotFoundException means the
		// Facebook app is absent.
		pm.getPackageInfo("com.facebook.katana", PackageManager.GET_META_DATA);
		app_installed = true;
	} catch (PackageManager.NameNotFoundException e) {
		Log.v("DRAndroid", "FB app not installed");
		app_installed = false;
	}

	return app_installed;
}

public static void InstantiateDialogForNetwork () {
	
	m_dialog = new ShareDialog(m_activity);
}

public static void AddUrl(String _url) {
    if (_url == null) {
        return;
    }

    // A null URL returns above and keeps the previous m_url and m_content, so the next ShowDialog
    // shares the old link.
    m_url = _url;

    m_content = new ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(m_url))
            .build();
}

public static void ShowDialog () {
    if (m_activity == null || m_FBCallbackManager == null) {
        return;
    }

    // A new callback is registered on the current dialog each time this runs; the callback manager
    // delivers the result to it once HandleActivityResult is fed the activity result.
    m_dialog.registerCallback(
            m_FBCallbackManager,
            new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    Log.v("DRAndroid", "FB Share success " + result.toString());
                    JNILib.GEGSocialCompletionCallback(CompletionResult.DONE.GetValue(), Network.FACEBOOK.GetValue());
                }

                @Override
                public void onCancel() {
                    Log.v("DRAndroid", "FB Share canceled");
                    JNILib.GEGSocialCompletionCallback(CompletionResult.CANCELED.GetValue(), Network.FACEBOOK.GetValue());
                }

                @Override
                public void onError(FacebookException error) {
                    Log.v("DRAndroid", "FB Share error");
                    JNILib.GEGSocialCompletionCallback(CompletionResult.NOT_VALID.GetValue(), Network.FACEBOOK.GetValue());
                }
            }
    );

    // Shows whatever content the last successful AddUrl built.
    m_dialog.show(m_content);
}

public static boolean HandleActivityResult(int requestCode, int resultCode, Intent data) {
	// The activity must forward its onActivityResult here, or the share callbacks above never
	// fire. Init must have run first, because this dereferences the callback manager.
	return m_FBCallbackManager.onActivityResult(requestCode, resultCode, data);
}

public static void FollowOnTwitter() {

	if (m_activity == null) {
		return;
	}

	final Intent intent = new Intent(Intent.ACTION_VIEW)
			.setData(Uri.parse("https://twitter.com/intent/follow?user_id=1234567890"));
	m_activity.startActivity(intent);
}

public static void ShareOnTwitter(String StatusBody) {

	if (m_activity == null) {
		return;
	}

    String encoded = "";
    try {
        // URL-encodes the status so it fits into the query string; for example "a b&c" becomes
        // "a+b%26c".
        encoded = URLEncoder.encode(StatusBody, "UTF-8");
    } catch (UnsupportedEncodingException ex) {
        // can't happen
        throw new AssertionError("UTF-8 is unknown");
    }

    // The encoded text is appended as the text parameter of the tweet intent, which opens in a
    // browser or in any app that handles the link.
    Uri intentUri = Uri.parse("https://twitter.com/intent/tweet?text=" + encoded);
    Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);

    m_activity.startActivity(intent);
}

}
