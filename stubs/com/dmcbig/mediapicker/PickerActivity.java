/*
 * Stand-in for dmcbig MediaPicker (com.dmcbig.mediapicker.PickerActivity), which no registry serves: lists the
 * device's images and/or videos from the MediaStore in a grid, newest first, with the ones in "default_list"
 * already selected; a tap selects or unselects (up to "max_select_count", none over "max_select_size"
 * bytes); "done" (or, with "auto_back", reaching the count) returns the selection as "select_result" with
 * result code 19901026. Back returns nothing.
 */
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.ixmezo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PickerActivity extends Activity {
    private static final int PICKER_IMAGE = 100;
    private static final int PICKER_ALL = 101;
    private static final int PICKER_VIDEO = 102;
    private static final int RESULT_CODE = 19901026;
    private static final int COLUMNS = 4;

    private final List<Media> mAll = new ArrayList<>();
    private final ArrayList<Media> mSelected = new ArrayList<>();
    private int mMaxCount;
    private long mMaxSize;
    private boolean mAutoBack;
    private Button mDone;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int mode = intent.getIntExtra("select_mode", PICKER_IMAGE);
        mMaxCount = Math.max(1, intent.getIntExtra("max_select_count", 40));
        mMaxSize = intent.getLongExtra("max_select_size", intent.getIntExtra("max_select_size", Integer.MAX_VALUE));
        mAutoBack = intent.getBooleanExtra("auto_back", false);
        ArrayList<Media> defaults = intent.getParcelableArrayListExtra("default_list");

        if (mode == PICKER_IMAGE || mode == PICKER_ALL) {
            load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        }
        if (mode == PICKER_VIDEO || mode == PICKER_ALL) {
            load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        }
        java.util.Collections.sort(mAll, (a, b) -> Long.compare(b.time, a.time));
        if (defaults != null) {
            for (Media d : defaults) {
                Media m = find(d.path);
                if (m != null && mSelected.size() < mMaxCount) {
                    mSelected.add(m);
                }
            }
        }
        setContentView(buildViews());
        updateDone();
    }

    private void load(Uri uri, int mediaType) {
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_ADDED};
        try (Cursor c = getContentResolver().query(uri, columns, null, null, null)) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(1);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                mAll.add(new Media(path, c.getString(2), c.getLong(4), mediaType, c.getLong(3), c.getInt(0)));
            }
        } catch (SecurityException e) {
            Toast.makeText(this, R.string.mediapicker_no_permission, Toast.LENGTH_SHORT).show();
        }
    }

    private Media find(String path) {
        for (Media m : mAll) {
            if (m.path.equals(path)) {
                return m;
            }
        }
        return null;
    }

    private View buildViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(this);
        back.setText(R.string.mediapicker_back);
        back.setPadding(24, 24, 24, 24);
        back.setOnClickListener(v -> onBackPressed());
        TextView title = new TextView(this);
        title.setText(R.string.mediapicker_title);
        mDone = new Button(this);
        mDone.setOnClickListener(v -> done());
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(mDone);
        root.addView(bar);

        final GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        final int cell = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mAll.size();
            }

            @Override
            public Object getItem(int position) {
                return mAll.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout frame = (FrameLayout) convertView;
                if (frame == null) {
                    frame = new FrameLayout(PickerActivity.this);
                    frame.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                    ImageView image = new ImageView(PickerActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    frame.addView(image, new FrameLayout.LayoutParams(cell, cell));
                    TextView mark = new TextView(PickerActivity.this);
                    mark.setPadding(12, 6, 12, 6);
                    mark.setTextColor(0xffffffff);
                    frame.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                }
                Media m = mAll.get(position);
                ImageView image = (ImageView) frame.getChildAt(0);
                TextView mark = (TextView) frame.getChildAt(1);
                Glide.with(PickerActivity.this).load(new File(m.path)).apply(new RequestOptions().centerCrop()).into(image);
                int index = mSelected.indexOf(m);
                mark.setText(index >= 0 ? String.valueOf(index + 1)
                        : m.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? "\u25B6" : "");
                mark.setBackgroundColor(index >= 0 ? 0xffff4081 : 0x66000000);
                image.setAlpha(index >= 0 ? 0.6f : 1f);
                return frame;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(mAll.get(position)));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    private void toggle(Media m) {
        if (mSelected.remove(m)) {
            updateDone();
            return;
        }
        if (m.size > mMaxSize) {
            Toast.makeText(this, R.string.mediapicker_too_big, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mSelected.size() >= mMaxCount) {
            Toast.makeText(this, getString(R.string.mediapicker_max_count, mMaxCount), Toast.LENGTH_SHORT).show();
            return;
        }
        mSelected.add(m);
        updateDone();
        if (mAutoBack && mSelected.size() >= mMaxCount) {
            done();
        }
    }

    private void updateDone() {
        mDone.setText(getString(R.string.mediapicker_done, mSelected.size(), mMaxCount));
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void done() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("select_result", mSelected);
        setResult(RESULT_CODE, data);
        finish();
    }
}
