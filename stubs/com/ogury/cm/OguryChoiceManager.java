// Stand-in for the consent manager's SDK (not rebuilt here). It keeps static answers, which
// default to: no regulation applies, nothing accepted, empty IAB and USP strings, not paid, and
// NO_ANSWER; only a test sets them otherwise. Asking or editing before initialize is an error.
package com.ogury.cm;

import android.app.Activity;
import android.content.Context;

import com.ogury.core.OguryError;

import java.util.HashSet;
import java.util.Set;

public class OguryChoiceManager {
    public enum Answer { FULL_APPROVAL, PARTIAL_APPROVAL, REFUSAL, NO_ANSWER }

    public static Answer answer = Answer.NO_ANSWER;
    public static boolean gdprApplies = false;
    public static boolean ccpaApplies = false;
    public static boolean paid = false;
    public static boolean initialized = false;

    public static void initialize(Context context, String assetKey, OguryCmConfig config) {
        initialized = true;
    }

    public static void ask(Activity activity, OguryConsentListener listener) {
        if (initialized) listener.onComplete(answer);
        else listener.onError(new OguryError("not initialized"));
    }

    public static void edit(Activity activity, OguryConsentListener listener) {
        ask(activity, listener);
    }

    public static boolean gdprApplies() {
        return gdprApplies;
    }

    public static boolean ccpaApplies() {
        return ccpaApplies;
    }

    public static boolean isEditAvailable() {
        return gdprApplies || ccpaApplies;
    }

    public static boolean hasPaid() {
        return paid;
    }

    public static class TcfV2 {
        public static Set<Integer> accepted = new HashSet<>();
        public static String iabString = "";

        public static boolean isAccepted(int vendorId) {
            return accepted.contains(vendorId);
        }

        public static String getIabString() {
            return iabString;
        }
    }

    public static class CcpafV1 {
        public static String uspString = "";

        public static String getUspString() {
            return uspString;
        }
    }
}
