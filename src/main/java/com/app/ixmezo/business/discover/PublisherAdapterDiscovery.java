/*
 * A PublisherAdapter variant whose getItemLayout returns the publisher item layout for any
 * viewType. Its constructor forwards the context, author list and label unchanged.
 */
package com.app.ixmezo.business.discover;

import android.app.Activity;

import com.app.ixmezo.R;
import com.app.ixmezo.bean.im.DiscoverPageIm;

import java.util.List;

public class PublisherAdapterDiscovery extends PublisherAdapter {

    public PublisherAdapterDiscovery(Activity context, List<DiscoverPageIm.AuthorInfo> list, String label) {
        super(context, list, label);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.item_discovery_publisher;
    }

}
