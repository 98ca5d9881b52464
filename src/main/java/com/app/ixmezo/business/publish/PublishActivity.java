/*
 * A compose screen that publishes a text post, a set of up to nine images, or one video,
 * optionally seeded from a draft passed in the launch intent and saved to preferences on close.
 * The post type is derived from the two media lists on every refresh. updateUi rebuilds the grid
 * adapter and enables the publish button from that type and the text length. Publishing validates
 * text and media, uploads local files not yet uploaded to OSS with a fetched token and combined
 * progress, records each local path's object key in a shared map, and then sends the publish
 * request using those keys. Three in-flight flags block a second publish while any token fetch,
 * upload or request is running.
 */
package com.app.ixmezo.business.publish;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.FileManager;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.app.config.local.AppConfig;
import com.app.ixmezo.app.config.local.AppGlobal;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.bean.BaseDataObj;
import com.app.ixmezo.bean.ImageObj;
import com.app.ixmezo.bean.custom.publish.PublishDraft;
import com.app.ixmezo.bean.custom.publish.PublishObjAdd;
import com.app.ixmezo.bean.custom.publish.PublishObjItem;
import com.app.ixmezo.bean.custom.publish.PublishObjItemImage;
import com.app.ixmezo.bean.custom.publish.PublishObjItemVideo;
import com.app.ixmezo.bean.im.AliyunTokenObj;
import com.app.ixmezo.bean.oss.UploadFileInfo2;
import com.app.ixmezo.business.news.collection.MyPushActivity;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.image.OnBitmapResponseListener;
import com.app.ixmezo.module.news.preview.ImagePreviewActivity;
import com.app.ixmezo.net.neptunecallback.AliyunTokenCallback;
import com.app.ixmezo.net.neptunecallback.DefaultJsonCallback;
import com.app.ixmezo.third.oss.UploadHelper2;
import com.app.ixmezo.third.oss.UploadObj;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.utils.ImageBitmapUtils;
import com.app.ixmezo.utils.KeyboardControlManager;
import com.app.ixmezo.utils.L;
import com.app.ixmezo.utils.PMCryptor;
import com.app.ixmezo.widget.CircleProgress;
import com.app.ixmezo.widget.ExpandableHeightRecyclerView;
import com.app.ixmezo.widget.alert.AlertCenter;
import com.app.ixmezo.widget.alert.OnAlertClickListener2;
import com.app.ixmezo.widget.alert.PmAlert;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.android.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublishActivity extends BaseActivity {
    /**
     * Request codes passed to the picker in pick and matched in onActivityResult to decide which
     * media list the returned selection replaces.
     */
    public static final int REQUEST_PICK_VIDEO = 10;
    public static final int REQUEST_PICK_IMAGE = 11;
    /**
     * Post types returned by getCurrentType; they also tag adapter items and PublishObjAdd tiles
     * so click handling can tell images from videos.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    /**
     * Maps a local file path to the OSS object key it was stored under. Upload callbacks fill it,
     * and publishImage and publishVideo read it to swap local paths for remote keys. It is checked
     * before uploading, so a retry after a partial failure sends only files not yet uploaded;
     * entries live as long as the activity.
     */
    private Map<String, String> mUploadSuccessMap = new HashMap<>();

    private PublishAdapter mAdapter;
    /**
     * Backing list shared with mAdapter: media items first, then an optional add tile.
     * updateAdapter clears and refills this same instance in place.
     */
    private ArrayList<Object> mAdapterList;
    /**
     * Selected media, null until a draft or the picker supplies a list; whichever is non-empty
     * decides the post type, images taking precedence.
     */
    private ArrayList<Media> mImageList;
    private ArrayList<Media> mVideoList;
    private View mIbClose;
    private View mTvPublish;
    private EditText mEtInput;
    private ExpandableHeightRecyclerView mRecyclerView;
    private ScrollView mScrollView;
    private View mIvPickImage;
    private ImageView mIvPickVideo;
    private View mVgBottom;
    /**
     * Updated from keyboard callbacks, so touches outside the input ask the input method to hide
     * only when the keyboard is showing.
     */
    private boolean mKeyboardIsVisible;
    /**
     * Together with mIsRequestAliyunToken and mIsRequestUpload this acts as the publish lock
     * checked in onPublishButtonClick; each flag is cleared in both the success and failure paths
     * of its own request.
     */
    private boolean mIsRequestPublish;
    private TextView mTvInputTip;
    /**
     * Text length bounds: mMinTextInPutText applies to text-only posts, mMinTextInPutOther to
     * image and video posts, mMaxTextInput to every type; all are set in onCreate.
     */
    private int mMinTextInPutText;
    private int mMaxTextInput;
    private View mVgHeader;
    private int mMinTextInPutOther;
    private String mDraftText;
    /**
     * Caps images per post; the add tile shows only while fewer are selected, and the picker is
     * given this count as its maximum.
     */
    private int mMaxImageCount;
    private boolean mIsRequestAliyunToken;
    private boolean mIsRequestUpload;

    /**
     * Opens the composer empty, the same as passing a null draft.
     */
    public static void start(Context context) {
        start(context, null);
    }

    /**
     * The draft travels as a serializable extra under "draft" and is read back in initData.
     */
    public static void start(Context context, PublishDraft draft) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("draft", draft);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        // Limits are set before initData and updateUi because updateSendButtonUi reads them.
        mMinTextInPutOther = 0;
        mMinTextInPutText = 5;
        mMaxTextInput = 300;
        mMaxImageCount = 9;

        // initViews must run before registerEvents, which attaches listeners to the found views,
        // and updateUi runs last because it needs the adapter that registerEvents creates.
        initData();
        initViews();
        registerEvents();
        updateUi();
    }

    private void initData() {
        // Without a draft both media lists and mDraftText stay null, which gives an empty text
        // post.
        PublishDraft draft = (PublishDraft) getIntent().getSerializableExtra("draft");
        if (draft != null) {
            // Media whose file no longer exists are dropped in place before the lists are adopted,
            // so the grid and the upload never see missing paths.
            if (draft.getVideoList() != null) {
                removeInvalidMedia(draft.getVideoList());
            }
            if (draft.getImageList() != null) {
                removeInvalidMedia(draft.getImageList());
            }
            mVideoList = draft.getVideoList();
            mImageList = draft.getImageList();
            mDraftText = draft.getText();
        }
        mAdapterList = new ArrayList<>();
    }

    /**
     * Removes through the iterator, which lets the list be filtered in place without a
     * ConcurrentModificationException.
     */
    private void removeInvalidMedia(List<Media> list) {
        Iterator<Media> iterator = list.iterator();
        while (iterator.hasNext()) {
            Media next = iterator.next();
            boolean exists = new File(next.path).exists();
            if (!exists) {
                iterator.remove();
            }
        }
    }

    private void initViews() {
        mIbClose = findViewById(R.id.ibClose);
        mTvPublish = findViewById(R.id.tvPublish);
        mTvInputTip = (TextView) findViewById(R.id.tvInputTip);
        mEtInput = (EditText) findViewById(R.id.etInput);
        mRecyclerView = (ExpandableHeightRecyclerView) findViewById(R.id.recyclerView);
        mIvPickImage = findViewById(R.id.ivPickImage);
        mIvPickVideo = (ImageView) findViewById(R.id.ivPickVideo);
        mVgBottom = findViewById(R.id.vgBottom);
        mVgHeader = findViewById(R.id.vgHeader);
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        // Restores the draft text and puts the caret after its last character.
        mEtInput.setText(mDraftText);
        mEtInput.setSelection(mEtInput.getText().length());
    }

    private void registerEvents() {
        mIbClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-checks the publish button against the length bounds of the current
                // post type.
                int length = s.length();
                updateSendButtonUi(length, getCurrentType());
            }
        });
        mTvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPublishButtonClick();
            }
        });
        // Three-column grid; each tile gets half the spacing dimension on every side, so
        // neighbouring tiles end up one full dimension apart.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration((int) mContext.getResources().getDimension(R.dimen.publish_image_space) / 2));
        mRecyclerView.setExpanded(true);
        mRecyclerView.setHasFixedSize(true);
        // The adapter is built on mAdapterList itself, so in-place changes to that list followed
        // by a notify call are what refresh the grid.
        mAdapter = new PublishAdapter(mAdapterList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index mAdapterList directly. Media tiles come first in the same order
                // as their source list, so a media tile's position is also its index in mImageList
                // or mVideoList.
                Object o = mAdapterList.get(position);
                if (o instanceof PublishObjAdd) {
                    switch (view.getId()) {
                        case R.id.ivAdd:
                            // The add tile carries the type it was built for, so it reopens the
                            // picker for that same type.
                            pick(((PublishObjAdd) o).getType());
                            break;
                    }
                } else if (o instanceof PublishObjItem) {
                    int type = ((PublishObjItem) o).getType();
                    switch (view.getId()) {
                        case R.id.ivImage:
                            if (type == TYPE_IMAGE) {
                                checkImage(position);
                            } else if (type == TYPE_VIDEO) {
                                checkVideo(position);
                            }
                            break;
                        case R.id.ivDelete:
                            List<Media> list = null;
                            if (type == TYPE_IMAGE) {
                                list = mImageList;
                            } else if (type == TYPE_VIDEO) {
                                list = mVideoList;
                            }
                            if (list != null) {
                                // Decides before removing whether the layout changes shape. With 9
                                // images the add tile is absent and must come back, and removing
                                // the last item switches the post type, so both cases rebuild
                                // through updateUi. Example: with 4 images, deleting one finds
                                // size 4, neither 9 nor at most 1, so only that tile is removed
                                // and the button re-checked. A single video always takes the
                                // rebuild path.
                                boolean notifyAll = list.size() == 9 || list.size() <= 1;
                                list.remove(position);
                                if (notifyAll) {
                                    updateUi();
                                } else {
                                    // Removes the tile at the same index from the adapter's data
                                    // so tiles and media stay aligned; the button is re-checked
                                    // against the unchanged type's bounds.
                                    mAdapter.remove(position);
                                    updateSendButtonUi(mEtInput.getText().length(), getCurrentType());
                                }
                            }
                            break;
                    }
                }
            }
        });
        mIvPickImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Images and videos cannot be mixed; the picker for one type opens only while the
                // other type is not the current one.
                if (getCurrentType() == TYPE_VIDEO) {
                    ToastPm.showShortToast(R.string.can_not_add_video_and_image_same_time);
                } else {
                    pick(TYPE_IMAGE);
                }
            }
        });
        mIvPickVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentType() == TYPE_IMAGE) {
                    ToastPm.showShortToast(R.string.can_not_add_video_and_image_same_time);
                } else {
                    pick(TYPE_VIDEO);
                }
            }
        });

        // Pushes the bottom bar up by the keyboard height so the pick buttons stay above the
        // keyboard, and drops the margin back to zero when it hides.
        KeyboardControlManager keyboardControlManager = new KeyboardControlManager(this, new KeyboardControlManager.OnKeyboardStateChangeListener() {
            @Override
            public void onKeyboardChange(int keyboardHeight, boolean isVisible) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mVgBottom.getLayoutParams();
                mKeyboardIsVisible = isVisible;
                if (isVisible) {
                    layoutParams.setMargins(0, 0, 0, keyboardHeight);
                } else {
                    layoutParams.setMargins(0, 0, 0, 0);
                }
                mVgBottom.requestLayout();
            }
        });
        keyboardControlManager.registerKeyboardVisibleChangeObserver();

        // Touches on the scroll area, header and grid hide the keyboard; returning false leaves
        // the touch to normal handling, so scrolling and taps still work.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboardIfIsShowing(event);
                return false;
            }
        };
        mRecyclerView.setOnTouchEventListener(new ExpandableHeightRecyclerView.onTouchEventListener() {
            @Override
            public void onRecyclerViewTouchEvent(MotionEvent e) {
                hideKeyboardIfIsShowing(e);
            }
        });
        mScrollView.setOnTouchListener(onTouchListener);
        mVgHeader.setOnTouchListener(onTouchListener);
        // Consumes every touch that lands on the bottom bar itself, so it is not passed on to
        // views behind it.
        mVgBottom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * With no media and no text there is nothing to keep, so any old draft is cleared and the
     * screen closes without asking. Otherwise the user chooses between saving the current lists
     * and text as the draft or dropping it; both choices close the screen.
     */
    private void onCloseClick() {
        if (CheckUtils.isEmpty(mVideoList) && CheckUtils.isEmpty(mImageList) && CheckUtils.isEmpty(mEtInput.getText().toString())) {
            clearDraft();
            finish();
        } else {
            PmAlert.showTwoButtonAlert(mContext, null, R.string.if_save_publish_draft_or_not, R.string.save, R.string.drop, false, new OnAlertClickListener2() {
                @Override
                public void onPositiveClick(Dialog dialog) {
                    PublishDraft draft = new PublishDraft();
                    draft.setImageList(mImageList);
                    draft.setVideoList(mVideoList);
                    draft.setText(mEtInput.getText().toString());
                    saveDraft(draft);
                    finish();
                }

                @Override
                public void onNegativeClick(Dialog dialog) {
                    clearDraft();
                    finish();
                }
            });
        }
    }

    private void onPublishButtonClick() {
        // Any token fetch, upload or publish request still in flight blocks a second submit; the
        // user only gets a toast.
        if (mIsRequestPublish || mIsRequestAliyunToken || mIsRequestUpload) {
            ToastPm.showShortToast(R.string.publishing);
            return;
        }
        final int type = getCurrentType();
        // The text is normalised first, so the length limits apply to the text that will actually
        // be sent.
        final String text = formatPublishText(mEtInput.getText().toString());
        if (type == TYPE_TEXT) {
            EventManagerPm.onUploadClickEvent(mContext, "duanzi");
            // Text-only posts need between 5 and 300 characters; media posts reuse the same check
            // below with a minimum of 0.
            if (checkTextParamsIsOk(text, mMinTextInPutText, mMaxTextInput)) {
                publishText(text);
            }
        } else if (type == TYPE_IMAGE || type == TYPE_VIDEO) {
            boolean isImageType = false;

            if (type == TYPE_IMAGE) {
                isImageType = true;
            }
            if (isImageType) {
                EventManagerPm.onUploadClickEvent(mContext, "image");
            } else {
                EventManagerPm.onUploadClickEvent(mContext, "video");
            }


            if (checkTextParamsIsOk(text, mMinTextInPutOther, mMaxTextInput)) {
                // Items are taken from mAdapterList rather than the Media lists because only the
                // adapter items carry the preview path, size and dimensions filled in by
                // getItemList.
                final List<PublishObjItemImage> imageList = new ArrayList<>();
                final List<PublishObjItemVideo> videoList = new ArrayList<>();
                if (isImageType) {
                    for (int i = 0; i < mAdapterList.size(); i++) {
                        if (mAdapterList.get(i) instanceof PublishObjItemImage) {
                            imageList.add((PublishObjItemImage) mAdapterList.get(i));
                        }
                    }
                    if (!checkImageParamsIsOk(imageList)) {
                        return;
                    }
                } else {
                    for (int i = 0; i < mAdapterList.size(); i++) {
                        if (mAdapterList.get(i) instanceof PublishObjItemVideo) {
                            videoList.add((PublishObjItemVideo) mAdapterList.get(i));
                        }
                    }
                    if (!checkVideoParamsIsOk(videoList)) {
                        return;
                    }
                }
                // Images upload their preview path, which for an image is the picked file itself;
                // a video uploads its preview PNG and then the video file.
                final List<UploadObj> uploadList;
                if (isImageType) {
                    uploadList = getUploadListImage(imageList);
                } else {
                    uploadList = getUploadListVideo(videoList);
                }
                // 移除已经上传成功的，下次不需要重复上传
                Iterator<UploadObj> iterator = uploadList.iterator();
                while (iterator.hasNext()) {
                    UploadObj next = iterator.next();
                    if (mUploadSuccessMap.containsKey(next.getFilePath())) {
                        iterator.remove();
                    }
                }
                // A token is fetched only when something is left to upload; the token response
                // counts as success only with a result of "0".
                if (!uploadList.isEmpty()) {
                    mIsRequestAliyunToken = true;
                    NetManager.getOssToken(mContext, new AliyunTokenCallback() {
                        @Override
                        public void onResponse(String url, AliyunTokenObj response, int statusCode) {
                            mIsRequestAliyunToken = false;
                            if ("0".equals(response.getResult())) {
                                uploadAndPublish(response, uploadList, text, imageList, videoList, type);
                            } else {
                                ToastPm.showNetworkErrorToast();
                            }
                        }

                        @Override
                        public void onFailure(String url, int statusCode) {
                            mIsRequestAliyunToken = false;
                            ToastPm.showNetworkErrorToast();
                        }
                    });
                } else {
                    // Every file is already in mUploadSuccessMap from an earlier attempt, so the
                    // publish request goes out directly without a token or upload.
                    if (isImageType) {
                        publishImage(text, imageList);
                    } else {
                        publishVideo(text, videoList);
                    }
                }

            }
        }
    }

    private String formatPublishText(String text) {
        if (!TextUtils.isEmpty(text)) {
            String splitStr = "\n";
            if (Build.VERSION.SDK_INT >= 19) {
                splitStr = System.lineSeparator();
            }
            int index = indexOfText(text, splitStr, 31);
            if (index != -1) {
                String oldLineText = text.substring(0, index);
                String moreText = text.substring(index, text.length());

                moreText = moreText.replaceAll(splitStr, " ");

                text = oldLineText + moreText;
            }
        }
        return text;
    }

    /**
     * 获取指定文本中某个字符串第n次出现的位置
     */
    public static int indexOfText(String src, String sub, int num) {
        // Returns the start index of the num-th match, or -1 when there are fewer matches. sub is
        // compiled as a regular expression, so it is matched as a pattern, not as literal text.
        int location = -1;

        Pattern p = Pattern.compile(sub);

        Matcher m = p.matcher(src);

        int count = 0;
        while (m.find()) {
            count++;
            if (count == num) {
                location = m.start();//第n次字符串出现的位置
                break;
            }
        }

        return location;
    }

    private boolean checkVideoParamsIsOk(List<PublishObjItemVideo> list) {
        // Only the first video is checked. A null preview path means completeVideoInfo is still
        // generating the thumbnail, so the user is told to wait, while "-1" marks a failed
        // thumbnail. The video and preview must exist on disk, and width, height, size and
        // duration must all be non-zero, else the source is rejected.
        boolean isOk = false;
        if (CheckUtils.isEmpty(list)) {
            ToastPm.showShortToast(R.string.publish_video_limit_empty);
        } else {
            PublishObjItemVideo publishObjItemVideo = list.get(0);
            if (publishObjItemVideo.getPreviewPath() == null) {
                ToastPm.showShortToast(R.string.publish_video_data_fetching);
            } else if (!new File(publishObjItemVideo.getMedia().path).exists() || !new File(publishObjItemVideo.getPreviewPath()).exists() || "-1".equals(publishObjItemVideo.getPreviewPath())
                    || publishObjItemVideo.getWidth() == 0 || publishObjItemVideo.getHeight() == 0 || publishObjItemVideo.getSize() == 0 || publishObjItemVideo.getDuration() == 0) {
                ToastPm.showShortToast(R.string.invalid_video_source);
            } else {
                isOk = true;
            }
        }
        return isOk;
    }

    private boolean checkImageParamsIsOk(List<PublishObjItemImage> list) {
        // Image posts need at least one image; no per-image checks are made here.
        boolean isOk = true;
        if (CheckUtils.isEmpty(list)) {
            ToastPm.showShortToast(R.string.publish_image_limit_empty);
            isOk = false;
        }
        return isOk;
    }

    private boolean checkTextParamsIsOk(String text, int min, int max) {
        // Null text counts as length zero. Example: min 5 and "abc" give length 3, so the floor
        // message naming 5 is shown and false returned; the limit is passed into the message as a
        // string.
        boolean isOk = false;
        int length = text == null ? 0 : text.length();
        if (length < min) {
            ToastPm.showShortToast(mContext.getString(R.string.publish_text_limit_floor, min + ""));
        } else if (length > max) {
            ToastPm.showShortToast(mContext.getString(R.string.publish_text_limit_ceil, max + ""));
        } else {
            isOk = true;
        }
        return isOk;
    }

    private void uploadAndPublish(AliyunTokenObj response, final List<UploadObj> uploadList, final String text, final List<PublishObjItemImage> imageList, final List<PublishObjItemVideo> videoList, final int type) {
        // Set first so a second tap during the upload is refused; cleared in whichever of
        // onSuccess or onFailure runs.
        mIsRequestUpload = true;
        int tipTxtId = type == TYPE_IMAGE ? R.string.image_uploading : R.string.video_uploading;
        final Dialog loadingDialog = AlertCenter.getUploadLoadingDialog(mContext, getString(tipTxtId));
        final CircleProgress circleProgress = (CircleProgress) loadingDialog.findViewById(R.id.circleProgress);
        // Progress runs on a 0 to 100 scale: the first ring is filled to the max and the second
        // tracks upload progress from 0.
        final int max = 100;
        circleProgress.setMaxProgress(max);
        circleProgress.setFirstProgress(100);
        circleProgress.setSecondProgress(0);
        loadingDialog.show();
        UploadCallback callback = new UploadCallback() {
            @Override
            public void onProgressChanged(int progress, int max) {
                // Redraws only when the summed percentage actually changes; postInvalidate can be
                // called from any thread.
                if (progress != circleProgress.getSecondProgress()) {
                    circleProgress.setSecondProgress(progress);
                    circleProgress.postInvalidate();
                }
            }

            @Override
            public void onSuccess() {
                mIsRequestUpload = false;
                // If the activity is finishing when the upload ends, nothing is published; the
                // uploaded keys stay in mUploadSuccessMap.
                if (!AppUtils.activityIsFinishing(mContext)) {
                    loadingDialog.dismiss();
                    if (type == TYPE_IMAGE) {
                        publishImage(text, imageList);
                    } else if (type == TYPE_VIDEO) {
                        publishVideo(text, videoList);
                    }
                }
            }

            @Override
            public void onFailure() {
                mIsRequestUpload = false;
                if (!AppUtils.activityIsFinishing(mContext)) {
                    loadingDialog.dismiss();
                    ToastPm.showNetworkErrorToast();
                }
            }
        };
        upload(uploadList, response, max, callback);
    }

    private void publishVideo(String text, List<PublishObjItemVideo> list) {
        mIsRequestPublish = true;
        // One video per post; the remote video key and preview key come from mUploadSuccessMap,
        // looked up by the local video path and preview path that were uploaded.
        PublishObjItemVideo publishObjItemVideo = list.get(0);
        String videoPath = mUploadSuccessMap.get(publishObjItemVideo.getMedia().path);
        String imagePath = mUploadSuccessMap.get(publishObjItemVideo.getPreviewPath());
        // Duration from MediaStore is in milliseconds and is sent as whole seconds, so 12345
        // becomes "12"; all numbers are sent as strings.
        NetManager.doPublishVideo(mContext, videoPath, publishObjItemVideo.getWidth() + "", publishObjItemVideo.getHeight() + "",
                publishObjItemVideo.getDuration() / 1000 + "", publishObjItemVideo.getSize() + "", imagePath, text,
                new DefaultJsonCallback() {
                    @Override
                    public void onResponse(String url, BaseDataObj response, int statusCode) {
                        super.onResponse(url, response, statusCode);
                        mIsRequestPublish = false;
                        // On success the event is logged, the user's post list is opened, a
                        // centred custom toast is shown, the saved draft is cleared and the
                        // composer closes; a non-ok response goes to onPublishResultError.
                        if (response.isOk()) {
                            EventManagerPm.onUploadSuccess(mContext, "video");
                            MyPushActivity.actionShow(mContext);
                            View toastView = View.inflate(MyApplication.getContext(), R.layout.view_toast_publish_tip,
                                    null);
                            ToastPm.showToast(MyApplication.getContext(), toastView, Gravity.CENTER);
                            clearDraft();
                            finish();
                        } else {
                            onPublishResultError(response);
                        }

                    }

                    @Override
                    public void onFailure(String url, int statusCode) {
                        mIsRequestPublish = false;
                        super.onFailure(url, statusCode);
                        onPublishFailure();
                    }
                });
    }

    public void publishImage(String text, List<PublishObjItemImage> imageList) {
        // Each image is sent as its width, height and OSS key in adapter order; the key is looked
        // up by preview path, which completeImageInfo sets to the picked file path.
        mIsRequestPublish = true;

        List<UploadFileInfo2> resultBeens = new ArrayList<>();
        for (PublishObjItemImage item : imageList) {
            UploadFileInfo2 bean = new UploadFileInfo2();
            bean.width = item.getWidth();
            bean.height = item.getHeight();
            bean.item = mUploadSuccessMap.get(item.getPreviewPath());
            resultBeens.add(bean);
        }
        NetManager.doPublishImage(mContext, text, resultBeens,
                new DefaultJsonCallback() {
                    @Override
                    public void onResponse(String url, BaseDataObj response, int statusCode) {
                        super.onResponse(url, response, statusCode);
                        mIsRequestPublish = false;
                        if (response.isOk()) {
                            EventManagerPm.onUploadSuccess(mContext, "image");
                            MyPushActivity.actionShow(mContext);
                            View toastView = View.inflate(MyApplication.getContext(), R.layout.view_toast_publish_tip,
                                    null);
                            ToastPm.showToast(MyApplication.getContext(), toastView, Gravity.CENTER);
                            clearDraft();
                            finish();
                        } else {
                            onPublishResultError(response);
                        }
                    }

                    @Override
                    public void onFailure(String url, int statusCode) {
                        super.onFailure(url, statusCode);
                        mIsRequestPublish = false;
                        onPublishFailure();
                    }
                });
    }

    private void publishText(String text) {
        // Text posts skip uploads and go straight to the publish request.
        mIsRequestPublish = true;
        NetManager.doPublishText(mContext, text, new DefaultJsonCallback() {
            @Override
            public void onResponse(String url, BaseDataObj response, int statusCode) {
                super.onResponse(url, response, statusCode);
                mIsRequestPublish = false;
                if (response.isOk()) {
                    EventManagerPm.onUploadSuccess(mContext, "duanzi");
                    MyPushActivity.actionShow(mContext);
                    View toastView = View.inflate(MyApplication.getContext(), R.layout.view_toast_publish_tip,
                            null);
                    ToastPm.showToast(MyApplication.getContext(), toastView, Gravity.CENTER);
                    clearDraft();
                    finish();
                } else {
                    onPublishResultError(response);
                }
            }

            @Override
            public void onFailure(String url, int statusCode) {
                super.onFailure(url, statusCode);
                mIsRequestPublish = false;
                onPublishFailure();
            }
        });
    }

    private List<UploadObj> getUploadListImage(List<PublishObjItemImage> imageList) {
        // Each image uploads once under the "image" kind, keyed by its preview path.
        List<UploadObj> uploadList = new ArrayList<>();
        for (PublishObjItemImage item : imageList) {
            uploadList.add(new UploadObj(item.getPreviewPath(), "image"));
        }
        return uploadList;
    }

    private List<UploadObj> getUploadListVideo(List<PublishObjItemVideo> videoList) {
        // The preview image is queued first and the video second; only the first video in the list
        // is used.
        List<UploadObj> uploadList = new ArrayList<>();
        PublishObjItemVideo publishObjItemVideo = videoList.get(0);
        uploadList.add(new UploadObj(publishObjItemVideo.getPreviewPath(), "image"));
        uploadList.add(new UploadObj(publishObjItemVideo.getMedia().path, "video"));
        return uploadList;
    }

    private void hideKeyboardIfIsShowing(MotionEvent e) {
        // The event is not read; the input method is asked to hide only when the keyboard listener
        // reported it visible.
        if (mKeyboardIsVisible) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
            }
        }
    }

    private boolean isIntentAvailable(Context context, Intent intent) {
        // True when at least one installed activity can handle the intent, so startActivity is
        // only called when it would resolve.
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        return list.size() > 0;
    }

    private void checkVideo(int position) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        PublishObjItem o = (PublishObjItem) mAdapter.getData().get(position);
        File file = new File(o.getMedia().path);
        intent.setDataAndType(Uri.fromFile(file), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (isIntentAvailable(getContext(), intent)) {
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), getString(R.string.cant_play_video), Toast.LENGTH_SHORT).show();
        }
    }

    private void checkImage(int position) {
        // Builds the preview list from the first mImageList.size() adapter entries, which are the
        // image tiles in picked order with any add tile last, then opens the preview at the tapped
        // position. Width and height come from each tile, filled in by completeImageInfo.
        List<ImageObj> list = new ArrayList<>();
        for (int i = 0; i < mImageList.size(); i++) {
            PublishObjItem o = (PublishObjItem) mAdapter.getData().get(i);
            String path = Uri.fromFile(new File(o.getMedia().path)).toString();
            list.add(new ImageObj(path, path, null, o.getWidth(), o.getHeight(), mImageList.size() == 0));
        }
        ImagePreviewActivity.actionShowFromNoWhere(mContext, list, position);
    }

    private void pick(int type) {
        // Opens the media picker with the current list as default_list. Images allow up to
        // mMaxImageCount items with a size value of 50 * 1024 * 1024 and auto_back false; video
        // allows one item with 100 * 1024 * 1024 and auto_back true. The select_mode values are
        // passed as they stand, and results return under the matching request code.
        if (type == TYPE_IMAGE) {
            Intent intent = new Intent(mContext, PickerActivity.class);
            intent.putExtra("select_mode", 100);
            intent.putExtra("max_select_size", 50 * 1024 * 1024);
            intent.putExtra("max_select_count", mMaxImageCount);
            intent.putExtra("default_list", mImageList);
            intent.putExtra("auto_back", false);
            mContext.startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } else if (type == TYPE_VIDEO) {
            Intent intent = new Intent(mContext, PickerActivity.class);
            intent.putExtra("select_mode", 102);
            intent.putExtra("max_select_size", 100 * 1024 * 1024);
            intent.putExtra("max_select_count", 1);
            intent.putExtra("default_list", mVideoList);
            intent.putExtra("auto_back", true);
            mContext.startActivityForResult(intent, REQUEST_PICK_VIDEO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's own result code with a select_result extra is accepted; the returned
        // list replaces the whole list for that request rather than being appended, and updateUi
        // then rebuilds the grid and button.
        if (resultCode == 19901026) {
            if (data != null && data.hasExtra("select_result")) {
                ArrayList<Media> list = data.getParcelableArrayListExtra("select_result");
                if (requestCode == REQUEST_PICK_VIDEO) {
                    mVideoList = list;
                } else if (requestCode == REQUEST_PICK_IMAGE) {
                    mImageList = list;
                }
                updateUi();
            }
        }
    }

    private void updateUi() {
        // Single refresh point: derives the type, re-checks the publish button against the current
        // text length and rebuilds the grid.
        int type = getCurrentType();
        int length = mEtInput.getText().length();
        updateSendButtonUi(length, type);
        updateAdapter(type);
    }

    private void updateAdapter(int type) {
        // Each branch clears mAdapterList, refills it and notifies the whole data set. Images get
        // an add tile after them while fewer than mMaxImageCount are selected, so 3 of 9 gives 4
        // tiles and 9 of 9 gives 9; video gets no add tile; a text post shows an empty grid.
        switch (type) {
            case TYPE_TEXT:
                mAdapterList.clear();
                mAdapter.notifyDataSetChanged();
                break;
            case TYPE_IMAGE:
                int imageSize = CheckUtils.listSize(mImageList);
                mAdapterList.clear();
                if (imageSize > 0) {
                    mAdapterList.addAll(getItemList(mImageList, type));
                }
                if (imageSize < mMaxImageCount) {
                    mAdapterList.add(new PublishObjAdd(type));
                }
                mAdapter.notifyDataSetChanged();
                break;
            case TYPE_VIDEO:
                mAdapterList.clear();
                if (mVideoList != null) {
                    mAdapterList.addAll(getItemList(mVideoList, type));
                }
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void updateSendButtonUi(int length, int type) {
        // Below the minimum the button is disabled with no tip; above the maximum the tip shows
        // how many characters to remove, so 305 characters against 300 shows "-5"; otherwise the
        // tip clears and the button enables. An image post with empty text has min 0 and is
        // enabled.
        int min = type == TYPE_TEXT ? mMinTextInPutText : mMinTextInPutOther;
        int max = mMaxTextInput;
        if (length < min) {
            mTvInputTip.setText(null);
            mTvPublish.setEnabled(false);
        } else if (length > max) {
            mTvInputTip.setText("-" + (length - max));
            mTvPublish.setEnabled(false);
        } else {
            mTvInputTip.setText(null);
            mTvPublish.setEnabled(true);
        }
    }

    private int getCurrentType() {
        // Images win over video and video over text: a non-empty image list gives TYPE_IMAGE even
        // if the video list is also filled.
        return !CheckUtils.isEmpty(mImageList) ? TYPE_IMAGE : !CheckUtils.isEmpty(mVideoList) ? TYPE_VIDEO : TYPE_TEXT;
    }

    private List<PublishObjItem> getItemList(ArrayList<Media> list, final int type) {
        // Wraps each Media in a fresh item of the given type and fills in its metadata; any other
        // type yields an empty list. Video items may get their preview path later, asynchronously.
        List<PublishObjItem> result = new ArrayList<>();
        for (final Media o : list) {
            if (type == TYPE_VIDEO) {
                final PublishObjItemVideo v = new PublishObjItemVideo();
                completeVideoInfo(v, o);
                v.setType(type);
                v.setMedia(o);
                result.add(v);
            } else if (type == TYPE_IMAGE) {
                PublishObjItemImage i = new PublishObjItemImage();
                completeImageInfo(i, o);
                i.setType(type);
                i.setMedia(o);
                result.add(i);
            }
        }
        return result;
    }

    private void completeImageInfo(PublishObjItemImage i, Media o) {
        // Images are their own preview, so the preview path is the picked path and the size comes
        // from the file's image width and height.
        int[] wh = ImageBitmapUtils.getImageWidthHeight(o.path);
        i.setWidth(wh[0]);
        i.setHeight(wh[1]);
        i.setPreviewPath(o.path);
    }

    /**
     * Looks up the video's MediaStore row by absolute path to read duration and size, then sets up
     * a PNG preview.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void completeVideoInfo(final PublishObjItemVideo v, Media o) {
        File file = new File(o.path);
        Uri baseUri = MediaStore.Files.getContentUri("external");
        String selection = "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO +
                " and " +
                MediaStore.Video.Media.DATA + "=?";
        Cursor cursor = getContentResolver().query(baseUri, null, selection, new String[]{file.getAbsolutePath()}, null);
        // Positions the cursor on the first row matching the video type and path before the column
        // reads below.
        cursor.moveToFirst();
        if (AppConfig.isDebug) {
            logColumnInfo(cursor);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        }
        v.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow("duration")));
        v.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)));
        String previewPath = null;
        String filePath = file.getAbsolutePath();
        // Preview files are cached in the temp directory under the MD5 of the video path, so the
        // same video reuses one PNG across rebuilds and launches.
        String md5 = PMCryptor.md5(filePath);
        String newPath = FileManager.getExternalTempPath() + md5 + ".png";
        boolean isAlreadyExistsPreview = new File(newPath).exists();
        // A cached PNG is used at once, and its own dimensions fill any width or height still at
        // zero.
        if (isAlreadyExistsPreview) {
            previewPath = newPath;
            v.setPreviewPath(previewPath);
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                int[] wh = ImageBitmapUtils.getImageWidthHeight(previewPath);
                v.setWidth(wh[0]);
                v.setHeight(wh[1]);
            }
        } else {
            // Otherwise a frame is loaded from the file URI asynchronously; until a callback runs
            // the preview path stays null, which checkVideoParamsIsOk reports as still fetching.
            String thumbPath = Uri.fromFile(file).toString();
            final String filePath2 = newPath;
            ImageUtil.loadImage(thumbPath, new OnBitmapResponseListener() {
                @Override
                public void onException(Exception e, String thumbPath) {
                    // "-1" marks a failed preview so validation rejects the video instead of
                    // waiting.
                    v.setPreviewPath("-1");
                }

                @Override
                public void onResourceReady(String thumbPath, Bitmap resource) {
                    try {
                        // Saves the bitmap as PNG at quality 100 to the cache path, then refreshes
                        // the tile if this item is still in the adapter; indexOf gives -1 once a
                        // rebuild has replaced it with a new item, which runs its own
                        // completeVideoInfo.
                        BitmapUtils.savePNGBitmap(resource, 100, filePath2);
                        v.setPreviewPath(filePath2);
                        if (v.getWidth() == 0 || v.getHeight() == 0) {
                            v.setWidth(resource.getWidth());
                            v.setHeight(resource.getHeight());
                        }
                        int position = mAdapterList.indexOf(v);
                        if (position != -1) {
                            mAdapter.notifyItemChanged(position);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        v.setPreviewPath("-1");
                    }
                }
            });
        }
    }

    private void logColumnInfo(Cursor cursor) {
        // Debug helper: logs the index, name and value of every column in the current row under
        // the "__publish" tag, reading each by its stored type; blobs become a String in the
        // platform default charset.
        String[] columnNames = cursor.getColumnNames();
        for (String columnName : columnNames) {
            String data = "";
            switch (cursor.getType(cursor.getColumnIndex(columnName))) {
                case Cursor.FIELD_TYPE_NULL:
                    data = "null";
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    data = cursor.getInt(cursor.getColumnIndex(columnName)) + "";
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    data = cursor.getFloat(cursor.getColumnIndex(columnName)) + "";
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    data = cursor.getString(cursor.getColumnIndex(columnName));
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    data = new String(cursor.getBlob(cursor.getColumnIndex(columnName)));
                    break;
            }
            L.d("__publish", cursor.getColumnIndex(columnName) + " = " + columnName + " = " + data);
        }
    }

    public static PublishDraft getSavedDraft() {
        // Returns the saved draft only when it was stored under the current app version code; a
        // draft from another version, or no draft JSON, gives null. The JSON is parsed with Gson
        // into PublishDraft.
        PublishDraft draft = null;
        boolean isLastVersionDraft = AppGlobal.getVersionCode().equals(SpManager.Publish.getDraftVersion(null));
        if (isLastVersionDraft) {
            String draftJson = SpManager.Publish.getDraftJson(null);
            if (!CheckUtils.isEmpty(draftJson)) {
                Gson gson = new Gson();
                draft = gson.fromJson(draftJson, PublishDraft.class);
            }
        }
        return draft;
    }

    public static void saveDraft(PublishDraft draft) {
        // Stores the draft as Gson JSON together with the current version code, which
        // getSavedDraft compares before restoring.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(draft);
        SpManager.Publish.setDraftJson(jsonStr);
        SpManager.Publish.setDraftVersion(AppGlobal.getVersionCode());
    }

    public static void clearDraft() {
        // Clears both the JSON and its version so getSavedDraft returns null.
        SpManager.Publish.setDraftJson(null);
        SpManager.Publish.setDraftVersion(null);
    }

    public void upload(final List<UploadObj> uploadList, AliyunTokenObj tokenObj, final int max, final UploadCallback callback) {
        // Splits max among the files by byte size, tracks each file in an UploadInfo keyed by
        // index, and hands the list to UploadHelper2 with per-file progress and result callbacks.
        // Once every file has reported, the callback gets onSuccess if all succeeded and onFailure
        // if any failed.
        final int count = uploadList.size();
        long[] uploadFileSizes = new long[count];
        int wholeSize = 0;
        final SparseArray<UploadInfo> uploadProcessArray = new SparseArray<>();
        for (int i = 0; i < count; i++) {
            uploadProcessArray.put(i, new UploadInfo());
            uploadFileSizes[i] = new File(uploadList.get(i).getFilePath()).length();
            wholeSize += uploadFileSizes[i];
        }

        for (int i = 0; i < count; i++) {
            UploadInfo uploadInfo = uploadProcessArray.get(i);
            // Each file's share of max is proportional to its size: files of 300 and 100 bytes
            // with max 100 get 75 and 25.
            uploadInfo.maxProgress = max * uploadFileSizes[i] * 1.0f / wholeSize;
            final int progressIndex = i;
            uploadList.get(i).setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    UploadInfo uploadInfo = uploadProcessArray.get(progressIndex);
                    // A file's progress is its share scaled by its own fraction done, truncated to
                    // int, and the total is the sum over all files. Example: the 75 share at 150
                    // of 300 bytes gives 37, and with the 25 share complete the total is 62.
                    uploadInfo.currentProgress = (int) (uploadInfo.maxProgress * currentSize * 1.0f / totalSize);

                    int progress = 0;
                    for (int j = 0; j < count; j++) {
                        progress += uploadProcessArray.get(j).currentProgress;
                    }
                    callback.onProgressChanged(progress, max);
                }
            });
            final int resultIndex = i;
            uploadList.get(i).setResultCallback(new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    UploadInfo uploadInfo = uploadProcessArray.get(resultIndex);
                    uploadInfo.result = 1;
                    request.getObjectKey();

                    // Records local path to object key; the publish requests read these keys, and
                    // later attempts skip these files.
                    mUploadSuccessMap.put(request.getUploadFilePath(), request.getObjectKey());

                    if (isAllDone(uploadProcessArray)) {
                        if (isOnSuccess(uploadProcessArray)) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    UploadInfo uploadInfo = uploadProcessArray.get(resultIndex);
                    // Result codes: 0 not done, 1 success, 2 failure; the outcome is reported only
                    // once no file is still pending.
                    uploadInfo.result = 2;
                    if (isAllDone(uploadProcessArray)) {
                        callback.onFailure();
                    }
                }
            });
        }
        // Callbacks are attached to every UploadObj before the list is handed off.
        UploadHelper2.upload(tokenObj, mContext.getApplicationContext(), uploadList);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same save-or-drop draft prompt as the close button.
        onCloseClick();
    }

    private boolean isOnSuccess(SparseArray<UploadInfo> uploadProcessArray) {
        // True only when every entry reports 1; keys run from 0 to count - 1, so get(i) visits
        // them all.
        boolean isOnSuccess = true;
        for (int i = 0; i < uploadProcessArray.size(); i++) {
            if (uploadProcessArray.get(i).result != 1) isOnSuccess = false;
        }
        return isOnSuccess;
    }

    private boolean isAllDone(SparseArray<UploadInfo> uploadProcessArray) {
        // True once no entry is still NO_DONE, whether the files succeeded or failed.
        boolean allDone = true;
        for (int i = 0; i < uploadProcessArray.size(); i++) {
            if (uploadProcessArray.get(i).result == UploadInfo.NO_DONE) allDone = false;
        }
        return allDone;
    }

    private void onPublishResultError(BaseDataObj response) {
        // Results "1" and "2" get their own messages; any other non-ok result shows the generic
        // failure.
        if ("1".equals(response.getResult())) {
            ToastPm.showShortToast(R.string.publish_fail_text);
        } else if ("2".equals(response.getResult())) {
            ToastPm.showForbiddenToast();
        } else {
            ToastPm.showShortToast(R.string.publish_fail);
        }
    }

    private void onPublishFailure() {
        // Skips the network toast when the screen is already closing.
        if (!isFinishing()) {
            ToastPm.showNetworkErrorToast();
        }
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        // Sets the page name on the configuration handed in by the base class.
        config.event.pageName = "VIEW_PUBLISH_PREVIEW";
    }

    /**
     * Per-file upload state: result is 0, 1 or 2 as set in upload, maxProgress is the file's share
     * of the overall max, currentProgress its current scaled progress.
     */
    class UploadInfo {
        public static final int NO_DONE = 0;
        int result = 0;
        float maxProgress;
        int currentProgress;
    }

    /**
     * Receives summed upload progress and one final outcome from upload.
     */
    interface UploadCallback {
        void onProgressChanged(int progress, int max);

        void onSuccess();

        void onFailure();
    }

    /**
     * Pads every side of each grid tile by the same space.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int mSpace;

        public SpaceItemDecoration(int space) {
            this.mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            layoutManager.getSpanCount();
            outRect.left = mSpace;
            outRect.bottom = mSpace;
            outRect.top = mSpace;
            outRect.right = mSpace;
        }
    }

}
