// Stand-in for the LongYun ad SDK's SDKConfiguration: the settings a native ad id is set up with.
// The stand-in serves no ads, so the interstitial control mode is not kept.
package com.longyun.juhe_sdk;

import android.content.Context;

public class SDKConfiguration {

    private SDKConfiguration() {
    }

    public enum InstlControlMode {
        USERCONTROL
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setInstlControlMode(InstlControlMode mode) {
            return this;
        }

        public SDKConfiguration build() {
            return new SDKConfiguration();
        }
    }
}
