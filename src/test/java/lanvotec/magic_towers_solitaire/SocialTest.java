/*
 * Checks the social bridge GEGSocialJava on an activity from App.start(). The social network
 * counts as available only once its app package is installed. Each answer of the share screen
 * reaches the engine as a completion code. The Twitter follow and tweet pages open at the expected
 * addresses. forgetInit clears two static fields of GEGSocialJava, after which the tests expect
 * availability and the Twitter pages to be off.
 */
package lanvotec.magic_towers_solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import lanvotec.gegsocialjava.GEGSocialJava;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    private static void forgetInit() throws Exception {
        App.clearStatic(GEGSocialJava.class, "m_activity");
        App.clearStatic(GEGSocialJava.class, "m_FBCallbackManager");
    }

    @Test
    public void facebookIsAvailableOnlyAfterInitWithItsAppInstalled() throws Exception {
        Activity activity = App.start().get();
        // Before the app package is installed, availability is false even after start.
        assertFalse(GEGSocialJava.IsAvailable());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        assertTrue(GEGSocialJava.IsAvailable());

        // With the package still installed, clearing the init state alone turns availability off
        // again.
        forgetInit();
        assertFalse(GEGSocialJava.IsAvailable());
    }

    @Test
    public void aSharedLinkReportsEachOutcomeOfTheShareScreenToTheEngine() {
        ShadowActivity activity = shadowOf(App.start().get());
        GEGSocialJava.InstantiateDialogForNetwork();
        GEGSocialJava.AddUrl("https://example.org/solitaire");
        // A null url must not replace the earlier one: every share screen below still carries the
        // first link.
        GEGSocialJava.AddUrl(null);
        // Each pass opens the share screen and answers it; per the last assert, success is told as
        // 1, cancel as 0 and any other result code as 2.
        for (int answer : new int[] {Activity.RESULT_OK, Activity.RESULT_CANCELED, Activity.RESULT_FIRST_USER}) {
            GEGSocialJava.ShowDialog();
            Intent shareScreen = activity.getNextStartedActivityForResult().intent;
            assertEquals("https://example.org/solitaire", shareScreen.getStringExtra(Intent.EXTRA_TEXT));
            activity.receiveResult(shareScreen, answer, null);
        }
        App.assertLastTold("GEGSocialCompletionCallback[1, 0]", "GEGSocialCompletionCallback[0, 0]", "GEGSocialCompletionCallback[2, 0]");
    }

    @Test
    public void twitterPagesOpenOnlyAfterInit() throws Exception {
        ShadowActivity activity = shadowOf(App.start().get());
        GEGSocialJava.FollowOnTwitter();
        assertEquals("https://twitter.com/intent/follow?user_id=1234567890", activity.getNextStartedActivity().getDataString());
        GEGSocialJava.ShareOnTwitter("hi there&x");
        // The text is form-encoded: the space becomes + and the ampersand %26.
        assertEquals("https://twitter.com/intent/tweet?text=hi+there%26x", activity.getNextStartedActivity().getDataString());

        forgetInit();
        GEGSocialJava.FollowOnTwitter();
        GEGSocialJava.ShareOnTwitter("hi");
        assertNull(activity.getNextStartedActivity());
    }
}
