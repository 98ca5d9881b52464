/*
 * A header bar for a news detail screen that inflates its own layout, keeps references to its
 * children and pushes its content below the system status bar. update(item) fills in the avatar,
 * name, fan count, follow button and VIP badge, and records whether the item is the viewer's own
 * upload. showUser later reads that flag, so update should run before showUser(true) for the
 * follow button to be hidden correctly. changeStyle swaps icons and text colours between a white
 * scheme and a dark scheme, while setBgAlpha and setTopViewBg drive a separate background view
 * underneath.
 */
package com.app.ixmezo.module.news.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.person.PersonActivity;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.utils.FigureUtils;
import com.app.ixmezo.widget.attention.NewAttentionView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class NewsTopView extends FrameLayout implements View.OnClickListener {
    private ImageButton mIbBack;
    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvFans;
    private View mVgUserInfoAll;
    private LinearLayout mVgUserInfo;
    private ImageButton mIbMore;
    private NewAttentionView mFollowButton;
    private FrameLayout mVgTop;
    private View mViewStatusBar;
    private View mIvAppNameIcon;
    private View mDivider;
    private View mViewBg;
    private View mIvVip;
    /**
     * Null until update runs; onClick checks it before opening the author's page.
     */
    private NewsObj.Item mItem;
    /**
     * True only when getIsMyUpload returned 1 in the last update; showUser uses it to keep the
     * follow button hidden on the viewer's own items.
     */
    private boolean mIsMe;
    private boolean mTranslucentStyle;

    public NewsTopView(@NonNull Context context) {
        super(context);
        init();
    }

    public NewsTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewsTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called by every constructor; the layout is inflated into this frame itself, so the children
     * can be found with findViewById on this view.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.news_top_view, this);
        mIbBack = (ImageButton) findViewById(R.id.ibBack);
        mIvAvatar = (ImageView) findViewById(R.id.ivAvatar);
        mTvName = (TextView) findViewById(R.id.tvName);
        mTvFans = (TextView) findViewById(R.id.tvFans);
        mVgUserInfoAll = findViewById(R.id.vgUserInfoAll);
        mVgUserInfo = (LinearLayout) findViewById(R.id.vgUserInfo);
        mIbMore = (ImageButton) findViewById(R.id.ibMore);
        mFollowButton = (NewAttentionView) findViewById(R.id.followButton);
        mVgTop = (FrameLayout) findViewById(R.id.vgTop);
        mViewStatusBar = findViewById(R.id.viewStatusBar);
        mIvAppNameIcon = findViewById(R.id.ivAppNameIcon);
        View vgContent = findViewById(R.id.vgContent);
        mDivider = findViewById(R.id.divider);
        mViewBg = findViewById(R.id.viewBg);
        mIvVip = findViewById(R.id.ivVip);

        mIbBack.setOnClickListener(this);
        // The status bar placeholder gets the system status bar height, and vgContent gets the
        // same height as its top margin. Both params are changed in place during construction,
        // before the first layout pass, so the new sizes apply when the view is first laid out.
        mViewStatusBar.getLayoutParams().height = ScreenUtil.getStatusBarHeight(getContext());
        ((ViewGroup.MarginLayoutParams) vgContent.getLayoutParams()).setMargins(0, ScreenUtil.getStatusBarHeight(getContext()), 0, 0);
    }

    public void update(NewsObj.Item item) {
        mItem = item;
        ImageUtil.setCircularImage(getContext(),
                item.getIcon(),
                mIvAvatar,
                R.drawable.edit_avatar,
                R.drawable.edit_avatar,
                -1);
        mTvName.setText(item.getNickname());
        // The raw fan count is first formatted by FigureUtils.dealFigureNormal, and the result is
        // placed into the fans_number string resource.
        mTvFans.setText(getContext().getResources().getString(R.string.fans_number, FigureUtils.dealFigureNormal(item.getFansCount())));
        // The user block gets its click listener only here, so tapping it does nothing until the
        // first update.
        mVgUserInfoAll.setOnClickListener(this);
        mFollowButton.setUserId(item.getAuthorId(), item.getAttentionStatus());
        // Only the value 1 counts as the viewer's own upload; any other value shows the follow
        // button.
        mIsMe = (1 == item.getIsMyUpload());
        if (mIsMe) {
            mFollowButton.setVisibility(View.GONE);
        } else {
            mFollowButton.setVisibility(View.VISIBLE);
        }
        // The VIP badge is shown only when the role equals 1 and is removed from layout otherwise.
        mIvVip.setVisibility(mItem.getRole() != 1 ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack:
                ((Activity) getContext()).finish();
                break;
            case R.id.vgUserInfoAll:
                if (mItem != null) {
                    PersonActivity.actionShowAndMakeEvent(getContext(), mItem);
                }
                break;
        }
    }

    /**
     * These getters give the host screen direct access to the divider, status bar placeholder,
     * more button and follow button, so it can change them itself.
     */
    public View getDivider() {
        return mDivider;
    }

    public View getViewStatusBar() {
        return mViewStatusBar;
    }

    public ImageButton getIbMore() {
        return mIbMore;
    }

    public NewAttentionView getFollowButton() {
        return mFollowButton;
    }

    /**
     * Passing true gives a white back arrow, white name and fan text and a white more icon for use
     * over a see-through or dark backdrop; false gives the dark variants. The background view is
     * not touched here.
     */
    public void changeStyle(boolean translucentStyle) {
        mTranslucentStyle = translucentStyle;
        mIbBack.setImageResource(translucentStyle ? R.drawable.back_selector_white : R.drawable.back_selector);
        mTvFans.setTextColor(getContext().getResources().getColor(translucentStyle ? R.color.white : R.color.gray_text_1));
        mTvName.setTextColor(getContext().getResources().getColor(!translucentStyle ? R.color.black_text_1 : R.color.white));
        mIbMore.setImageResource(translucentStyle ? R.drawable.more_white : R.drawable.more_black);
    }

    /**
     * Either the user block or the app name icon is visible, never both. If this runs before
     * update, mIsMe is still false, so the follow button is shown.
     */
    public void showUser(boolean show) {
        if (show) {
            mVgUserInfoAll.setVisibility(View.VISIBLE);
            mFollowButton.setVisibility(mIsMe ? View.GONE : View.VISIBLE);
            mIvAppNameIcon.setVisibility(View.GONE);
        } else {
            mVgUserInfoAll.setVisibility(View.GONE);
            mFollowButton.setVisibility(View.GONE);
            mIvAppNameIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the background view fades, so the icons and text on top stay fully opaque;
     * View.setAlpha expects a value from 0 to 1.
     */
    public void setBgAlpha(float alpha) {
        mViewBg.setAlpha(alpha);
    }

    /**
     * Sets only the colour; any alpha set through setBgAlpha still applies on top of it.
     */
    public void setTopViewBg(int color) {
        mViewBg.setBackgroundColor(color);
    }
}
