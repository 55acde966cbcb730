// Stand-in for the ad service's SDK (not rebuilt here): the adapters' states after initialising.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
