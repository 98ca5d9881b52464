/*
 * Single-method listener that receives a finished map of string parameters.
 */
package com.ixmezo.net.pmencrypt;

import java.util.Map;

public interface OnParamsCallback {

    void onParamsDone(Map<String, String> map);
}
