/*
 * A dialog fragment pinned to the bottom of the screen, where the user writes a comment on a news
 * item or a reply to a comment, with at most one picked image. The factory stores the arguments,
 * and onCreate reads them back. onCreate also restores a saved draft from CacheManager when the
 * saved key matches this item, comment, author and type, and onDestroy writes the current draft
 * back. The send button is enabled or disabled by the text content, a 500-character limit and
 * whether an image is visible. Sending checks login, logs an event, uploads any image, posts a
 * first-level comment or a reply, and reports the outcome to CommentCallback.
 */
package com.app.ixmezo.widget.alert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.bean.news.CommentResultObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.bean.news.SecondCommentResultObj;
import com.app.ixmezo.bean.oss.UploadFileInfo;
import com.app.ixmezo.constant.HostConstant;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.module.news.activity.LoginActivity;
import com.app.ixmezo.net.neptunecallback.BaseJsonCallback;
import com.app.ixmezo.net.neptunecallback.CommentResultCallback;
import com.app.ixmezo.third.oss.UploadHelper;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.JSonUtils;
import com.app.ixmezo.utils.KeyboardControlManager;
import com.app.ixmezo.utils.cache.CacheManager;
import com.google.gson.reflect.TypeToken;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.android.SpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

public class CommentDialog extends DialogFragment implements KeyboardControlManager.OnKeyboardStateChangeListener {

	/**
	 * Bundle keys written by newCommentInstance and read back in onCreate.
	 */
	private static final String ARGS_ITEM = "args_item";
	private static final String ARGS_COMMENT_ID = "args_comment_id";
	private static final String ARGS_TO_AUTHOR_ID = "args_to_author_id";
	private static final String ARGS_HINT = "args_hint";
	private static final String ARGS_HOST_AUTHOR_ID = "host_author_id";
	private static final String ARGS_DO_PICK_IMAGE = "args_do_pick_image";

	/**
	 * CacheManager keys for the saved draft; only one draft is kept, and it is tied to the key
	 * stored under CACHE_COMMENT_KEY.
	 */
	private static final String CACHE_COMMENT_KEY = "cached_comment_key";
	private static final String CACHE_COMMENT_CONTENT = "cached_comment_content";
	private static final String CACHE_COMMENT_IMAGES = "cached_comment_images";
	private static final String CACHE_COMMENT_REPOST = "cached_comment_repost";

	/**
	 * Milliseconds onResume waits before it asks for the soft keyboard.
	 */
	private static final int ACTION_DELAY = 200;
	public static final String TAG = "CommentDialog";

	@BindView(R.id.edit_comment_content)
	public EditText mEditContent;
	@BindView(R.id.iv_comment_image)
	public ImageView mIvImage;
	@BindView(R.id.btn_comment_delete_image)
	public View mBtnDeleteImage;
	@BindView(R.id.btn_comment_input_image)
	public ImageView mBtnInputImage;
	@BindView(R.id.btn_comment_send)
	public View mBtnSend;
	@BindView(R.id.layout_comment)
	public View mLayoutComment;
	@BindView(R.id.textview_comment_count)
	public TextView textview_comment_count;


	/**
	 * Set only by newCommentInstance; every use checks it for null.
	 */
	private CommentCallback mCallback;

	private NewsObj.Item mItem;

	/**
	 * Paths of picked images; only index 0 is shown and uploaded.
	 */
	private List<String> mImages = new ArrayList<>();

	private String mItemId;
	private String mType;
	private String mCommentId;
	private String mToAuthorId;
	private String mHostAuthorId;

	private Handler uiHandler = new Handler();
	private String mHint;

	private KeyboardControlManager keyboardControlManager;
	private String mCommentKey;
	private String mContent;
	/**
	 * Kept current by onKeyboardChange; onInputLayoutClicked reads it so it asks for the keyboard
	 * only while the keyboard is hidden.
	 */
	private boolean showingKeyboard;

	/**
	 * A null commentId makes this a first-level comment (see isSecondaryComment); a non-null one
	 * needs toAuthorId, because onSendComment calls equals on it. theme is applied through
	 * setStyle.
	 */
	public static CommentDialog newCommentInstance(NewsObj.Item item, String commentId, String toAuthorId, String hint, String hostAutorId, boolean doPickImage, CommentCallback callback, int theme) {
		CommentDialog dialog = new CommentDialog();

		Bundle args = new Bundle();
		args.putSerializable(ARGS_ITEM, item);
		args.putString(ARGS_COMMENT_ID, commentId);
		args.putString(ARGS_TO_AUTHOR_ID, toAuthorId);
		args.putString(ARGS_HINT, hint);
		args.putString(ARGS_HOST_AUTHOR_ID, hostAutorId);
		args.putBoolean(ARGS_DO_PICK_IMAGE, doPickImage);
		dialog.setArguments(args);

		dialog.mCallback = callback;
		dialog.setStyle(STYLE_NORMAL, theme);
		return dialog;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The item argument must be present, because getItemId is called on it at once.
		mItem = (NewsObj.Item) getArguments().getSerializable(ARGS_ITEM);
		mItemId = mItem.getItemId();
		mType = String.valueOf(mItem.getType());
		mCommentId = getArguments().getString(ARGS_COMMENT_ID);
		mToAuthorId = getArguments().getString(ARGS_TO_AUTHOR_ID);
		mHint = getArguments().getString(ARGS_HINT);
		mHostAuthorId = getArguments().getString(ARGS_HOST_AUTHOR_ID);
		boolean doPickImage = getArguments().getBoolean(ARGS_DO_PICK_IMAGE, false);

		// String.format writes null as "null", so item "42" with no commentId, no toAuthorId and
		// type 1 gives "comment:42:null:null:1".
		mCommentKey = String.format("comment:%s:%s:%s:%s", mItemId, mCommentId, mToAuthorId, mType);
		String cachedCommentKey = CacheManager.get(CACHE_COMMENT_KEY);
		// A draft is restored only when the last destroyed dialog had the same key; otherwise the
		// dialog starts empty.
		if (cachedCommentKey != null && cachedCommentKey.equals(mCommentKey)) {
			mContent = CacheManager.get(CACHE_COMMENT_CONTENT);
			List<String> images = CacheManager.get(CACHE_COMMENT_IMAGES, new TypeToken<List<String>>() {
			}.getType());
			if (images != null) {
				mImages.addAll(images);
			}
		}

		keyboardControlManager = new KeyboardControlManager(getActivity(), this);

		if (doPickImage) {
			// Waits 300 ms so the picker opens after the dialog is shown, and skips the picker if
			// the dialog has already gone.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (getDialog() != null && getDialog().isShowing()) {
						pickImage();
					}
				}
			}, 300);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = inflater.inflate(R.layout.dialog_comment, container, false);
		ButterKnife.bind(this, view);
		// Starts disabled; showImages and the text watchers enable it once there is something to
		// send.
		mBtnSend.setEnabled(false);

		// setText fires the afterContentChanged watcher bound just above, so non-blank draft text
		// enables send; the cursor is then moved to the end.
		if (mContent != null) {
			mEditContent.setText(mContent);
			mEditContent.setSelection(mContent.length());
		}

		showImages(mImages);

		mEditContent.setHint(mHint);
		// This watcher is added after the one ButterKnife attached in bind(), so it runs second on
		// each edit: within the limit it keeps the blank check's send state.
		initEditTextCheck();

		return view;
	}


	private void initEditTextCheck() {
		mEditContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// With 512 characters, outCount is 12: the counter shows "-12" and send is
				// disabled. At 500 or fewer, afterContentChanged sets the send state.
				int outCount = s.length() - 500;
				if (outCount > 0) {
					textview_comment_count.setText("-" + outCount);
					textview_comment_count.setVisibility(View.VISIBLE);
					mBtnSend.setEnabled(false);
				} else {
					afterContentChanged(s);
					textview_comment_count.setVisibility(View.GONE);
				}

			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();

		android.app.Dialog dialog = getDialog();
		if (dialog != null) {
			/**
			 * 宽度铺满，显示在底部
			 */
			WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			layoutParams.gravity = Gravity.BOTTOM;
			dialog.getWindow().setAttributes(layoutParams);
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs after every resume through the EditText's message queue, so the keyboard is asked
		// for again each time the dialog comes back.
		mEditContent.postDelayed(new Runnable() {
			@Override
			public void run() {
				updateKeyboard(true);
			}
		}, ACTION_DELAY);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Runs on every destroy, including after a successful send, where the text and images were
		// already cleared, so the saved draft for this key becomes empty. Images are stored as
		// JSON and read back in onCreate with a TypeToken.
		CacheManager.put(CACHE_COMMENT_KEY, mCommentKey);
		if (TextUtils.isEmpty(mEditContent.getText())) {
			CacheManager.put(CACHE_COMMENT_CONTENT, null);
		} else {
			CacheManager.put(CACHE_COMMENT_CONTENT, mEditContent.getText().toString());
		}
		if (CheckUtils.isEmpty(mImages)) {
			CacheManager.put(CACHE_COMMENT_IMAGES, null);
		} else {
			CacheManager.put(CACHE_COMMENT_IMAGES, JSonUtils.toJson(mImages));
		}

		keyboardControlManager.unregisterKeyboardVisibleChangeObserver();
	}

	/**
	 * A null or empty list clears the image. Otherwise the list is copied into mImages, and only
	 * the first path is shown if its file exists; a missing file clears mImages as well.
	 */
	private void showImages(List<String> images) {
		if (CheckUtils.isEmpty(images)) {
			hideImages();
		} else {
			// onCreateView passes mImages itself, which then already holds them: clearing or
			// adding would empty or double it.
			if (mImages != images) {
				mImages.clear();
				mImages.addAll(images);
			}
			File imageFile = new File(mImages.get(0));
			if (imageFile.exists()) {
				mIvImage.setVisibility(View.VISIBLE);
				mBtnDeleteImage.setVisibility(View.VISIBLE);
				// A visible image alone is enough to send, even with no text.
				mBtnSend.setEnabled(true);
				ImageUtil.setImage(getContext(), mImages.get(0), mIvImage);
			} else {
				hideImages();
			}
		}
	}

	/**
	 * Also empties mImages, so a later send carries no image. Send is disabled only when the raw
	 * text is empty, so whitespace-only text leaves the send state as it was.
	 */
	private void hideImages() {
		mIvImage.setImageDrawable(null);
		mIvImage.setVisibility(View.GONE);
		mBtnDeleteImage.setVisibility(View.GONE);
		mImages.clear();

		if (TextUtils.isEmpty(mEditContent.getText())) {
			mBtnSend.setEnabled(false);
		}
	}

	private void updateKeyboard(boolean show) {
		// Does nothing once the fragment is detached and getContext returns null.
		if (getContext() != null) {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (show) {
				imm.showSoftInput(mEditContent, 0);
			} else {
				imm.hideSoftInputFromWindow(mEditContent.getWindowToken(), 0);
			}
		}
	}

	@OnClick(R.id.btn_comment_delete_image)
	public void onDeleteImage() {
		hideImages();
	}

	@OnClick(R.id.btn_comment_input_image)
	public void onPickImage() {
		pickImage();
	}

	private void pickImage() {
		// Limits the picker to one photo and no camera. The picker is started from the activity,
		// so its result reaches the activity, which must forward it through
		// receivePickImageResult.
		PhotoPicker.builder()
				.setPhotoCount(1)
				.setShowCamera(false)
				.setShowGif(true)
				.setPreviewEnabled(false)
				.start(getActivity());
	}

	@OnClick(R.id.layout_comment_input)
	public void onInputLayoutClicked() {
		if (!showingKeyboard) {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(mEditContent, 0);
		}
	}

	@OnClick(R.id.edit_comment_content)
	public void onEdittextClicked() {

	}

	@OnClick(R.id.layout_background)
	public void onBackgroundClicked() {
		// Tapping the background area dismisses the dialog; the draft is saved in onDestroy.
		dismiss();
	}

	/**
	 * This empty handler, like the one on the EditText, makes its view clickable, so taps on it
	 * are consumed there.
	 */
	@OnClick(R.id.layout_comment)
	public void onCommentLayoutClicked() {

	}

	@OnClick(R.id.btn_comment_send)
	public void onSendComment() {

		// When not logged in, only the login screen opens; nothing is sent and the dialog stays
		// open.
		if(SpUtils.get("UserLoginStatus",false) == false) {
			LoginActivity.actionShow(getContext(), ApplicationUtils.getTypeSource(mItem, "comment"));
		}else {

			// Shown before branching; every success and failure path below closes it through
			// LoadingProgress.dismissCurrentIfExists.
			LoadingProgress.get(getContext(), null).show();

			if (isSecondaryComment()) {
				List<String> params = new ArrayList<>();
				// Event params are flat key/value pairs. comment_type is "first" when replying to
				// the host author, otherwise "second"; "image","1" is added when an image is
				// attached.
				params.addAll(Arrays.asList("comment_id", mCommentId, "comment_type", mToAuthorId.equals(mHostAuthorId) ? "first" : "second"));
				if (!CheckUtils.isEmpty(mImages)) {
					params.add("image");
					params.add("1");
				}
				EventManagerPm.onEvent(getContext(), mItem, "SECOND_COMMENT", params);
			} else {
				List<String> params = new ArrayList<>();
				if (!CheckUtils.isEmpty(mImages)) {
					params.add("image");
					params.add("1");
				}
				EventManagerPm.onEvent(getContext(), mItem, ApplicationUtils.getTypeAction(mItem, "COMMENT"), params);
			}

			if (CheckUtils.isEmpty(mImages)) {
				doComment(null);
			} else {
				// Only the first image is uploaded; types holds one "image" entry for each file in
				// img.
				List<String> img = new ArrayList<>();
				img.add(mImages.get(0));

				ArrayList<String> types = new ArrayList<>(img.size());
				for (int i = 0; i < img.size(); i++) {
					types.add("image");
				}

				UploadHelper.uploadFile(getContext(), img, types, HostConstant.getAliyunTokenItemPath(), new UploadHelper.UploadCallback() {
					@Override
					public void onUploadSuccess(List<UploadFileInfo> fileInfos) {
						// The upload result goes into the comment request; an upload failure is
						// reported the same way as a failed post.
						doComment(fileInfos);
					}

					@Override
					public void onUploadFailure() {
						onSendCommentFailure();
					}

					@Override
					public void onProgressChanged(int fileIndex, long current, long total) {

					}
				});
			}
		}
	}

	private void doComment(List<UploadFileInfo> fileInfos) {
		if (isSecondaryComment()) {
			doSecondComment(fileInfos);
		} else {
			doFirstComment(fileInfos);
		}
	}

	/**
	 * The reply route is chosen only by whether commentId is non-null.
	 */
	private boolean isSecondaryComment() {
		return mCommentId != null;
	}

	private void doFirstComment(final List<UploadFileInfo> fileInfos) {
		// Newlines become spaces before posting, so "a\nb" is sent as "a b".
		String editText = mEditContent.getText().toString().replace("\n", " ");
		NetManager.doComment(getContext(), mItemId, mType, editText, fileInfos, new CommentResultCallback() {
			@Override
			public void onResponse(String url, CommentResultObj response, int statusCode) {
				onSendCommentSuccess(response, fileInfos);
			}

			@Override
			public void onFailure(String url, int statusCode) {
				onSendCommentFailure();
			}
		});
	}

	private void doSecondComment(final List<UploadFileInfo> fileInfos) {
		String editText = mEditContent.getText().toString().replace("\n", " ");
		NetManager.doSecondComment(getContext(), mCommentId, mType, editText, mToAuthorId, fileInfos, new BaseJsonCallback<SecondCommentResultObj>(SecondCommentResultObj.class) {
			@Override
			public void onResponse(String url, SecondCommentResultObj response, int statusCode) {
				// Replies pass null fileInfos, so the callback's hasImages is false for every
				// reply.
				onSendCommentSuccess(response, null);
			}

			@Override
			public void onFailure(String url, int statusCode) {
				onSendCommentFailure();
			}
		});
	}

	private void onSendCommentSuccess(Object commentResult, List<UploadFileInfo> fileInfos) {
		LoadingProgress.dismissCurrentIfExists();

		if (commentResult instanceof CommentResultObj) {
			// Result "2" shows the forbidden toast and returns early. The text and images stay,
			// and the callback is not called.
			if ("2".equals(((CommentResultObj) commentResult).getResult())) {
				ToastPm.showForbiddenToast();
				return;
			}
		} else if (commentResult instanceof SecondCommentResultObj) {
			if ("2".equals(((SecondCommentResultObj) commentResult).getResult())) {
				ToastPm.showForbiddenToast();
				return;
			}
		}

		// Clearing the text fires the watchers, which disable send unless an image is still shown.
		mEditContent.setText(null);
		mImages.clear();

		if (mCallback != null) {
			mCallback.onSendCommentSuccess(this, mItemId, mCommentId, !CheckUtils.isEmpty(fileInfos), commentResult);
		}
	}

	private void onSendCommentFailure() {
		LoadingProgress.dismissCurrentIfExists();

		if (mCallback != null) {
			mCallback.onSendCommentFailure(this, mItemId, mCommentId);
		}
	}

	@OnTextChanged(value = R.id.edit_comment_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	public void afterContentChanged(Editable s) {

		// Send is disabled only when the trimmed text is blank and no image is visible; "  " with
		// no image disables it.
		if (TextUtils.isEmpty(s.toString().trim()) && mIvImage.getVisibility() == View.GONE) {
			mBtnSend.setEnabled(false);
		} else {
			mBtnSend.setEnabled(true);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the two picker request codes with RESULT_OK are handled. Missing data passes null
		// to showImages, which clears the image.
		if (resultCode == Activity.RESULT_OK && (requestCode == 233
				|| requestCode == 666)) {
			List<String> photos = null;
			if (data != null) {
				photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
			}
			showImages(photos);
		}
	}

	@Override
	public void onKeyboardChange(int keyboardHeight, boolean isVisible) {
		showingKeyboard = isVisible;
	}

	/**
	 * Receives the send outcome; the dialog is passed in so the host can dismiss it.
	 */
	public static interface CommentCallback {
		void onSendCommentSuccess(CommentDialog dialog, String itemId, String commentId, boolean hasImages, Object result);

		void onSendCommentFailure(CommentDialog dialog, String itemId, String commentId);
	}

	public static void receivePickImageResult(int requestCode, int resultCode, Intent data, FragmentActivity activity) {
		if (requestCode == 233
				|| requestCode == 666) {
			// The dialog must be shown with the tag "CommentAlert", or picked images never reach
			// it; other request codes are ignored.
			Fragment commentDialog = activity.getSupportFragmentManager().findFragmentByTag("CommentAlert");
			if (commentDialog != null) {
				commentDialog.onActivityResult(requestCode, resultCode, data);
			}
		}
	}


}
