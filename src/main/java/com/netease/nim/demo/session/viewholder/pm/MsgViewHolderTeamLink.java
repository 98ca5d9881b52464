/*
 * Shows a team invitation with text and a team icon, and a tap starts the team's session. The team
 * id is cached under "tid" in the message's local extension. When it is absent, the id is fetched
 * by the attachment's team type and then cached, so later taps skip the request. Going to a team
 * finishes the current activity and opens the team session 300 ms later.
 */
package com.netease.nim.demo.session.viewholder.pm;

import android.app.Activity;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.bean.im.v2.TeamIdObj;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.net.neptunecallback.getTeamIdCallback;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.widget.alert.LoadingProgress;
import com.netease.nim.demo.session.extension.pm.TeamLinkAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.ixmezo.utils.CheckUtils;

import java.util.Map;

public class MsgViewHolderTeamLink extends MsgViewHolderBase {
    private TextView mTvInviteContent;
    private ImageView mIvTeamIcon;

    public MsgViewHolderTeamLink(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_team_link;
    }

    @Override
    protected void inflateContentView() {
        mTvInviteContent = findViewById(R.id.tvInviteContent);
        mIvTeamIcon = findViewById(R.id.ivTeamIcon);
    }

    @Override
    protected void bindContentView() {
        TeamLinkAttachment attachment = (TeamLinkAttachment) message.getAttachment();
        mTvInviteContent.setText(attachment.getContent());
        // The icon loads through ImageUtil, with gray_bg_1 passed as the color resource.
        ImageUtil.setImage(context, attachment.getIcon(), mIvTeamIcon, R.color.gray_bg_1);
    }

    @Override
    protected void onItemClick() {
        // The click is logged before any branch, so it is recorded even when the request later
        // fails.
        EventManagerPm.onEvent(context, "GROUP_LINK_CLICK", "sessiontype", ApplicationUtils.getSessionType(message.getSessionType()),"sessionid",message.getSessionId());
        final TeamLinkAttachment attachment = (TeamLinkAttachment) message.getAttachment();
        Map<String, Object> localExtension = message.getLocalExtension();
        // The cached tid must be a String for this cast. A non-empty one skips the network request
        // entirely.
        if (!CheckUtils.isEmpty(localExtension) && !CheckUtils.isEmpty((String) localExtension.get("tid"))) { //直接进群
            String tid = localExtension.get("tid").toString();
            toTeam(tid);
        } else { //网络请求群id
            final Handler handler = new Handler();
            // The spinner shows only if no reply arrives within 300 ms. Both callbacks cancel the
            // pending show and dismiss a spinner already shown.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingProgress.show(context, null);
                }
            }, 300);
            NetManager.getTeamId(context, attachment.getTeamType(), new getTeamIdCallback() {
                @Override
                public void onResponse(String url, TeamIdObj response, int statusCode) {
                    handler.removeCallbacksAndMessages(null);
                    LoadingProgress.dismissCurrentIfExists();
                    toTeam(response.getTid());
                    // Only a successful reply caches the tid; a failure caches nothing, so the
                    // next tap requests it again.
                    ApplicationUtils.appendNimMessageLocalExtension(message, "tid", response.getTid());
                }

                @Override
                public void onFailure(String url, int statusCode) {
                    ToastPm.showNetworkErrorToast();

                    handler.removeCallbacksAndMessages(null);
                    LoadingProgress.dismissCurrentIfExists();
                }
            });
        }
    }

    /**
     * Finishes the current activity first, then starts the team session 300 ms later through a new
     * Handler, using the same context. The context must be an Activity for the cast.
     */
    private void toTeam(final String tid) {
        ((Activity) context).finish();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NimUIKit.startTeamSession(context, tid);
            }
        }, 300);
    }
}
