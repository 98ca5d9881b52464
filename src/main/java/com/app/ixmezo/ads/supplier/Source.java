/*
 * Defines seven supplier sources as enum constants named by short codes.
 */
package com.app.ixmezo.ads.supplier;

public enum Source {
    PM,
    GDT,
    BXM,
    TA,
    TT,
    MD,
    LY
}
