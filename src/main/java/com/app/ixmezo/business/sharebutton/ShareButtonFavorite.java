/*
 * Favorite entry whose label is always favorite. hasFavorite true picks the more_alert_collection
 * icon and false picks more_alert_uncollection, so the icon shows the current saved state.
 */
package com.app.ixmezo.business.sharebutton;

import android.content.Context;

import com.app.ixmezo.R;
import com.app.ixmezo.business.sharebutton.base.ShareButtonImp;

/**
 * 收藏按钮
 */
public class ShareButtonFavorite extends ShareButtonImp {

    public ShareButtonFavorite(Context context, int row, boolean hasFavorite) {
        super(context, row,
                hasFavorite ? R.drawable.more_alert_collection : R.drawable.more_alert_uncollection,
                false,
                R.string.favorite,
                null);
    }
}
