/*
 * Serializable holder for a single tab name.
 */
package com.app.ixmezo.business.discover.model;

import java.io.Serializable;

public class DiscoverFragmentItemModel implements Serializable {
    public String tabName;
}
