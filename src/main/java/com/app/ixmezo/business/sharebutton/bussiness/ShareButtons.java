/*
 * Builds the action buttons shown in an item's share or "more" dialog, grouped into nested
 * factories for comments, feed items and user profiles. Each factory creates a ShareButtonImp
 * subclass for a dialog row and attaches a ShareItemClickListener, whose onClick receives the
 * hosting Dialog so the action can dismiss it. Favorite state is shared through the CommentConfig
 * cache, with the item's own collection flag as the fallback. The static BlockConfig.sBlockSet
 * holds the local block list and is written out with updateToDisk. Network actions go through
 * NetManager. Their results are either handled inline with toasts and cache updates, or handed to
 * caller-supplied callbacks that are each checked for null before use.
 */
package com.app.ixmezo.business.sharebutton.bussiness;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.app.config.local.BlockConfig;
import com.app.ixmezo.app.config.net.CommentConfig;
import com.app.ixmezo.bean.BaseDataObj;
import com.app.ixmezo.bean.im.UserNegativeImObj;
import com.app.ixmezo.bean.news.CommentObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.sharebutton.ShareButtonBlock;
import com.app.ixmezo.business.sharebutton.ShareButtonCopy;
import com.app.ixmezo.business.sharebutton.ShareButtonDelete;
import com.app.ixmezo.business.sharebutton.ShareButtonFavorite;
import com.app.ixmezo.business.sharebutton.ShareButtonQQSession;
import com.app.ixmezo.business.sharebutton.ShareButtonQQZone;
import com.app.ixmezo.business.sharebutton.ShareButtonReport;
import com.app.ixmezo.business.sharebutton.ShareButtonShareLink;
import com.app.ixmezo.business.sharebutton.ShareButtonVideoDownload;
import com.app.ixmezo.business.sharebutton.ShareButtonWechatMoments;
import com.app.ixmezo.business.sharebutton.ShareButtonWechatSession;
import com.app.ixmezo.business.sharebutton.base.ShareButtonImp;
import com.app.ixmezo.module.news.activity.LoginActivity;
import com.app.ixmezo.net.neptunecallback.DefaultJsonCallback;
import com.app.ixmezo.net.neptunecallback.UserNegativeCallBack;
import com.app.ixmezo.third.sharelogin.QQ;
import com.app.ixmezo.third.sharelogin.Wechat;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.EventUtils;
import com.app.ixmezo.widget.MoreReportDialog;
import com.app.ixmezo.widget.ReportDialog;
import com.app.ixmezo.widget.ReportDialog2;
import com.app.ixmezo.widget.alert.AlertCenter;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.android.ClipboardUtil;
import com.ixmezo.utils.android.SpUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * desc: 创建条目所有分享按钮的缺省实现,解耦大量代码
 */
public class ShareButtons {

    /**
     * Resolves an item's favorite state. A cached value from CommentConfig.isCollect wins whenever
     * it is non-null. Otherwise it falls back to the item's collection flag, where only 1 counts
     * as favorited. For example, a null cache with getIsCollection() == 0 gives false, while a
     * cached false overrides getIsCollection() == 1. It is called once when the button is built
     * and again on each click, so a click sees any cache update made after the dialog opened.
     */
    private static boolean isFavoriteItem(final NewsObj.Item item) {
        Boolean isFavor = CommentConfig.isCollect(item.getItemId());
        boolean isFavorite = true;
        if (isFavor != null) {
            isFavorite = isFavor;
        } else {
            if (item.getIsCollection() != 1) {
                isFavorite = false;
            }
        }
        return isFavorite;
    }

    /**
     * Factories for buttons that act on a single comment.
     */
    public static class CommentButton {
        /**
         * The caller's listener is attached unchanged. Nothing in this factory dismisses the
         * dialog; the listener receives it and decides.
         */
        public static ShareButtonImp getShareDeleteButtonComment(final Context context, int row, final ShareButtonImp.ShareItemClickListener clickListener) {
            ShareButtonDelete shareButtonDelete = new ShareButtonDelete(context, row);
            shareButtonDelete.setClickListener(clickListener);
            return shareButtonDelete;
        }

        public static ShareButtonImp getShareButtonReportComment(final Context context, int row, final CommentObj.Comment comment, final boolean isFirstComment) {
            ShareButtonReport shareButtonReport = new ShareButtonReport(context, row);
            shareButtonReport.setClickListener(new ShareButtonImp.ShareItemClickListener() {
                @Override
                public void onClick(View v, Dialog alert) {
                    alert.dismiss();
                    // The cast requires the context to be a FragmentActivity, otherwise a
                    // ClassCastException is thrown. isFirstComment selects between the first and
                    // second CommentType for the report dialog.
                    AlertCenter.getCommentReportDialog((FragmentActivity) context, comment.getId(), isFirstComment ? ReportDialog.CommentType.first : ReportDialog.CommentType.second);
                }
            });
            return shareButtonReport;
        }

        public static ShareButtonImp getShareButtonCopy(final Context context, int row, final
        CommentObj.Comment comment) {
            ShareButtonCopy shareButtonCopy = new ShareButtonCopy(context, row);
            shareButtonCopy.setClickListener(new ShareButtonImp.ShareItemClickListener() {
                @Override
                public void onClick(View v, Dialog dialog) {
                    dialog.dismiss();
                    ToastPm.showShortToast(R.string.copy_success);
                    // A null comment body is copied as an empty string. The success toast is shown
                    // before the clipboard write.
                    ClipboardUtil.setStringToClipboard(context, comment.getContent() == null ? "" : comment.getContent());
                }
            });
            return shareButtonCopy;
        }
    }

    /**
     * Factories for buttons that act on a feed item, such as favorite, delete, report, download,
     * the WeChat and QQ shares, and copying the link.
     */
    public static class ItemButton {

        /**
         * 收藏按钮
         */
        public static ShareButtonImp getButtonFavorite(final Context context, int row, final NewsObj.Item item) {

            // This initial value only sets how the button looks when the dialog opens. The click
            // handler recomputes the state rather than reusing it.
            boolean isFavorite = isFavoriteItem(item);
            ShareButtonFavorite shareButtonFavorite = new ShareButtonFavorite(context, row, isFavorite);
            ShareButtonImp.ShareItemClickListener clickListener = new ShareButtonImp.ShareItemClickListener() {

                @Override
                public void onClick(View v, Dialog alert) {
                    // The state is read again at click time, so the toggle is based on the current
                    // cache rather than on the value from when the dialog was built.
                    boolean favorited = isFavoriteItem(item);
                    // The login flag comes from the shared-preferences key "UserLoginStatus" and
                    // defaults to false. Logged-out users are sent to LoginActivity with a
                    // "collection" source tag, and the dialog is left open in that branch.
                    if (!SpUtils.get("UserLoginStatus", false)) {
                        LoginActivity.actionShow(context, ApplicationUtils.getTypeSource(item, "collection"));
                    } else {
                        if (!favorited) {
                            // The collection analytics event is logged only when adding a
                            // favorite, not when removing one.
                            EventManagerPm.onCollectionEvent(context, item);
                        }
                        // Requests the opposite of the current state, so one button both adds and
                        // removes the favorite.
                        doFavorite(context, item, !favorited, alert);
                    }
                }

                // Sends the favorite change to the server. The dialog is dismissed only inside the
                // callback, on either the response or the failure path, so it stays visible while
                // the request is pending.
                private void doFavorite(Context context, final NewsObj.Item item, final boolean doFavorite, final Dialog alert) {
                    NetManager.doFeedFavorite(context, item.getItemId(), item.getType() + "", doFavorite, new DefaultJsonCallback() {

                        @Override
                        public void onResponse(String url, BaseDataObj response, int statusCode) {
                            // Starts from the requested state and then corrects it from the server
                            // result code.
                            boolean favorited = doFavorite;
                            // Result "0" confirms the request and shows an add or remove toast.
                            // Result "1" records the item as not favorited. Result "3" records it
                            // as favorited. Any other code keeps the requested value and shows no
                            // toast. For example, an add request answered with "1" stores false.
                            if ("0".equals(response.getResult())) {
                                if (doFavorite) {
                                    ToastPm.showShortToast("收藏成功");
                                } else {
                                    ToastPm.showShortToast("取消收藏");
                                }

                            } else if ("1".equals(response.getResult())) {// 收藏被删除 更新为未收藏
                                favorited = false;
                            } else if ("3".equals(response.getResult())) {
                                favorited = true;
                            }
                            // Writing the cache here makes later isFavoriteItem calls return this
                            // value regardless of the item's own collection flag.
                            CommentConfig.setCollect(item.getItemId(), favorited);
                            alert.dismiss();
                        }

                        @Override
                        public void onFailure(String url, int statusCode) {
                            // On failure the cache is left untouched, so the next click still sees
                            // the previous state.
                            alert.dismiss();
                        }
                    });
                }
            };
            shareButtonFavorite.setClickListener(clickListener);

            return shareButtonFavorite;
        }

        /**
         * 创建删除按钮
         */
        public static ShareButtonImp getShareButtonDelete(final Context context, int row,
                                                          final NewsObj.Item item, final OnDeleteNetCallback deleteCallback) {
            // The delete request fires immediately on click, and this code never dismisses the
            // dialog. Dismissal, any toast and removing the item from the list are left to
            // deleteCallback, which receives the alert. When deleteCallback is null, the result is
            // ignored and the dialog stays open.
            ShareButtonDelete shareButtonDelete = new ShareButtonDelete(context, row);
            shareButtonDelete.setClickListener(new ShareButtonImp.ShareItemClickListener() {
                @Override
                public void onClick(final View v, final Dialog alert) {
                    NetManager.itemDelete(context, item.getItemId(), item.getType() + "", new DefaultJsonCallback() {
                        @Override
                        public void onResponse(String url, BaseDataObj response, int statusCode) {
                            if (deleteCallback != null) {
                                deleteCallback.onDeleteResponse(response, alert, item, context);
                            }
                        }

                        @Override
                        public void onFailure(String url, int statusCode) {
                            if (deleteCallback != null) {
                                deleteCallback.onDeleteFailure(url, statusCode, alert, context);
                            }
                        }
                    });
                }
            });
            return shareButtonDelete;
        }

        /*分享举报按钮*/
        public static ShareButtonImp getShareButtonReport(final Context context, int row,
                                                          final NewsObj.Item item, final OnReportNetCallback callback) {
            // The share dialog is closed first, then the report-reason dialog opens. The reason
            // the user picks (msg) is sent through userNegative together with the item id, the
            // item type as a string and the fixed argument "1". Both the response and the failure
            // are forwarded to the callback along with the report dialog, which the callback can
            // then close.
            ShareButtonReport shareButtonReport = new ShareButtonReport(context, row);
            shareButtonReport.setClickListener(new ShareButtonImp.ShareItemClickListener() {
                @Override
                public void onClick(final View v, final Dialog alert) {
                    alert.dismiss();
                    AlertCenter.getMoreReportDialog(context, new MoreReportDialog.OnReportClickListener() {
                        @Override
                        public void onItemClick(String msg, final Dialog reportDialog) {
                            NetManager.userNegative(context, new UserNegativeCallBack() {
                                @Override
                                public void onFailure(String url, int statusCode) {
                                    if (callback != null) {
                                        callback.onReportFailure(url, statusCode, reportDialog, context);
                                    }
                                }

                                @Override
                                public void onResponse(String url, UserNegativeImObj response, int statusCode) {
                                    if (callback != null) {
                                        callback.onReportResponse(url, response, statusCode, reportDialog, context);
                                    }

                                }
                            }, item.getItemId(), item.getType() + "", msg, "1");
                        }
                    });
                }
            });
            return shareButtonReport;
        }

        /**
         * 创建下载按钮
         */
        public static ShareButtonImp getShareButtonDownloadVideo(final Context context, int row, final NewsObj.Item item) {
            ShareButtonVideoDownload shareButtonVideoDownload = new ShareButtonVideoDownload(context, row);
            shareButtonVideoDownload.setClickListener(new ShareButtonImp.ShareItemClickListener() {
                @Override
                public void onClick(View v, Dialog alert) {
                    // The click event is logged before the download starts.
                    EventManagerPm.onEvent(context, item, "VIDEO_DOWNLOAD_CLICK");
                    // The dedicated download URL is used when CheckUtils.isEmpty reports it as
                    // non-empty; otherwise the item's regular URL is passed instead.
                    ApplicationUtils.downloadVideo(CheckUtils.isEmpty(item.getDownloadUrl()) ? item.getUrl() : item.getDownloadUrl(),context);
                    alert.dismiss();
                }
            });
            return shareButtonVideoDownload;
        }

        public static ShareButtonImp getShareButtonWechatMoments(final Context context, int row,
                                                                 final NewsObj.Item item,
                                                                 final String eventPosition,
                                                                 final OnSharedExecuteCallback callback) {
            // The dialog is dismissed before the WeChat check, so it closes even when sharing
            // cannot proceed.
            ShareButtonWechatMoments shareButtonWechatMoments = new ShareButtonWechatMoments(context, false, row);
            shareButtonWechatMoments.setClickListener(new ShareButtonImp.ShareItemClickListener() {

                @Override
                public void onClick(View v, Dialog alert) {
                    alert.dismiss();
                    // Sharing continues only when toastIfNoWechat returns false. The callback runs
                    // right after the share is launched, not on a confirmed result, unlike the QQ
                    // buttons below, which wait for onComplete.
                    if (!ApplicationUtils.toastIfNoWechat()) {
                        EventUtils.onEvent("SHARE_WECHATROOMAGE_CLICK_NUM");
                        EventManagerPm.onShareButtonClickWechat(context, item, Wechat.ShareType.Moments, eventPosition);
                        ApplicationUtils.shareItemToWechatMoments(item,context, eventPosition);

                        if (callback != null) {
                            callback.onShareExecute();
                        }
                    }

                }
            });
            return shareButtonWechatMoments;
        }


        public static ShareButtonImp getShareButtonWechatSession(final Context context, int row,
                                                                 final NewsObj.Item item,
                                                                 final String eventPosition,
                                                                 final OnSharedExecuteCallback callback) {
            // This follows the same flow as the Moments button but uses the Session share type, a
            // different analytics event and true as the constructor flag.
            ShareButtonWechatSession shareButtonWechatSession = new ShareButtonWechatSession(context, true, row);
            shareButtonWechatSession.setClickListener(new ShareButtonImp.ShareItemClickListener() {
                @Override
                public void onClick(View v, Dialog alert) {
                    alert.dismiss();
                    // When toastIfNoWechat returns true, nothing else runs and the callback is not
                    // invoked.
                    if (!ApplicationUtils.toastIfNoWechat()) {
                        EventUtils.onEvent("SHARE_WECHATFRIEND_CLICK_NUM");
                        EventManagerPm.onShareButtonClickWechat(context, item, Wechat.ShareType.Session, eventPosition);
                        ApplicationUtils.shareItemToWechatSession(item,context, eventPosition);

                        if (callback != null) {
                            callback.onShareExecute();
                        }
                    }
                }
            });
            return shareButtonWechatSession;
        }

        public static ShareButtonImp getShareButtonQQZone(final Context context, int row,
                                                          final NewsObj.Item item,
                                                          final String eventPosition,
                                                          final OnSharedExecuteCallback callback) {
            // For QQ, the click itself only logs events and opens the share. All success handling
            // waits for the IUiListener result.
            ShareButtonQQZone shareButtonQQZone = new ShareButtonQQZone(context, false, row);
            shareButtonQQZone.setClickListener(new ShareButtonImp.ShareItemClickListener() {
                @Override
                public void onClick(View v, Dialog alert) {
                    alert.dismiss();
                    EventUtils.onEvent("SHARE_QQROOMAGE_CLICK_NUM");
                    EventManagerPm.onShareButtonClickQQ(context, item, QQ.ShareType.Zone, eventPosition);
                    // onComplete runs the success path in order: set the shared flag, save the
                    // item's shared state, log success, report forwardSuccess to the server with
                    // the share type name, then show a toast. The reward check runs only for
                    // logged-in users, and the callback runs last. onError only shows a failure
                    // toast, and onCancel does nothing, so the callback never fires for a failed
                    // or cancelled share.
                    ApplicationUtils.shareItemToQQZone(item, context, new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            ApplicationUtils.markSharedFlag();
                            ApplicationUtils.saveSharedState(item);
                            QQ.ShareType shareType = QQ.ShareType.Zone;
                            EventManagerPm.onShareSuccessQQ(context, item, shareType,eventPosition);
                            NetManager.forwardSuccess(context, item.getItemId(), item.getType() + "", shareType.toString(), new DefaultJsonCallback());

                            ToastPm.showShortToast(R.string.share_success);
                            // The reward check depends on the login state read through SpManager
                            // and is skipped for guests, while the share itself still counts as
                            // successful.
                            if (SpManager.getUserLoginStatus()) {
                                ApplicationUtils.checkItemShareRewardAndShowDialog();
                            }
                            if (callback != null) {
                                callback.onShareExecute();
                            }
                        }

                        @Override
                        public void onError(UiError uiError) {
                            ToastPm.showShortToast(R.string.share_fail);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            });
            return shareButtonQQZone;
        }

        public static ShareButtonImp getShareButtonQQSession(final Context context, int row,
                                                             final NewsObj.Item item,
                                                             final String eventPosition,
                                                             final OnSharedExecuteCallback callback) {
            // This is the QQ Session counterpart of the Zone button, with the same
            // dismiss-then-share order.
            ShareButtonQQSession shareButtonQQSession = new ShareButtonQQSession(context, false, row);
            shareButtonQQSession.setClickListener(new ShareButtonImp.ShareItemClickListener() {
                @Override
                public void onClick(View v, Dialog alert) {
                    alert.dismiss();
                    EventUtils.onEvent("SHARE_QQFRIEND_CLICK_NUM");
                    EventManagerPm.onShareButtonClickQQ(context, item, QQ.ShareType.Session, eventPosition);
                    // The success path matches the Zone button step for step, with
                    // QQ.ShareType.Session passed to the analytics and forwardSuccess calls. The
                    // callback runs only from onComplete.
                    ApplicationUtils.shareItemToQqSession(item, context, new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            ApplicationUtils.markSharedFlag();
                            ApplicationUtils.saveSharedState(item);

                            QQ.ShareType shareType = QQ.ShareType.Session;
                            EventManagerPm.onShareSuccessQQ(context, item, shareType,eventPosition);
                            NetManager.forwardSuccess(context, item.getItemId(), item.getType() + "", shareType.toString(), new DefaultJsonCallback());
                            ToastPm.showShortToast(R.string.share_success);
                            if (SpManager.getUserLoginStatus()) {
                                ApplicationUtils.checkItemShareRewardAndShowDialog();
                            }
                            if (callback != null) {
                                callback.onShareExecute();
                            }
                        }

                        @Override
                        public void onError(UiError uiError) {
                            ToastPm.showShortToast(R.string.share_fail);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            });
            return shareButtonQQSession;
        }

        public static ShareButtonImp getShareButtonShareLink(final Context context, int row, final NewsObj.Item item) {
            // Copies the item's share URL, built with the "copyLink" source tag, to the clipboard,
            // then shows the copy-success toast.
            ShareButtonShareLink shareButtonQQSession = new ShareButtonShareLink(context, row);
            shareButtonQQSession.setClickListener(new ShareButtonImp.ShareItemClickListener() {
                @Override
                public void onClick(View v, Dialog alert) {
                    alert.dismiss();
                    ClipboardUtil.setStringToClipboard(context, ApplicationUtils.getShareUrl(item, "copyLink"));
                    ToastPm.showShortToast(R.string.copy_success);
                }
            });
            return shareButtonQQSession;
        }
    }

    /**
     * Factories for buttons that act on another user, identified by authorId.
     */
    public static class PersonButton {

        /**
         * 获取举报用户
         */
        public static ShareButtonImp getShareButtonReportComment(final Context context, int row, final String authorId) {
            ShareButtonReport shareButtonReport = new ShareButtonReport(context, row);
            shareButtonReport.setClickListener(new ShareButtonImp.ShareItemClickListener() {
                @Override
                public void onClick(View v, final Dialog alert) {
                    alert.dismiss();
                    // The report reasons come from the R.array.report_item string array. The
                    // chosen reason text is sent with reportUser after the reason dialog is
                    // closed. Both callbacks run the default handling through super before showing
                    // their own toast.
                    ReportDialog2 reportDialog2 = ReportDialog2.getReportDialog(context.getResources().getStringArray(R.array.report_item), new ReportDialog2.OnReportClickListener() {

                        @Override
                        public void onItemClick(Dialog reportDialog, String msg, int position) {
                            reportDialog.dismiss();
                            NetManager.reportUser(context, authorId, msg, new DefaultJsonCallback() {
                                @Override
                                public void onResponse(String url, BaseDataObj response, int statusCode) {
                                    super.onResponse(url, response, statusCode);
                                    ToastPm.showShortToast(R.string.operate_success);
                                }

                                @Override
                                public void onFailure(String url, int statusCode) {
                                    super.onFailure(url, statusCode);
                                    ToastPm.showNetworkErrorToast();
                                }
                            });
                        }
                    });
                    // The cast requires the context to be a FragmentActivity, because the dialog
                    // is shown through its support FragmentManager.
                    reportDialog2.show(((FragmentActivity) context).getSupportFragmentManager(), "reportDialog");

                }
            });
            return shareButtonReport;
        }

        public static ShareButtonImp getShareButtonBlock(final Context context, int row, final String authorId) {

            // The blocked state is captured once, when the button is built. The click acts on this
            // snapshot rather than on the set's contents at click time.
            final boolean isBlocked = BlockConfig.sBlockSet.contains(authorId);
            // The button receives !isBlocked, which is true when the button offers to block and
            // false when it offers to unblock.
            ShareButtonBlock shareButtonBlock = new ShareButtonBlock(context, row, !isBlocked);
            shareButtonBlock.setClickListener(new ShareButtonImp.ShareItemClickListener() {
                @Override
                public void onClick(View v, Dialog alert) {
                    alert.dismiss();
                    if (!isBlocked) {
                        ToastPm.showShortToast(R.string.block_success);
                        // The set is written to disk only when it actually changed. add returns
                        // false if the id is already present, and remove returns false if it is
                        // absent.
                        if (BlockConfig.sBlockSet.add(authorId)) {
                            BlockConfig.updateToDisk();
                        }
                    } else {
                        ToastPm.showShortToast(R.string.cancel_block_success);
                        if (BlockConfig.sBlockSet.remove(authorId)) {
                            BlockConfig.updateToDisk();
                        }
                    }
                    // The server is told after the local set and the toast have already been
                    // updated. The default callback does not roll back the local change when the
                    // request fails.
                    NetManager.blockUser(context, authorId, !isBlocked, new DefaultJsonCallback());
                }
            });
            return shareButtonBlock;
        }

    }
}
