/*
 * Checks two menu screens: that the help and posts screens each show their own title in the shared
 * toolbar, and that navigating up from help targets start_quiz. Each check builds a fresh activity
 * through the full Robolectric lifecycle.
 */
package in.soltazo.quiznew.menu_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.soltazo.quiznew.R;
import in.soltazo.quiznew.activities.start_quiz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /**
     * Drives the activity through create, start and resume, then reads the title from the toolbar
     * with id toolbarTwo, so every screen passed in must include that toolbar.
     */
    private static String toolbarTitle(Class<? extends AppCompatActivity> screen) {
        AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
        return ((Toolbar) activity.findViewById(R.id.toolbarTwo)).getTitle().toString();
    }

    @Test
    public void helpAndPostsOpenWithTheirTitles() {
        assertEquals("Help", toolbarTitle(app_help.class));
        assertEquals("Read Posts", toolbarTitle(posts.class));
    }

    @Test
    public void upGoesToStartQuiz() {
        // onSupportNavigateUp must return true, and the parent intent it resolves must name
        // start_quiz as its component.
        AppCompatActivity help = Robolectric.buildActivity(app_help.class).setup().get();
        assertTrue(help.onSupportNavigateUp());
        assertEquals(start_quiz.class.getName(),
                help.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
