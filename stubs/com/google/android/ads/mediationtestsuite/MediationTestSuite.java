// Stand-in for the ad service's mediation test suite (not rebuilt here): launching it starts its
// screen with an intent.
package com.google.android.ads.mediationtestsuite;

import android.app.Activity;
import android.content.Intent;

public class MediationTestSuite {
    public static final String ACTION_LAUNCH = "com.google.android.ads.mediationtestsuite.LAUNCH";

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(ACTION_LAUNCH));
    }
}
