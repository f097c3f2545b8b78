// Device stand-in: runs the app under Robolectric as a phone would, driven by one command a line on stdin.
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Commands: open &lt;route path | activity class&gt; [key=value ...], tap &lt;id name | text&gt;[#n],
 * type &lt;id name&gt; &lt;text&gt;, back, wait &lt;ms&gt;, screen [file.png], setting &lt;key&gt;=&lt;value&gt;, quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {

    /** preference file that the app's settings live in (app.common.PrefsUtils) */
    static final String SETTINGS = "shaxi_shared_preferences";

    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    Application app;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Device.class);
        result.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the launcher, or the page that -Ddevice.start names (as a shortcut to that page would)
        String page = System.getProperty("device.start");
        Intent launcher = page != null ? new Intent(app, Class.forName(page))
                : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launcher);
        System.out.println("started " + launcher.getComponent().getClassName());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            if (line.equals("quit")) break;
            try {
                command(line);
                settle(100);
            } catch (Throwable t) {
                t.printStackTrace(System.out);
            }
        }
    }

    void command(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "open":
                open(line.substring(5).trim().split("\\s+"));
                break;
            case "tap":
                View v = find(w[1]);
                View target = v;  // a touch goes to the first clickable view from there up
                while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
                System.out.println(target.performClick() ? "tapped " + describe(v) : "no click on " + describe(v));
                break;
            case "type":
                TextView t = (TextView) find(w[1]);
                // The text is replaced in one setText call. Unlike typing on a phone, no key
                // events are sent, so key listeners never run.
                t.setText(w.length > 2 ? w[2] : "");
                System.out.println("typed into " + describe(t));
                break;
            case "back":  // a showing dialog takes it first
                Dialog shown = ShadowDialog.getLatestDialog();
                if (shown != null && shown.isShowing()) {
                    shown.onBackPressed();
                    System.out.println("back on the dialog over " + top().getClass().getName());
                } else {
                    top().onBackPressed();
                    System.out.println("back on " + top().getClass().getName());
                }
                break;
            case "wait":
                settle(Long.parseLong(w[1]));
                System.out.println("waited " + w[1] + " ms");
                break;
            case "screen":
                screen(w.length > 1 ? w[1] : null);
                break;
            case "setting":
                String[] kv = line.substring(8).trim().split("=", 2);
                app.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit()
                        .putString(kv[0], kv.length > 1 ? kv[1] : "").commit();
                System.out.println("setting " + kv[0] + " = " + (kv.length > 1 ? kv[1] : ""));
                break;
            default:
                System.out.println("unknown command: " + w[0]);
        }
    }

    void open(String[] args) throws Exception {
        if (args[0].startsWith("/")) {
            com.alibaba.android.arouter.facade.Postcard card = ARouter.getInstance().build(args[0]);
            for (int i = 1; i < args.length; i++) {
                String[] kv = args[i].split("=", 2);
                card.withString(kv[0], kv.length > 1 ? kv[1] : "");
            }
            Object result = card.navigation(top());
            System.out.println("navigated " + args[0] + (result != null ? " -> " + result.getClass().getName() : ""));
        } else {
            Intent intent = new Intent(app, Class.forName(args[0]));
            for (int i = 1; i < args.length; i++) {
                String[] kv = args[i].split("=", 2);
                intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
            }
            top().startActivity(intent);
        }
    }

    /** Lets the clock run: background threads get real time, the main looper the same time on its clock. */
    void settle(long ms) throws Exception {
        long step = Math.min(50, Math.max(ms, 1));
        for (long done = 0; done < ms || done == 0; done += step) {
            Thread.sleep(Math.min(step, 20));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            follow();
        }
    }

    /** Starts what the app asked to start and closes what it finished. */
    void follow() throws Exception {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                // On a phone, startActivity resolves an intent with no component to a matching
                // activity. Here such an intent is only reported and skipped.
                System.out.println("no activity for " + next);
                continue;
            }
            // The page below is paused and stopped before the new one is created. Android stops it
            // only after the new page is shown.
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            start(next);
            System.out.println("opened " + next.getComponent().getClassName());
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                stack.remove(i);
                c.pause().stop().destroy();
                System.out.println("closed " + c.get().getClass().getName());
                if (i == stack.size() && i > 0) stack.get(i - 1).restart().resume();
            }
        }
    }

    @SuppressWarnings("unchecked")
    void start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        c.setup();
    }

    Activity top() {
        if (stack.isEmpty()) throw new IllegalStateException("no page is open");
        return stack.get(stack.size() - 1).get();
    }

    /** The shown windows, top first: a showing dialog, then the top activity. */
    List<View> windows() {
        List<View> list = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) list.add(d.getWindow().getDecorView());
        list.add(top().getWindow().getDecorView());
        return list;
    }

    /** A shown view by id name, or else by its text; "#n" picks the n-th (from 1). */
    View find(String spec) {
        int n = 1;
        int hash = spec.lastIndexOf('#');
        if (hash > 0) {
            n = Integer.parseInt(spec.substring(hash + 1));
            spec = spec.substring(0, hash);
        }
        int id = app.getResources().getIdentifier(spec, "id", app.getPackageName());
        List<View> found = new ArrayList<>();
        for (View w : windows()) collect(w, id, spec, found);
        if (found.size() < n) throw new IllegalArgumentException("no shown view " + spec + (n > 1 ? " #" + n : ""));
        return found.get(n - 1);
    }

    void collect(View v, int id, String text, List<View> found) {
        if (!v.isShown()) return;
        if (id != 0 ? v.getId() == id : v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), id, text, found);
        }
    }

    void screen(String png) throws Exception {
        List<View> windows = windows();
        for (View w : windows) {
            System.out.println("window: " + (w == top().getWindow().getDecorView()
                    ? top().getClass().getName() : "dialog over " + top().getClass().getName()));
            print(w, "  ");
        }
        View root = windows.get(0);
        if (png != null) {
            int w = Math.max(root.getWidth(), 1);
            int h = Math.max(root.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote " + png);
        }
    }

    void print(View v, String indent) {
        if (!v.isShown()) return;
        boolean named = v.getId() != View.NO_ID || (v instanceof TextView && ((TextView) v).length() > 0);
        if (named) System.out.println(indent + describe(v));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), named ? indent + "  " : indent);
        }
    }

    String describe(View v) {
        String id = "-";
        if (v.getId() != View.NO_ID && (v.getId() >>> 24) == 0) {
            id = "#" + v.getId();
        } else if (v.getId() != View.NO_ID) {
            try {
                id = v.getResources().getResourceEntryName(v.getId());
            } catch (Exception e) {
                id = "#" + Integer.toHexString(v.getId());
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        return id + " " + v.getClass().getSimpleName() + text;
    }
}
