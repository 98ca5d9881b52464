/*
 * Serializable holder of a result string, an isBottom string and a list of CrowdType2Model
 * entries.
 */
package com.app.ixmezo.bean.im;

import java.io.Serializable;
import java.util.List;

public class CrowdType2ObjIm implements Serializable {
    public String result;

    public String isBottom;

    public List<CrowdType2Model> data;
}
