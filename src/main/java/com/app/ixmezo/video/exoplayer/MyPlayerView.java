package com.app.ixmezo.video.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.app.ixmezo.R;
import com.google.android.exoplayer2.Player;

/**
 * The video area of a cell: a black surface under a controller. It starts with its own hidden
 * controller; a cell whose layout has its own controller puts that one in with replaceController.
 * getController() never returns null, so progress callbacks always have a controller to hang on.
 */
public class MyPlayerView extends FrameLayout {
    private MyPlayerControlView mController;
    private Player mPlayer;

    public MyPlayerView(Context context) {
        this(context, null);
    }

    public MyPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.my_player_view, this);
        mController = (MyPlayerControlView) findViewById(R.id.my_player_view_controller);
        mController.hide();
    }

    public Player getPlayer() {
        return mPlayer;
    }

    /**
     * Null detaches the current player; the controller follows.
     */
    public void setPlayer(Player player) {
        if (mPlayer == player) {
            return;
        }
        mPlayer = player;
        mController.setPlayer(player);
    }

    public MyPlayerControlView getController() {
        return mController;
    }

    /**
     * The old controller is hidden and let go of the player, the new one takes it.
     */
    public void replaceController(MyPlayerControlView controller) {
        if (controller == mController) {
            return;
        }
        mController.setPlayer(null);
        mController.hide();
        mController = controller;
        mController.setPlayer(mPlayer);
    }

    public void toggleController() {
        if (mController.isVisible()) {
            mController.hide();
        } else {
            mController.show();
        }
    }
}
