// Stand-in for the Xiaomi push SDK's MiPushMessage: a message pushed to the app's receiver (no
// push server stands behind the stand-in, so none arrives).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
}
