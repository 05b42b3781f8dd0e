/*
 * Tests MainActivity's tab bar and back handling, starting from StartPageActivity or directly. The
 * splash gets two seconds of looper time, must finish, and the intent it started becomes the main
 * screen. The checked radio button must match the one visible page among HomepageFragment,
 * CourseFragment and PersonalFragment. Without a token, the course and personal tabs start
 * LoginActivity and the homepage stays selected. After recreation the selected tab must come back
 * without a second homepage fragment, and a second back press closes the screen.
 */
package com.jalrofen.main;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.jalrofen.R;
import com.jalrofen.TestSupport;
import com.jalrofen.login.LoginActivity;
import com.jalrofen.main.course.CourseFragment;
import com.jalrofen.main.guide.StartPageActivity;
import com.jalrofen.main.homepage.HomepageFragment;
import com.jalrofen.main.personal.PersonalFragment;
import com.jalrofen.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // A cleared UserPrefs means no token, which the tests of blocked tabs rely on.
        UserPrefs.getInstance().clear();
    }

    private MainActivity launchFromSplash() throws Exception {
        StartPageActivity splash = TestSupport.launch(StartPageActivity.class, null);
        // Two seconds of looper time cover the splash's delayed hand-off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        // The cast fails if the splash started anything other than MainActivity.
        return (MainActivity) TestSupport.follow(splash);
    }

    private static boolean checked(Activity activity, int tab) {
        return ((RadioButton) activity.findViewById(tab)).isChecked();
    }

    /** The tab page that shows: the one of the three that is visible. */
    private static Class<?> shown(MainActivity main) {
        Class<?> shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Hidden pages and fragments of other types are ignored. The assertion fails the test
            // when two pages are visible at once, instead of returning the later one.
            if (fragment.isVisible() && (fragment instanceof HomepageFragment || fragment instanceof CourseFragment || fragment instanceof PersonalFragment)) {
                assertEquals(null, shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }

    @Test
    public void splashHandsOverToTheHomepage() throws Exception {
        MainActivity main = launchFromSplash();
        assertTrue(checked(main, R.id.homepage_tab));
        assertEquals(HomepageFragment.class, shown(main));
    }

    @Test
    public void tabsAskForLoginWithoutTokenAndShowTheirPageWithOne() throws Exception {
        MainActivity main = launchFromSplash();
        TestSupport.click(main, R.id.course_tab);
        // Each read consumes the intent, so each blocked tab is checked for its own login intent.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TestSupport.click(main, R.id.personal_tab);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(main).getNextStartedActivity());   // the login screen once
        // A blocked tab leaves the homepage both checked and shown.
        assertTrue(checked(main, R.id.homepage_tab));
        assertEquals(HomepageFragment.class, shown(main));

        // Logs in on a separate login screen. The token lands in UserPrefs, where the next tab
        // click finds it.
        TestSupport.logIn();
        TestSupport.click(main, R.id.course_tab);
        assertTrue(checked(main, R.id.course_tab));
        assertFalse(checked(main, R.id.homepage_tab));
        assertEquals(CourseFragment.class, shown(main));
        TestSupport.click(main, R.id.personal_tab);
        assertTrue(checked(main, R.id.personal_tab));
        assertEquals(PersonalFragment.class, shown(main));
        TestSupport.click(main, R.id.homepage_tab);
        assertTrue(checked(main, R.id.homepage_tab));
        assertEquals(HomepageFragment.class, shown(main));
    }

    @Test
    public void recreatedScreenKeepsItsOneHomepage() throws Exception {
        TestSupport.logIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.click(controller.get(), R.id.course_tab);
        // recreate destroys the activity and rebuilds it from saved state. The course page must
        // come back, and switching to the homepage must reuse the restored fragment rather than
        // add another.
        controller.recreate();
        MainActivity main = controller.get();
        assertEquals(CourseFragment.class, shown(main));
        TestSupport.click(main, R.id.homepage_tab);
        assertEquals(HomepageFragment.class, shown(main));
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomepageFragment).count());
    }

    @Test
    public void secondBackWithinTwoSecondsCloses() throws Exception {
        MainActivity main = launchFromSplash();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        // The first press only shows the exit toast. The second comes at the same looper time,
        // well within two seconds, and finishes the screen.
        assertEquals(main.getString(R.string.text_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
