/*
 * Checks MainActivity's course tab after logging in as users the stub server seeds. The tab has a
 * page for courses being learnt and a page for finished ones, switched with rb_starting and
 * rb_review, and an icon that opens GetFavoriteCoursesActivity. The pages may sit in child
 * fragment managers, so fragments walks the managers recursively, and list finds a page's
 * rv_course_list once its view exists. The lists fill from replies on network threads, so tests
 * wait for the loading dialog to close or for the expected row text.
 */
package com.jalrofen.main.course;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

import com.jalrofen.R;
import com.jalrofen.TestSupport;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.CourseWareIsRead;
import com.jalrofen.main.MainActivity;
import com.jalrofen.util.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.jalrofen.TestSupport.row;
import static com.jalrofen.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course tab after login: the courses being learnt, the finished ones, the favourites. */
@RunWith(RobolectricTestRunner.class)
public class CourseTabTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        UserPrefs.getInstance().clear();
    }

    /** The fragments of a manager and those within them. */
    private static List<Fragment> fragments(FragmentManager manager) {
        List<Fragment> all = new ArrayList<>();
        for (Fragment fragment : manager.getFragments()) {
            all.add(fragment);
            // Only an added fragment's child manager is searched. A fragment that is not added
            // contributes itself but not its children.
            if (fragment.isAdded()) all.addAll(fragments(fragment.getChildFragmentManager()));
        }
        return all;
    }

    /** The course list of the page of that class, or null before it is made. */
    private static RecyclerView list(MainActivity main, Class<? extends Fragment> page) {
        for (Fragment fragment : fragments(main.getSupportFragmentManager()))
            if (page.isInstance(fragment) && fragment.getView() != null) return fragment.getView().findViewById(R.id.rv_course_list);
        return null;
    }

    @Test
    public void courseTabListsLearningAndFinishedCourses() throws Exception {
        TestSupport.logIn("13800000002");
        MainActivity main = TestSupport.launch(MainActivity.class, null);
        TestSupport.click(main, R.id.course_tab);
        // Its loading dialog closes when the reply is in.
        TestSupport.idleUntil(() -> list(main, LearningCourseFragment.class) != null
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        RecyclerView learning = list(main, LearningCourseFragment.class);
        // This user has no course in progress, so the list shows only its empty-state row.
        assertEquals("暂无数据|", texts(learning));
        assertTrue(learning.isShown());

        TestSupport.click(main, R.id.rb_review);
        // The review page's list exists only after its button is chosen, and its row text appears
        // only after the reply is bound.
        TestSupport.idleUntil(() -> list(main, ReviewCourseFragment.class) != null
                && texts(list(main, ReviewCourseFragment.class)).contains("素描基础|"));
        RecyclerView review = list(main, ReviewCourseFragment.class);
        // One finished course. Clicking its row starts a screen whose id extra is that course's
        // id.
        assertEquals(1, review.getAdapter().getItemCount());
        assertFalse(learning.isShown());
        // row lays the list out first if needed, because a page that was just switched in may have
        // no rows bound yet.
        row(review, 0).performClick();
        assertEquals("c1", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
        TestSupport.click(main, R.id.rb_starting);
        // Switching back shows the same learning list again and hides the review list, so the
        // pages are toggled rather than rebuilt.
        assertTrue(learning.isShown());
        assertFalse(review.isShown());

        // The favourites icon iv is in CourseFragment's own view, not in either page.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment instanceof CourseFragment) fragment.getView().findViewById(R.id.iv).performClick();
        assertEquals(GetFavoriteCoursesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void learningProgressShowsUnderACommaDecimalLocale() throws Exception {
        TestSupport.newUser("13900000171");
        TestSupport.logIn("13900000171");
        BaseRequestBean<CourseWareIsRead> read = new BaseRequestBean<>();
        read.setData(new CourseWareIsRead());
        read.getData().setCourseWareId("cw1");
        // Reading courseware cw1 gives this new user one course in progress, whose row must read
        // 50%.
        ApiServiceProvider.getApiService().readCourseWare(read).execute();
        Locale locale = Locale.getDefault();
        // A locale that writes decimals with a comma. The finally block restores the old default,
        // so later tests keep theirs.
        Locale.setDefault(Locale.GERMANY);
        try {
            MainActivity main = TestSupport.launch(MainActivity.class, null);
            TestSupport.click(main, R.id.course_tab);
            TestSupport.idleUntil(() -> list(main, LearningCourseFragment.class) != null
                    && texts(list(main, LearningCourseFragment.class)).contains("素描基础|"));
            assertTrue(texts(row(list(main, LearningCourseFragment.class), 0)).contains("50%|"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void recreatedCourseTabKeepsOneOfEachPage() throws Exception {
        TestSupport.logIn("13800000002");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.click(controller.get(), R.id.course_tab);
        TestSupport.click(controller.get(), R.id.rb_review);
        // Recreating while the review page is selected rebuilds the fragments from saved state.
        // Selecting the learning page afterwards must not add a second copy of either page.
        controller.recreate();
        MainActivity main = controller.get();
        TestSupport.click(main, R.id.rb_starting);
        List<Fragment> all = fragments(main.getSupportFragmentManager());
        assertEquals(1, all.stream().filter(f -> f instanceof LearningCourseFragment).count());
        assertEquals(1, all.stream().filter(f -> f instanceof ReviewCourseFragment).count());
        // The restored learning page's list must be the one shown.
        assertTrue(list(main, LearningCourseFragment.class).isShown());
    }
}
