/*
 * Serializable holder of a result string and a list of strings.
 */
package com.app.ixmezo.bean.im;

import java.io.Serializable;
import java.util.List;

public class DiscoverThemeIm implements Serializable {
    public String result;
    public List<String> list;
}
