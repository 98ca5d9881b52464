/*
 * Shows search results as rows holding an icon chosen from the file name, plus the title, size and
 * date. The adapter itself is the click listener for every row view: onBindViewHolder stores the
 * row's position as the view tag, and onClick reads it back and passes it to the OnClickListener
 * set through setmOnClickListener. setData either takes a new list or appends to the current one.
 */
package com.app.ixmezo.business.player.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.bean.player.SearchResultBean;

import java.util.List;

public class ResultRecyclerAdapter
    extends RecyclerView.Adapter<ResultRecyclerAdapter.ViewHolder>
    implements View.OnClickListener {

  /**
   * Must be set before any row is clicked, since onClick calls it directly.
   */
  private OnClickListener mOnClickListener = null;
  private Context mContext;
  /**
   * Null until the first setData call; getItemCount reports 0 until then.
   */
  private List<SearchResultBean> searchResultBeanList;

  public ResultRecyclerAdapter(Context context) {
    mContext = context;
  }

  @NonNull @Override
  public ResultRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {

    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.search_result_item,
            parent, false);

    final ViewHolder holder = new ViewHolder(view);
    // One listener serves all rows; which row was hit is told apart only by the tag set in
    // onBindViewHolder.
    view.setOnClickListener(this);
    return holder;
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    SearchResultBean searchResultBean = searchResultBeanList.get(position);
    String fileName = searchResultBean.getFileName();
    initImgIcon(holder, fileName);
    holder.titleTextView.setText(searchResultBean.getFileName());
    holder.fileSizeTextView.setText(searchResultBean.getFileSize());
    holder.fileDateTextView.setText(searchResultBean.getFileDate());

    // Rewritten on each bind because holders are reused for other positions, so the tag matches
    // the row currently shown.
    holder.itemView.setTag(position);
  }

  /**
   * Tests run top to bottom and the first match wins, with case-sensitive contains checks:
   * "a.zip.txt" gets the zip icon, "Movie.Mp4" matches no branch and gets the default, and any
   * name holding "Magnet" gets the link icon before extensions are looked at.
   */
  private void initImgIcon(ViewHolder holder, String fileName) {
    if (fileName.contains("Magnet")) {
      holder.srcImageVIew.setImageDrawable(mContext.getResources().getDrawable(R.drawable.resource_link));
    } else if (fileName.contains(".zip") || fileName.contains(".ZIP")) {
      holder.srcImageVIew.setImageDrawable(mContext.getResources().getDrawable(R.drawable.resource_zip));
    } else if (fileName.contains(".rar") || fileName.contains(".RAR")) {
      holder.srcImageVIew.setImageDrawable(mContext.getResources().getDrawable(R.drawable.resource_rar));
    } else if (fileName.contains(".mpg") || fileName.contains(".MPG")) {
      holder.srcImageVIew.setImageDrawable(mContext.getResources().getDrawable(R.drawable.resource_mpg));
    } else if (fileName.contains(".wmv") || fileName.contains(".WMV")) {
      holder.srcImageVIew.setImageDrawable(mContext.getResources().getDrawable(R.drawable.resource_wmv));
    } else if (fileName.contains(".wav") || fileName.contains(".WAV")) {
      holder.srcImageVIew.setImageDrawable(mContext.getResources().getDrawable(R.drawable.resource_wav));
    } else if (fileName.contains(".mov") || fileName.contains(".MOV")) {
      holder.srcImageVIew.setImageDrawable(mContext.getResources().getDrawable(R.drawable.resource_mov));
    } else if (fileName.contains(".apk") || fileName.contains(".APK")) {
      holder.srcImageVIew.setImageDrawable(mContext.getResources().getDrawable(R.drawable.resource_apk));
    } else if (fileName.contains(".avi") || fileName.contains(".AVI")) {
      holder.srcImageVIew.setImageDrawable(mContext.getResources().getDrawable(R.drawable.resource_avi));
    } else if (fileName.contains(".txt") || fileName.contains(".TXT")
        || fileName.contains("txt") || fileName.contains("TXT")) {
      // This branch also matches "txt" without a dot anywhere in the name, so "txtbook.pdf" gets
      // the text icon because this test comes before the pdf one.
      holder.srcImageVIew.setImageDrawable(mContext.getResources().getDrawable(R.drawable.resource_txt));
    } else if (fileName.contains(".exe") || fileName.contains(".EXE")) {
      holder.srcImageVIew.setImageDrawable(mContext.getResources().getDrawable(R.drawable.resource_exe));
    } else if (fileName.contains(".psd") || fileName.contains(".PSD")) {
      holder.srcImageVIew.setImageDrawable(mContext.getResources().getDrawable(R.drawable.resource_psd));
    } else if (fileName.contains(".MP3") || fileName.contains(".mp3") || fileName.contains(".wma")
        || fileName.contains(".MKV") || fileName.contains(".mkv")) {
      holder.srcImageVIew.setImageDrawable(mContext.getResources().getDrawable(R.drawable.resource_music));
    } else if (fileName.contains(".ppt") || fileName.contains(".PPT") || fileName.contains("pptx")
        || fileName.contains("pdf") || fileName.contains("doc") || fileName.contains("DOC")) {
      holder.srcImageVIew.setImageDrawable(mContext.getResources().getDrawable(R.drawable.resource_word));
    } else if (fileName.contains(".rmvb") || fileName.contains(".RMVB")) {
      holder.srcImageVIew.setImageDrawable(mContext.getResources().getDrawable(R.drawable.resource_rmvb));
    } else if (fileName.contains(".mp4") || fileName.contains(".MP4")) {
      // Names with .mp4 get the same drawable as .rmvb.
      holder.srcImageVIew.setImageDrawable(mContext.getResources().getDrawable(R.drawable.resource_rmvb));
    } else {
      holder.srcImageVIew.setImageDrawable(mContext.getResources().getDrawable(R.drawable.resource_default));
    }
  }

  @Override
  public int getItemCount() {
    return searchResultBeanList == null ? 0 : searchResultBeanList.size();
  }

  @Override
  public void onClick(View v) {
    // The tag is the Integer position stored in onBindViewHolder.
    mOnClickListener.onClick(v, (Integer) v.getTag());
  }

  public void setmOnClickListener(OnClickListener mOnClickListener) {
    this.mOnClickListener = mOnClickListener;
  }

  public interface OnClickListener {
    void onClick(View view, int position);
  }

  /**
   * Looks up the four child views once per inflated row so binding does not search the layout
   * again.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {
    ImageView srcImageVIew;
    TextView titleTextView;
    TextView fileSizeTextView;
    TextView fileDateTextView;

    public ViewHolder(View itemView) {
      super(itemView);
      titleTextView = itemView.findViewById(R.id.tv_title);
      srcImageVIew = itemView.findViewById(R.id.iv_source);
      fileSizeTextView = itemView.findViewById(R.id.tv_file_size);
      fileDateTextView = itemView.findViewById(R.id.tv_date);
    }
  }

  /**
   * A null or empty list is ignored. With action "new" the given list becomes the backing list
   * itself; any other action appends to the existing list, so a "new" call must come first.
   */
  public synchronized void setData(List<SearchResultBean> mList, String action) {
    if (mList == null || mList.size() == 0) {
      return;
    }
    if (action.equals("new")) {
      searchResultBeanList = mList;
    } else {
      // The old size is the first inserted index: 20 rows plus 10 new ones inserts positions 20 to
      // 29.
      int position = searchResultBeanList.size();
      searchResultBeanList.addAll(mList);
      notifyItemRangeInserted(position, mList.size());
    }
    // Runs for both actions, so an append also redraws every row after the range insert.
    notifyDataSetChanged();
  }
}
