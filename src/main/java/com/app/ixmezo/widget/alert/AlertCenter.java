/*
 * Builds and shows the app's dialogs, bottom sheets, popup menus and pickers through static
 * helpers, holding no state beyond one tag constant. Most helpers either inflate a layout or ask
 * PmAlert for a prepared Dialog, wire click listeners, and then show the dialog or return it for
 * the caller to show. Results come back in three ways: through listener and callback objects
 * passed in, through DialogFragments shown on the activity's support FragmentManager, and, for the
 * region and birthday pickers, through events posted on the default EventBus. Several helpers cast
 * their Context to FragmentActivity or BaseActivity and so require one.
 */
package com.app.ixmezo.widget.alert;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.ixmezo.R;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.sharebutton.base.ShareButtonImp;
import com.app.ixmezo.business.user.userinfoedit.eventbus.UserBirthday;
import com.app.ixmezo.business.user.userinfoedit.eventbus.UserPosition;
import com.app.ixmezo.interfaces.Callback;
import com.app.ixmezo.interfaces.CommentPopWindowListener;
import com.app.ixmezo.utils.EventUtils;
import com.app.ixmezo.widget.CustomRewardView;
import com.app.ixmezo.widget.MoreReportDialog;
import com.app.ixmezo.widget.NegativeFeedbackDialog;
import com.app.ixmezo.widget.ReportDialog;
import com.app.ixmezo.widget.StartRewardDialog;
import com.app.ixmezo.widget.share.ShareListView;
import com.ixmezo.utils.android.PhoneUtils;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理各种弹框
 */
public class AlertCenter {

    /**
     * Fragment tag under which the comment DialogFragment is added, so the FragmentManager can
     * later look it up by this name.
     */
    public static final String TAG_COMMENT_ALERT = "CommentAlert";

    /**
     * 一个按钮的对话框
     */
    public static void noticeAlert(Activity context, String title, String content, String button, final OnAlertClickListener1 listener) {
        Dialog alert = PmAlert.getOneButtonAlert(context, title, content, button, false, listener);
        // Not cancelable, so back or an outside touch cannot close it; only the listener given to
        // PmAlert can end it.
        alert.setCancelable(false);
        alert.show();
    }

    public static void noTitleAlert(Context context, String content, String button,final OnAlertClickListener1 listener) {
        // Cancelability is left as PmAlert sets it, unlike noticeAlert, which forces it off.
        Dialog alert = PmAlert.getNotitleAlert(context, content, button, listener);
        alert.show();
    }

    /**
     * 加载框,可取消
     */
    public static ProgressDialog showLoadingDialog(Context context) {
        // Passes null title and message, so only the spinner shows; the user may cancel it with
        // back.
        return showLoadingDialog(context, null, null, true);
    }

    /**
     * Shows the dialog at once and returns it so the caller can dismiss it when the work ends.
     */
    public static ProgressDialog showLoadingDialog(Context mContext, String title, String msg, boolean cancelable) {
        final ProgressDialog mypDialog = getLoadingDialog(mContext, title, msg, cancelable);
        mypDialog.show();
        return mypDialog;
    }

    /**
     * Builds but does not show the dialog; the indeterminate spinner style means no progress value
     * is ever set.
     */
    public static ProgressDialog getLoadingDialog(Context mContext, String title, String msg, boolean cancelable) {
        final ProgressDialog mypDialog = new MyProgressDialog(mContext);
        mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mypDialog.setTitle(title);
        mypDialog.setMessage(msg);
        mypDialog.setIndeterminate(true);
        mypDialog.setCancelable(cancelable);
        return mypDialog;
    }

    /**
     * 分享的底部列表
     *
     * @param list
     */
    public static void moreAlert2(final Context context, List<ShareButtonImp> list) {
        final Dialog alert;
        ShareListView shareFunctionView = new ShareListView(context);
        // The buttons must be set on the view before the dialog wraps it, so the list is already
        // laid out when PmAlert takes the view.
        shareFunctionView.setShareButton(list);

        alert = PmAlert.getAlert(context, shareFunctionView);
        // Each share button gets a reference to the same dialog before it is shown; an empty list
        // gives a sheet with only the cancel action.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setDialog(alert);
        }

        shareFunctionView.getTvCancel().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();

            }
        });
        // The attributes object is changed in place, so no setAttributes call follows; gravity,
        // width and height together pin the sheet to the bottom at full screen width.
        WindowManager.LayoutParams layoutParams = alert.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Clears the decor view's default padding so the content really reaches both screen edges.
        alert.getWindow().getDecorView().setPadding(0,0,0,0);
        alert.getWindow().setWindowAnimations(R.style.comment_pop_animaiton_style);
        alert.setCancelable(true);
        alert.show();
    }

    /**
     * 评论框
     *
     * @param activity
     * @param item         新闻的对象
     * @param commentId    commentId的id
     * @param hostAuthorId 新闻作者id
     * @param doPickImage  支持评论图片
     * @param callback
     */
    public static void commentAlert(FragmentActivity activity, NewsObj.Item item, String commentId, String toAuthorId,
                                    String hint, String hostAuthorId, boolean doPickImage, CommentDialog.CommentCallback callback) {
        // Uses the no-animation dialog style as the default theme; the other overload lets the
        // caller pick one.
        commentAlert(activity, item, commentId, toAuthorId, hint, hostAuthorId, doPickImage, callback, R.style.NoAnimationDialogStyle);
    }

    public static void commentAlert(FragmentActivity activity, NewsObj.Item item, String commentId, String
            toAuthorId, String hint, String hostAuthorId, boolean doPickImage,
                                    CommentDialog.CommentCallback callback, int theme) {
        CommentDialog commentDialog = CommentDialog.newCommentInstance(item, commentId, toAuthorId, hint,
                hostAuthorId, doPickImage, callback, theme);
        // Shown through the activity's support FragmentManager, so the dialog is a fragment that
        // survives configuration changes as the library allows.
        commentDialog.show(activity.getSupportFragmentManager(), TAG_COMMENT_ALERT);
    }

    /**
     * @param mContext        上下文
     * @param onExitCallback  退出后的回调
     * @Description 退出提示框
     */
    public static Dialog getExitWxDialog(Context mContext, final Callback<Dialog> onExitCallback) {
        // Returned unshown; the caller decides when to show it.
        final Dialog exitDialog = PmAlert.getTwoButtonAlert(mContext, "退出确认", "退出当前帐号，将不能发布评论"
                , "取消", "确认退出", false, new OnAlertClickListener2() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog) {
                        // The negative handler clears the stored login flag before calling back,
                        // so the callback sees the user already logged out; it does not dismiss
                        // the dialog, which is left to the callback.
                        SpManager.setUserLoginStatus(false);
                        onExitCallback.onCallback(dialog);
                    }
                });
        exitDialog.setCancelable(true);
        return exitDialog;
    }


    /**
     * @param mContext 上下文
     * @param log      更新日志
     */
    public static Dialog getUpdateDialog(Context mContext, String log, final Callback<Dialog> onUpdateCallback) {
        // The log text becomes the dialog body unchanged.
        final Dialog updateDialog = PmAlert.getTwoButtonAlert(mContext, "发现新版本", log
                , "立即更新", "暂不更新", false, new OnAlertClickListener2() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        // The positive handler only forwards the dialog; dismissing it or keeping
                        // it open during the update is up to the callback.
                        onUpdateCallback.onCallback(dialog);
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
        updateDialog.setCancelable(true);
        return updateDialog;
    }

    /**
     * @param mContext 上下文
     * @return 网络异常框
     * @Description 网络异常框
     */
    public static Dialog getNetWorkErrorDialog(final Context mContext, final Callback<Dialog> onRefreshCallback) {
        // All texts come from string resources, unlike the hard-coded texts of the exit and update
        // dialogs.
        final Dialog netErrorDialog = PmAlert.getTwoButtonAlert(mContext, mContext.getString(R.string.network_error), mContext.getString(R.string.check_network_plz)
                , mContext.getString(R.string.check), mContext.getString(R.string.refresh), false, new OnAlertClickListener2() {
                    @Override
                    public void onNegativeClick(Dialog dialog) {
                        // The refresh path hands the dialog to the callback without dismissing it,
                        // so the callback must close it once the reload succeeds.
                        onRefreshCallback.onCallback(dialog);
                    }

                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        // Opens the system Wi-Fi settings without dismissing, so the dialog is
                        // still there when the user comes back; with setCancelable(false) below,
                        // only a button handler can close it.
                        mContext.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                });
        netErrorDialog.setCancelable(false);
        return netErrorDialog;
    }

    /**
     * sd卡权限不可用提示框
     */
    public static void showSdcardPermissionDialog(final Context context) {
        // Built and shown in one step; no reference is kept, so the two handlers are the only way
        // it closes.
        PmAlert.getTwoButtonAlert(context, context.getString(R.string.sdcard_not_available), context.getString(R.string.setting_sdcard_permission)
                , context.getString(R.string.confirm), context.getString(R.string.cancel), false, new OnAlertClickListener2() {
                    @Override
                    public void onNegativeClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        dialog.dismiss();
                        // Dismisses first, then leaves the app for its settings screen through
                        // PhoneUtils.
                        PhoneUtils.toAppSettingActivity(context);
                    }
                }).show();
    }

    /**
     * 获取开始红包
     *
     * @param activity
     * @param money
     * @param moneyType
     * @param type
     */
    public static void showStartRewardAlert(Activity activity, String money, String moneyType,
                                            StartRewardDialog.RewardType type) {
        // Returns quietly for a null or finishing activity so nothing is drawn on a screen being
        // torn down.
        if (activity == null || activity.isFinishing())
            return;
        ((BaseActivity) activity).showRewardView(money, moneyType,
                CustomRewardView.RewardType.START);
    }


    /**
     * 获取支付宝提现申请对话
     *
     * @param context
     * @param listener
     * @return
     */
    public static Dialog getExchangeAlert(Context context, String money, String account, String name,
                                          final OnAlertClickListener1 listener) {
        // Inflated with a null parent, so the layout's root layout params are dropped and the
        // window params below decide the size.
        View alertView = LayoutInflater.from(context)
                .inflate(R.layout.alert_alipay_exchange, null);
        final Dialog alert = PmAlert.getAlert(context, alertView);
        // Same bottom, full-width placement as the share sheet, but without clearing decor padding
        // or setting an animation.
        WindowManager.LayoutParams layoutParams = alert.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        final View ibCancel = alertView.findViewById(R.id.ibCancel);
        View btConfirm = alertView.findViewById(R.id.btConfirm);
        final TextView tvAlipayAccount = (TextView) alertView.findViewById
                (R.id.tvAlipayAccount);
        final TextView tvName = (TextView) alertView.findViewById(R.id.tvName);
        final TextView tvMoney = (TextView) alertView.findViewById(R.id.tvMoney);
        ibCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // Confirm does not dismiss; the listener receives the dialog and must close it. With a
        // null listener the confirm button does nothing.
        btConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClick(alert);
                }
            }
        });
        // The three values are shown exactly as passed; no formatting or masking happens here.
        tvAlipayAccount.setText(account);
        tvName.setText(name);
        tvMoney.setText(money);
        // Returned unshown so the caller controls when it appears.
        return alert;
    }

    /**
     * Same bottom-sheet pattern as getExchangeAlert, showing a phone number and amount instead of
     * account and name.
     */
    public static Dialog getPhoneExchangeAlert(Context context, String money, String phoneNumber,
                                               final OnAlertClickListener1 listener) {
        View alertView = LayoutInflater.from(context)
                .inflate(R.layout.alert_phone_exchange, null);
        final Dialog alert = PmAlert.getAlert(context, alertView);
        WindowManager.LayoutParams layoutParams = alert.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        final View ibCancel = alertView.findViewById(R.id.ibCancel);
        View btConfirm = alertView.findViewById(R.id.btConfirm);
        final TextView tvPhoneNumber = (TextView) alertView.findViewById
                (R.id.tvPhoneNumber);
        final TextView tvMoney = (TextView) alertView.findViewById(R.id.tvMoney);
        ibCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        btConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClick(alert);
                }
            }
        });
        tvPhoneNumber.setText(phoneNumber);
        tvMoney.setText(money);
        return alert;
    }

    public static void popImageCommentMenu(Context context, View view, int
            x, final CommentPopWindowListener listener, boolean isShowDelete) {
        // Image comments use the short menu: no copy row and a smaller background.
        popCommentMenu(context, view, x, listener, isShowDelete, true);
    }

    public static void popTextCommentMenu(Context context, View view, int x,
                                          final CommentPopWindowListener listener, boolean isShowDelete) {
        popCommentMenu(context, view, x, listener, isShowDelete, false);
    }

    /**
     * The x value is used as an absolute screen coordinate for the popup's left edge; y is derived
     * from the anchor view below.
     */
    public static void popCommentMenu(Context context, View view, int
            x, final CommentPopWindowListener listener, boolean isShowDelete, boolean isImage) {
        View root = LayoutInflater.from(context).inflate(R.layout.popupwindow_comment, null);
        final PopupWindow mPopWindowView = new PopupWindow(root);
        // Focusable lets the popup take back presses and touches before the window beneath it.
        mPopWindowView.setFocusable(true);
        mPopWindowView.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindowView.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindowView.setContentView(root);
        RelativeLayout rlCopy = (RelativeLayout) root.findViewById(R.id.rl_copy);
        RelativeLayout rlDelete = (RelativeLayout) root.findViewById(R.id.rl_delete);
        RelativeLayout rl_report = (RelativeLayout) root.findViewById(R.id.rl_report);
        LinearLayout linearLayout = (LinearLayout) root.findViewById(R.id.linearlayout_comment_pop);
        // The copy row exists only for text comments, and the background is swapped to match the
        // shorter image menu.
        if (isImage) {
            rlCopy.setVisibility(View.GONE);
            linearLayout.setBackgroundResource(R.drawable.comment_replya_bg_small);
        } else {
            rlCopy.setVisibility(View.VISIBLE);
            linearLayout.setBackgroundResource(R.drawable.comment_replya_bg);
        }
        // Delete and report exclude each other: the caller's isShowDelete picks which single
        // action appears next to copy.
        if (isShowDelete) {
            rlDelete.setVisibility(View.VISIBLE);
            rl_report.setVisibility(View.GONE);
        } else {
            rlDelete.setVisibility(View.GONE);
            rl_report.setVisibility(View.VISIBLE);
        }
        //复制文本
        rlCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row dismisses the popup before calling the listener, so the listener may
                // open another dialog without this popup staying on top.
                mPopWindowView.dismiss();
                listener.OnClickCopy();
            }
        });
        //删除评论
        rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindowView.dismiss();
                listener.OnClickDelete();
            }
        });
        rl_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindowView.dismiss();
                listener.OnClickReport();
            }
        });
        // Outside touchability together with a non-null transparent background lets a touch
        // outside the popup close it while showing no visible frame.
        mPopWindowView.setOutsideTouchable(true);
        mPopWindowView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int[] pos = new int[2];
        // Reads the anchor's top on screen so the popup can be placed above it.
        view.getLocationOnScreen(pos);
        // Vertical offset in dp: the taller text menu is raised 128dp above the anchor, the image
        // menu 64dp.
        int value = 128;
        if (isImage) value = 64;
        // Example: at density 2.0 with the anchor top at 800px, a text menu sits at 800 - 256 =
        // 544px and an image menu at 800 - 128 = 672px; NO_GRAVITY makes x and y plain screen
        // coordinates.
        mPopWindowView.showAtLocation(view, Gravity.NO_GRAVITY, x, (int) (pos[1] - TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources()
                        .getDisplayMetrics())));
    }

    /**
     * @param type reportType
     */
    public static void getCommentReportDialog(FragmentActivity context, String commentId, ReportDialog.CommentType type) {
        // Skips a null or finishing activity so no fragment transaction runs on a screen that is
        // closing.
        if (context == null || context.isFinishing())
            return;
        ReportDialog dialog = ReportDialog.newInstance(ReportDialog.ReportType.Comment, commentId, type);
        dialog.show(context.getSupportFragmentManager(), "commentReport");
    }

    public static void getReportDialog(Context context, ReportDialog.ReportOnClick reportOnClick) {
        // The Context must be a FragmentActivity or this cast throws; a null context passes the
        // cast and is caught by the check below.
        FragmentActivity activity = (FragmentActivity) context;
        if (activity == null || activity.isFinishing())
            return;
        // Uses the Negative report type and the caller's click handler, unlike the comment report,
        // which passes a comment id and type; both share the same fragment tag.
        ReportDialog dialog = ReportDialog.newInstance(ReportDialog.ReportType.Negative, reportOnClick);
        dialog.show(activity.getSupportFragmentManager(), "commentReport");
    }

    public static void getMoreReportDialog(Context context, MoreReportDialog.OnReportClickListener listener) {
        FragmentActivity activity = (FragmentActivity) context;
        if (activity == null || activity.isFinishing())
            return;
        // The listener goes in through the factory, so the fragment holds it from creation.
        MoreReportDialog dialog = MoreReportDialog.newInstance(listener);
        dialog.show(activity.getSupportFragmentManager(), "moreReport");
    }


    /**
     * 负评弹框
     */
    public static void negativeFeedbackDialog(Context context, int top, final NegativeFeedbackDialog.ItemOnclick itemOnclick, String itemId, String itemType) {
        FragmentActivity activity = (FragmentActivity) context;
        if (activity == null || activity.isFinishing())
            return;
        // The top value is passed to the dialog unchanged; how it is used lives inside
        // NegativeFeedbackDialog.
        NegativeFeedbackDialog negativeFeedbackDialog = NegativeFeedbackDialog.newInstance(context, top, itemId, itemType);
        negativeFeedbackDialog.show(activity.getSupportFragmentManager(), "negativewFeebback");
        // The click handler is set after show; the show transaction commits later, so the fragment
        // already holds the handler before any item can be tapped.
        negativeFeedbackDialog.setItemOnclick(itemOnclick);
    }

    /**
     * 发布弹框
     */
    public static void showPublishDialog(FragmentManager manager) {
        PublishDialog dialog = new PublishDialog();
        // The style has to be set before show, since a DialogFragment applies it when it creates
        // its dialog.
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AlertDialog);
        dialog.show(manager, "publish");
    }

    /**
     * 图片上传进度弹框
     *
     * @param context
     * @param content
     * @return
     */
    public static Dialog getUploadLoadingDialog(Context context, String content) {
        // Not cancelable, so the caller must dismiss it when the upload ends; the transparent
        // window background leaves only the layout's own drawing visible.
        Dialog dialog = new Dialog(context, R.style.LoadingProgress);
        View view = LayoutInflater.from(context).inflate(R.layout.publish_loading_progress, null, false);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvContent.setText(content);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        return dialog;
    }

    //地区选择
    public static void showPositionPicker(Context context, String userProvince, String userCity) {
        View alertView = LayoutInflater.from(context)
                .inflate(R.layout.alert_picker_position, null);
        final Dialog alert = PmAlert.getAlert(context, alertView);
        NumberPicker mProvince = (NumberPicker) alertView.findViewById(R.id.picker_user_province);
        NumberPicker mCity = (NumberPicker) alertView.findViewById(R.id.picker_user_city);

        // Blocking descendant focus keeps the pickers' inner text fields from taking focus, so the
        // numbers can only be scrolled, not typed.
        mProvince.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mCity.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The shared PositionPickerHelper singleton fills both pickers and holds the selection, so
        // it must be bound before getPosition is read on confirm.
        PositionPickerHelper.INSTANCE.bind(context, mProvince, mCity, userProvince, userCity);
        // Divider recolouring runs after binding, once the pickers hold their values.
        setNumberPickerDividerColor(mProvince);
        setNumberPickerDividerColor(mCity);
        TextView textview_datepicker_canel = (TextView) alertView.findViewById(R.id.textview_positionpicker_canel);
        textview_datepicker_canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        TextView textview_datepicker_success = (TextView) alertView.findViewById(R.id.textview_positionpicker_success);
        textview_datepicker_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current pair from the helper and posts it on the default EventBus; the
                // first element is the province, the second the city, as UserPosition takes them.
                String[] pro = PositionPickerHelper.INSTANCE.getPosition();
                EventBus.getDefault().post(new UserPosition(pro[0], pro[1]));
                alert.dismiss();
            }
        });
        alert.show();
    }

    //生日选择
    public static void showBirthdayDatePicker(Context context, String nowUserBirthday) {
        View alertView = LayoutInflater.from(context)
                .inflate(R.layout.alert_picker_data, null);
        final Dialog alert = PmAlert.getAlert(context, alertView);
        // One-element array used as a mutable holder, because the anonymous listener below can
        // only capture effectively final locals.
        final String[] userBirthday = new String[1];
        final DatePicker datepicker_picker = (DatePicker)
                alertView.findViewById(R.id.datepicker_picker);

        // Stays null unless parsing succeeds, and the check below uses that to choose between the
        // stored birthday and today.
        Date date = null;
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);//获取年
        int month = cal.get(Calendar.MONTH);//获取月份，0表示1月份
        int day = cal.get(Calendar.DAY_OF_MONTH);//获取当前天数
        // Captured before the parse overwrites cal, so the upper limit is always the current
        // moment and future dates cannot be picked.
        long maxTime = cal.getTimeInMillis();
        Calendar minCal = Calendar.getInstance();
        minCal.set(Calendar.YEAR, 1900);
        minCal.set(Calendar.MONTH, 1);
        minCal.set(Calendar.DAY_OF_MONTH, 1);
        long minTime = minCal.getTimeInMillis();//最小可选日期的毫秒数
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Expects the yyyy-MM-dd form; on a ParseException cal keeps today's date and the
            // picker opens on today.
            date = sdf.parse(nowUserBirthday);
            cal.setTime(date);//设置时间
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);//获取月份，0表示1月份
            day = cal.get(Calendar.DAY_OF_MONTH);//获取当前天数
        }
        // Pre-fills the result so confirming without touching the picker still posts a value; the
        // month is 0-based, so a date parsed as 1990-05-07 gives month 4 and "1990-05-07" again.
        userBirthday[0] = String.format("%4d-%02d-%02d", year, (month + 1), day);
        datepicker_picker.init(
                year, month, day, new DatePicker.OnDateChangedListener() {

                    @Override
                    public void onDateChanged(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                        // Same zero-padded format as the initial value, with the 0-based month
                        // turned back to 1-based.
                        userBirthday[0] = String.format("%4d-%02d-%02d", year
                                , (monthOfYear + 1), dayOfMonth);
                    }
                });
        // Limits are applied after init, so the initial date is set before the allowed range.
        datepicker_picker.setMinDate(minTime);
        datepicker_picker.setMaxDate(maxTime);
        TextView textview_datepicker_canel = (TextView) alertView.findViewById(R.id.textview_datepicker_canel);
        textview_datepicker_canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        TextView textview_datepicker_success = (TextView) alertView.findViewById(R.id.textview_datepicker_success);
        textview_datepicker_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the last chosen or initial date on the default EventBus, then closes.
                EventBus.getDefault().post(new UserBirthday(userBirthday[0]));
                alert.dismiss();
            }
        });
        // Recoloured just before showing, once init has set the spinners.
        setDatePickerDividerColor(datepicker_picker);
        alert.show();

    }

    /**
     * Reflection over NumberPicker's own declared fields finds the private divider field by its
     * name and swaps in a solid colour drawable.
     */
    private static void setNumberPickerDividerColor(NumberPicker numberPicker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                // The field is private, so access must be opened before set can write to it.
                pf.setAccessible(true);
                try {
                    // Any failure is swallowed, so a platform whose field differs just keeps its
                    // default divider.
                    pf.set(numberPicker, new ColorDrawable(Color.parseColor("#E6E6E6")));
                } catch (Exception e) {
                }
                // Stops at the first match, since the name appears only once among the declared
                // fields.
                break;
            }
        }
    }

    /**
     * Relies on the DatePicker's spinner layout: first child a LinearLayout, its first child the
     * row of spinners, each a NumberPicker. Another layout, such as the calendar mode, makes these
     * casts throw ClassCastException.
     */
    private static void setDatePickerDividerColor(DatePicker datePicker) {
        // Divider changing:
        // 获取外层 LinearLayout
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
        // 获取 mSpinners
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        // Applies the same reflective divider swap as setNumberPickerDividerColor to each spinner
        // in turn.
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, new ColorDrawable(Color.parseColor("#E6E6E6")));
                    } catch (Exception e) {
                    }
                    break;
                }
            }
        }
    }

    /**
     * 安装百度网盘
     */
    public static void showInstallBaiduCloudDialog(final Context context) {
        // Logs the analytics event before the dialog, so it counts each time the prompt is shown,
        // whatever the user picks.
        EventUtils.onEvent(context, "UNINSTALL_BAIDU_DISK");
        //如果没有安装网盘，去安装
        final Dialog installDialog = PmAlert.getTwoButtonAlert(context, "百度网盘下载", "下载资源前请确保您已安装【百度网盘】应用",
                "取消", "去安装", false, new OnAlertClickListener2() {
                    @Override
                    public void onNegativeClick(Dialog dialog) {
                        // The negative handler dismisses first and then opens the store page from
                        // the market URI.
                        dialog.dismiss();
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=com.baidu.netdisk"));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "打开应用商店失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        // The positive handler only closes the dialog.
                        dialog.dismiss();
                    }
                });
        // Cancelable, so back or an outside touch also closes it without opening the store.
        installDialog.setCancelable(true);
        installDialog.show();
    }

}
