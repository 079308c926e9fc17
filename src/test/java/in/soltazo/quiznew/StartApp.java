/*
 * Runs as a test so Robolectric can start a real activity. It resolves the intent for the chosen
 * screen, builds and resumes that activity, and drains the main looper. It then prints the
 * screen's short class name and every visible text, collected by a depth-first walk of the content
 * view. It fails on an unknown screen name, a missing launcher activity or a screen with nothing
 * readable.
 */
package in.soltazo.quiznew;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import in.soltazo.quiznew.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README, "Start"): starts a screen the way Android does and prints the texts
 * shown on it, one a line. The system property {@code screen} picks it: {@code start_quiz} (the
 * default) is started by the app's launcher intent, {@code main} opens MainActivity as the widget
 * does.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "start_quiz");
        Intent intent;
        if (screen.equals("start_quiz")) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else if (screen.equals("main")) {
            intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        } else {
            throw new IllegalArgumentException("unknown screen: " + screen);
        }
        assertNotNull("no launcher activity", intent);
        // The intent carries only a component name, so the class is loaded from that name to build
        // the activity.
        Class<? extends Activity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        View content = Robolectric.buildActivity(activity, intent).setup().get()
                .findViewById(android.R.id.content);
        // Work posted during start-up runs before the texts are read, so text set after the first
        // layout is included.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = new ArrayList<>();
        collect(content, texts);
        System.out.println("== " + intent.getComponent().getShortClassName());
        texts.forEach(System.out::println);
        assertFalse(texts.isEmpty());
    }

    /** Every visible TextView's (and Button's) text and Spinner's selection, in layout order. */
    private static void collect(View view, List<String> texts) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A Button is a TextView, so it is caught here; an empty text falls through and adds
        // nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof Spinner && ((Spinner) view).getSelectedItem() != null) {
            texts.add(((Spinner) view).getSelectedItem().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
