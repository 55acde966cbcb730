/*
 * Sends named analytics events to the Flurry SDK. Empty names are skipped, and an empty parameter
 * map falls back to logging the bare event.
 */
package lanvotec.geganalytics;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class GEGAnalyticsJava {
    public static void StartSession() {
    }
    
    public static void LogEvent (String _Name) {
        if (_Name.isEmpty()) {
            return;
        }

        FlurryAgent.logEvent(_Name);
    }
    
    public static void LogEventWithParams(String _Name, Object _Map) {
        if (_Name.isEmpty()) {
            return;
        }

        // The unchecked cast requires _Map to be a HashMap of strings; any other type throws
        // ClassCastException here.
        HashMap<String, String> map = (HashMap<String, String>) _Map;

        if (map.isEmpty()) {
            LogEvent(_Name);
        } else {
            FlurryAgent.logEvent(_Name, map);
        }
    }

}
