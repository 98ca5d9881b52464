/*
 * Search screen with two pages, posts and users, held in a ViewPager and switched by a radio
 * group, with a bar under the tabs that follows the swipe. Submitting a keyword, tapping a history
 * or hot item, or switching pages while text is present runs the search on the current page. The
 * keyword is recorded in a six-entry history, newest first, which is saved to preferences as a
 * JSON array and restored at start. When a SearchFragment arrives as a main-thread EventBus event,
 * the activity fills its hot and history lists.
 */
package com.app.ixmezo.business.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.bean.news.KeyWordObj;
import com.app.ixmezo.business.news.NewsListFragment;
import com.app.ixmezo.business.search.result.feed.NewsListFragmentSearch;
import com.app.ixmezo.business.search.result.user.UserListFragmentSearch;
import com.app.ixmezo.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.android.ActivityUtils;
import com.ixmezo.utils.android.SpUtils;
import com.ixmezo.utils.android.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity {

    private EditText mEtInput;
    /**
     * Search history with the newest keyword on top; at most six are kept and the oldest is
     * dropped.
     */
    private FixedSizeStack<String> mSearchStack = new FixedSizeStack<>(6);
    private ViewPager mVp;
    private int mNavigationMargin;
    /**
     * Width of one tab, measured from the posts label text and used for both tabs when placing the
     * scroll bar.
     */
    private float mNavigationRbWidth;
    private float mScrollBarWidth;
    private View mViewScrollBar;
    private int mTabCount;
    private ArrayList<KeyWordObj> mHotSearchList;
    /**
     * Pages in pager order: index 0 is the post search and index 1 the user search, matching radio
     * buttons rb0 and rb1.
     */
    private List<SearchFragment> mFragments = new ArrayList<>();
    /**
     * Default hints per page; a hint that matches neither is treated as a suggested keyword when
     * the search key is pressed with empty input.
     */
    private String mItemHint;
    private String mUserHint;

    /**
     * The hot-search list travels as a serializable extra under "hotSearch" and is read back in
     * initData.
     */
    public static void start(Context context, ArrayList<KeyWordObj> hotSearch) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("hotSearch", hotSearch);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // initData runs first because initView reads the hot-search list it loads.
        initData();
        initView();
        // Subscribes onFragmentAttached; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    private Fragment findPagerFragment(int position) {
        // FragmentPagerAdapter tags its fragments as android:switcher:<pager id>:<position>, so
        // this finds a page the fragment manager restored after recreation.
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + position);
    }


    private void initView() {
        View ivClear = findViewById(R.id.ivClear);
        mEtInput = (EditText) findViewById(R.id.etInput);
        View tvCancel = findViewById(R.id.tvCancel);
        mVp = (ViewPager) findViewById(R.id.vp);
        final RadioGroup rgNavigation = (RadioGroup) findViewById(R.id.rgNavigation);
        mViewScrollBar = findViewById(R.id.viewScrollBar);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets each attached page to its hot and history view, since a search result may
                // be showing, and refreshes its history.
                mEtInput.setText(null);
                ActivityUtils.hideInputMethod(mEtInput);
                for (SearchFragment fragment : mFragments) {
                    if (fragment.getFragment().isAdded()) {
                        fragment.clearData();
                        fragment.updateHistoryView(convertToList(mSearchStack), mHistoryItemClickListener);
                        fragment.showHotAndHistoryView();
                    }
                }
            }
        });
        // Reusing restored pages keeps mFragments pointing at the instances the pager really
        // shows; new instances would never be added, because the pager finds the restored ones by
        // tag.
        Fragment restoredFeed = findPagerFragment(0);
        Fragment restoredUser = findPagerFragment(1);
        final NewsListFragmentSearch feedFragment = restoredFeed instanceof NewsListFragmentSearch
                ? (NewsListFragmentSearch) restoredFeed : new NewsListFragmentSearch();
        final UserListFragmentSearch userFragment = restoredUser instanceof UserListFragmentSearch
                ? (UserListFragmentSearch) restoredUser : new UserListFragmentSearch();
        // Page 0 is shown first, so the posts page starts in preview mode.
        feedFragment.setPreview(true);
        mFragments.add(feedFragment);
        mFragments.add(userFragment);
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return feedFragment;
                } else if (position == 1) {
                    return userFragment;
                }
                return null;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        final RadioGroup.OnCheckedChangeListener rgCheckChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb0) {
                    mVp.setCurrentItem(0, true);
                } else if (checkedId == R.id.rb1) {
                    mVp.setCurrentItem(1, true);
                }
            }
        };
        rgNavigation.setOnCheckedChangeListener(rgCheckChangeListener);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the bar continuously while swiping, not only when a page settles.
                setScrollBarPosition(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                slideLayout.setSlideEnable(position == 0);
                NewsListFragment currentPreviewFragment = null;
                // Only the selected news page stays in preview: preview is switched off on the
                // others before it is switched on for the selected one.
                for (int i = 0; i < mFragments.size(); i++) {
                    SearchFragment fragment = mFragments.get(i);
                    if (fragment.getFragment() instanceof NewsListFragment) {
                        if (position != i) {
                            ((NewsListFragment) fragment).setPreview(false);
                        } else {
                            currentPreviewFragment = (NewsListFragment) fragment;
                        }
                    }
                }
                if (currentPreviewFragment != null) {
                    currentPreviewFragment.setPreview(true);
                }
                // The listener is detached while the matching button is checked, so the check does
                // not call setCurrentItem back into the pager; it is then reattached.
                rgNavigation.setOnCheckedChangeListener(null);
                if (position == 0) {
                    rgNavigation.check(R.id.rb0);
                } else if (position == 1) {
                    rgNavigation.check(R.id.rb1);
                }
                rgNavigation.setOnCheckedChangeListener(rgCheckChangeListener);
                // With text present, switching pages reruns that text on the new page;
                // trySearchAndSaveHistory skips it if that page already shows the keyword.
                String text = mEtInput.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    trySearchAndSaveHistory(mFragments.get(position), text);
                }
                updateDefaultHint(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String keyWord = v.getText().toString();
                String hint = v.getHint().toString();
                // With empty input and a hint that is neither page default, the hint itself is
                // searched (at start, the first hot-search name), and the hint is then reset to
                // the page default.
                if (CheckUtils.isEmpty(keyWord)) {
                    if (!(mUserHint.equals(hint) || mItemHint.equals(hint))) {//not default hint
                        keyWord = hint;
                        updateDefaultHint(mVp.getCurrentItem());
                    }
                }
                // Only the IME search action starts a search; returning false lets the system
                // handle the action as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH &&//回车
                        !TextUtils.isEmpty(keyWord) &&
                        !TextUtils.isEmpty(keyWord)) {
                    // Analytics type is 2 for the user page and 1 for the posts page.
                    int type = mVp.getCurrentItem() == 1 ? 2 : 1;
                    EventManagerPm.onEvent(mContext, "SEARCH_BUTTON_CLICK", "type", "" + type);
                    trySearchAndSaveHistory(getCurrentSearchFragment(), keyWord);
                    ActivityUtils.hideInputMethod(mEtInput);
                }
                return false;
            }
        });
        if (!CheckUtils.isEmpty(mHotSearchList)) {
            mEtInput.setHint(mHotSearchList.get(0).getName());
        }
    }

    private void updateDefaultHint(int position) {
        if (position == 0) {
            mEtInput.setHint(mItemHint);
        } else if (position == 1) {
            mEtInput.setHint(mUserHint);
        }
    }

    private SearchFragment getCurrentSearchFragment() {
        int currentIndex = mVp.getCurrentItem();
        return currentIndex >= 0 ? mFragments.get(currentIndex) : null;
    }

    /**
     * Puts the keyword in the input with the cursor at its end, then searches only if the page is
     * attached and is not already showing that keyword; returns whether a search ran.
     */
    private boolean trySearchAndSaveHistory(SearchFragment fragment, String keyWord) {
        mEtInput.setText(keyWord);
        mEtInput.setSelection(keyWord.length());

        boolean searchTriggered;

        if (fragment != null &&
                fragment.getFragment().isAdded() &&
                !(keyWord.equals(fragment.getCurrentSearch()))) {
            fragment.clearData();
            fragment.showSearchLoadingView();
            fragment.search(keyWord);

            // The same top keyword is left as is; a keyword found lower in the stack is moved to
            // the top, and a new one is pushed, possibly dropping the oldest. With history [b, a],
            // searching a gives [a, b], and searching a again changes nothing.
            if (!mSearchStack.empty() && keyWord.equals(mSearchStack.peek())) {
                //keep and do nothing
            } else {
                if (!mSearchStack.empty() &&
                        mSearchStack.contains(keyWord)) {
                    mSearchStack.remove(keyWord);
                }
                mSearchStack.push(keyWord);
                // Saved only when the history order changed.
                saveHistory();
            }
            searchTriggered = true;
        } else {
            searchTriggered = false;
        }
        return searchTriggered;
    }

    private void setScrollBarPosition(int position, float positionOffset) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mViewScrollBar.getLayoutParams();
        int left = getScrollBarLeftMargin(position);
        // Interpolates between this tab's bar margin and the next one's by the swipe fraction; for
        // margins 100 and 300 at offset 0.25, the bar sits at 150.
        if (positionOffset != 0f) {//move to the next
            left = (int) (left + (getScrollBarLeftMargin(position + 1) - left) * positionOffset);
        }
        params.leftMargin = left;
        mViewScrollBar.requestLayout();
    }

    /**
     * Tabs form a centered row: the screen width minus the tab widths and the gaps between them is
     * halved for the first tab's left edge. Each position adds one tab width and one gap, and the
     * bar is centered under its tab. With screen 1000, tab 100, gap 40 and bar 20:
     * (1000-200-40)/2=380, plus (100-20)/2=40, gives 420 for tab 0 and 560 for tab 1.
     */
    private int getScrollBarLeftMargin(int position) {
        float verticalSpace = AppUtils.getScreenWidth(mContext);
        int left = (int) (verticalSpace - mNavigationRbWidth * mTabCount - mNavigationMargin * (mTabCount - 1));
        left = left / 2;
        left = (int) (left + (position * (mNavigationRbWidth + mNavigationMargin)));
        left = (int) (left + (mNavigationRbWidth - mScrollBarWidth) / 2f);
        return left;
    }

    private void initData() {
        mHotSearchList = (ArrayList<KeyWordObj>) getIntent().getSerializableExtra("hotSearch");
        mTabCount = 2;
        mNavigationMargin = (int) getResources().getDimension(R.dimen.search_navigation_margin);
        Paint paint = new Paint();
        paint.setTextSize(getResources().getDimension(R.dimen.search_navigation_text_size));
        mNavigationRbWidth = ViewUtils.getTextWidth(paint, getResources().getString(R.string.posts));
        mScrollBarWidth = getResources().getDimension(R.dimen.search_navigation_scroll_bar_size);
        // History is stored as a JSON array, newest first; values that are not a valid JSON array
        // are ignored.
        String searchHistory = SpUtils.get("searchHistory", null);
        if (CheckUtils.isCorrectJsonArray(searchHistory)) {
            Gson gson = new Gson();
            ArrayList<String> list = gson.fromJson(searchHistory, new TypeToken<List<String>>() {
            }.getType());
            // Pushed from the last element to the first, so the first ends on top and the saved
            // order is restored.
            for (int i = list.size() - 1; i >= 0; i--) {
                mSearchStack.push(list.get(i));
            }
        }

        mItemHint = mContext.getResources().getString(R.string.search_post);
        mUserHint = mContext.getResources().getString(R.string.search_user);
    }


    public void saveHistory() {
        List<String> list = convertToList(mSearchStack);
        // An empty stack makes convertToList return null, and null is what gets passed to
        // preferences.
        SpUtils.put("searchHistory", CheckUtils.isEmpty(list) ? null : new Gson().toJson(list));
    }


    /**
     * Copies the stack top-first into a new list; returns null rather than an empty list for an
     * empty stack, and callers pass that null on to the fragments and preferences.
     */
    private <T> List<T> convertToList(FixedSizeStack<T> stack) {
        List<T> list = null;
        if (!stack.empty()) {
            list = new ArrayList<>();
            Iterator<T> iterator = stack.iterator();
            while (iterator.hasNext()) {
                list.add(iterator.next());
            }
        }
        return list;
    }

    private SearchFragment.OnHistoryItemClickListener mHistoryItemClickListener = new SearchFragment.OnHistoryItemClickListener() {

        @Override
        public void onItemClick(View view, String keyWord) {
            trySearchAndSaveHistory(getCurrentSearchFragment(), keyWord);
            ActivityUtils.hideInputMethod(mEtInput);
            EventManagerPm.onEvent(mContext, "SEARCH_HISTORY_CLICK");
        }

        @Override
        public void onHistoryClearListener(View view) {
            EventManagerPm.onEvent(mContext, "SEARCH_HISTORY_CLEAR");
            // Clears the history in memory, in preferences and in every attached page's history
            // view.
            mSearchStack.clear();
            saveHistory();
            for (SearchFragment fragment : mFragments) {
                if (fragment.getFragment().isAdded()) {
                    fragment.updateHistoryView(convertToList(mSearchStack), mHistoryItemClickListener);
                }
            }
        }
    };
    private SearchFragment.OnHotItemClickListener mOnHotItemClickListener = new SearchFragment.OnHotItemClickListener() {
        @Override
        public void onItemClick(View view, KeyWordObj keyWord) {
            EventManagerPm.onEvent(mContext, "SEARCH_HOT_CLICK");
            trySearchAndSaveHistory(getCurrentSearchFragment(), keyWord.getName());
            ActivityUtils.hideInputMethod(mEtInput);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        config.slideEnable = true;
        config.event.pageName = "VIEW_SEARCH";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentAttached(SearchFragment fragment) {
        // Each arriving page is reset to its hot and history view; the user page gets no hot list,
        // while the post page gets the list passed in the intent.
        fragment.showHotAndHistoryView();
        if (fragment instanceof UserListFragmentSearch) {
            fragment.updateHotView(null, null);
        } else {
            fragment.updateHotView(mHotSearchList, mOnHotItemClickListener);
        }
        fragment.updateHistoryView(convertToList(mSearchStack), mHistoryItemClickListener);
    }

}
