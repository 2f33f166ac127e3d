// Stand-in for the Facebook SDK (com.facebook.android:facebook-login/-core 13.2.0), left out of the
// build as it reaches only Facebook's hosts: routes activity results to the callbacks registered
// for their request codes.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {
    /** True when a registered callback took the result. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** A callback for one request code (the stand-in's way for LoginManager to register). */
    interface Handler {
        void onActivityResult(int resultCode, Intent data);
    }

    void registerCallback(int requestCode, Handler handler);

    class Factory {
        public static CallbackManager create() {
            Map<Integer, Handler> handlers = new HashMap<>();
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    Handler h = handlers.get(requestCode);
                    if (h == null) return false;
                    h.onActivityResult(resultCode, data);
                    return true;
                }

                @Override
                public void registerCallback(int requestCode, Handler handler) {
                    handlers.put(requestCode, handler);
                }
            };
        }
    }
}
