package com.app.ixmezo.device;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the Android device under Robolectric (not app code): it starts activities as the
 * system would, keeps them in a back stack, runs the main looper, and reads, taps, types and
 * draws the screen. Used by DeviceSession (the launcher) and by the tests.
 */
public class Device {
    private enum State { RESUMED, PAUSED, STOPPED }

    private final Application app = RuntimeEnvironment.getApplication();
    private final LinkedList<ActivityController<? extends Activity>> stack = new LinkedList<>();
    private final Map<ActivityController<? extends Activity>, State> states = new HashMap<>();
    private final List<String> notes = new ArrayList<>();
    /** Every intent the app started an activity with, oldest first. */
    public final List<Intent> started = new ArrayList<>();
    private Toast lastToast;

    /** Starts the app as its launcher icon would. */
    public Activity launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts an activity from outside the app (a tapped link, a notification). */
    public Activity start(Intent intent) {
        open(intent);
        settle();
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.getFirst().get();
    }

    /** What the device reported since the last call: toasts, intents for other apps. */
    public List<String> takeNotes() {
        List<String> taken = new ArrayList<>(notes);
        notes.clear();
        return taken;
    }

    /**
     * Runs the main looper until the app is idle: due tasks run, the clock moves on in steps, and
     * it waits briefly between steps for replies from the network.
     */
    public void settle() {
        settle(30);
    }

    public void settle(int steps) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < steps; i++) {
            main.idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            follow();
        }
    }

    /** Starts what the app asked to start and closes what it finished. */
    private void follow() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            started.add(next);
            open(next);
        }
        Iterator<ActivityController<? extends Activity>> it = stack.iterator();
        while (it.hasNext()) {
            ActivityController<? extends Activity> c = it.next();
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                int at = stack.indexOf(c);
                close(c);
                it.remove();
                if (at < stack.size()) {
                    returnResult(c.get(), stack.get(at).get());
                }
            }
        }
        ActivityController<? extends Activity> top = stack.peekFirst();
        if (top != null && states.get(top) != State.RESUMED) {
            if (states.get(top) == State.STOPPED) {
                top.restart();
            }
            top.resume();
            states.put(top, State.RESUMED);
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            notes.add("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Hands a finished activity's result to the one below it, when that one started it for a result. */
    private static void returnResult(Activity finished, Activity caller) {
        try {
            shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        } catch (RuntimeException e) {
            if (e.getMessage() == null || !e.getMessage().startsWith("No intent matches")) {
                throw e;
            }
        }
    }

    private void open(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null) {
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        Class<? extends Activity> type = null;
        try {
            if (component != null && component.getPackageName().equals(app.getPackageName())) {
                type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            }
        } catch (ClassNotFoundException e) {
            type = null;
        }
        if (type == null) {
            notes.add("intent for another app: " + intent);
            return;
        }
        intent.setComponent(component);
        ActivityController<? extends Activity> top = stack.peekFirst();
        if (top != null && states.get(top) == State.RESUMED) {
            top.pause();
            states.put(top, State.PAUSED);
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        stack.addFirst(c);
        states.put(c, State.RESUMED);
        if (top != null && states.get(top) == State.PAUSED) {
            top.stop();
            states.put(top, State.STOPPED);
        }
    }

    private void close(ActivityController<? extends Activity> c) {
        State state = states.remove(c);
        if (c.get().isDestroyed()) {
            return;
        }
        if (state == State.RESUMED) {
            c.pause();
        }
        if (state != State.STOPPED) {
            c.stop();
        }
        c.destroy();
    }

    /** Leaves the app as the home key does, and comes back after millis on the clock. */
    public void awayFor(long millis) {
        ActivityController<? extends Activity> top = stack.peekFirst();
        if (top == null) {
            return;
        }
        top.pause().stop();
        states.put(top, State.STOPPED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        top.restart().resume();
        states.put(top, State.RESUMED);
        settle();
    }

    /**
     * A message the IM server pushes to the logged-in account, from the account from in the session
     * (p2p: from's own; team: a team id): a body in braces is a custom card's JSON, else text.
     */
    public void receive(SessionTypeEnum type, String sessionId, String from, String body) {
        if (body.startsWith("{")) {
            NimCore.get().receiveCustomMessage(sessionId, type, from, body);
        } else {
            IMMessage message = MessageBuilder.createTextMessage(sessionId, type, body);
            message.setFromAccount(from);
            NimCore.get().receive(message);
        }
        settle();
    }

    public void back() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (current() != null) {
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The windows on screen, top first: a shown dialog, then the activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = topDialog();
        if (dialog != null && dialog.getWindow() != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    /** One line a visible view that has an id or a text: id name, class, text. */
    public List<String> views() {
        List<String> lines = new ArrayList<>();
        for (View root : roots()) {
            collect(root, lines);
        }
        return lines;
    }

    private void collect(View v, List<String> lines) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (id != null || !text.isEmpty()) {
            lines.add((id == null ? "-" : id) + "  " + v.getClass().getSimpleName()
                    + (text.isEmpty() ? "" : "  \"" + text.replace('\n', ' ') + "\""));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), lines);
            }
        }
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The first visible view whose id name, text or description is target. */
    public View find(String target) {
        for (View root : roots()) {
            View found = find(root, target);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View find(View v, String target) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (target.equals(idName(v))
                || (v instanceof TextView && target.equals(((TextView) v).getText().toString().trim()))
                || (v.getContentDescription() != null && target.equals(v.getContentDescription().toString()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), target);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view named by target, or its nearest clickable parent. */
    public boolean tap(String target) {
        View v = find(target);
        if (v == null) {
            return false;
        }
        View clickable = v;
        while (!clickable.isClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        (clickable.isClickable() ? clickable : v).performClick();
        settle();
        return true;
    }

    public boolean type(String idName, String text) {
        View v = find(idName);
        if (!(v instanceof EditText)) {
            return false;
        }
        ((EditText) v).setText(text);
        settle();
        return true;
    }

    /** Draws the screen (and a shown dialog over it) into a PNG file. */
    public void shot(String file) throws Exception {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = topDialog();
        if (dialog != null && dialog.getWindow() != null) {
            View top = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(100, 0, 0, 0));
            canvas.save();
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
