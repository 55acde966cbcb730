/*
 * Checks that starting the activity opens a Flurry session and stopping it closes that session.
 * Flurry reports session id "0" while no session exists, so after start the test polls up to 100
 * times, 100 ms apart. After stop it waits for the SESSION_END frame in the event stream.
 */
package lanvotec.magic_towers_solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Alone in its class, so that the real Flurry SDK starts in this test's files (one JVM a class). */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsSessionTest {
    @Test
    public void startAndStopStartAndEndTheFlurrySession() throws Exception {
        // Only create runs here, not the full setup, so there must be no session until start is
        // called.
        ActivityController<MagicTowersSolitaire> controller = Robolectric.buildActivity(MagicTowersSolitaire.class).create();
        assertEquals("0", FlurryAgent.getSessionId());
        controller.start();
        for (int i = 0; i < 100 && FlurryAgent.getSessionId().equals("0"); i++) Thread.sleep(100);
        assertNotEquals("0", FlurryAgent.getSessionId());
        controller.stop();
        App.awaitFlurryFrame(controller.get(), "\"fl.session.event\":\"SESSION_END\"");
    }
}
