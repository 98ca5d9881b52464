// Stand-in for the NetEase IM SDK (NIM) interface com.netease.nimlib.sdk.team.TeamService: teams live in
// the in-memory SDK, shared by all accounts of this process.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public interface TeamService {
    /** Creates a team owned by the logged-in account, with it and the given members in it. */
    InvocationFuture<Team> createTeam(String name, TeamTypeEnum type, List<String> members);

    /** The teams the logged-in account is in. */
    List<Team> queryTeamListBlock();

    Team queryTeamBlock(String teamId);
}
