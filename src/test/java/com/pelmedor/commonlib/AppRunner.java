package com.pelmedor.commonlib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: Robolectric hosts the app. Starts the launcher activity (or
 * -Dactivity with -Dextras="key=value;..."), performs -Dsteps="step;step;..." and after each step
 * prints the top activity and its visible texts and saves target/run/step-N.png.
 * Steps: tap:id, text:label (tap the view showing that text), type:id=text, item:id=position, back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    @Test
    public void run() throws Exception {
        String name = System.getProperty("activity", MainActivity.class.getName());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        for (String extra : System.getProperty("extras", "").split(";")) {
            if (extra.contains("=")) {
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        start(intent);
        report(0, "start");
        String[] steps = System.getProperty("steps", "").split(";");
        for (int i = 0; i < steps.length; i++) {
            String step = steps[i].trim();
            if (!step.isEmpty()) {
                perform(step);
                report(i + 1, step);
            }
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(type, intent).setup());
        settle();
    }

    private void perform(String step) throws Exception {
        String kind = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.substring(kind.length()).replaceFirst("^:", "");
        String target = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
        String value = arg.substring(target.length()).replaceFirst("^=", "");
        if (kind.equals("back")) {
            top().onBackPressed();
        } else {
            View view = kind.equals("text") ? findText(top().getWindow().getDecorView(), target) : findId(target);
            if (view == null) {
                System.out.println("step " + step + ": no view " + target + " is shown on " + top().getClass().getName());
                return;
            }
            if (kind.equals("type")) {
                ((EditText) view).setText(value);
            } else if (kind.equals("item")) {
                AdapterView<?> list = (AdapterView<?>) view;
                int position = Integer.parseInt(value);
                list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
        }
        settle();
    }

    private View findId(String idName) {
        int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
        View view = id == 0 ? null : top().getWindow().getDecorView().findViewById(id);
        return view != null && view.isShown() ? view : null;
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets time pass for the app (background work, posted and delayed messages) and follows the activities it starts and finishes. */
    private void settle() throws Exception {
        long settleMs = Long.getLong("settle", 1500);
        for (long waited = 0; waited < settleMs; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Activity top = top();
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                stack.get(stack.size() - 1).pause().stop();
                start(next);
            } else if (top.isFinishing() && stack.size() > 1) {
                ActivityController<? extends Activity> finished = stack.remove(stack.size() - 1);
                ShadowActivity shadow = shadowOf(finished.get());
                finished.pause().stop().destroy();
                try {
                    shadowOf(top()).receiveResult(finished.get().getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without startActivityForResult: no result to hand back
                }
                stack.get(stack.size() - 1).restart().resume();
            }
        }
    }

    private void report(int number, String step) throws Exception {
        Activity top = top();
        View decor = top.getWindow().getDecorView();
        System.out.println("== step " + number + " (" + step + "): " + top.getClass().getName());
        List<View> shown = new ArrayList<>();
        collect(decor, shown);
        Collections.sort(shown, (a, b) -> {
            int[] pa = new int[2], pb = new int[2];
            a.getLocationOnScreen(pa);
            b.getLocationOnScreen(pb);
            return pa[1] != pb[1] ? Integer.compare(pa[1], pb[1]) : Integer.compare(pa[0], pb[0]);
        });
        for (View view : shown) {
            String id = "";
            try {
                id = "  #" + top.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException noName) {
                // a view without an id name
            }
            String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
            if (view instanceof WebView) {
                text = "[web page " + ((WebView) view).getUrl() + "]";
            } else if (text.isEmpty() && view instanceof TextView && ((TextView) view).getHint() != null) {
                text = "[" + ((TextView) view).getHint() + "]";
            }
            System.out.println("  " + (text.isEmpty() ? "[view]" : text.replace('\n', ' ')) + id);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<View> dialogViews = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), dialogViews);
            for (View view : dialogViews) {
                if (view instanceof TextView) {
                    System.out.println("  dialog: " + ((TextView) view).getText().toString().replace('\n', ' '));
                }
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        File dir = new File("target/run");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "step-" + number + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, List<View> shown) {
        if (!view.isShown()) {
            return;
        }
        boolean hasText = view instanceof TextView && (((TextView) view).getText().length() > 0 || ((TextView) view).getHint() != null) || view instanceof WebView;
        boolean named = view.getId() > 0 && view.isClickable();
        if (hasText || named) {
            shown.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
