// Stand-in for the ad service's mediation adapter (not rebuilt here): it names where ad requests
// carry their extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
