/*
 * Declares an empty class with no fields or methods.
 */
package com.app.ixmezo.ads.supplier.gdt;

public class GDTSdkHolder {
}
