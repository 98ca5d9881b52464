package com.app.ixmezo.base;

/**
 * Base of the main screen's tabs: the host shows and hides them, and each tab hears of it through
 * onShown and onHidden.
 */
public abstract class BaseTabFragment extends BaseFragment {

    public BaseTabFragment() {
        super();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onHidden();
        } else {
            onShown();
        }
    }

    protected abstract void onShown();

    protected abstract void onHidden();
}
