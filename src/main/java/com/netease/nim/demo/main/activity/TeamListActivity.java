package com.netease.nim.demo.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.ixmezo.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * The teams of the logged-in account, of one kind (item type 131073 normal, 131074 advanced); a tap
 * opens the team's chat.
 */
public class TeamListActivity extends AppCompatActivity {

    public static final int TYPE_NORMAL_TEAM = 131073;
    public static final int TYPE_ADVANCED_TEAM = 131074;
    private static final String EXTRA_DATA_ITEM_TYPES = "EXTRA_DATA_ITEM_TYPES";

    private final List<Team> teams = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Context context, int teamItemTypes) {
        Intent intent = new Intent(context, TeamListActivity.class);
        intent.putExtra(EXTRA_DATA_ITEM_TYPES, teamItemTypes);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_team_list_activity);
        int itemType = getIntent().getIntExtra(EXTRA_DATA_ITEM_TYPES, TYPE_ADVANCED_TEAM);
        setTitle(itemType == TYPE_NORMAL_TEAM ? R.string.im_normal_team : R.string.im_advanced_team);
        ListView list = (ListView) findViewById(R.id.lvTeams);
        list.setEmptyView(findViewById(R.id.tvTeamsEmpty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NimUIKit.startTeamSession(TeamListActivity.this, teams.get(position).getId());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TeamTypeEnum type = getIntent().getIntExtra(EXTRA_DATA_ITEM_TYPES, TYPE_ADVANCED_TEAM) == TYPE_NORMAL_TEAM
                ? TeamTypeEnum.Normal : TeamTypeEnum.Advanced;
        teams.clear();
        adapter.clear();
        for (Team team : NIMClient.getService(TeamService.class).queryTeamListBlock()) {
            if (team.getType() == type) {
                teams.add(team);
                adapter.add(team.getName() + " (" + team.getMemberCount() + ")");
            }
        }
    }
}
