/*
 * Checks that GEGAnalyticsJava events reach the real Flurry SDK by waiting for their frames in
 * Flurry's on-disk event stream. Empty names are dropped, so the three named events get ids 1, 2
 * and 3 in the order they were logged. Only the event logged with a non-empty map carries user
 * parameters, with each key and value in Base64.
 */
package lanvotec.magic_towers_solitaire;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lanvotec.geganalytics.GEGAnalyticsJava;

import java.util.Base64;
import java.util.HashMap;

/** Alone in its class, so that the real Flurry SDK starts in this test's files (one JVM a class). */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventTest {
    /** Flurry's event stream keeps names and parameters in Base64. */
    private static String b64(String text) {
        // Encodes with the standard Base64 alphabet and padding, the form in which the frames are
        // searched for.
        return Base64.getEncoder().encodeToString(text.getBytes());
    }

    @Test
    public void eventsAreLoggedToFlurryWithTheirParametersAndEmptyNamesAreDropped() throws Exception {
        Activity activity = App.start().get();
        HashMap<String, String> params = new HashMap<>();
        params.put("network", "twitter");
        GEGAnalyticsJava.LogEvent("");
        GEGAnalyticsJava.LogEventWithParams("", params);
        GEGAnalyticsJava.LogEvent("LevelWon");
        GEGAnalyticsJava.LogEventWithParams("Shared", params);
        GEGAnalyticsJava.LogEventWithParams("Plain", new HashMap<String, String>());

        // Each wait allows up to ten seconds, since Flurry writes the stream on its own schedule.
        App.awaitFlurryFrame(activity, "{\"fl.event.name\":\"" + b64("LevelWon") + "\",\"fl.event.id\":1,");
        App.awaitFlurryFrame(activity, "{\"fl.event.name\":\"" + b64("Shared") + "\",\"fl.event.id\":2,");
        App.awaitFlurryFrame(activity, "\"fl.event.user.parameters\":{\"" + b64("network") + "\":\"" + b64("twitter") + "\"}");
        App.awaitFlurryFrame(activity, "{\"fl.event.name\":\"" + b64("Plain") + "\",\"fl.event.id\":3,");
    }
}
