/*
 * Hosts three search-result tabs for one keyword. The keyword comes from the searchKey extra set
 * by start, and each tab fragment is created with it. Tab titles in mDataList and pages in
 * fragments share positions. The navigator adapter, ViewPager and indicator are wired together so
 * that a tab click and a swipe keep both in step.
 */
package com.app.ixmezo.business.player.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.ixmezo.R;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.business.player.adapter.FragmentAdapter;
import com.app.ixmezo.business.player.adapter.MyCommonNavigatorAdapter;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class SearchResultActivity extends BaseActivity {

    /**
     * Tab titles. The title at index i must match the fragment at index i in fragments.
     */
    private ArrayList<String> mDataList = new ArrayList<>();

    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Null if the activity is launched without the searchKey extra.
     */
    private String key;

    @BindView(R.id.iv_backTb)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    public static void start(Context context, String key){
        Intent intent = new Intent(context,SearchResultActivity.class);
        intent.putExtra("searchKey",key);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        initTitle();
        initFragment();

    }

    /**
     * Positions come from the add order: 0 is First, 1 is Second and 2 is Third, matching the
     * three titles above. Keep titles and adds in the same order when changing either.
     */
    private void initFragment(){
        key = getIntent().getStringExtra("searchKey");

        mDataList.add("网盘一");
        mDataList.add("网盘二");
        mDataList.add("种子");
        ThirdSearchResultFragment mFragment1 = ThirdSearchResultFragment.newInstance(key);
        FirstSearchResultFragment mFragment0 = FirstSearchResultFragment.newInstance(key);
        SecondSearchResultFragment mFragment2 = SecondSearchResultFragment.newInstance(key);
        fragments.add(mFragment0);
        fragments.add(mFragment2);
        fragments.add(mFragment1);
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        fragmentAdapter.setFragments(fragments);
        viewPager.setAdapter(fragmentAdapter);
        // With three pages, a limit of 2 keeps every fragment alive, so switching tabs does not
        // destroy their views.
        viewPager.setOffscreenPageLimit(2);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles across the width, and follow touch moves the
        // indicator along with a swipe.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setFollowTouch(true);
        MyCommonNavigatorAdapter myCommonNavigatorAdapter = new MyCommonNavigatorAdapter();
        myCommonNavigatorAdapter.setmDataList(mDataList);
        myCommonNavigatorAdapter.setmPager(viewPager);
        commonNavigator.setAdapter(myCommonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager); // must after navigator

    }

    /**
     * Shows the back arrow and finishes the activity when it is tapped.
     */
    private void initTitle(){
        tvTitle.setText("搜索结果");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
