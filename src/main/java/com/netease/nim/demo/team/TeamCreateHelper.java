package com.netease.nim.demo.team;

import android.content.Context;
import android.widget.Toast;

import com.app.ixmezo.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * Creates an advanced team with the given members and opens its chat.
 */
public class TeamCreateHelper {

    public static void createAdvancedTeam(final Context context, List<String> memberAccounts) {
        String name = context.getString(R.string.im_advanced_team_name);
        NIMClient.getService(TeamService.class).createTeam(name, TeamTypeEnum.Advanced, memberAccounts)
                .setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team team) {
                        Toast.makeText(context, R.string.im_create_team_success, Toast.LENGTH_SHORT).show();
                        NimUIKit.startTeamSession(context, team.getId());
                    }

                    @Override
                    public void onFailed(int code) {
                        Toast.makeText(context, context.getString(R.string.im_create_team_failed, code), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(context, context.getString(R.string.im_create_team_failed, -1), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
