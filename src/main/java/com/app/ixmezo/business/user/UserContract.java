/*
 * MVP contract for the user tab. View lists the updates the presenter pushes into the screen:
 * profile data, the sign-reward badge, red-dot tips and the invitation image. Presenter lists what
 * the view asks for on clicks and lifecycle calls. Both sides name entries with
 * UserPresenter.UserItem.
 */
package com.app.ixmezo.business.user;

import android.content.Context;

import com.app.ixmezo.business.BasePresenter;
import com.app.ixmezo.business.BaseView;
import com.app.ixmezo.widget.FunctionView;

public interface UserContract {

    /**
     * BaseView supplies setPresenter, which UserFragment overrides to replace its presenter.
     */
    interface View extends BaseView<UserContract.Presenter> {
        void updateView(UserModel model);

        FunctionView getUserInfoFunctionView();

        void updateControlTips(UserPresenter.UserItem userItem, boolean show);

        void updateSignRewardVisibility(boolean visible);

        void updateSignRewardIcon(int signRewardType, int signRewardCoin);

        void showInvitation(boolean show, int width, int height);

        void setInvitationImage(String url);
    }

    interface Presenter extends BasePresenter {
        void refreshSignReward();

        void controlTips(UserPresenter.UserItem userItem, boolean show);

        void intoNewActivity(Context context, UserPresenter.UserItem userItem);

        void refreshUserInfo();

        void setInUser(boolean isInUser);

        void uploadUserInfo();
    }

}
