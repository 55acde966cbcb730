package lanvotec.magic_towers_solitaire;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import lanvotec.GLUE.JNILib;

/**
 * Starts the app under Robolectric, its Android host, and prints what the engine was told. Not a
 * test: the README's start command runs it. The activity is not destroyed, since its onDestroy ends
 * the process.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        Robolectric.buildActivity(MagicTowersSolitaire.class).create().start().resume().visible().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("What the engine was told:");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(JNILib.TAG)) System.out.println("  " + item.msg);
    }
}
