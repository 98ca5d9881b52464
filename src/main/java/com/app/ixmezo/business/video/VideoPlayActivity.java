/*
 * Plays one local video full screen in a BDVideoView, choosing the screen orientation from the
 * video's resolution. actionShow puts the LocalVideoItem into the Intent. onCreate reads it back,
 * picks landscape or portrait, wires the player's retry, back and full-screen callbacks, and
 * starts playback. The activity's start, pause, stop and destroy callbacks are forwarded to the
 * player, so it stops, restarts and is released along with the screen.
 */
package com.app.ixmezo.business.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.app.ixmezo.R;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.bean.player.LocalVideoItem;
import com.app.ixmezo.bean.player.VideoDetailObj;
import com.app.ixmezo.utils.StatusBarUtils;
import com.boredream.bdvideoplayer.BDVideoView;
import com.boredream.bdvideoplayer.listener.SimpleOnVideoControlListener;
import com.boredream.bdvideoplayer.utils.DisplayUtils;

public class VideoPlayActivity extends BaseActivity {
    private BDVideoView mVideoView;
    private LocalVideoItem item;

    public static void actionShow(Context context,LocalVideoItem item) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        // The item travels as a Serializable extra under the key that onCreate reads back.
        intent.putExtra("item",item);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        showStatusBar(false);

        StatusBarUtils.setFullScreenNoStatusBar(this);
        Intent intent = getIntent();
        item = (LocalVideoItem) intent.getSerializableExtra("item");

        mVideoView = (BDVideoView) findViewById(R.id.mVideoView);

        String resolution = item.getVideoResolution();

        TYPE currentOritation = null;
        if(resolution == null){
            //竖屏
            currentOritation = TYPE.Vertical;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            // Resolution is expected as width and height joined by 'x'. For example, "1280x720"
            // gives 1280 > 720, so landscape, while "720x1280" or a square size gives portrait.
            // Any other format throws while parsing.
            int width = Integer.parseInt(resolution.split("x")[0]);
            int height = Integer.parseInt(resolution.split("x")[1]);
            if(width > height){
                currentOritation = TYPE.Horizontal;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else{
                currentOritation = TYPE.Vertical;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        final VideoDetailObj videoDetailObj = new VideoDetailObj(item.getVideoName(), item.getVideoPath());
        mVideoView.setOnVideoControlListener(new SimpleOnVideoControlListener() {

            @Override
            public void onRetry(int errorStatus) {
                // Retry restarts playback with the same name and path captured above.
                mVideoView.startPlayVideo(videoDetailObj);
            }

            @Override
            public void onBack() {
                onBackPressed();
            }

            @Override
            public void onFullScreen() {
                DisplayUtils.toggleScreenOrientation(VideoPlayActivity.this);
            }
        });

        // rmvb 格式视频显示提示界面
        if (item.getVideoPath().endsWith(".rmvb")){
            // The error view is shown first, but playback is still started below for rmvb files
            // too.
            mVideoView.showRmvbErrorView();
        }
        mVideoView.startPlayVideo(videoDetailObj);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stop is sent to the player on both pause and stop, so it usually gets two stop calls in
        // a row.
        mVideoView.onStop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mVideoView.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mVideoView.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.onDestroy();
    }

    enum TYPE{
        Vertical,Horizontal
    }

}
