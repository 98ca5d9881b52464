/*
 * Binds PlayerLocalFragment's view fields to their layout ids through Butter Knife. The
 * constructor looks up each required view in source and casts it to the field's type, and unbind()
 * clears the same six fields. findRequiredViewAsType fails when an id is missing or the type does
 * not match, and puts the quoted field name in its message.
 */
package com.app.ixmezo.business.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.ixmezo.R;
import com.app.ixmezo.widget.ScanView;

public class PlayerLocalFragment_ViewBinding implements Unbinder {
  private PlayerLocalFragment target;

  @UiThread
  public PlayerLocalFragment_ViewBinding(PlayerLocalFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mScanView = Utils.findRequiredViewAsType(source, R.id.scanView, "field 'mScanView'", ScanView.class);
    target.rlFunction = Utils.findRequiredViewAsType(source, R.id.function_rl, "field 'rlFunction'", RelativeLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'tvEmpty'", TextView.class);
    target.btnRepeat = Utils.findRequiredViewAsType(source, R.id.repeat_btn, "field 'btnRepeat'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerLocalFragment target = this.target;
    // target is nulled on the first unbind(), so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvTitle = null;
    target.mScanView = null;
    target.rlFunction = null;
    target.tvEmpty = null;
    target.btnRepeat = null;
  }
}
