/*
 * Shows videos found on the device. onCreateView binds the layout and creates a
 * PlayerLocalPresenter, which registers itself through setPresenter. It then sets up a linear list
 * backed by CategoryVideoAdapter and starts a scan at once. As the scan runs, the presenter calls
 * showScanView, hideScanView or showScanEmptyView, and the retry button on the empty view starts
 * another scan.
 */
package com.app.ixmezo.business.player;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.ixmezo.R;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.base.BaseTabFragment;
import com.app.ixmezo.business.player.adapter.CategoryVideoAdapter;
import com.app.ixmezo.module.im.fragment.MainTab;
import com.app.ixmezo.widget.ScanView;

public class PlayerLocalFragment extends BaseTabFragment
        implements MainTab, PlayerLocalContract.View {

    @BindView(R.id.video_recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.scanView)
    ScanView mScanView;

    @BindView(R.id.function_rl)
    RelativeLayout rlFunction;

    @BindView(R.id.empty_tv)
    TextView tvEmpty;

    @BindView(R.id.repeat_btn)
    Button btnRepeat;

    private PlayerLocalContract.Presenter mPresenter;
    private CategoryVideoAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreateView(View rootView) {
        setContentView(R.layout.fragment_local_player);
        ButterKnife.bind(this, rootView);
        tvTitle.setText("本地视频");

        // The constructor calls setPresenter(this), so mPresenter is set before startScan() below.
        // The instance is kept only through that field.
        new PlayerLocalPresenter(this);

        // The adapter is set up before startScan(), so getAdapter() returns it when the scan
        // result arrives.
        mAdapter = new CategoryVideoAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(null);

        mPresenter.startScan();
    }

    @Override
    protected void onShown() {
    }

    @Override
    protected void onHidden() {
    }

    @Override
    public String getFloatingParentName() {
        return null;
    }

    @Override
    public boolean onActivityBackPressed() {
        return false;
    }

    @Override
    public String getCurrentPageName() {
        return null;
    }

    @Override
    public CategoryVideoAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void hideScanView() {
        // Stops the scan animation and hides rlFunction. The video list itself stays visible.
        mScanView.stop();
        rlFunction.setVisibility(View.GONE);
    }

    @Override
    public void showScanView() {
        ToastPm.showShortToast("正在扫描文件...");
        tvEmpty.setVisibility(View.GONE);
        btnRepeat.setVisibility(View.GONE);
        mScanView.setVisibility(View.VISIBLE);
        mScanView.start();
    }

    @Override
    public void showScanEmptyView() {
        // Leaves the scan view visible but stopped, then shows the empty text and a retry button.
        // A new click listener is set on each call, and it reruns startScan().
        mScanView.setVisibility(View.VISIBLE);
        mScanView.stop();
        tvEmpty.setVisibility(View.VISIBLE);
        btnRepeat.setVisibility(View.VISIBLE);
        btnRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.startScan();
            }
        });
    }

    @Override
    public void setPresenter(PlayerLocalContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
}
