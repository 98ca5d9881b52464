/*
 * Stand-in for PhotoPicker (me.iwf.photopicker.PhotoPickerActivity), which no registry serves: lists the
 * device's images from the MediaStore in a grid, newest first (GIFs only when asked for), each tile described by
 * its file name; a tap selects or unselects up to the count asked for, and "done" returns RESULT_OK with the
 * paths under "SELECTED_PHOTOS".
 * Back returns RESULT_CANCELED.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends Activity {
    private static final int COLUMNS = 4;

    private final List<String> mPhotos = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private int mMaxCount;
    private Button mDone;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMaxCount = Math.max(1, getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9));
        boolean showGif = getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false);
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE};
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                boolean gif = "image/gif".equals(c.getString(1));
                if (path != null && (showGif || !gif) && new File(path).exists()) {
                    mPhotos.add(path);
                }
            }
        } catch (SecurityException e) {
            Toast.makeText(this, R.string.photopicker_no_permission, Toast.LENGTH_SHORT).show();
        }
        setContentView(buildViews());
        updateDone();
    }

    private View buildViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(this);
        back.setText(R.string.photopicker_back);
        back.setPadding(24, 24, 24, 24);
        back.setOnClickListener(v -> onBackPressed());
        TextView title = new TextView(this);
        title.setText(R.string.photopicker_title);
        mDone = new Button(this);
        mDone.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, mSelected);
            setResult(RESULT_OK, data);
            finish();
        });
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(mDone);
        root.addView(bar);

        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        final int cell = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mPhotos.size();
            }

            @Override
            public Object getItem(int position) {
                return mPhotos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout frame = (FrameLayout) convertView;
                if (frame == null) {
                    frame = new FrameLayout(PhotoPickerActivity.this);
                    frame.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                    ImageView image = new ImageView(PhotoPickerActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    frame.addView(image, new FrameLayout.LayoutParams(cell, cell));
                    TextView mark = new TextView(PhotoPickerActivity.this);
                    mark.setPadding(12, 6, 12, 6);
                    mark.setTextColor(0xffffffff);
                    frame.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                }
                String path = mPhotos.get(position);
                frame.setContentDescription(new File(path).getName());
                ImageView image = (ImageView) frame.getChildAt(0);
                TextView mark = (TextView) frame.getChildAt(1);
                Glide.with(PhotoPickerActivity.this).load(new File(path)).apply(new RequestOptions().centerCrop()).into(image);
                int index = mSelected.indexOf(path);
                mark.setText(index >= 0 ? String.valueOf(index + 1) : "");
                mark.setBackgroundColor(index >= 0 ? 0xffff4081 : 0x66000000);
                image.setAlpha(index >= 0 ? 0.6f : 1f);
                return frame;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(mPhotos.get(position)));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    private void toggle(String path) {
        if (!mSelected.remove(path)) {
            if (mSelected.size() >= mMaxCount) {
                Toast.makeText(this, getString(R.string.photopicker_max_count, mMaxCount), Toast.LENGTH_SHORT).show();
                return;
            }
            mSelected.add(path);
        }
        updateDone();
    }

    private void updateDone() {
        mDone.setText(getString(R.string.photopicker_done, mSelected.size(), mMaxCount));
        mAdapter.notifyDataSetChanged();
    }
}
