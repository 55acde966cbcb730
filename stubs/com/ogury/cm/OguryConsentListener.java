// Stand-in for the consent manager's SDK (not rebuilt here).
package com.ogury.cm;

import com.ogury.core.OguryError;

public interface OguryConsentListener {
    void onComplete(OguryChoiceManager.Answer answer);
    void onError(OguryError error);
}
