package cn.callalin.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import example.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs one screen the way a host app starts it and shows what it draws.
 * <pre>mvn -B test -Dtest=StartScreen -Dactivity=&lt;class&gt; "-Dextras=key=value;key:long=1;key:bool=true"</pre>
 * Starts the stand-in servers, starts the activity with the extras, lets the main looper and the background
 * work settle, taps the views named in -Dclick (id names, comma-separated; the first one shown) and follows the screen each starts,
 * prints the texts on screen and writes target/screens/&lt;name&gt;.png. Not part of the test run.
 * -Dview=&lt;class&gt; shows a library control on a plain screen instead; -Daction= sets the first intent's action, as a push does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartScreen {
    private static int screens;

    @Test
    public void start() throws Exception {
        StubServer.start();
        String view = System.getProperty("view");
        // With -Dview the screen is a plain Activity; otherwise -Dactivity must name the class.
        Class<?> type = view == null ? Class.forName(System.getProperty("activity")) : Activity.class;
        // Without -Daction the action is null, as in a plain start.
        Intent intent = new Intent(System.getProperty("action"));
        // Every screen is started under this package name, whatever -Dactivity names.
        intent.setClassName("cn.callalin.android.qichetoutiao.lib", type.getName());
        String extras = System.getProperty("extras", "");
        // Parts without "=" are skipped, so an empty -Dextras adds nothing.
        for (String pair : extras.split(";")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // The suffix picks the extra's type and is cut off the key; e.g. "id:long=5" puts long
            // 5 under "id".
            if (key.endsWith(":long")) {
                intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            } else if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":strings")) {
                // The value is split on commas into a String array.
                intent.putExtra(key.substring(0, key.length() - 8), value.split(","));
            } else if (key.endsWith(":bool")) {
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        Activity activity = startAndSettle(intent);
        // Each view named in -Dclick is tapped in turn; the screen it starts is the next one shown.
        for (String click : System.getProperty("click", "").split(",")) {
            if (!click.isEmpty()) {
                // Only a view that is shown counts; hidden views with the same id are passed over.
                shown(activity.getWindow().getDecorView(),
                        activity.getResources().getIdentifier(click, "id", activity.getPackageName())).performClick();
                Intent next = shadowOf(activity).getNextStartedActivity();
                // A tap that starts nothing keeps the current screen for the next click.
                activity = next == null ? activity : startAndSettle(next);
            }
        }
        type = activity.getClass();
        View decor = activity.getWindow().getDecorView();
        System.out.println("=== " + type.getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        printTexts(decor, "");
        // Matches the 480x800 mdpi qualifiers, so one pixel is one dp.
        int width = 480;
        int height = 800;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        String name = view == null ? type.getSimpleName() : view.substring(view.lastIndexOf('.') + 1);
        // -Dname, when given, replaces the class-based file name.
        File file = new File("target/screens/" + System.getProperty("name", name) + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== screen written to " + file.getPath());
    }

    @SuppressWarnings("unchecked")
    private static Activity startAndSettle(Intent intent) throws Exception {
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // The host's part: the app's task holds the screens started so far, as a device's getRunningTasks tells.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = intent.getComponent();
        // Counts every screen started in this run, the first one included.
        task.numActivities = ++screens;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        // setup creates, starts and resumes the activity, and makes its window visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        if (type == Activity.class) {
            // The host's part for a library control: a plain screen with a new instance of it as its content.
            activity.setContentView((View) Class.forName(System.getProperty("view"))
                    .getConstructor(Context.class).newInstance(activity));
        }
        // -Dsettle sets the wait in milliseconds; it is 4000 by default.
        long settle = Long.getLong("settle", 4000);
        // Both the looper clock and real time advance, so delayed posts run and background threads
        // get time to post back.
        for (long end = System.currentTimeMillis() + settle; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return activity;
    }

    /** The first view with the id that is on screen. */
    private static View shown(View view, int id) {
        // Searched depth first, so the first match in child order wins.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void printTexts(View view, String indent) {
        // Invisible and gone subtrees are skipped whole.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level adds two spaces to show the nesting.
                printTexts(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
