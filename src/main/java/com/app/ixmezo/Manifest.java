/*
 * Holds two custom permission name strings as constants inside a nested permission class.
 */
package com.app.ixmezo;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.fast.player.release.permission.MIPUSH_RECEIVE";
    public static final String RECEIVE_MSG = "com.fast.player.waqu.permission.RECEIVE_MSG";
  }
}
