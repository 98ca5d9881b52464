// Stand-in for the NetEase IM UI kit class com.netease.nim.uikit.business.recent.RecentContactsFragment:
// the list of recent conversations (name, unread count, last message, time); a tap on a row opens the session.
package com.netease.nim.uikit.business.recent;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RecentContactsFragment extends Fragment {
    private final List<RecentContact> items = new ArrayList<>();
    private BaseAdapter adapter;

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        ListView list = new ListView(getActivity());
        list.setId(android.R.id.list);
        TextView empty = new TextView(getActivity());
        empty.setId(android.R.id.empty);
        empty.setText("暂无会话");
        empty.setPadding(48, 48, 48, 48);
        root.addView(list);
        root.addView(empty);
        list.setEmptyView(empty);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return itemView(items.get(position));
            }
        };
        list.setAdapter(adapter);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroyView();
    }

    private void refresh() {
        items.clear();
        items.addAll(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private View itemView(final RecentContact recent) {
        LinearLayout row = new LinearLayout(getActivity());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recent.getSessionType() == SessionTypeEnum.Team) {
                    NimUIKit.startTeamSession(getActivity(), recent.getContactId());
                } else {
                    NimUIKit.startP2PSession(getActivity(), recent.getContactId());
                }
            }
        });
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(32, 24, 32, 24);
        TextView name = new TextView(getActivity());
        name.setTextSize(16);
        name.setTextColor(Color.BLACK);
        String title = displayName(recent);
        name.setText(recent.getUnreadCount() > 0 ? title + " (" + recent.getUnreadCount() + ")" : title);
        TextView digest = new TextView(getActivity());
        digest.setText(digest(recent.getLastMessage()) + "  " + TimeUtil.getDefaultTimeShowString(recent.getTime()));
        row.addView(name);
        row.addView(digest);
        return row;
    }

    private String displayName(RecentContact recent) {
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(recent.getContactId());
            return team == null ? recent.getContactId() : team.getName();
        }
        UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(recent.getContactId());
        return user == null ? recent.getContactId() : user.getName();
    }

    private static String digest(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.text) {
            return message.getContent();
        }
        CustomPushContentProvider push = NimUIKit.getCustomPushContentProvider();
        String text = push == null ? null : push.getPushContent(message);
        if (text == null) {
            text = message.getPushContent();
        }
        return text == null ? "[消息]" : text;
    }
}
