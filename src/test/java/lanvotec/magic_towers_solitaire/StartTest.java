/*
 * Starts the activity through App.start() and checks the result. The layout view is the first
 * child of the content frame and holds mView. The engine gets the asset manager and files path
 * before the activity reference. The theme is fullscreen with no action bar, and the purchase
 * provider is the Google one.
 */
package lanvotec.magic_towers_solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lanvotec.iapsystem.GoogleIAPSystemJava;
import lanvotec.iapsystem.IAPSystemJava;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void theActivityStarts() {
        MagicTowersSolitaire activity = App.start().get();

        assertSame(activity.GetLayoutView(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertSame(MagicTowersSolitaire.mView, activity.GetLayoutView().getChildAt(0));
        assertEquals("SetAssetManagerRefAndWritePath[" + activity.getAssets() + ", " + activity.getFilesDir() + "]", App.told().get(0));
        assertEquals("SetActivityReference[" + activity + "]", App.told().get(1));
        TypedValue fullscreen = new TypedValue();
        assertTrue(activity.getTheme().resolveAttribute(android.R.attr.windowFullscreen, fullscreen, true));
        // A true boolean attribute resolves to non-zero data.
        assertNotEquals(0, fullscreen.data);
        assertNull(activity.getActionBar());
        assertTrue(IAPSystemJava.m_Provider instanceof GoogleIAPSystemJava);
    }
}
