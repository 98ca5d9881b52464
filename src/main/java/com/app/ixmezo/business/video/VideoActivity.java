/*
 * Shows a titled vertical list of local videos handed in by the caller. Callers start it through
 * actionShow, which puts the category title and the video list into the Intent as extras. onCreate
 * reads them back under the same keys, sets the title and feeds the list to a VideoAdapter inside
 * a RecyclerView. Portrait orientation is requested again on every resume.
 */
package com.app.ixmezo.business.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.bean.player.LocalVideoItem;
import com.app.ixmezo.business.player.adapter.VideoAdapter;
import com.app.ixmezo.utils.L;

import java.io.Serializable;
import java.util.List;

public class VideoActivity extends BaseActivity {

    private String category;
    private List<LocalVideoItem> localVideoItemList;
    private TextView tvTitle;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;

    public static void actionShow(Context context, String category,
                                  List<LocalVideoItem> localVideoItemList) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("category", category);
        // The list object must be Serializable at runtime or this cast throws; onCreate reads it
        // back under the same key.
        intent.putExtra("videoList", (Serializable) localVideoItemList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        Intent intent = getIntent();
        category = intent.getStringExtra("category");
        localVideoItemList = (List<LocalVideoItem>) intent.getSerializableExtra("videoList");
        // The videoList extra is a precondition: without it the list is null and this size call
        // throws.
        L.d("list","size:"+localVideoItemList.size());
        tvTitle.setText(category);

        VideoAdapter adapter = new VideoAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(adapter);
        adapter.addData(localVideoItemList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on each resume rather than once in onCreate, so portrait is enforced every
        // time this screen returns to the foreground.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
