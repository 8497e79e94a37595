package com.briveto.paigong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import backend.BackendServer;

/**
 * The host's part of a phone under Robolectric: it starts the backend stand-in, launches the
 * manifest's launcher activity, and then does what Android and the user's finger would do: it
 * starts the activities and services the app asks for, delivers results to the activity that asked,
 * answers permission prompts with "allow", runs the main looper while the network answers, and
 * reads, taps and types on what is on screen. It does none of the app's own work.
 */
public class Phone {

    /** An activity on the back stack, with what started it. */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Entry caller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Entry caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    public final Application app;
    /** Intents the app sent to other apps (dialer, settings, camera, browser...). */
    public final List<Intent> outsideIntents = new ArrayList<>();
    private final List<Entry> stack = new ArrayList<>();
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private ShadowActivity.PermissionsRequest answered;

    private Phone() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * A fresh phone with the backend stand-in running; the device stands at a place in the
     * stand-in's list. Robolectric gives each test a new Application, but the app's own singletons
     * live on in the class loader, so they are cleared as a new process would have them.
     */
    public static Phone boot() {
        BackendServer.start();
        System.setProperty("paigong.lat", "39.915");
        System.setProperty("paigong.lng", "116.404");
        // The phone's shared storage is mounted, as on a device.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        for (String name : SINGLETONS) {
            try {
                Class<?> type = Class.forName(name);
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()) 
                            && !field.getType().isPrimitive() && field.getType() != String.class) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        App.isOfflineMode = false;
        // the device plays any sound file the app hands to MediaPlayer (one second long)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return new Phone();
    }

    /** The app's classes that keep a process-wide instance or state. */
    private static final String[] SINGLETONS = {
            "com.briveto.paigong.preference.AppPreferences", "com.briveto.paigong.UserSession",
            "com.briveto.paigong.NetworkRequester", "com.briveto.paigong.util.DialogUtils",
            "com.briveto.paigong.util.AlertHelper", "com.briveto.paigong.base.PicGridViewUtils",
            "com.briveto.paigong.util.LocationUtils", "com.briveto.paigong.util.GeoCoderHelper",
            "com.briveto.paigong.util.OcrHelper", "com.briveto.paigong.util.NotifySoundPlayer",
            "com.briveto.paigong.modules.pay.PayManager", "com.briveto.paigong.modules.push.JPushOperatorHandler"};

    /** A first run up to the main screen: privacy consent, permissions, the guide pages. */
    public static Phone firstRun() {
        return boot().firstStart();
    }

    /** The app's first start on this phone, up to the main screen. */
    public Phone firstStart() {
        launch().tap("同意");
        for (int page = 0; page < 10; page++) {
            if (isLastPage()) {
                tap(R.id.splash_itemview_img_back);
                break;
            }
            swipe();
        }
        return this;
    }

    /** A first run, then the user logs in (the seed's customer unless told otherwise). */
    public static Phone loggedIn() {
        return firstRun().logIn("13800000001", "123456");
    }

    /** The user logs in on the login screen, opened the way the app's own login prompt opens it. */
    public Phone logIn(String account, String password) {
        open(new Intent("com.briveto.paigong.login"));
        type(R.id.layout_login_edt_account, account);
        type(R.id.layout_login_edt_pwd, password);
        return tap(R.id.layout_login_btn_ok);
    }

    /** Taps the app's icon: starts the launcher activity and lets it run. */
    public Phone launch() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, -1);
        settle();
        return this;
    }

    /** Starts an activity of the app the way another app or the system would. */
    public Activity open(Intent intent) {
        start(intent, null, -1);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        Activity top = top();
        if (!type.isInstance(top)) {
            throw new AssertionError("on screen: " + (top == null ? "nothing" : top.getClass().getName()) + ", expected " + type.getName() + "\n" + texts());
        }
        return (T) top;
    }

    /**
     * Runs the main looper, with the clock moving, until nothing more happens for a while: 400 ms
     * of real time (for background threads) and 2 s of the app's clock (for its timers).
     */
    public Phone settle() {
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 20000;
        int quietLoops = 0;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            boolean changed = followStarts() | answerPermissions() | dropFinished();
            long now = System.currentTimeMillis();
            if (changed) {
                quietSince = now;
                quietLoops = 0;
            } else if (++quietLoops >= 40 && now - quietSince > 400) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return this;
    }

    /** Lets the clock run on for a while, e.g. for a timer on screen. */
    public Phone wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
        return settle();
    }

    private void start(Intent intent, Entry caller, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null && info.activityInfo != null) {
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        Class<? extends Activity> type = classOf(component, Activity.class);
        if (type == null) {
            outsideIntents.add(intent);
            outsideCaller = caller;
            outsideRequestCode = requestCode;
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                remove(stack.get(stack.size() - 1), false);
            }
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity().getClass() == type) {
                    while (stack.size() > i + 1) {
                        remove(stack.get(stack.size() - 1), false);
                    }
                    remove(stack.get(i), false);
                    break;
                }
            }
        }
        Activity below = top();
        Intent copy = new Intent(intent).setComponent(new ComponentName(app, type));
        // a singleTop activity on top takes the intent in onNewIntent
        if (below != null && below.getClass() == type
                && copy.resolveActivityInfo(app.getPackageManager(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
            stackEntry(below).controller.newIntent(copy);
            return;
        }
        if (below != null) {
            stackEntry(below).controller.pause();
        }
        Entry entry = new Entry(Robolectric.buildActivity(type, copy), caller, requestCode);
        stack.add(entry);
        shadowOf(entry.activity()).setIsTaskRoot(stack.size() == 1);
        entry.controller.setup();
        if (below != null && !below.isFinishing()) {
            stackEntry(below).controller.stop();
        }
    }

    private Entry stackEntry(Activity activity) {
        for (Entry e : stack) {
            if (e.activity() == activity) {
                return e;
            }
        }
        return null;
    }

    private <T> Class<? extends T> classOf(ComponentName component, Class<T> base) {
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            return null;
        }
        try {
            return Class.forName(component.getClassName()).asSubclass(base);
        } catch (ClassNotFoundException | ClassCastException e) {
            return null;
        }
    }

    private boolean followStarts() {
        // Robolectric logs every start twice, in two last-in-first-out lists: the one with request
        // codes is read (oldest first), the other one is emptied.
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        Activity top = top();
        if (top != null) {
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(top).getNextStartedActivityForResult()) != null) {
                started.add(0, next);
            }
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (top == null) {
                started.add(0, new ShadowActivity.IntentForResult(intent, -1));
            }
        }
        Entry caller = top == null ? null : stackEntry(top);
        for (ShadowActivity.IntentForResult next : started) {
            start(next.intent, next.requestCode >= 0 ? askedBy(caller) : caller, next.requestCode);
        }
        boolean changed = !started.isEmpty();
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = classOf(intent.getComponent(), Service.class);
            if (type != null) {
                if (!services.containsKey(type)) {
                    services.put(type, Robolectric.buildService(type, intent).create());
                }
                services.get(type).withIntent(intent).startCommand(0, 1);
                changed = true;
            }
        }
        return changed;
    }

    /** The user answers "allow" to every permission prompt. */
    private boolean answerPermissions() {
        Activity top = top();
        if (top == null) {
            return false;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        if (request == null || request == answered) {
            return false;
        }
        answered = request;
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    private boolean dropFinished() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i < stack.size() && stack.get(i).activity().isFinishing()) {
                remove(stack.get(i), true);
                changed = true;
            }
        }
        return changed;
    }

    private void remove(Entry entry, boolean deliverResult) {
        boolean wasTop = top() == entry.activity();
        stack.remove(entry);
        entry.controller.pause().stop().destroy();
        if (deliverResult && entry.requestCode >= 0 && entry.caller != null && stack.contains(entry.caller)) {
            ShadowActivity shadow = shadowOf(entry.activity());
            shadowOf(entry.caller.activity()).callOnActivityResult(entry.requestCode, shadow.getResultCode(), shadow.getResultIntent());
        }
        if (wasTop && !stack.isEmpty()) {
            Entry now = stack.get(stack.size() - 1);
            if (!now.activity().isFinishing()) {
                now.controller.restart().resume();
            }
        }
    }

    /** The back key. */
    public Phone back() {
        Activity top = top();
        if (top != null) {
            top.onBackPressed();
        }
        return settle();
    }

    // ---------------------------------------------------------------- the screen

    /** The windows on screen, bottom first: the activity, then dialogs and pop-ups over it. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            Activity owner = activityOf(v.getContext());
            for (Entry e : stack) {
                if (e.activity().getWindow() != null && e.activity().getWindow().peekDecorView() == v) {
                    owner = e.activity();
                }
            }
            if (v.isShown() && (owner == null || owner == top() || stackEntry(owner) == null)) {
                roots.add(v);
            }
        }
        return roots;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The texts a user sees, window by window. */
    public String texts() {
        StringBuilder out = new StringBuilder("(");
        for (Entry e : stack) {
            out.append(e.activity().getClass().getSimpleName()).append(e == stack.get(stack.size() - 1) ? "" : " > ");
        }
        out.append(")\n");
        for (View root : windows()) {
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            out.append("[").append(root.getClass().getSimpleName()).append("] ").append(String.join(" | ", texts)).append('\n');
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            out.append("[toast] ").append(toast).append('\n');
        }
        return out.toString();
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!onScreen(view)) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** The visible view showing this text, in the top-most window that has one. */
    public View find(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), text);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no \"" + text + "\" on screen:\n" + texts());
    }

    private static View find(View view, String text) {
        return search(view, true, v -> showsText(v, text));
    }

    /** A view by id that is on screen, in the top-most window that has one. */
    public <T extends View> T view(int id) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = findById(roots.get(i), id);
            if (found != null) {
                @SuppressWarnings("unchecked") T view = (T) found;
                return view;
            }
        }
        throw new AssertionError("no view " + app.getResources().getResourceName(id) + " on screen:\n" + texts());
    }

    private static View findById(View view, int id) {
        return search(view, true, v -> v.getId() == id);
    }

    /**
     * The first view of this tree that matches: with onScreen, among the views on screen, the one
     * drawn on top; else among all shown ones, in layout order.
     */
    private static View search(View view, boolean onScreen, Predicate<View> match) {
        if (onScreen ? !onScreen(view) : !view.isShown()) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View found = search(group.getChildAt(onScreen ? count - 1 - i : i), onScreen, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean showsText(View view, String text) {
        return view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim());
    }

    /** Shown, and not scrolled or paged out of its window. */
    private static boolean onScreen(View view) {
        return view.isShown() && (view.getWidth() == 0 || view.getGlobalVisibleRect(new Rect()));
    }

    /** A finger on the view with this text (or on its nearest clickable parent). */
    public Phone tap(String text) {
        return tap(find(text));
    }

    public Phone tap(int id) {
        return tap(view(id));
    }

    public Phone tap(View view) {
        View target = view;
        while (target != null && !target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target != null && target.isClickable() ? target : view).performClick();
        return settle();
    }

    /** A finger swiping the top-most pager on screen on to its next page. */
    public Phone swipe() {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            ViewPager pager = findPager(roots.get(i));
            if (pager != null) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                return settle();
            }
        }
        throw new AssertionError("no pager on screen:\n" + texts());
    }

    /** Whether the top-most pager on screen shows its last page. */
    public boolean isLastPage() {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            ViewPager pager = findPager(roots.get(i));
            if (pager != null) {
                return pager.getAdapter() != null && pager.getCurrentItem() == pager.getAdapter().getCount() - 1;
            }
        }
        return false;
    }

    private static ViewPager findPager(View view) {
        return (ViewPager) search(view, false, v -> v instanceof ViewPager);
    }

    /** Types into an input field. */
    public Phone type(int id, String text) {
        EditText field = view(id);
        field.requestFocus();
        field.setText(text);
        return this;
    }

    /** Draws what is on screen into a PNG file. */
    public File screenshot(File file) throws IOException {
        View base = windows().isEmpty() ? null : windows().get(0);
        int width = base == null ? 480 : Math.max(base.getWidth(), 1);
        int height = base == null ? 800 : Math.max(base.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : windows()) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A finger on the row of a list (a screen's or a dialog's) that shows this text. */
    public Phone tapRow(String text) {
        return tapRow(find(text));
    }

    /** A finger on the row that shows this text in the list with this id. */
    public Phone tapRow(int listId, String text) {
        View row = find(view(listId), text);
        if (row == null) {
            throw new AssertionError("no \"" + text + "\" in " + app.getResources().getResourceName(listId) + ":\n" + texts());
        }
        return tapRow(row);
    }

    /** A row (or a part of it) with its own click listener is clicked; else the list's item click runs. */
    private Phone tapRow(View row) {
        while (!row.isClickable() && row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        return row.isClickable() ? tap(row) : tapItem(row);
    }

    /** A finger swiping the top-most scrollable view on screen up by most of its height. */
    public Phone scrollDown() {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View scroller = findScroller(roots.get(i));
            if (scroller != null) {
                int by = scroller.getHeight() * 4 / 5;
                if (scroller instanceof android.widget.AbsListView) {
                    ((android.widget.AbsListView) scroller).scrollListBy(by);
                } else {
                    scroller.scrollBy(0, by);
                }
                return settle();
            }
        }
        throw new AssertionError("nothing to scroll on screen:\n" + texts());
    }

    private static View findScroller(View view) {
        return search(view, false, v -> v.canScrollVertically(1));
    }

    /** A finger scrolling the page until the view showing this text is on screen. */
    public Phone scrollTo(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = findOnPage(roots.get(i), text);
            if (found != null) {
                found.requestRectangleOnScreen(new Rect(0, 0, found.getWidth(), found.getHeight()), true);
                return settle();
            }
        }
        throw new AssertionError("no \"" + text + "\" on the page:\n" + texts());
    }

    private static View findOnPage(View view, String text) {
        return search(view, false, v -> showsText(v, text));
    }

    /** A finger touching and lifting on a view, for views that act on touches rather than clicks. */
    public Phone press(int id) {
        return touch(view(id), 0, 0);
    }

    /** The same at a point of the view, in the view's pixels. */
    public Phone press(int id, float x, float y) {
        View view = view(id);
        return touch(view, x / view.getWidth(), y / view.getHeight());
    }

    private Entry outsideCaller;
    private int outsideRequestCode = -1;

    /** The other app (gallery, camera...) that the app last started for a result answers it. */
    public Phone answerOutside(int resultCode, Intent data) {
        if (outsideRequestCode < 0 || outsideCaller == null || !stack.contains(outsideCaller)) {
            throw new AssertionError("no other app was asked for a result:\n" + texts());
        }
        int requestCode = outsideRequestCode;
        outsideRequestCode = -1;
        shadowOf(outsideCaller.activity()).callOnActivityResult(requestCode, resultCode, data);
        return settle();
    }

    /** Types into the first input field of the top-most window (e.g. a dialog's field without an id). */
    public Phone type(String text) {
        List<View> roots = windows();
        EditText field = roots.isEmpty() ? null : firstField(roots.get(roots.size() - 1));
        if (field == null) {
            throw new AssertionError("no input field on top:\n" + texts());
        }
        field.requestFocus();
        field.setText(text);
        return this;
    }

    private static EditText firstField(View view) {
        return (EditText) search(view, false, v -> v instanceof EditText);
    }

    /**
     * The activity that asked for a result: the top-most one that has called startActivityForResult
     * since last asked (Activity's own mStartedActivity flag), else the given one.
     */
    private Entry askedBy(Entry fallback) {
        try {
            Field flag = Activity.class.getDeclaredField("mStartedActivity");
            flag.setAccessible(true);
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (flag.getBoolean(stack.get(i).activity())) {
                    flag.setBoolean(stack.get(i).activity(), false);
                    return stack.get(i);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return fallback;
    }

    /** A finger touching a view at a point, given as fractions of its width and height (a map, a picture). */
    public Phone touch(View view, float fx, float fy) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() * fx, y = view.getHeight() * fy;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        return settle();
    }

    /** The other app that an intent for a result went to (gallery, camera) answers the activity on top. */
    public Phone answer(int requestCode, int resultCode, Intent data) {
        shadowOf(top()).callOnActivityResult(requestCode, resultCode, data);
        return settle();
    }

    /** A finger on the text inside the view with this id (a list row whose text shows elsewhere too). */
    public Phone tap(int within, String text) {
        View found = find(view(within), text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" in " + app.getResources().getResourceName(within) + ":\n" + texts());
        }
        return tap(found);
    }

    /** A finger dragging up or down across a view, between heights given as fractions of it (pull to refresh, load more). */
    public Phone drag(View view, float fromFy, float toFy) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, view.getHeight() * fromFy, 0));
        for (int step = 1; step <= 10; step++) {
            float y = view.getHeight() * (fromFy + (toFy - fromFy) * step / 10);
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + step * 20, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 250, android.view.MotionEvent.ACTION_UP, x, view.getHeight() * toFy, 0));
        return settle();
    }

    /** The display draws frames for a while, so that animations driven by drawing (a drawer sliding open) move on. */
    public Phone frames(int millis) {
        for (int t = 0; t <= millis; t += 50) {
            for (View root : windows()) {
                root.draw(new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888)));
            }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        return settle();
    }

    /** A finger on a row or cell of a list or grid that reacts to item clicks (the view is the cell or inside it). */
    public Phone tapItem(View view) {
        View cell = view;
        while (cell.getParent() instanceof View && !(cell.getParent() instanceof AdapterView)) {
            cell = (View) cell.getParent();
        }
        if (!(cell.getParent() instanceof AdapterView)) {
            throw new AssertionError("this is in no list:\n" + texts());
        }
        AdapterView<?> list = (AdapterView<?>) cell.getParent();
        int position = list.getPositionForView(cell);
        list.performItemClick(cell, position, list.getItemIdAtPosition(position));
        return settle();
    }

    /** A finger scrolls the screen until the view with this id is on it. */
    public Phone reveal(int id) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = roots.get(i).findViewById(id);
            if (found != null && found.isShown()) {
                found.requestRectangleOnScreen(new Rect(0, 0, found.getWidth(), found.getHeight()), true);
                return settle();
            }
        }
        throw new AssertionError("no view " + app.getResources().getResourceName(id) + " to scroll to:\n" + texts());
    }
}
