/*
 * Runs requests to turn mixed push on or off one at a time. enqueue adds a task, and every start
 * check is posted to a lazily created Handler, which starts the next task only when none is in
 * flight. A task fails at once when the login status is not LOGINED. Otherwise it hands the push
 * type and token to an upload request, and on a 200 reply it passes true or false to d. finish
 * reports the result code to the task's callback, clears the current task and schedules the next
 * one, so every path must end in exactly one finish call.
 */
package com.netease.nimlib.mixpush;

import android.os.Handler;
import android.text.TextUtils;

import com.netease.nimlib.i.j;
import com.netease.nimlib.mixpush.d.c;
import com.netease.nimlib.sdk.StatusCode;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 推送服务开启/关闭的统一管理
 */

final class MixPushTaskManager {
    /**
     * Created on the first scheduleNext; every task start runs through it.
     */
    private Handler handler;
    /**
     * Pending tasks in arrival order; duplicates are kept and run in turn.
     */
    private Queue<MixPushTaskManager.Task> taskQueue = new LinkedList<>();
    /**
     * Non-null while a task runs; only its being null lets the next one start.
     */
    private MixPushTaskManager.Task currentTask;

    private void scheduleNext() {
        if (this.handler == null) {
            this.handler = com.netease.nimlib.d.b.a.b(com.netease.nimlib.b_2.d());
        }

        this.handler.post(new Runnable() {
            public final void run() {
                // These checks make extra posts harmless: a post while a task is in flight or the
                // queue is empty does nothing, and the running task's finish posts again.
                if (MixPushTaskManager.this.currentTask == null && !MixPushTaskManager.this.taskQueue.isEmpty()) {
                    MixPushTaskManager.this.currentTask = MixPushTaskManager.this.taskQueue.poll();
                    if (com.netease.nimlib.d_2.e() != StatusCode.LOGINED) {
                        com.netease.nimlib.j.b_2.j((MixPushTaskManager.this.currentTask.enable ? "enable" : "disable") + " mix push failed, reason: offline");
                        // Result codes used here: 1 offline, 2 unsupported type or no token, 3
                        // server reply other than 200, 200 success.
                        MixPushTaskManager.this.finish(1);
                    } else {
                        final int pushType = d_2.c();
                        String msg;
                        if (MixPushTaskManager.this.currentTask.enable) {
                            msg = "enable mix push begin...";
                            com.netease.nimlib.j.b_2.k(msg);
                            // A push type of 0 ends the task before any registration call.
                            if (pushType == 0) {
                                msg = "enable mix push failed, reason: unsupport";
                                com.netease.nimlib.j.b_2.j(msg);
                                MixPushTaskManager.this.finish(2);
                            } else {
                                c.a(com.netease.nimlib.b_2.d(), pushType, new com.netease.nimlib.mixpush.d.a() {
                                    public final void a(int code) {
                                        String token = b_2.c(pushType);
                                        // Success is judged by whether b_2.c returns a token
                                        // afterwards; the code itself only goes into the log.
                                        if (TextUtils.isEmpty(token)) {
                                            com.netease.nimlib.j.b_2.j("enable mix push failed, reason: register error, code:" + code);
                                            MixPushTaskManager.this.finish(2);
                                        } else {
                                            int strategy = com.netease.nimlib.c_2.e().setting.getIntSetting("mix_push_upload_strategy");
                                            int month = com.netease.nimlib.c_2.e().setting.getIntSetting("mix_push_show_detail_content");
                                            com.netease.nimlib.mixpush.c.a d = new com.netease.nimlib.mixpush.c.a(pushType, token, (String) null);
                                            // Strategies 0, 2 and any other value add only the
                                            // single entry 1=-1, and only 1 adds three. For
                                            // example, with the setting at 6 they are 1=1, 2=6 and
                                            // 3=0.
                                            if (strategy == 0) {
                                                d.a("1=-1");
                                            } else if (strategy == 1) {
                                                d.a("1=1");
                                                d.a("2=" + month);
                                                d.a("3=0");
                                            } else if (strategy == 2) {
                                                d.a("1=-1");
                                            } else {
                                                d.a("1=-1");
                                            }


                                            // d(true) runs only after a 200 reply; any other code
                                            // leaves it uncalled and ends with 3.
                                            com.netease.nimlib.c.e_2.a().a(new com.netease.nimlib.session.b.a(new com.netease.nimlib.mixpush.e.a(d), new c.a<Void>() {
                                                public final void a(int code, Void var2) {
                                                    if (code != 200) {
                                                        com.netease.nimlib.j.b_2.j("enable mix push failed, reason: upload client to server error, code:" + code);
                                                        MixPushTaskManager.this.finish(3);
                                                    } else {
                                                        c.a(com.netease.nimlib.b_2.d()).d(true);
                                                        MixPushTaskManager.this.finish(200);
                                                    }

                                                }
                                            }));
                                        }

                                    }
                                });
                            }
                        } else {
                            msg = "disable mix push begin...";
                            com.netease.nimlib.j.b_2.k(msg);
                            // Unlike enable, disable checks neither push type nor token. It sends
                            // whatever b_2.c returns, with an empty string as the third value
                            // where enable passes null.
                            String token = b_2.c(pushType);
                            com.netease.nimlib.mixpush.c.a br = new com.netease.nimlib.mixpush.c.a(pushType, token, "");
                            com.netease.nimlib.c.e_2.a().a(new com.netease.nimlib.session.b.a(new com.netease.nimlib.mixpush.e.a(br), new c.a<Void>() {
                                public final void a(int code, Void var2) {
                                    if (code != 200) {
                                        com.netease.nimlib.j.b_2.j("disable mix push failed, reason:" + code);
                                        MixPushTaskManager.this.finish(3);
                                    } else {
                                        c.a(com.netease.nimlib.b_2.d()).d(false);
                                        MixPushTaskManager.this.finish(200);
                                    }

                                }
                            }));
                        }

                    }
                }
            }
        });
    }

    final void finish(int code) {
        // Requires currentTask to be non-null; the callback gets the code before the task is
        // cleared.
        MixPushTaskManager.this.currentTask.callback.a(code).b();
        com.netease.nimlib.j.b_2.k((this.currentTask.enable ? "enable" : "disable") + " mix push end");
        // Clearing before scheduleNext is needed, or the posted runnable would see a task in
        // flight and never start the next one.
        this.currentTask = null;
        this.scheduleNext();
    }

    /**
     * Queues the request and posts a check; the task starts later on the handler thread, not
     * inside this call.
     */
    final void enqueue(boolean enable, j r) {
        this.taskQueue.offer(new MixPushTaskManager.Task(enable, r));
        this.scheduleNext();
    }

    final class Task {
        final boolean enable;
        final j callback;

        public Task(boolean enable, j r) {
            this.enable = enable;
            this.callback = r;
        }
    }

    /**
     * Holder idiom: the single instance is created when Holder is first used.
     */
    static final class Holder {
        public static final MixPushTaskManager INSTANCE = new MixPushTaskManager();
    }
}
