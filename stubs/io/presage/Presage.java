// Stand-in for the consent manager maker's ad SDK (not rebuilt here): starting it keeps the asset
// key that it started with.
package io.presage;

import android.content.Context;

public class Presage {
    private static final Presage s_instance = new Presage();

    /** The asset key of the last start, or null when it has not been started. */
    public String startedKey;

    public static Presage getInstance() {
        return s_instance;
    }

    public void start(String assetKey, Context context) {
        startedKey = assetKey;
    }
}
