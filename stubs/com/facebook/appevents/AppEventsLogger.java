// Stand-in for the social network's SDK (not rebuilt here): the app's event logger, of which the
// app only makes one.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }
}
