// Stand-in for the social network's SDK (sign-in and sharing service, not rebuilt here): hands
// each activity result to the dialog that asked for it by its request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
    public interface ResultHandler {
        void onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, ResultHandler> m_handlers = new HashMap<>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void registerCallback(int requestCode, ResultHandler handler) {
        m_handlers.put(requestCode, handler);
    }

    /** Answers false for a request code that no dialog registered. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = m_handlers.get(requestCode);
        if (handler == null) return false;
        handler.onActivityResult(resultCode, data);
        return true;
    }
}
