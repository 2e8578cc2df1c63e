/*
 * Drives the app under Robolectric from system properties. run builds the first Intent, and start
 * pushes an ActivityController onto stack. Each step goes through perform, which finds a view by
 * resource id or by shown text through find, windows and collect, acts on it, then calls settle.
 * settle moves the main looper on in 50 ms slices, draws every window, and keeps stack in line
 * with the activities the app starts or finishes. After the start and after each non-empty step,
 * report prints the top activity's shown views window by window and the latest toast, and writes
 * one PNG of all its windows.
 */
package com.pelmedor.commonlib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.jh.push.PushDelivery;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: Robolectric hosts the app. Starts the launcher activity (or
 * -Dactivity with -Dextras="key=value;...", JHMenuItem=name giving a menu item of that name),
 * performs -Dsteps="step;step;..." and after each step prints the top activity and the visible texts of its windows (pop-ups and dialogs after "|") and
 * saves target/run/step-N.png.
 * Steps: tap:id (tap:id@N for the N-th such view), text:label (tap the view showing that text, or the clickable view holding it),
 * type:id=text, item:id=position, swipe:id=up|down|left|right, push:{message json}, back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    /**
     * Controllers of the activities reached so far, with the last one on top. start and settle
     * push one for each started activity, and settle pops a finishing one. top reads the last
     * entry, so the list must not be empty once run has called start.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    @Test
    public void run() throws Exception {
        // Without -Dactivity the launcher MainActivity is used. A name that is not a class fails
        // here with ClassNotFoundException.
        String name = System.getProperty("activity", MainActivity.class.getName());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        // An empty -Dextras splits to one empty string, which matches neither branch, so no extra
        // is added. An entry without '=' is ignored.
        for (String extra : System.getProperty("extras", "").split(";")) {
            if (extra.startsWith("JHMenuItem=")) {
                // a menu item's screen: the item, by its name
                JHMenuItem item = new JHMenuItem();
                // The name is everything after the first '=', so "JHMenuItem=a=b" names the item
                // "a=b".
                item.setName(extra.substring(extra.indexOf('=') + 1));
                intent.putExtra("JHMenuItem", item);
            } else if (extra.contains("=")) {
                // Each entry is cut at its first '=', and every extra goes in as a String: "id=7"
                // puts the String "7" under "id".
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        start(intent);
        // Step 0 reports the screen as started, before any step is performed.
        report(0, "start");
        String[] steps = System.getProperty("steps", "").split(";");
        // Numbers follow positions in -Dsteps, so an empty step between semicolons is skipped but
        // still uses a number: "tap:a;;back" reports steps 1 and 3.
        for (int i = 0; i < steps.length; i++) {
            String step = steps[i].trim();
            if (!step.isEmpty()) {
                perform(step);
                report(i + 1, step);
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException if no activity has been started yet.
     */
    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
        // The class comes from the intent's component, so the intent must name an explicit class.
        // setup takes the activity through create, start, post-create, resume and visible before
        // settle lets its first work run.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(type, intent).setup());
        settle();
    }

    private void perform(String step) throws Exception {
        // Only the first ':' splits, so "push:{"a":1}" keeps the colons of its JSON. "back" has no
        // ':', so kind is the whole step and arg is empty.
        String kind = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.substring(kind.length()).replaceFirst("^:", "");
        if (kind.equals("back")) {
            top().onBackPressed();
        } else if (kind.equals("push")) {
            // The message text goes to PushDelivery as given, and no view is looked up.
            PushDelivery.deliver(arg);
        } else {
            // target names the view and value is what follows the first '=': "type:name=abc" gives
            // target "name" and value "abc". A text step keeps the whole argument as its target,
            // so a label holding '=' can still match.
            String target = arg.contains("=") && !kind.equals("text") ? arg.substring(0, arg.indexOf('=')) : arg;
            String value = arg.substring(target.length()).replaceFirst("^=", "");
            // An "@N" suffix picks the N-th match, counting from 0, so "tap:ok@1" taps the second.
            // A suffix that is not a number throws NumberFormatException.
            int index = target.contains("@") ? Integer.parseInt(target.substring(target.indexOf('@') + 1)) : 0;
            target = target.replaceFirst("@.*", "");
            // The id name is looked up in the app's package first and then in the platform's. 0
            // means neither package knows it.
            int id = top().getResources().getIdentifier(target, "id", top().getPackageName());
            if (id == 0) {
                id = top().getResources().getIdentifier(target, "id", "android"); // a dialog's button1 ...
            }
            // A text step searches with id 0. So does an id name that resolved to nothing, which
            // then matches views whose text equals that name.
            List<View> found = find(kind.equals("text") ? 0 : id, target);
            // With too few matches the step prints a note and returns before settle, so its report
            // shows the screen unchanged.
            if (found.size() <= index) {
                System.out.println("step " + step + ": no view " + target + " is shown on " + top().getClass().getName());
                return;
            }
            View view = found.get(index);
            while (kind.equals("text") && !view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent(); // a finger on the label taps the row or tile that holds it
            }
            if (kind.equals("type")) {
                ((EditText) view).setText(value);
            } else if (kind.equals("swipe")) {
                // The view found is the one dragged on. With "@N" this can be any matching view,
                // for example the second scroll container.
                swipe(view, value);
            } else if (kind.equals("item")) {
                // An item step builds the row view from the adapter and fires the list's item
                // click with that position and the adapter's id for it, as a tap on the row would.
                AdapterView<?> list = (AdapterView<?>) view;
                int position = Integer.parseInt(value);
                list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
            } else {
                // Taps and text steps land here, and so does any step kind not named above.
                view.performClick();
            }
        }
        // Every step that found its view, as well as back and push, ends by letting the app run
        // and following the activities it started or finished.
        settle();
    }

    /** Drags a finger over the view from its middle, down, up (a screen's height), left or right (the view's width), as a user does. */
    private static void swipe(View view, String towards) {
        // The position within the window, because the touches are dispatched at the window's root
        // view.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Down and right move toward larger coordinates; up and left move toward smaller ones.
        int direction = towards.equals("down") || towards.equals("right") ? 1 : -1;
        boolean across = towards.equals("left") || towards.equals("right");
        // A sideways swipe covers 80% of the view's width, and a vertical one the root's full
        // height. Swiping up from y 400 on a root 1920 high ends at y -1520.
        float distance = across ? view.getWidth() * 0.8f : view.getRootView().getHeight();
        long start = android.os.SystemClock.uptimeMillis();
        View root = view.getRootView();
        // Touches enter at the root, so the view under the finger, or a parent that intercepts,
        // receives them as it would on a device.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves, 20 ms apart, each one a twentieth further along: move 5 is a quarter of
        // the distance.
        for (int i = 1; i <= 20; i++) {
            float moved = direction * distance * i / 20;
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + i * 20, android.view.MotionEvent.ACTION_MOVE,
                    across ? x + moved : x, across ? y : y + moved, 0));
        }
        // The finger lifts at the full distance 500 ms after touching down; the last move came at
        // 400 ms.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + 500, android.view.MotionEvent.ACTION_UP,
                across ? x + direction * distance : x, across ? y : y + direction * distance, 0));
    }

    /** The windows of the top activity, its own first, then its pop-ups and dialogs. */
    @SuppressWarnings("unchecked")
    private List<View> windows() throws Exception {
        // Reads the platform's private list of window root views by reflection, since no public
        // call lists every window of the process.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        // Copied, so the filtering below does not iterate over the platform's live list.
        List<View> all = new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
        // Windows added after the top activity's decor view count as its pop-ups and dialogs. If
        // the decor view is not found (-1), every root counts.
        int own = all.indexOf(top().getWindow().getDecorView());
        List<View> shown = new ArrayList<>();
        for (View root : all.subList(Math.max(own, 0), all.size())) {
            // Roots that are not shown are dropped.
            if (root.isShown()) {
                shown.add(root);
            }
        }
        return shown;
    }

    /** The shown views with the id (or, for id 0, showing the text), in screen order, from the top-most window that has any. */
    private List<View> find(int id, String text) throws Exception {
        List<View> windows = windows();
        // Searches from the last window, which is drawn on top, so a dialog's button wins over a
        // view with the same id beneath it. Only the matches from that one window are returned.
        for (int w = windows.size() - 1; w >= 0; w--) {
            List<View> shown = new ArrayList<>();
            // An id search also collects views that have an id but are not clickable, such as a
            // scroll container to swipe.
            collect(windows.get(w), shown, id != 0);
            List<View> found = new ArrayList<>();
            for (View view : shown) {
                // contentEquals compares characters, so a styled or spanned text matches a plain
                // label with the same characters.
                if (id != 0 ? view.getId() == id : view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                    found.add(view);
                }
            }
            if (!found.isEmpty()) {
                return found;
            }
        }
        return Collections.emptyList();
    }

    /** Lets time pass for the app (background work, posted and delayed messages) and follows the activities it starts and finishes. */
    private void settle() throws Exception {
        // -Dsettle sets the time in ms, 1500 by default, which gives 30 slices of 50 ms.
        long settleMs = Long.getLong("settle", 1500);
        for (long waited = 0; waited < settleMs; waited += 50) {
            // A real sleep gives background threads time to work. idleFor then runs the main
            // looper's messages that fall due within the next 50 ms of its clock.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // Each window is drawn into a throwaway bitmap of at least 1x1, because createBitmap
            // throws on a zero width or height.
            for (View window : windows()) {
                // drawing runs what a device's frames run: a fling's next scroll (computeScroll), a layout asked for
                window.draw(new Canvas(Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888)));
            }
            Activity top = top();
            // A start from the activity is checked first, then one from the application context.
            // getNextStartedActivity removes the intent it returns, so each start is followed
            // once.
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // Intents without a component, such as implicit ones, are not followed. An explicit
            // start pauses and stops the current top before the new activity is set up and pushed.
            // At most one start or one finish is handled per slice.
            if (next != null && next.getComponent() != null) {
                stack.get(stack.size() - 1).pause().stop();
                start(next);
            } else if (top.isFinishing() && stack.size() > 1) {
                ActivityController<? extends Activity> finished = stack.remove(stack.size() - 1);
                // The shadow is taken before destroy, so the result code and result intent can
                // still be read afterwards.
                ShadowActivity shadow = shadowOf(finished.get());
                finished.pause().stop().destroy();
                try {
                    // receiveResult matches the request by the finished activity's own intent and
                    // delivers the code and data to onActivityResult of the activity now on top.
                    shadowOf(top()).receiveResult(finished.get().getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without startActivityForResult: no result to hand back
                }
                // restart and resume bring the uncovered activity back to the foreground, as
                // returning to it on a device does.
                stack.get(stack.size() - 1).restart().resume();
            }
        }
    }

    private void report(int number, String step) throws Exception {
        Activity top = top();
        // A header such as "== step 2 (back): " followed by the top activity's class name.
        System.out.println("== step " + number + " (" + step + "): " + top.getClass().getName());
        List<View> windows = windows();
        for (View window : windows) {
            List<View> shown = new ArrayList<>();
            collect(window, shown, false);
            // Views of the activity's own window are indented by two spaces; those of its pop-ups
            // and dialogs get "  | ".
            String prefix = window == top.getWindow().getDecorView() ? "  " : "  | ";
            for (View view : shown) {
                System.out.println(prefix + describe(view));
            }
        }
        // The latest toast is printed once and then reset, so the next report shows only a toast
        // raised after this one.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        View decor = top.getWindow().getDecorView();
        // The picture has the decor view's size, at least 1x1. Each window is drawn into it in
        // list order, the activity's own window first.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            // A window that dims behind it darkens everything drawn so far by its dimAmount: 0.6
            // gives black at alpha 153.
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * params.dimAmount), 0, 0, 0));
            }
            // Windows are centred horizontally. Vertically, the decor view sits at the top, a
            // window with bottom gravity at the bottom edge, and any other window in the middle: a
            // dialog 400 high on a 1920 screen starts at y 760.
            int x = (bitmap.getWidth() - window.getWidth()) / 2;
            int y = (params.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? bitmap.getHeight() - window.getHeight()
                    : window == decor ? 0 : (bitmap.getHeight() - window.getHeight()) / 2;
            canvas.save();
            canvas.translate(x, y);
            window.draw(canvas);
            canvas.restore();
        }
        // The folder is relative to the working directory. A later run overwrites the step-N.png
        // files with the same numbers.
        File dir = new File("target/run");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "step-" + number + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * One line per view: its text, a WebView's URL, or an empty field's hint in brackets,
     * otherwise "[view]". Then comes "  #" and the id's entry name, and line breaks become spaces.
     */
    private static String describe(View view) {
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (view instanceof WebView) {
            text = "[web page " + ((WebView) view).getUrl() + "]";
        } else if (text.isEmpty() && view instanceof TextView && ((TextView) view).getHint() != null) {
            text = "[" + ((TextView) view).getHint() + "]";
        }
        String id = "";
        try {
            // Only positive ids are looked up by name.
            id = view.getId() > 0 ? "  #" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (RuntimeException noName) {
            // a view without an id name
        }
        return (text.isEmpty() ? "[view]" : text.replace('\n', ' ')) + id;
    }

    /** The shown views with a text, or with an id and clickable; with withId, every shown view with an id too (a ScrollView to swipe). */
    private static void collect(View view, List<View> shown, boolean withId) {
        // A view that is not shown, or has no visible area, is skipped together with all its
        // children. A WebView is kept even without a visible area.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()) && !(view instanceof WebView)) {
            return;
        }
        // A TextView counts as having text when it shows any characters or has a hint set, so
        // empty fields with a hint are listed. Every WebView counts.
        boolean hasText = view instanceof TextView && (((TextView) view).getText().length() > 0 || ((TextView) view).getHint() != null)
                || view instanceof WebView;
        // Views are added depth first, each parent before its children; find and report keep that
        // order.
        if (hasText || view.getId() > 0 && (view.isClickable() || withId)) {
            shown.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown, withId);
            }
        }
    }
}
