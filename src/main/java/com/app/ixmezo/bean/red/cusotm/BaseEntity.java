/*
 * Serializable base type with no members; BaseShareContentEntity extends it.
 */
package com.app.ixmezo.bean.red.cusotm;

import java.io.Serializable;

public class BaseEntity implements Serializable {
}
