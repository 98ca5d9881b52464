/*
 * Holds one global debug switch, false unless other code sets it.
 */
package com.app.ixmezo.app.config.local;

public class AppConfig {

    public static boolean isDebug = false;
}
