/*
 * Lets the user edit their profile: avatar, nickname, sex, birthday, region and signature.
 * onCreate builds the views and fetches the current profile, which fills the form and is kept as
 * the baseline for later comparison. Birthday, region and clipped-avatar changes reach the form as
 * EventBus events. On save, the form is diffed against the baseline, and a local avatar with no
 * known remote URL is uploaded first. The changed fields are then posted as alternating key/value
 * strings, while the mOnUpload and mOnRequestChange flags block a second save until the running
 * step finishes.
 */
package com.app.ixmezo.business.user.userinfoedit;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.bean.BaseDataObj;
import com.app.ixmezo.bean.im.UserConfigObjIm;
import com.app.ixmezo.bean.im.UserInfoObjIm;
import com.app.ixmezo.bean.oss.UploadFileInfo;
import com.app.ixmezo.business.news.eventBus.UserInfoUpdate;
import com.app.ixmezo.business.user.userinfoedit.eventbus.ClipAvatarImage;
import com.app.ixmezo.business.user.userinfoedit.eventbus.UserBirthday;
import com.app.ixmezo.business.user.userinfoedit.eventbus.UserPosition;
import com.app.ixmezo.constant.HostConstant;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.net.neptunecallback.DefaultJsonCallback;
import com.app.ixmezo.net.neptunecallback.UserConfigCallback;
import com.app.ixmezo.third.oss.UploadHelper;
import com.app.ixmezo.widget.FunctionView;
import com.app.ixmezo.widget.alert.AlertCenter;
import com.app.ixmezo.widget.alert.LoadingProgress;
import com.ixmezo.utils.CheckUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户编辑信息界面
 */
public class UserInfoEditActivity extends BaseActivity {

    public static void actionShow(Context context, UserInfoObjIm userInfoObjIm) {
        Intent intent = new Intent(context, UserInfoEditActivity.class);
        intent.putExtra("userInfo", userInfoObjIm);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with no extras; the form is filled by the request started in onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserInfoEditActivity.class);
        context.startActivity(intent);
    }

    private ImageView mIvAvatar;
    private EditText mEtNickname;
    private TextView mTvBirthday;
    private TextView mTvRegionDes, mTvProvince, mTvCity; //用户所在地区
    private TextView mTvSignTip; //简介提示
    private EditText mEtSignature;    //用户签名
    private RadioGroup mRgEditSex;      //性别
    private FunctionView mFunctionView; //功能view

    /**
     * True while the avatar upload runs; set in uploadImageAndPostUserInfo and cleared in both its
     * success and failure callbacks.
     */
    private boolean mOnUpload;
    /**
     * True from the moment postUserInfo sends the save until its callback returns. Together with
     * mOnUpload it makes the save button show a "saving" toast instead of submitting twice.
     */
    private boolean mOnRequestChange;
    /**
     * Written only by refreshAvatar: the server URL after loading, a local clipped path after the
     * user picks an image, or null when empty. getChangedParams compares it with the server avatar
     * to detect a change.
     */
    private String mCurrentImageUri; //当前用户头像地址; 可能是本地地址,也可能是网络地址
    /**
     * Maps an avatar path to its remote URL, and each remote URL to itself, so a path that was
     * already uploaded is not uploaded again. For example, if a local path uploads to URL u but
     * the save then fails, the next save finds path→u and posts u at once.
     */
    private Map<String, String> mUploadImageMap = new HashMap<>(); //上传后,已上传图片的映射

    /**
     * Baseline for the diff. It stays null until the first successful load, and the save button
     * does nothing while it is null; saveToLocal updates it after a successful save.
     */
    private UserConfigObjIm mRemoteUserInfo; //由服务器返回的用户信息

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit);
        initView();
        // Covers the normal view that initView just displayed until requestData answers.
        mFunctionView.showLoadingView();
        requestData();

        // Unregistered in onDestroy; the @Subscribe methods below are the only way picker and clip
        // results reach the form.
        EventBus.getDefault().register(this);
    }

    /**
     * 请求网络数据
     * 也就是把当前用户信息取回来
     */
    private void requestData() {
        NetManager.getUserConfig(mContext, new UserConfigCallback() {
            @Override
            public void onResponse(String uri, UserConfigObjIm response, int tag) {
                // Only result "0" counts as success. Any other result, like a network failure,
                // shows the failure view, whose reload listener repeats this request.
                if ("0".equals(response.result)) {
                    mRemoteUserInfo = response;
                    mFunctionView.showNormalView();
                    refreshView(response);
                } else {
                    mFunctionView.showFailureView();
                }
            }

            @Override
            public void onFailure(String uri, int tag) {
                mFunctionView.showFailureView();
            }
        });
    }

    private void initView() {

        //标题栏
        View titleBar = findViewById(R.id.titleBar);
        View tvEdit = titleBar.findViewById(R.id.tvEdit);

        //功能view
        mFunctionView = (FunctionView) findViewById(R.id.functionView);
        mFunctionView.showNormalView();
        View normalView = mFunctionView.getNormalView();

        //正常view
        mIvAvatar = (ImageView) normalView.findViewById(R.id.ivAvatar);
        mEtNickname = (EditText) normalView.findViewById(R.id.etNickname);
        View vgBirthday = normalView.findViewById(R.id.vgBirthday);
        mTvBirthday = (TextView) normalView.findViewById(R.id.tvBirthday);
        View vgRegion = normalView.findViewById(R.id.vgRegion);
        mTvRegionDes = (TextView) normalView.findViewById(R.id.tvRegionDes);
        mTvProvince = (TextView) normalView.findViewById(R.id.tvProvince);
        mTvCity = (TextView) normalView.findViewById(R.id.tvCity);
        mTvSignTip = (TextView) normalView.findViewById(R.id.tvSignTip);
        mEtSignature = (EditText) normalView.findViewById(R.id.etSignature);
        mRgEditSex = (RadioGroup) normalView.findViewById(R.id.rgEditSex);

        //处理编辑框的联动事件
        mEtNickname.setOnEditorActionListener(new EditUnAcceptEnter());
        NameTextWatcher nameTextWatcher = new NameTextWatcher();
        mEtNickname.addTextChangedListener(nameTextWatcher);
        SignatureTextWatcher signatureTextWatcher = new SignatureTextWatcher();
        mEtSignature.addTextChangedListener(signatureTextWatcher);
        mEtSignature.setOnEditorActionListener(new EditUnAcceptEnter());

        //失败view
        mFunctionView.setFailureReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFunctionView.showLoadingView();
                requestData();
            }
        });

        //提交修改监听器
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a loaded baseline there is nothing to diff against, so the tap is
                // ignored.
                if (mRemoteUserInfo == null) {
                    return;
                }
                if (mOnRequestChange || mOnUpload) {
                    ToastPm.showShortToast(R.string.user_info_saving);
                    return;
                }
                String imageUri = mCurrentImageUri;
                String nickname = mEtNickname.getText().toString().trim();
                // Any selection other than female, including no selection, maps to "1".
                String sex = mRgEditSex.getCheckedRadioButtonId() == R.id.rbFemale ? "2" : "1";
                String birthday = mTvBirthday.getText().toString();
                String province = mTvProvince.getText().toString();
                String city = mTvCity.getText().toString();
                String sign = mEtSignature.getText().toString();
                boolean paramsOk = checkParamsIsOkOrToast(imageUri, nickname, sex, birthday, province, city, sign);
                if (paramsOk) {
                    Map<String, String> needChangeParams = getChangedParams(mRemoteUserInfo, imageUri, nickname, sex, birthday, province, city, sign);
                    // An empty map means nothing changed, so no request is sent and no toast is
                    // shown.
                    if (!CheckUtils.isEmpty(needChangeParams)) {
                        // sex is therefore sent with every save, even when only other fields
                        // changed.
                        if (!needChangeParams.containsKey("sex")) {
                            needChangeParams.put("sex", sex);
                        }
                        uploadImageAndPostUserInfo(needChangeParams);
                    }
                }
            }
        });

        //当点击用户头像时展示选择相册, 并跳转编辑图片
        mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(false)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(UserInfoEditActivity.this);
            }
        });

        //选择生日
        vgBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userBirthday = mTvBirthday.getText().toString();
                showDatePicker(userBirthday);
            }
        });

        //选择所在地
        vgRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userProvince = mTvProvince.getText().toString();
                String userCity = mTvCity.getText().toString();
                showPositionPicker(userProvince, userCity);
            }
        });
    }

    /**
     * 检查参数的可行性(可自定义)
     * 校验策略:
     * 1. 图片类参数: 如果值为空不做任何响应
     * 2. 非图片类参数: a.必选不填: 提示 b. 非必选以及可选: 不做任何操作
     *
     * @param nickname 昵称
     * @param sex      性别
     * @param birthday 生日
     * @param province 省份
     * @param city     城市
     * @param sign     签名
     * @return 返回true通过校验, false没通过
     */
    private boolean checkParamsIsOkOrToast(String imageUri, String nickname, String sex,
                                           String birthday, String province, String city,
                                           String sign) {
        //仅检查昵称
        boolean isOk;
        // Only the nickname is required; the other arguments are accepted but not checked.
        if (CheckUtils.isEmpty(nickname)) {
            ToastPm.showShortToast("昵称不能为空");
            isOk = false;
        } else {
            isOk = true;
        }
        return isOk;
    }

    /**
     * 对比当前修改参数与原始参数, 找出变化部分
     * 变化的参数: 1. 包含本地文件地址的头像 2. 不带头像的修改
     *
     * @param nickname 昵称
     * @param sex      性别
     * @param birthday 生日
     * @param province 省
     * @param city     城市
     * @param sign     签名
     * @return 返回已经参与修改的参数
     */
    private Map<String, String> getChangedParams(UserConfigObjIm remoteUserInfo, String imageUri,
                                                 String nickname, String sex,
                                                 String birthday, String province, String city,
                                                 String sign) {
        Map<String, String> needChangeParams = new HashMap<>();
        // Null avatars on either side become "", so a null server avatar and no chosen image count
        // as unchanged.
        String remoteAvatarUri = remoteUserInfo.myInfo.avatar == null ? "" : remoteUserInfo.myInfo.avatar;
        String currentAvatarUri = imageUri == null ? "" : imageUri;
        if (!currentAvatarUri.equals(remoteAvatarUri)) {
            needChangeParams.put("avatar", currentAvatarUri);
        }
        // The remaining fields compare non-null form strings with equals, so a null server value
        // always counts as changed.
        if (!nickname.equals(remoteUserInfo.myInfo.nickname)) {
            needChangeParams.put("nickname", nickname);
        }
        if (!sex.equals(remoteUserInfo.myInfo.sex)) {
            needChangeParams.put("sex", sex);
        }
        if (!province.equals(remoteUserInfo.myInfo.province)) {
            needChangeParams.put("province", province);
        }
        if (!city.equals(remoteUserInfo.myInfo.city)) {
            needChangeParams.put("city", city);
        }
        if (!birthday.equals(remoteUserInfo.myInfo.birth)) {
            needChangeParams.put("birth", birthday);
        }
        if (!sign.equals(remoteUserInfo.myInfo.intro)) {
            needChangeParams.put("intro", sign);
        }
        return needChangeParams;
    }

    /**
     * 如果含用户图片
     * 则: 校验图片是否已上传,
     * 如: 用户变更图片且图片未上传过,
     * 则:需上传(上传头像会耗时,会显示进度框,所以与上传数据分开处理)
     * 否则则直接拿上传之后的图片地址抛等参数
     *
     * @param params 修改参数
     */
    private void uploadImageAndPostUserInfo(final Map<String, String> params) {
        if (params.containsKey("avatar")) {
            //存在头像图片信息, 且未上传过, 则需上传
            final String avatar = params.get("avatar");
            // An avatar key with an empty value skips the upload and is posted as the empty
            // string.
            if (!CheckUtils.isEmpty(avatar)) {
                String uploadedUrl = mUploadImageMap.get(avatar);
                boolean uploadedImage = !CheckUtils.isEmpty(uploadedUrl);
                if (!uploadedImage) {
                    ArrayList<String> filePathList = new ArrayList<>();
                    ArrayList<String> fileTypeList = new ArrayList<>();
                    filePathList.add(avatar);
                    fileTypeList.add("image");
                    // Set before the upload starts, so a save tap during the upload only shows the
                    // saving toast.
                    mOnUpload = true;
                    LoadingProgress.get(mContext, null).show();
                    UploadHelper.uploadFile(getContext(), filePathList, fileTypeList,
                            HostConstant.getAliyunTokenItemPath(),
                            new UploadHelper.UploadCallback() {
                                @Override
                                public void onUploadSuccess(List<UploadFileInfo> respObjs) {
                                    //更新映射数据
                                    mUploadImageMap.put(avatar, respObjs.get(0).image);
                                    mUploadImageMap.put(respObjs.get(0).image, respObjs.get(0).image);
                                    //更新列表
                                    params.put("avatar", respObjs.get(0).image);
                                    //发送信息
                                    mOnUpload = false;
                                    postUserInfo(params);
                                    LoadingProgress.dismissCurrentIfExists();
                                }

                                @Override
                                public void onProgressChanged(int index, long currentSize, long totalSize) {
                                }

                                @Override
                                public void onUploadFailure() {
                                    // Nothing is posted on failure. Tapping save again retries the
                                    // upload, because the map still has no entry for the path.
                                    ToastPm.showNetworkErrorToast();
                                    mOnUpload = false;
                                    LoadingProgress.dismissCurrentIfExists();
                                }
                            });
                    // The post happens only from the success callback, so the fall-through below
                    // is reached only when no upload is needed.
                    return;
                }
                // Already uploaded: the known URL is posted instead of the local path.
                params.put("avatar", uploadedUrl);
            }
        }
        //上传其他信息
        postUserInfo(params);
    }

    /**
     * 请求网络数据变更用户信息
     *
     * @param params 能改变的信息
     */
    private void postUserInfo(final Map<String, String> params) {
        //用于网络请求的参数
        List<String> longList = new ArrayList<>();
        // Flattens the map, so {nickname:"Ann", sex:"2"} becomes ["nickname","Ann","sex","2"],
        // with pair order following HashMap iteration.
        for (String key : params.keySet()) {
            longList.add(key);
            longList.add(params.get(key));
        }
        mOnRequestChange = true;
        NetManager.saveUserEdit(mContext, new DefaultJsonCallback() {
            @Override
            public void onResponse(String uri, BaseDataObj response, int tag) {
                super.onResponse(uri, response, tag);
                // Cleared before branching, so every outcome re-enables the save button.
                mOnRequestChange = false;
                if ("0".equals(response.getResult())) {
                    // On success the baseline is updated, a UserInfoUpdate event is posted to
                    // other subscribers, and the screen closes.
                    saveToLocal(params); //数据上传成功, 更新本地缓存及数据
                    ToastPm.showShortToast(R.string.user_info_save_success);
                    EventBus.getDefault().post(new UserInfoUpdate());
                    finish();
                } else if ("2".equals(response.getResult())) {
                    ToastPm.showShortToast(R.string.user_info_save_fail2);
                } else if ("3".equals(response.getResult())) {
                    ToastPm.showShortToast(R.string.user_info_save_fail3);
                } else {
                    ToastPm.showShortToast(R.string.user_info_save_fail);
                }
            }

            @Override
            public void onFailure(String uri, int tag) {
                super.onFailure(uri, tag);
                mOnRequestChange = false;
                ToastPm.showNetworkErrorToast();
            }
        }, longList.toArray(new String[longList.size()]));
    }

    /**
     * 用户信息通在服务器保存后,本地也需同步
     * @param params 需要变更的用户信息
     */
    private void  saveToLocal(Map<String, String> params) {
        // Copies only the keys present in the posted map. Any avatar here is already the remote
        // URL or an empty string, because uploadImageAndPostUserInfo replaced local paths.
        if (params.containsKey("avatar")) {
            mRemoteUserInfo.myInfo.avatar = params.get("avatar");
        }
        if (params.containsKey("nickname")) {
            mRemoteUserInfo.myInfo.nickname = params.get("nickname");
        }
        if (params.containsKey("sex")) {
            mRemoteUserInfo.myInfo.sex = params.get("sex");
        }
        if (params.containsKey("province")) {
            mRemoteUserInfo.myInfo.province = params.get("province");
        }
        if (params.containsKey("city")) {
            mRemoteUserInfo.myInfo.city = params.get("city");
        }
        if (params.containsKey("birth")) {
            mRemoteUserInfo.myInfo.birth = params.get("birth");
        }
        if (params.containsKey("intro")) {
            mRemoteUserInfo.myInfo.intro = params.get("intro");
        }
    }

    /**
     * 刷新view信息
     *
     * @param userConfigObjIm 服务器返回的用户信息
     */
    private void refreshView(UserConfigObjIm userConfigObjIm) {
        refreshAvatar(userConfigObjIm.myInfo.avatar);
        refreshNickname(userConfigObjIm.myInfo.nickname);
        refreshSex(userConfigObjIm.myInfo.sex);
        refreshBirthday(userConfigObjIm.myInfo.birth);
        refreshRegion(userConfigObjIm.myInfo.province, userConfigObjIm.myInfo.city);
        refreshSignature(userConfigObjIm.myInfo.intro);
        //服务器上的头像视为已上传
        if (!CheckUtils.isEmpty(userConfigObjIm.myInfo.avatar)) {
            // The server avatar is registered as already uploaded, mapping to itself, so it is
            // never sent to the uploader.
            mUploadImageMap.put(userConfigObjIm.myInfo.avatar, userConfigObjIm.myInfo.avatar);
        }
    }

    /**
     * 刷新头像
     *
     * @param uri 图片链接/uri地址/本地地址
     */
    private void refreshAvatar(String uri) {
        // Also called by the clip event with a local file path, which then becomes
        // mCurrentImageUri.
        if (!TextUtils.isEmpty(uri)) {
            ImageUtil.setCircularImage(mContext, uri, mIvAvatar, R.drawable.edit_avatar, R.drawable.edit_avatar, -1);
            mCurrentImageUri = uri;
        } else {
            mIvAvatar.setImageResource(R.drawable.edit_avatar);
            mCurrentImageUri = null;
        }
    }

    /**
     * 刷新昵称
     *
     * @param name 昵称
     */
    private void refreshNickname(String name) {
        mEtNickname.setText(name);
    }

    /**
     * 刷新性别
     *
     * @param sex 性别
     */
    private void refreshSex(String sex) {
        // Mirrors the save mapping: "2" selects female, and anything else, including null, selects
        // male.
        mRgEditSex.check("2".equals(sex) ? R.id.rbFemale : R.id.rbMale);
    }

    /**
     * 刷新生日
     *
     * @param birthday 生日
     */
    private void refreshBirthday(String birthday) {
        mTvBirthday.setText(birthday);
    }

    /**
     * 刷新地理位置
     *
     * @param province 省份
     * @param city     城市
     */
    private void refreshRegion(String province, String city) {
        // The placeholder shows only when both values are empty; otherwise each TextView is shown
        // only if its own value is non-empty.
        if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
            mTvRegionDes.setVisibility(View.VISIBLE);
            mTvProvince.setVisibility(View.GONE);
            mTvCity.setVisibility(View.GONE);
        } else {
            mTvRegionDes.setVisibility(View.GONE);
            mTvProvince.setVisibility(TextUtils.isEmpty(province) ? View.GONE : View.VISIBLE);
            mTvCity.setVisibility(TextUtils.isEmpty(city) ? View.GONE : View.VISIBLE);
            mTvProvince.setText(province);
            mTvCity.setText(city);
        }
    }

    /**
     * 刷新用户签名
     */
    private void refreshSignature(String signature) {
        mEtSignature.setText(signature);
    }

    /**
     * 刷新输入提示
     *
     * @param count 字数
     */
    private void updateSignatureCount(int count) {
        // The count is the GBK byte length halved, so 30 matches the 60-byte limit in
        // SignatureTextWatcher.
        mTvSignTip.setText(String.valueOf(count) + "/" + 30);
    }

    /**
     * 显示日历选择器
     */
    private void showDatePicker(String userBirthday) {
        // The birthday text changes only when a UserBirthday event reaches EventBus_UserBirthday.
        AlertCenter.showBirthdayDatePicker(mContext, userBirthday);
    }

    /**
     * 显示地区选择器
     *
     * @param userProvince 省份
     * @param userCity     城市
     */
    private void showPositionPicker(String userProvince, String userCity) {
        // The region changes only when a UserPosition event reaches EventBus_UserPosition.
        AlertCenter.showPositionPicker(mContext, userProvince, userCity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        // Only these two request codes are handled. Paths arrive under "SELECTED_PHOTOS", and only
        // the first entry is used.
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            List<String> urlList = null;
            if (intent != null) {
                urlList = intent.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            if (urlList == null || urlList.isEmpty()) {
                return;
            }
            String imagePath = urlList.get(0).toString();
            if (imageFileAvailable(imagePath)) {
                if (imageSizeUsable(imagePath, 10)) { //判断图片宽高比是否合适
                    // Clipping happens in AvatarClipActivity; this screen updates the avatar only
                    // when a ClipAvatarImage event arrives.
                    AvatarClipActivity.actionShow(mContext, Uri.fromFile(new File(imagePath))); //拿到地址之后跳转头像剪裁
                } else {
                    ToastPm.showShortToast("请选择合适的图片.");
                }
            }
        }
    }

    /**
     * 检查图片文件是否存在
     *
     * @param filePath 文件地址
     * @return 可选 true
     */
    private boolean imageFileAvailable(String filePath) {
        // The literal placeholder string "userChooseImagePath" is rejected as well as an empty
        // path.
        if (CheckUtils.isEmpty(filePath) || filePath.equals("userChooseImagePath")) {
            return false;
        }
        File imageFile = new File(filePath);
        return imageFile.exists();
    }

    /**
     * 判断图片宽高比是否合适
     *
     * @param filePath   文件地址
     * @param usableSize 允许的最大宽高比
     * @return 通过 true
     */
    private boolean imageSizeUsable(String filePath, int usableSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only the dimensions and allocates no
        // bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // A zero width or height is rejected, which also keeps the divisions below from dividing
        // by zero.
        if (options.outHeight == 0 || options.outWidth == 0) {
            return false;
        }
        // Uses integer division. A 1000×90 image gives 1000/90 = 11 ≥ 10 and is rejected, while
        // 999×100 gives 9 and passes.
        if (options.outHeight / options.outWidth >= usableSize || options.outWidth / options.outHeight >= usableSize) {
            return false;
        }
        return true;
    }

    /**
     * 限制昵称字符长度
     */
    private class NameTextWatcher implements TextWatcher {

        /**
         * Last accepted nickname, restored when an edit exceeds the limit; it starts as null.
         */
        private String userName;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String userInput = s.toString();
            // Fallback of two bytes per character, used if GBK encoding is unavailable.
            int textLength = userInput.length() * 2;
            try {
                // In GBK, ASCII takes 1 byte and common Chinese characters take 2, so 32 bytes
                // allows 32 Latin letters or 16 Chinese characters.
                textLength = userInput.getBytes("gbk").length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (textLength > 32) {
                // setText re-enters this method with the restored text, which fits, so userName
                // keeps that value. The cursor goes back to where the rejected edit began.
                mEtNickname.setText(userName);
                mEtNickname.setSelection(start);
            } else {
                userName = userInput;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 处理输入数量变化
     */
    private class SignatureTextWatcher implements TextWatcher {

        private String userSignature;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String userInput = s.toString();
            // Same byte counting as the nickname. For example, "ab你" is 1+1+2 = 4 bytes, so the
            // tip shows 2.
            int textLength = userInput.length() * 2;
            try {
                textLength = userInput.getBytes("gbk").length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Over 60 bytes, the previous signature is restored and the count is left unchanged.
            if (textLength > 60) {
                mEtSignature.setText(userSignature);
                mEtSignature.setSelection(start);
            } else {
                userSignature = userInput;
                updateSignatureCount(textLength / 2);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 不接受回车事件
     */
    private class EditUnAcceptEnter implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // 66 is KeyEvent.KEYCODE_ENTER; returning true marks the Enter action as handled, and
            // other actions pass through.
            if (event != null && event.getKeyCode() == 66) {
                return true;
            }
            return false;
        }
    }

    //剪裁图片后,刷新图片
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus_ClipIAvatarImage(ClipAvatarImage clipAvatarImage) {
        // The clipped local path becomes mCurrentImageUri, so the next save sees an avatar change
        // and uploads it.
        refreshAvatar(clipAvatarImage.imagePath);
    }

    //用户变更生日后刷新生日
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus_UserBirthday(UserBirthday userBirthday) {
        refreshBirthday(userBirthday.birthday);
    }

    //用户变更地区后刷新地域
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus_UserPosition(UserPosition userPosition) {
        refreshRegion(userPosition.province, userPosition.city);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        // Names this page on the activity's event config.
        config.event.pageName = "VIEW_EDIT_USER_INFO";
    }
}
