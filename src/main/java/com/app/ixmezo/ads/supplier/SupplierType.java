/*
 * Holds two supplier codes as string constants, "0" and "1".
 */
package com.app.ixmezo.ads.supplier;

public class SupplierType {

    public static final String PM = "0";
    public static final String GDT = "1";
}
