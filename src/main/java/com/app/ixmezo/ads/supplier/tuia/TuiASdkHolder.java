/*
 * Declares an empty holder class with no members or behaviour.
 */
package com.app.ixmezo.ads.supplier.tuia;

public class TuiASdkHolder {
}
