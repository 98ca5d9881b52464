/*
 * Implements a follow/unfollow button that switches between a not-followed label, a followed label
 * with changing text, and a spinning loading icon. The displayed state comes from a numeric follow
 * status, taken from CommentConfig's cache for the user id or else from a caller default.
 * setInfoTye maps that status to the fields attentiontype and viewtype, and changeAttention then
 * renders them. A click shows loading, may report a follow event, and sends a follow or unfollow
 * request through NetManager; a normal response stores the new status in CommentConfig, re-renders
 * and notifies the listener. Styles come from the static list shared with NewAttentionHelper.
 */
package com.app.ixmezo.widget.attention;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.app.config.net.CommentConfig;
import com.app.ixmezo.bean.im.DoAttentionObjIm;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.net.neptunecallback.DoAttentionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 *  关注按钮
 */
public class NewAttentionView extends RelativeLayout {

    private RelativeLayout mViewParent;
    private TextView mViewAttention;
    private TextView mViewUnAttention;
    private ImageView mViewLoading;
    private OnStatusChangeListener mOnStatusChangeListener;

    /**
     * Set only by setInfoTye; doAttentionNetManager treats UNATTENTION and ATTENTIONED alike as a
     * follow request and ATTENTION or EACHATTENTION as an unfollow request.
     */
    public enum ATTENTIONTYPE { //关注状态
        UNATTENTION, //未关注
        ATTENTION, //关注
        ATTENTIONED, //被关注
        EACHATTENTION //相互关注
    }

    private Context mContext;
    private ObjectAnimator objectAnimator; //动画
    private ATTENTIONTYPE attentiontype;
    /**
     * Used when CommentConfig holds no status for the user; the value 1 falls into setInfoTye's
     * default branch, meaning not followed.
     */
    private int mDefaultFollowStatus = 1;
    private String userId; //用户Id
    /**
     * Stored display state. changeAttention(LOADING) never writes it, so after a failed request
     * changeAttention() can restore the state from before the click.
     */
    private VIEWTYPE viewtype = VIEWTYPE.UNATTENTION; //视图状态
    /**
     * Index into patternList, from 0 to 6; a larger value makes patternList.get throw.
     */
    private int attentionStyle = 0; //视图的样式
    private String label; //标签
    /**
     * Static, so every instance shares it; after the first fill it is the same list object as
     * NewAttentionHelper's.
     */
    private static List<NewAttentionHelper.AttentionPattern> patternList = new ArrayList<>();
    /**
     * Stays -1 until an addEvenManagerPm overload is called, and in that case no follow event is
     * reported.
     */
    private int EvenManagerPmType = -1;//0按条目上报关注事件，1按发现类型上报关注事件
    private NewsObj.Item mItem;
    private String mFindType;

    private enum VIEWTYPE { //视图状态
        ATTENTION, //关注
        UNATTENTION, //未关注
        LOADING, //加载中
        EACHATTENTION //互相关注
    }

    public NewAttentionView(Context context) {
        super(context);
        // mContext must be set before initView, since initPatttern passes it to the helper.
        mContext = context;
        initView();
    }

    public NewAttentionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NewAttentionView);
        // Read before initView so that initStyle applies the chosen style; index 0 is the first
        // attribute of the NewAttentionView styleable.
        attentionStyle = typedArray.getInt(0, 0);
        initView();

    }

    //获取用户id
    public String getUserId() {
        return userId;
    }

    //设置用户id
    public void setUserId(String userId, int defaultFollowStatus) {
        // The view re-renders right away; a status cached in CommentConfig for this id takes
        // priority over defaultFollowStatus.
        this.userId = userId;
        mDefaultFollowStatus = defaultFollowStatus;
        checkUserId();
    }

    private void checkUserId() {
        // A null entry means no status is known locally, so the caller's default is used instead.
        Integer followStatus = CommentConfig.getFollowStatus(userId);
        setInfoTye(followStatus == null ? mDefaultFollowStatus : followStatus);
        changeAttention();
    }

    //获取分类标签
    public String getLabel() {
        return label;
    }

    //设置分类标签
    public void setLabel(String label) {
        this.label = label;
    }

    //初始化视图 包括样式，点击事件，动画
    private void initView() {
        // Order matters: patterns before initStyle, inflation before the view lookups used by
        // initStyle and the animator, and the animator before changeAttention, which calls end on
        // it.
        initPatttern();
        bindView();
        initStyle();
        initLoadingAnimator();
        initClick();
        changeAttention(VIEWTYPE.UNATTENTION);
    }

    private void initLoadingAnimator() {
        // Rotates the loading icon one full turn per second, repeating until changeAttention ends
        // it.
        objectAnimator = ObjectAnimator.ofFloat(mViewLoading, "rotation", 0f, 360f);  //设置动画属性和角度
        objectAnimator.setDuration(1000);      //旋转速度
        objectAnimator.setInterpolator(new LinearInterpolator());  //插入器
        objectAnimator.setRepeatCount(-1);     //重复次数，-1表示一直重复
    }

    private void initClick() {
        mViewParent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the stored state, so the background stays the one for the current state
                // while loading.
                changeBaseBg(viewtype);
                doAttentionNetManager();
            }
        });
    }

    private void initPatttern() {
        // Only the first instance triggers the helper; later instances reuse the shared list.
        if (patternList.size() == 0)
            patternList = NewAttentionHelper.initPatttern(mContext);

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initStyle() {
        NewAttentionHelper.AttentionPattern attentionPattern = patternList.get(attentionStyle);

        mViewAttention.setTextSize(attentionPattern.attentionSize);
        mViewAttention.setTextColor(attentionPattern.attentionColor);
        mViewUnAttention.setTextSize(attentionPattern.unAttentionSize);
        mViewUnAttention.setTextColor(attentionPattern.unAttentionColor);
        // A drawable takes priority; otherwise the background color is used, which is transparent
        // when left at 0.
        if (attentionPattern.attentionBgDrawable != null) {
            mViewAttention.setBackground(attentionPattern.attentionBgDrawable);
        } else {
            mViewAttention.setBackgroundColor(attentionPattern.attentionBgColor);
        }
        if (attentionPattern.unAttentionBgDrawable != null) {
            mViewUnAttention.setBackground(attentionPattern.unAttentionBgDrawable);
        } else {
            mViewUnAttention.setBackgroundColor(attentionPattern.unAttentionBgColor);
        }

        // Fake bold is only switched on here, never off.
        if (attentionPattern.isAttentionBlod) {
            TextPaint paint = mViewAttention.getPaint();
            paint.setFakeBoldText(true);
        }

        if (attentionPattern.isUnAttentionBlod) {
            TextPaint paint = mViewUnAttention.getPaint();
            paint.setFakeBoldText(true);
        }
    }

    private void bindView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_newattention, this, true);
        mViewParent = (RelativeLayout) findViewById(R.id.relativew_newattention_bg);
        mViewAttention = (TextView) findViewById(R.id.textview_newattention_attention);
        mViewUnAttention = (TextView) findViewById(R.id.textview_newattention_unattention);
        mViewLoading = (ImageView) findViewById(R.id.textview_newattention_load);
    }

    private void changeAttention() {
        changeAttention(viewtype);
    }

    private void changeAttention(VIEWTYPE viewtype) {
        // Stops any spinner left from an earlier LOADING render; the LOADING case starts it again.
        objectAnimator.end();
        // The background follows the stored viewtype, not the argument, so during LOADING it keeps
        // the last real state.
        changeBaseBg();
        switch (viewtype) {
            case UNATTENTION:
                mViewUnAttention.setVisibility(VISIBLE);
                mViewAttention.setVisibility(GONE);
                mViewLoading.setVisibility(GONE);
                break;
            case ATTENTION:
                mViewUnAttention.setVisibility(GONE);
                mViewAttention.setVisibility(VISIBLE);
                mViewLoading.setVisibility(GONE);
                // ATTENTION and EACHATTENTION share the followed label; only its text differs.
                mViewAttention.setText("已关注");
                break;
            case EACHATTENTION:
                mViewUnAttention.setVisibility(GONE);
                mViewAttention.setVisibility(VISIBLE);
                mViewLoading.setVisibility(GONE);
                mViewAttention.setText("互相关注");
                break;
            case LOADING:
                objectAnimator.start();
                mViewUnAttention.setVisibility(GONE);
                mViewAttention.setVisibility(GONE);
                mViewLoading.setVisibility(VISIBLE);
                break;
        }
    }

    private void changeBaseBg() {
        changeBaseBg(viewtype);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void changeBaseBg(VIEWTYPE viewtype) {
        NewAttentionHelper.AttentionPattern attentionPattern = patternList.get(attentionStyle);
        // LOADING has no case and leaves the background unchanged; setInfoTye never stores
        // LOADING, so it reaches here only as an explicit argument.
        switch (viewtype) {
            case UNATTENTION:
                if (attentionPattern.unAttentionBgDrawable != null) {
                    mViewParent.setBackground(attentionPattern.unAttentionBgDrawable);
                } else {
                    mViewParent.setBackgroundColor(attentionPattern.unAttentionBgColor);
                }
                break;
            case EACHATTENTION:
            case ATTENTION:
                if (attentionPattern.attentionBgDrawable != null) {
                    mViewParent.setBackground(attentionPattern.attentionBgDrawable);
                } else {
                    mViewParent.setBackgroundColor(attentionPattern.attentionBgColor);
                }
                break;
        }

    }

    //更新view
    public void updataView() {
        // Re-reads the cache, so a status that any view stored in CommentConfig for this user id
        // shows up here.
        Integer followStatus = CommentConfig.getFollowStatus(userId);
        setInfoTye(followStatus == null ? mDefaultFollowStatus : followStatus);
        changeAttention();
    }

    public void setInfoTye(int statu) {
        // Example: 3 gives ATTENTION with the followed view, 4 gives EACHATTENTION, 2 gives
        // ATTENTIONED with the not-followed view, and 1, 0 or any other value gives UNATTENTION.
        switch (statu) {
            case 2:
                attentiontype = ATTENTIONTYPE.ATTENTIONED;
                viewtype = VIEWTYPE.UNATTENTION;
                break;
            case 3:
                attentiontype = ATTENTIONTYPE.ATTENTION;
                viewtype = VIEWTYPE.ATTENTION;
                break;
            case 4:
                attentiontype = ATTENTIONTYPE.EACHATTENTION;
                viewtype = VIEWTYPE.EACHATTENTION;
                break;
            default:
                attentiontype = ATTENTIONTYPE.UNATTENTION;
                viewtype = VIEWTYPE.UNATTENTION;
                break;
        }
    }

    private void doAttentionNetManager() {
        changeAttention(VIEWTYPE.LOADING);
        // True means a follow request, sent when the user is not followed or is only followed by
        // the other side; false means unfollow. For example, status 4 gives false.
        final boolean attentionRequest = attentiontype == ATTENTIONTYPE.ATTENTION || attentiontype
                == ATTENTIONTYPE.EACHATTENTION ? false : true;
        if (attentionRequest) {
            // Follow events are reported before the request is sent, whatever its outcome;
            // unfollow requests report nothing.
            if(EvenManagerPmType == 0){
                EventManagerPm.onFollowEvent(mContext,mItem);
            }else if(EvenManagerPmType == 1){
                EventManagerPm.onFollowEvent(mContext,userId,mFindType);
            }
        }
        NetManager.doNewAttention(mContext, new DoAttentionCallback() {
            @Override
            public void onResponse(String url, DoAttentionObjIm response, int statusCode) {
                // Result "3" counts as an error: the view falls back to status 1, not followed,
                // and the cache is left as it was.
                if (response.result.equals("3")) { //异常
                    if (attentionRequest) {
                        ToastPm.showShortToast("关注失败");
                    }

                    setInfoTye(1);
                    changeAttention();
                } else {
                    // The server's status becomes the cached value, so later setUserId or
                    // updataView calls for this id show it.
                    CommentConfig.setFollowStatus(userId, response.status);
                    setInfoTye(response.status);
                    changeAttention();
                    if (mOnStatusChangeListener != null) {
                        mOnStatusChangeListener.onResponseStatusChanged(response.status);
                    }
                    // Result "4" still applies the returned status and then also shows the
                    // forbidden toast.
                    if ("4".equals(response.result)) {
                        ToastPm.showForbiddenToast();
                    }
                }
            }

            @Override
            public void onFailure(String url, int statusCode) {
                if (attentionRequest) {
                    ToastPm.showShortToast("关注失败");
                }

                // viewtype still holds the state from before the click, so this replaces the
                // spinner with that state.
                changeAttention();
            }

        }, userId, attentionRequest);
    }

    /**
     * Switches reporting to per-item mode; whichever addEvenManagerPm overload ran last decides
     * the mode.
     */
    public void addEvenManagerPm(NewsObj.Item item) {
        mItem = item;
        EvenManagerPmType = 0;
    }

    public void addEvenManagerPm(String findType) {
        mFindType = findType;
        EvenManagerPmType = 1;
    }

    public void setOnStatusChangeListener(OnStatusChangeListener onStatusChangeListener) {
        mOnStatusChangeListener = onStatusChangeListener;
    }

    public interface OnStatusChangeListener {
        /**
         * Called only after a response whose result is not "3", with the status the server
         * returned.
         */
        void onResponseStatusChanged(int status);
    }
}
