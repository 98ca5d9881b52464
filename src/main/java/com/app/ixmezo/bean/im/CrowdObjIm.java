/*
 * Serializable holder of a result string and a list of CrowdModel entries.
 */
package com.app.ixmezo.bean.im;

import java.io.Serializable;
import java.util.List;

public class CrowdObjIm implements  Serializable {
    public String result;

    public List<CrowdModel> data;
}
