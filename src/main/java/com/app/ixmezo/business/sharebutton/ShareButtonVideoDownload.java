/*
 * Download entry using the download_video icon and video_download label. It has no recommend badge
 * and no listener until one is set.
 */
package com.app.ixmezo.business.sharebutton;

import android.content.Context;

import com.app.ixmezo.R;
import com.app.ixmezo.business.sharebutton.base.ShareButtonImp;

/**
 * 下载按钮
 */
public class ShareButtonVideoDownload extends ShareButtonImp {

    public ShareButtonVideoDownload(Context context, int row) {
        super(context, row, R.drawable.download_video, false, R.string.video_download, null);
    }

}
