/*
 * Binds sign-in tasks to the same item layout as the download list, adding a per-row date header
 * and a button that works only on the task's sign day. The owner supplies the list and the money
 * or points mode through setList and setShowMoney. Whether a header shows depends on the row
 * before it, so the list order decides how rows group by day.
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
import com.app.ixmezo.ads.ad.appwall.obj.TaskObjSign;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.base.adapter.BaseRAdapter;
import com.app.ixmezo.base.adapter.RViewHolder;
import com.app.ixmezo.image.ImageUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.ixmezo.utils.TimeUtils;
import com.ixmezo.utils.android.PhoneUtils;

import java.util.Date;
import java.util.List;

public class AppWallListAdapterSign extends BaseRAdapter {
    private List<TaskObjSign> mList;
    private boolean showMoney;

    public AppWallListAdapterSign(Activity context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    protected int getItemLayout(int position) {
        return R.layout.item_app_wall;
    }

    @Override
    public void onBindViewHolder(RViewHolder holder, int position) {
        final TaskObjSign data = mList.get(position);
        TextView tvDate = holder.getView(R.id.tvDate);
        ImageView ivAppIcon = holder.getView(R.id.ivAppIcon);
        TextView tvAppName = holder.getView(R.id.tvAppName);
        TextView tvReward = holder.getView(R.id.tvReward);
        TextView tvFunction = holder.getView(R.id.tvFunction);
        TextView tvDesc = holder.getView(R.id.tvDesc);

        // Null rows are blanked and their click listener is removed, since holders are reused
        // across positions.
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

            // Uses the same format as the download list but takes sign money or sign points: 2.5
            // points with unit U shows "+2.5U".
            String text = "+" + (showMoney ? data.getSignMoney() + "元" : (convertShowingCount(data.getSignPoints()) + data.getRewardUnit()));
            tvReward.setText(text);

            // The button is active only when the sign date falls on the current day; otherwise it
            // is disabled and grey with the not-yet text, while the click listener below is still
            // attached.
            if (TimeUtil.isSameDay(System.currentTimeMillis(), data.getSignDate())) {
                tvFunction.setText(PhoneUtils.installedApp(mContext, data.getAppPackageName()) ? R.string.go_on_experiencing : R.string.download_now);
                tvFunction.setEnabled(true);
                tvFunction.setBackgroundColor(Color.parseColor("#d12121"));
            } else {
                tvFunction.setEnabled(false);
                tvFunction.setText(R.string.not_sign_time_yet);
                tvFunction.setBackgroundColor(Color.parseColor("#cccccc"));
            }

            // A header shows on the first row, after a null row, or where the sign day differs
            // from the previous row's day: for days A, A, B, only rows 0 and 2 show one.
            boolean showDate = false;
            if (position == 0 || mList.get(position - 1) == null
                    || !TimeUtil.isSameDay(mList.get(position - 1).getSignDate(), mList.get(position).getSignDate())) {
                showDate = true;
            }
            if (showDate) {
                tvDate.setVisibility(View.VISIBLE);
                // The sign date is treated as epoch milliseconds, the same unit compared against
                // System.currentTimeMillis() above.
                tvDate.setText(TimeUtils.getTime(new Date(data.getSignDate()), "yyyy-MM-dd"));
            } else {
                tvDate.setVisibility(View.GONE);
            }

            tvFunction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventManagerPm.onEvent(mContext, "CPA_SIGN_CLICK", "channel", "midong");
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

    /**
     * Whole values drop the trailing ".0" (4.0 gives "4"), while fractions keep their digits (1.5
     * gives "1.5").
     */
    private String convertShowingCount(double count) {
        return Math.ceil(count) > count ? ("" + count) : ("" + (int) count);
    }

    public void setList(List<TaskObjSign> mList) {
        this.mList = mList;
    }

    public void setShowMoney(boolean showMoney) {
        this.showMoney = showMoney;
    }
}
