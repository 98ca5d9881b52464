/*
 * Shows one red packet's detail screen. The launch helpers put the owner name, avatar, text,
 * packet id and a showIncomeDetail flag into the intent. onCreate binds the views, reads those
 * extras and draws the page. In income mode it uses a FocusLuckyMoneyObj passed as an extra, or
 * else fetches one with the "detail" query and redraws when it arrives; a failed fetch shows the
 * failure view, whose reload fetches again. With the flag off, the page shows the opened tip and
 * the caller's text instead.
 */
package com.app.ixmezo.business.redpacketim;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.bean.im.v2.FocusLuckyMoneyObj;
import com.app.ixmezo.business.income.MyIncomeActivity;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.module.im.widget.TitleBar;
import com.app.ixmezo.net.neptunecallback.getFocusLuckyMoneyCallback;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.utils.ApplicationUtils;

//红包详情
public class RedDetailActivityPrivate extends BaseActivity {
    private String mOwnerName;
    private String mOwnerAvatar;
    private String mLuckyId;
    private String mText1;
    /**
     * This flag selects the income layout (true) or the already-opened layout (false), and it
     * defaults to true when the extra is absent.
     */
    private boolean mShowIncomeDetail;
    /**
     * This stays null until it is passed in the intent or fetched, and refreshPage fills in the
     * income values only when it is set.
     */
    private FocusLuckyMoneyObj mFocusLuckyMoneyObj;

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.ivAvatar)
    ImageView mIvAvatar;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvText1)
    TextView mTvText1;
    @BindView(R.id.tvSign)
    TextView mTvSign;
    @BindView(R.id.tvIncomeValue)
    TextView mTvIncomeValue;
    @BindView(R.id.tvValueUnit)
    TextView mTvValueUnit;
    @BindView(R.id.vgIncome)
    RelativeLayout mVgIncome;
    @BindView(R.id.tvText2)
    TextView mTvText2;
    @BindView(R.id.tvOpenedTip)
    TextView mTvOpenedTip;

    /**
     * This always opens in income mode. focusLuckyMoneyObj must be non-null because it supplies
     * the header extras. It is also attached whole, so initData skips the fetch.
     */
    public static void start(Context context, String luckyId, FocusLuckyMoneyObj focusLuckyMoneyObj) {
        Intent intent = getStartIntent(context, focusLuckyMoneyObj.getName(), focusLuckyMoneyObj.getAvatar(), focusLuckyMoneyObj.getContent(), luckyId, true);
        intent.putExtra("focusLuckyMoneyObj", focusLuckyMoneyObj);
        context.startActivity(intent);
    }


    /**
     * This overload defaults showIncomeDetail to true. No packet object is attached, so income
     * mode will fetch it.
     */
    public static void startOpened(Context context,String ownerName, String ownerAvatar, String text1, String luckyId) {
        startOpened(context,ownerName,ownerAvatar,text1,luckyId,true);
    }
    public static void startOpened(Context context,String ownerName, String ownerAvatar, String text1, String luckyId
            ,boolean showIncomeDetail) {
        Intent intent = getStartIntent(context, ownerName, ownerAvatar, text1, luckyId, showIncomeDetail);
        context.startActivity(intent);
    }

    /**
     * These extra keys must match the ones initData reads.
     */
    private static Intent getStartIntent(Context context, String ownerName, String ownerAvatar, String text1, String luckyId
    ,boolean showIncomeDetail) {
        Intent intent = new Intent(context, RedDetailActivityPrivate.class);
        intent.putExtra("luckyId", luckyId);
        intent.putExtra("ownerName", ownerName);
        intent.putExtra("ownerAvatar", ownerAvatar);
        intent.putExtra("showIncomeDetail", showIncomeDetail);
        intent.putExtra("text1", text1);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_detail_private);
        // Binding must happen before refreshPage, which writes straight into these fields.
        ButterKnife.bind(this);

        // initData may only start a fetch. The first refreshPage then draws the income layout
        // without values, and the success callback draws the page again.
        initData();
        initViews();
        registerEvents();
        refreshPage();
    }

    private void initData() {
        mOwnerName = getIntent().getStringExtra("ownerName");
        mOwnerAvatar = getIntent().getStringExtra("ownerAvatar");
        mLuckyId = getIntent().getStringExtra("luckyId");
        mText1 = getIntent().getStringExtra("text1");
        mShowIncomeDetail = getIntent().getBooleanExtra("showIncomeDetail",true);

        mFocusLuckyMoneyObj = (FocusLuckyMoneyObj) getIntent().getSerializableExtra("focusLuckyMoneyObj");

        // Opened mode never fetches, even with no object, because that layout doesn't read it.
        if (mFocusLuckyMoneyObj == null && mShowIncomeDetail) {//显示收入
            getFocusLuckyMoneyDetail();
        }
    }

    private void getFocusLuckyMoneyDetail() {
        // On success the response replaces mFocusLuckyMoneyObj and the whole page is redrawn, not
        // just the income views.
        NetManager.getFocusLuckyMoney(mContext, mLuckyId, "detail", new getFocusLuckyMoneyCallback() {
            @Override
            public void onResponse(String url, FocusLuckyMoneyObj response, int statusCode) {
                mFocusLuckyMoneyObj = response;
                showNormalView();
                refreshPage();
            }

            @Override
            public void onFailure(String url, int statusCode) {
                showFailureView();
            }
        });
    }

    @Override
    protected void onFailureReload() {
        // This is the retry after a failed fetch: it shows loading first, then showNormalView in
        // the success callback swaps the content back.
        showLoadingView();
        getFocusLuckyMoneyDetail();
    }

    private void initViews() {

    }

    private void registerEvents() {
        mTvText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventManagerPm.onMyWalletClickEvent(mContext);
                MyIncomeActivity.start(mContext);
            }
        });
    }

    private void refreshPage() {
        // The title and the name view use the same red_packet_owner_tip string with the owner name
        // as its argument.
        mTitleBar.setTitle(mContext.getString(R.string.red_packet_owner_tip, mOwnerName));

        ImageUtil.setImage(mContext,mOwnerAvatar,mIvAvatar,R.drawable.edit_avatar);
        mTvName.setText(mContext.getString(R.string.red_packet_owner_tip, mOwnerName));


        if (mShowIncomeDetail) {
            mVgIncome.setVisibility(View.VISIBLE);
            mTvOpenedTip.setVisibility(View.GONE);
            if(mFocusLuckyMoneyObj != null) {
                mTvIncomeValue.setText(mFocusLuckyMoneyObj.getMoney());
                mTvValueUnit.setText(ApplicationUtils.getMoneyUnit(mFocusLuckyMoneyObj.getMoneyType()));

                // The unit stays empty for any money type other than coin or godCoin, and that
                // empty string is what goes into the summary.
                String unit = "";
                if("coin".equals(mFocusLuckyMoneyObj.getMoneyType())){
                    unit = MyApplication.getInstance().getString(R.string.coin);
                } else if("godCoin".equals(mFocusLuckyMoneyObj.getMoneyType())){
                    unit = MyApplication.getInstance().getString(R.string.magic_coin);
                }
                mTvText2.setText(mContext.getString(R.string.red_detail_summary3,unit,mFocusLuckyMoneyObj.getMoneyValue()));
                mTvText1.setText(mFocusLuckyMoneyObj.getContent());
                mTvSign.setVisibility(View.VISIBLE);
            }else{
                // Without data the sign is hidden and text1 is cleared, but the income value and
                // unit views keep whatever they last held.
                mTvSign.setVisibility(View.GONE);
                mTvText1.setText(null);
            }
        } else {//已领取
            mTvOpenedTip.setVisibility(View.VISIBLE);
            mVgIncome.setVisibility(View.GONE);
            // Opened mode shows the text supplied by the caller, not the fetched content.
            mTvText2.setText(R.string.red_detail_summary4);
            mTvText1.setText(mText1);
        }
    }

    @Override
    protected void configStatusBar() {
        // The status bar is colored red_bg_3 only where translucency is available; otherwise it is
        // hidden.
        if (translucentAvailable()) {
            AppUtils.fillStatusBar(mContext);
            showStatusBar(true);
            super.setStatusBarColor(mContext.getResources().getColor(R.color.red_bg_3));
        } else {
            showStatusBar(false);
        }
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        // The team detail screen reports this same page name.
        config.event.pageName = "VIEW_REDPACKET_DETAIL";
    }
}
