/*
 * Binds download tasks to rows of the shared app-wall item layout: name, description, icon, a "+"
 * reward label, and a button that logs a click event and runs the task. The owner supplies the
 * list and the money or points mode through setList and setShowMoney. The adapter keeps the
 * caller's list instance, so the owner must send change notifications.
 */
package com.app.ixmezo.business.appwall;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.ads.ad.appwall.obj.TaskObjDownload;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.base.adapter.BaseRAdapter;
import com.app.ixmezo.base.adapter.RViewHolder;
import com.app.ixmezo.image.ImageUtil;
import com.ixmezo.utils.android.PhoneUtils;

import java.util.List;

public class AppWallListAdapterDownload extends BaseRAdapter {
    private List<TaskObjDownload> mList;
    private boolean showMoney;

    public AppWallListAdapterDownload(Activity context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // A list that was never set gives zero rows, so the adapter can be attached before data
        // arrives.
        return mList == null ? 0 : mList.size();
    }

    @Override
    protected int getItemLayout(int position) {
        return R.layout.item_app_wall;
    }

    @Override
    public void onBindViewHolder(RViewHolder holder, int position) {
        final TaskObjDownload data = mList.get(position);
        TextView tvDate = holder.getView(R.id.tvDate);
        ImageView ivAppIcon = holder.getView(R.id.ivAppIcon);
        TextView tvAppName = holder.getView(R.id.tvAppName);
        TextView tvReward = holder.getView(R.id.tvReward);
        TextView tvFunction = holder.getView(R.id.tvFunction);
        TextView tvDesc = holder.getView(R.id.tvDesc);

        // Null entries become blank rows, and each field and the listener is reset, because
        // recycled holders still carry the previous row's content.
        if (data != null) {
            tvAppName.setText(data.getAppName());
            tvDesc.setText(data.getAppDescription());

            if (!TextUtils.isEmpty(data.getAppIconUrl())) {
                ImageUtil.setImage(mContext, data.getAppIconUrl(), ivAppIcon,
                        R.color.gray_bg_18, -1,
                        R.color.gray_bg_18, -1, -1);
            } else {
                ivAppIcon.setImageDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.gray_bg_18)));
            }

            // Money mode shows the raw money value followed by 元; points mode trims the points
            // with convertShowingCount and adds the task's unit, so 5.0 points with unit U shows
            // "+5U".
            String text = "+" + (showMoney ? data.getDownloadAndSignMoney() + "元" : (convertShowingCount(data.getDownloadAndSignPoints()) + data.getRewardUnit()));
            tvReward.setText(text);

            // Whether the package is installed is checked only at bind time, so the label changes
            // only when the row is bound again.
            tvFunction.setText(PhoneUtils.installedApp(mContext, data.getAppPackageName()) ? R.string.go_on_experiencing : R.string.download_now);
            tvFunction.setEnabled(true);
            tvFunction.setBackgroundColor(Color.parseColor("#d12121"));

            // The date label serves the sign list's day grouping and is always hidden here.
            tvDate.setVisibility(View.GONE);

            tvFunction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventManagerPm.onEvent(mContext, "CPA_DOWNLOAD_CLICK", "channel", "midong");
                    data.executeTask(mContext);
                }
            });
        } else {
            tvAppName.setText(null);
            tvDesc.setText(null);
            tvReward.setText(null);
            tvFunction.setText(null);
            tvFunction.setOnClickListener(null);
            tvDate.setVisibility(View.GONE);
        }
    }

    public void setList(List<TaskObjDownload> mList) {
        this.mList = mList;
    }

    public void setShowMoney(boolean showMoney) {
        this.showMoney = showMoney;
    }

    /**
     * Whole values lose the ".0", so 3.0 gives "3", because ceil equals the value; 2.5 stays
     * "2.5", because ceil(2.5)=3 is larger.
     */
    private String convertShowingCount(double count) {
        return Math.ceil(count) > count ? ("" + count) : ("" + (int) count);
    }
}
