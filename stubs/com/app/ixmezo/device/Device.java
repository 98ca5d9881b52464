package com.app.ixmezo.device;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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
    private ValueCallback<String> answered;
    private int toastsSeen;
    private final Map<Class<? extends Service>, ServiceController<? extends Service>> services = new HashMap<>();
    private int startIds;

    /** The device's clock was set to the wall time before the app was created (DeviceClock). */
    public Device() {
        DeviceMedia.install();
        // A phone as it usually is: on Wi-Fi, with its shared storage mounted, the public folders (Download, ...) in it.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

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
            for (View root : roots()) {
                frame(root);
            }
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            follow();
        }
    }

    /** What drawing a frame does for scrolls under way (a ViewPager's page change, a fling). */
    private static void frame(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                frame(g.getChildAt(i));
            }
        }
    }

    /** Starts what the app asked to start and closes what it finished. */
    private void follow() {
        DeviceMedia.play(current());
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            startService(next);
        }
        for (Iterator<ServiceController<? extends Service>> it = services.values().iterator(); it.hasNext(); ) {
            ServiceController<? extends Service> c = it.next();
            if (shadowOf(c.get()).isStoppedBySelf()) {
                c.destroy();
                it.remove();
            }
        }
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            started.add(next);
            open(next);
        }
        Iterator<ActivityController<? extends Activity>> it = stack.iterator();
        while (it.hasNext()) {
            ActivityController<? extends Activity> c = it.next();
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                deliverResult(c);
                close(c);
                it.remove();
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
        // counted, as an app may show one Toast object again and again
        if (toast != null && ShadowToast.shownToastCount() != toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            String text = ShadowToast.getTextOfLatestToast();
            if (text == null && toast.getView() != null) {
                // a toast with its own view: the texts in it (a toast's view is in no window on screen)
                List<String> lines = new ArrayList<>();
                texts(toast.getView(), lines);
                text = String.join(" ", lines);
            }
            notes.add("toast: " + text);
        }
    }

    /** Runs a started service as the system does: created once, then handed each intent. */
    private void startService(Intent intent) {
        Class<? extends Service> type = null;
        try {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            }
        } catch (ClassNotFoundException e) {
            type = null;
        }
        if (type == null) {
            notes.add("service for another app: " + intent);
            return;
        }
        ServiceController<? extends Service> c = services.get(type);
        if (c == null) {
            c = Robolectric.buildService(type, intent).create();
            services.put(type, c);
        }
        c.withIntent(intent).startCommand(0, ++startIds);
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
            if (android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                // the permission dialog: the user allows what the app asks for, and the asking activity hears so
                String[] names = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                shadowOf(app).grantPermissions(names);
                shadowOf(current()).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra(
                        "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names).putExtra(
                        "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
            }
            return;
        }
        intent.setComponent(component);
        ActivityController<? extends Activity> top = stack.peekFirst();
        if (top != null && states.get(top) == State.RESUMED) {
            top.pause();
            states.put(top, State.PAUSED);
        }
        // A phone starts an activity and draws its first frame before the network can answer what
        // onCreate asked. Here the start takes long on the wall clock while the device's clock
        // stands still, so other threads' posts to the main looper (enqueueMessage locks the
        // queue) wait until that first frame is drawn.
        ActivityController<? extends Activity> c;
        synchronized (Looper.getMainLooper().getQueue()) {
            c = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idleFor(org.robolectric.shadows.ShadowChoreographer.getFrameDelay());
        }
        stack.addFirst(c);
        states.put(c, State.RESUMED);
        if (top != null && states.get(top) == State.PAUSED) {
            top.stop();
            states.put(top, State.STOPPED);
        }
    }

    /** Hands a finished activity's result to the one below it, if that one started it for a result. */
    private void deliverResult(ActivityController<? extends Activity> c) {
        int below = stack.indexOf(c) + 1;
        if (below < stack.size()) {
            try {
                shadowOf(stack.get(below).get()).receiveResult(c.get().getIntent(),
                        shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
            } catch (RuntimeException notStartedForResult) {
                // started with startActivity: no result to hand back; the app's own failures go on
                if (notStartedForResult.getMessage() == null || !notStartedForResult.getMessage().startsWith("No intent matches")) {
                    throw notStartedForResult;
                }
            }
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
     * The system ends the app's process after the user left it (the launcher's restart): the top activity is
     * paused and stopped and pending preference writes finish, as when the home key is pressed; nothing of the
     * app runs after. Gives the packages the user installed besides the app, which the device keeps.
     */
    public List<String> end() {
        ActivityController<? extends Activity> top = stack.peekFirst();
        if (top != null && states.get(top) == State.RESUMED) {
            top.pause().stop();
            states.put(top, State.STOPPED);
        }
        android.app.QueuedWork.waitToFinish();
        List<String> packages = new ArrayList<>();
        for (android.content.pm.PackageInfo info : app.getPackageManager().getInstalledPackages(0)) {
            if (!info.packageName.equals(app.getPackageName())) {
                packages.add(info.packageName);
            }
        }
        return packages;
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
        List<View> popups = popups();
        if (!popups.isEmpty()) {
            popups.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            popups.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (dialog != null) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (current() != null) {
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            answerScripts(current().getWindow().getDecorView());
        }
        settle();
    }

    /** A WebView here runs no page: a script the app has it evaluate answers "null", as a page without it would. */
    private void answerScripts(View v) {
        if (v instanceof WebView) {
            ValueCallback<String> callback = shadowOf((WebView) v).getLastEvaluatedJavascriptCallback();
            if (callback != null && callback != answered) {
                answered = callback;
                callback.onReceiveValue("null");
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                answerScripts(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && !ownerGone(dialogs.get(i).getContext())) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** Whether the activity a dialog was shown on is destroyed (its windows went with it). */
    private static boolean ownerGone(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }

    /** The shown popup windows, top first (their decor views in the window manager's list). */
    private List<View> popups() {
        List<View> popups = new ArrayList<>();
        Object global = ReflectionHelpers.callStaticMethod(WindowManagerGlobal.class, "getInstance");
        List<View> windows = ReflectionHelpers.getField(global, "mViews");
        for (View v : windows) {
            if (v.getClass().getName().startsWith(PopupWindow.class.getName()) && v.isAttachedToWindow()) {
                popups.add(0, v);
            }
        }
        return popups;
    }

    /** The windows on screen, top first: shown popups, a shown dialog, then the activity. */
    private List<View> roots() {
        List<View> roots = popups();
        Dialog dialog = topDialog();
        if (dialog != null && dialog.getWindow() != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    /**
     * Whether v shows on screen: visible, with some of it inside the window (not an off-screen page
     * of a ViewPager, a row scrolled away, or a view of no size).
     */
    private static boolean onScreen(View v) {
        return v.getVisibility() == View.VISIBLE && v.getGlobalVisibleRect(new Rect());
    }

    /** One line a view on screen that has an id or a text: id name, class, text. */
    public List<String> views() {
        List<String> lines = new ArrayList<>();
        Map<String, Integer> classes = new HashMap<>();
        for (View root : roots()) {
            collect(root, lines, classes);
        }
        return lines;
    }

    /** A clickable view with neither id nor text shows as its class and place, as tap takes it: Class#N. */
    private void collect(View v, List<String> lines, Map<String, Integer> classes) {
        if (!onScreen(v)) {
            return;
        }
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        String type = v.getClass().getSimpleName();
        classes.merge(type, 1, Integer::sum);
        if (id != null || !text.isEmpty()) {
            lines.add((id == null ? "-" : id) + "  " + type
                    + (text.isEmpty() ? "" : "  \"" + text.replace('\n', ' ') + "\""));
        } else if (v.isClickable() || v.isLongClickable()) {
            lines.add("-  " + type + "#" + classes.get(type));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), lines, classes);
            }
        }
    }

    /** The texts in a view that is not on screen itself (a toast's own view, drawn by the system). */
    private static void texts(View v, List<String> lines) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            lines.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), lines);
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

    /**
     * The first view on screen whose id name, text or description is target, or else whose class is
     * (its simple name); target#N: the N-th of them. Failing that, one scrolled out of sight in a
     * scrolling list or page, which is scrolled into view as a finger would.
     */
    public View find(String target) {
        int n = 1;
        java.util.regex.Matcher numbered = java.util.regex.Pattern.compile("(.+)#(\\d+)").matcher(target);
        if (numbered.matches()) {
            target = numbered.group(1);
            n = Integer.parseInt(numbered.group(2));
        }
        List<View> named = new ArrayList<>();
        List<View> ofClass = new ArrayList<>();
        for (View root : roots()) {
            find(root, target, named, ofClass);
        }
        List<View> matches = named.isEmpty() ? ofClass : named;
        if (!matches.isEmpty() || n > 1) {
            return matches.size() >= n ? matches.get(n - 1) : null;
        }
        for (View root : roots()) {
            View found = findScrolledAway(root, target);
            if (found != null) {
                found.requestRectangleOnScreen(new Rect(0, 0, found.getWidth(), found.getHeight()), true);
                settle(1);
                return onScreen(found) ? found : null;
            }
        }
        // last, a shown view that takes no room on screen (a WebView whose page never drew)
        for (View root : roots()) {
            View found = root.isShown() ? findShown(root, target) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View findShown(View v, String target) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (target.equals(idName(v))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findShown(g.getChildAt(i), target);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View findScrolledAway(View v, String target) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (target.equals(idName(v)) || (v instanceof TextView && target.equals(((TextView) v).getText().toString().trim()))) {
            for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
                if (p.getParent() instanceof android.widget.ScrollView || p.getParent() instanceof android.support.v4.widget.NestedScrollView
                        || p.getParent() instanceof android.support.v7.widget.RecyclerView || p.getParent() instanceof android.widget.AbsListView) {
                    return v;
                }
            }
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findScrolledAway(g.getChildAt(i), target);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void find(View v, String target, List<View> named, List<View> ofClass) {
        if (!onScreen(v)) {
            return;
        }
        if (target.equals(idName(v))
                || (v instanceof TextView && target.equals(((TextView) v).getText().toString().trim()))
                || (v.getContentDescription() != null && target.equals(v.getContentDescription().toString()))) {
            named.add(v);
        } else if (target.equals(v.getClass().getSimpleName())) {
            ofClass.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                find(g.getChildAt(i), target, named, ofClass);
            }
        }
    }

    /** Taps the view named by target, or its nearest clickable parent; a disabled one takes no tap. */
    public boolean tap(String target) {
        View v = find(target);
        return v != null && tap(v);
    }

    /** Taps this view on screen, or its nearest clickable parent, as a finger on it would. */
    public boolean tap(View v) {
        View clickable = v;
        while (!clickable.isClickable() && clickable.getParent() instanceof View) {
            if (clickable.getParent() instanceof android.widget.AbsListView) {
                // a list's or grid's cell takes a finger's tap as its item click
                android.widget.AbsListView list = (android.widget.AbsListView) clickable.getParent();
                int position = list.getPositionForView(clickable);
                list.performItemClick(clickable, position, list.getItemIdAtPosition(position));
                settle();
                return true;
            }
            clickable = (View) clickable.getParent();
        }
        clickable = clickable.isClickable() ? clickable : v;
        if (clickable.isEnabled()) {
            clickable.performClick();
        }
        settle();
        return true;
    }

    /** Presses and holds the view named by target, or its nearest long-clickable parent. */
    public boolean hold(String target) {
        return hold(find(target));
    }

    /** Presses and holds this view on screen, or its nearest long-clickable parent. */
    public boolean hold(View v) {
        while (v != null && !v.isLongClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        if (v == null || !v.isLongClickable()) {
            return false;
        }
        v.performLongClick();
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

    /**
     * A finger's swipe up over the list named by target (or the first scrolling list on screen):
     * the content moves down by about a screen, through the window's touch events. A pager named by
     * target is swiped to its next page.
     */
    public boolean scroll(String target) {
        View list = target == null ? null : find(target);
        for (View root : target == null ? roots() : new ArrayList<View>()) {
            if (list == null) {
                list = scrollable(root);
            }
        }
        if (list == null) {
            return false;
        }
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // a pager is swiped from right to left, to its next page
        boolean sideways = list instanceof android.support.v4.view.ViewPager;
        float x = sideways ? at[0] + list.getWidth() - 2 : at[0] + list.getWidth() / 2f;
        float y = sideways ? at[1] + list.getHeight() / 2f : at[1] + list.getHeight() - 2;
        float dx = sideways ? 4 - list.getWidth() : 0;
        float dy = sideways ? 0 : 4 - list.getHeight();
        View window = list.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + i * 30,
                    android.view.MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 330, android.view.MotionEvent.ACTION_UP,
                x + dx, y + dy, 0));
        settle();
        return true;
    }

    private static View scrollable(View v) {
        if (!onScreen(v)) {
            return null;
        }
        if (v instanceof android.support.v7.widget.RecyclerView || v instanceof android.widget.AbsListView
                || v instanceof android.widget.ScrollView || v instanceof android.support.v4.widget.NestedScrollView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = scrollable(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The keyboard's action key (search, done, ...) on the field named by target, as its imeOptions ask. */
    public boolean key(String target) {
        View v = find(target);
        if (!(v instanceof EditText)) {
            return false;
        }
        int action = ((EditText) v).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
        ((EditText) v).onEditorAction(action == android.view.inputmethod.EditorInfo.IME_ACTION_UNSPECIFIED
                ? android.view.inputmethod.EditorInfo.IME_ACTION_DONE : action);
        settle();
        return true;
    }

    /**
     * A push for one of the app's notification actions (1 hot, 2 refresh, 3 a post, 4 new fans, 5 visitors,
     * 6 likes, 7 comments) arrives and is shown through the app's own NotificationHelper, as a push is.
     */
    public void push(String action, String itemId, String itemType) {
        com.app.ixmezo.utils.notification.NotificationHelper.build("Push", "Action " + action, action, itemId, itemType, null);
        settle();
    }

    /** Taps the latest notification in the shade: its PendingIntent is sent, as the system does. */
    public boolean tapNotification() throws Exception {
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        if (shown.isEmpty() || shown.get(shown.size() - 1).contentIntent == null) {
            return false;
        }
        shown.get(shown.size() - 1).contentIntent.send();
        settle();
        return true;
    }

    /** A custom notification the IM server pushes (NimCore's receive), with content as its body. */
    public void customNotification(String content) {
        com.netease.nimlib.sdk.msg.model.CustomNotification notification = new com.netease.nimlib.sdk.msg.model.CustomNotification();
        notification.setContent(content);
        NimCore.get().receiveCustomNotification(notification);
        settle();
    }

    /**
     * The system's download manager finishes its waiting requests: each file is fetched (through the
     * proxy, so from the stand-in server) into its destination, and completion is broadcast.
     */
    public List<String> finishDownloads() {
        List<String> done = new ArrayList<>();
        org.robolectric.shadows.ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        for (long id = 0; id < manager.getRequestCount(); id++) {
            DownloadManager.Request request = manager.getRequest(id);
            org.robolectric.shadows.ShadowDownloadManager.ShadowRequest shadow = request == null ? null : shadowOf(request);
            if (shadow == null || shadow.getStatus() == DownloadManager.STATUS_SUCCESSFUL
                    || shadow.getStatus() == DownloadManager.STATUS_FAILED) {
                continue;
            }
            java.io.File file = shadow.getDestination() != null ? new java.io.File(shadow.getDestination().getPath())
                    : new java.io.File(app.getExternalCacheDir(), "download-" + id);
            file.getParentFile().mkdirs();
            try (java.io.InputStream in = new java.net.URL(shadow.getUri().toString()).openStream()) {
                java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                shadow.setTotalSize(file.length());
                shadow.setBytesSoFar(file.length());
                shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (java.io.IOException e) {
                shadow.setStatus(DownloadManager.STATUS_FAILED);
            }
            done.add(shadow.getUri() + (shadow.getStatus() == DownloadManager.STATUS_SUCCESSFUL ? " -> " + file : " failed"));
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
        settle();
        return done;
    }

    /** The user finishes the system's install of packageName: it is installed and PACKAGE_ADDED is broadcast. */
    public void installed(String packageName) {
        keep(packageName);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:" + packageName)));
        settle();
    }

    /** A package on the device, installed earlier (before the app's process started again). */
    public void keep(String packageName) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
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
