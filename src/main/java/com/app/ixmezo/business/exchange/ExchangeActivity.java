/*
 * Shows the exchange-selection screen: the user's coin count, an Alipay grid and a phone-credit
 * grid filled by ExchangeAcPresenter, and a title bar whose right text opens the history. The
 * activity only renders what the presenter passes through the contract, and it switches
 * FunctionView between loading, failure and normal states. The extras must be supplied through
 * start. onCreate binds the views before it creates and starts the presenter. If a child screen
 * launched with either request code returns RESULT_OK, this screen finishes too.
 */
package com.app.ixmezo.business.exchange;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.ixmezo.R;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.business.guide.CashAttentionActivity;
import com.app.ixmezo.module.im.widget.TitleBar;
import com.app.ixmezo.widget.FunctionView;

import java.text.DecimalFormat;

public class ExchangeActivity extends BaseActivity implements ExchangeAcContract.View {

    /**
     * A child exchange screen is expected to be launched with one of these request codes.
     * onActivityResult finishes this screen for either code.
     */
    public static final int REQUEST_CODE_ALIPAY = 11;
    public static final int REQUEST_CODE_PHONE = 12;
    private GridView gvPhoneCharge;
    private GridView gvAlipay;
    private TextView mTvCoin;
    private TextView mTvMoney;
    private TextView tvNotes;
    private ExchangeAcPresenter mPresenter;
    private TitleBar titleBar;
    private String mBalance;
    private String mMagicCoin;
    private FunctionView functionView;

    public static void start(Context context, String balance, String magicCoin) {
        Intent intent = new Intent(context, ExchangeActivity.class);
        intent.putExtra("balance", balance);
        intent.putExtra("magicCoin", magicCoin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        // Read before initViews, which parses mMagicCoin.
        mBalance = getIntent().getStringExtra("balance");
        mMagicCoin = getIntent().getStringExtra("magicCoin");
        ButterKnife.bind(this);
        initViews();
        mPresenter = new ExchangeAcPresenter(mContext, this);
        // start is called at once so loading begins as soon as the views exist. onResume runs
        // afterwards and rechecks the red dot.
        mPresenter.start();
    }


    private void initViews() {
        functionView = (FunctionView) findViewById(R.id.functionView);
        functionView.showNormalView();
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        tvNotes = (TextView) findViewById(R.id.tvNotes);
        gvPhoneCharge = (GridView) findViewById(R.id.gvPhoneCharge);
        gvAlipay = (GridView) findViewById(R.id.gvAlipay);
        // The coin and money labels sit inside the FunctionView layout, so they are looked up from
        // it rather than from the activity.
        mTvCoin = (TextView) functionView.findViewById(R.id.tvCoin);
        mTvMoney = (TextView) functionView.findViewById(R.id.tvMoney);
        tvNotes.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                CashAttentionActivity.actionShow(mContext);
            }
        });
        mTvCoin.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/DIN_Medium.otf"));
        // Expects magicCoin to be a decimal integer string, and parseInt throws otherwise.
        int number = Integer.parseInt(mMagicCoin);
        // The pattern groups digits in threes, so 1234567 shows as "1,234,567" where the default
        // locale uses commas as the grouping separator.
        mTvCoin.setText(new DecimalFormat(",###,###,###,###").format(number));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, leaves this screen open.
        if ((requestCode == REQUEST_CODE_ALIPAY || requestCode == REQUEST_CODE_PHONE)
                && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void setPresenter(ExchangeAcContract.Presenter presenter) {
    }

    @Override
    public void showViewLoadingView() {
        functionView.showLoadingView();
    }

    @Override
    public void showViewFailureView() {
        functionView.showFailureView();
    }

    @Override
    public void showViewNormalView() {
        functionView.showNormalView();
    }

    @Override
    public void setViewOnReloadClickListener(android.view.View.OnClickListener listener) {
        functionView.setFailureReloadListener(listener);
    }

    @Override
    public void setPhoneAdapter(BaseAdapter adapter) {
        gvPhoneCharge.setAdapter(adapter);
    }

    @Override
    public void setAlipayAdapter(BaseAdapter adapter) {
        gvAlipay.setAdapter(adapter);
    }

    @Override
    public void showExchangeRedCircle(boolean show) {
        // GONE rather than INVISIBLE, so the hidden dot takes no space in the title bar.
        titleBar.getIvRedRight().setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    @Override
    public void setRightTitleClickListener(android.view.View.OnClickListener listener) {
        titleBar.setOnRightTextClickListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen, for example after visiting history, lets the presenter
        // compare the saved and remote counts again.
        mPresenter.onActivityResume();
    }
}
