// Stand-in for the Oppo push SDK's PushAdapter: the callbacks of PushManager, each a no-op that
// the app overrides as it needs (it overrides onRegister).
package com.coloros.mcssdk.callback;

public class PushAdapter {

    /** code 0: registered, with registerId the id the device got. */
    public void onRegister(int code, String registerId) {
    }

    /** code 0: unregistered. */
    public void onUnRegister(int code) {
    }
}
