package com.app.ixmezo.business.user.userinfoedit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.app.ixmezo.R;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.business.user.userinfoedit.eventbus.ClipAvatarImage;
import com.app.ixmezo.widget.userEditAvatar.ClipViewLayout;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import butterknife.ButterKnife;

/**
 * Crops the picked picture to the avatar square. "Choose" saves the crop as a JPEG in the cache
 * and hands its path to UserInfoEditActivity through the ClipAvatarImage event.
 */
public class AvatarClipActivity extends BaseActivity {
    private static final String EXTRA_URI = "extra_uri";

    ClipViewLayout mClipView;

    public static void actionShow(BaseActivity activity, Uri uri) {
        Intent intent = new Intent(activity, AvatarClipActivity.class);
        intent.putExtra(EXTRA_URI, uri);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_clip);
        ButterKnife.bind(this);
        Uri uri = getIntent().getParcelableExtra(EXTRA_URI);
        try {
            mClipView.setImageSrc(uri);
        } catch (IOException | RuntimeException e) {
            ToastPm.showShortToast(R.string.screens_avatar_clip_failed);
            finish();
        }
    }

    void textview_clip_choose_Onclick() {
        Bitmap bitmap = mClipView.clip();
        if (bitmap == null) {
            ToastPm.showShortToast(R.string.screens_avatar_clip_failed);
            return;
        }
        File file = new File(getCacheDir(), "avatar_clip_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ToastPm.showShortToast(R.string.screens_avatar_clip_failed);
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        EventBus.getDefault().post(new ClipAvatarImage(file.getAbsolutePath()));
        finish();
    }

    void iv_backTb_Onclick() {
        finish();
    }
}
