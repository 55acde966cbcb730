/*
 * Robolectric tests of the activity's glue code: the requested orientation, GameView's choice
 * between the phone and tablet landscape settings, the immersive system-UI flags, the menu key and
 * activity results that nothing claims. Most tests start the app through App.start, which sets up
 * the activity and drains the main looper. They then drive it through the controller, the activity
 * or the static view.
 */
package lanvotec.magic_towers_solitaire;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import lanvotec.GLUE.GameView;

@RunWith(RobolectricTestRunner.class)
public class ActivityTest {
    /**
     * All six system-UI flags ORed together. The tests expect the view to hold exactly this mask
     * after start, after focus returns and after a visibility change, so adding or dropping a flag
     * in the activity breaks them.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    @Test
    public void orientationFollowsTheViewAtStartAndAfterEachConfigurationChange() {
        ActivityController<MagicTowersSolitaire> controller = App.start();
        MagicTowersSolitaire activity = controller.get();
        assertEquals(SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

        // SetOrientation(false) asks for sensor portrait. The request is then reset to
        // unspecified, so the landscape check after the configuration change passes only if the
        // activity asks for landscape again, not if it keeps an earlier value.
        activity.SetOrientation(false);
        assertEquals(SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        activity.setRequestedOrientation(SCREEN_ORIENTATION_UNSPECIFIED);
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void theViewTakesThePhoneSettingOnAPhoneAndTheTabletSettingOnATablet() {
        Application application = RuntimeEnvironment.getApplication();
        // A smallest width of 360dp is below 600, so IsLandscape takes the phone flag (false). At
        // 600dp it takes the tablet flag (true), because 600 is the first width that counts as a
        // tablet, so the two qualifiers sit on either side of the threshold.
        RuntimeEnvironment.setQualifiers("sw360dp");
        assertFalse(new GameView(application, application, false, true).IsLandscape());
        RuntimeEnvironment.setQualifiers("sw600dp");
        assertTrue(new GameView(application, application, false, true).IsLandscape());
    }

    @Test
    public void immersiveFlagsComeBackWithFocusAndWithTheSystemBars() {
        ActivityController<MagicTowersSolitaire> controller = App.start();
        GameView view = MagicTowersSolitaire.mView;
        assertEquals(IMMERSIVE, view.getSystemUiVisibility());

        // Each time the flags are wiped, both regaining focus and a reported visibility change
        // must restore the full mask.
        view.setSystemUiVisibility(0);
        controller.windowFocusChanged(true);
        assertEquals(IMMERSIVE, view.getSystemUiVisibility());

        view.setSystemUiVisibility(0);
        view.dispatchSystemUiVisibilityChanged(0);
        assertEquals(IMMERSIVE, view.getSystemUiVisibility());
    }

    @Test
    public void theMenuKeyIsSwallowedAndOtherKeysGetTheDefaultHandling() {
        MagicTowersSolitaire activity = App.start().get();
        // onKeyDown answers true for the menu key, so nothing else acts on it, and false for an
        // ordinary key such as A, which leaves that key to the default handling.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void aResultThatNeitherTheStoreNorFacebookAsksForIsNotClaimed() {
        App.start();
        // Request code 1 with a null intent is claimed by neither handler, so both sides of the ||
        // in HandleActivityResult answer false.
        assertFalse(MagicTowersSolitaire.mView.HandleActivityResult(1, Activity.RESULT_OK, null));
    }
}
