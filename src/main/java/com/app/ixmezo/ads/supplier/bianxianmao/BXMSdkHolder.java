/*
 * Declares an empty public class with no fields or methods.
 */
package com.app.ixmezo.ads.supplier.bianxianmao;

public class BXMSdkHolder {
}
