// Stand-in for the TuiA ad SDK's OxSDK: set up once from Application.onCreate. There is no ad
// server behind the stand-in, so nothing needs setting up.
package com.check.ox.sdk;

import android.content.Context;

public class OxSDK {

    public static void init(Context context) {
    }
}
