/*
 * Robolectric tests that drive the course screens against the ApiStubServer through TestSupport.
 * Each test launches an activity and polls with idleUntil until the asynchronous replies have
 * filled lists, dialogs or toasts. It then clicks and checks the next started Intent by its
 * component class name and extras. setUp runs TestSupport.server() and clears UserPrefs before
 * every test, so each test starts as a guest and must call TestSupport.logIn itself. Several tests
 * go beyond plain flows and check lifecycle cases: a reply arriving after destroy or while
 * stopped, recreation, and a fragment's detach and attach with its EventBus registration.
 */
package com.jalrofen.main.homepage.course;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrofen.R;
import com.jalrofen.TestSupport;
import com.jalrofen.login.LoginActivity;
import com.jalrofen.bean.result.Professional;
import com.jalrofen.main.MainActivity;
import com.jalrofen.main.SimpleWebViewActivity;
import com.jalrofen.main.homepage.artical.FeaturedArticlesActivity;
import com.jalrofen.main.personal.authentication.CourseAuthenticationDetailActivity;
import com.jalrofen.main.course.GetFavoriteCoursesActivity;
import com.jalrofen.main.course.SearchMoreActivity;
import com.jalrofen.main.homepage.act.ActDetailActivity;
import com.jalrofen.pdf.PDFViewActivity;
import com.jalrofen.util.UserPrefs;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiStubServer;

import static com.jalrofen.TestSupport.row;
import static com.jalrofen.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course jobs: homepage lists, classification, course list, detail, favourites, rating, search. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // Clearing the preferences drops any token an earlier test stored. Tests that never call
        // logIn therefore run as a guest, which the login-expired branch in
        // detailFailuresAskForLoginOrShowTheServersDesc depends on.
        UserPrefs.getInstance().clear();
    }

    /**
     * Returns 0 instead of throwing while the list is not inflated or has no adapter yet, so it
     * can sit inside idleUntil conditions that are polled before the reply arrives. For example,
     * rv_homepage counts 0 until its adapter is set, then 4.
     */
    static int count(Activity activity, int list) {
        RecyclerView view = activity.findViewById(list);
        return view == null || view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    /**
     * Each call pops one Intent from the shadow's queue of started activities, so two clicks need
     * two calls. It returns null when nothing was started.
     */
    static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homepageListsHotCoursesBannerAndArticles() throws Exception {
        MainActivity main = TestSupport.launch(MainActivity.class, null);
        RecyclerView hot = main.findViewById(R.id.rv_hot_course);
        // The banner widget's first child is cast to its ViewPager, so this depends on the banner
        // keeping the pager as child 0.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // Hot courses, homepage articles and banner pages load independently, so all three counts
        // are awaited together before any text is read.
        TestSupport.idleUntil(() -> hot.getAdapter().getItemCount() == 3 && count(main, R.id.rv_homepage) == 4
                && banner.getAdapter() != null && banner.getAdapter().getCount() == 7);
        // The expected strings put "|" after each text, in the form texts produces. startsWith
        // therefore also pins the order of the first two hot courses.
        assertTrue(texts(hot), texts(hot).startsWith("素描基础|色彩入门|"));
        assertTrue(texts(main.findViewById(R.id.rv_homepage)).contains("如何欣赏一幅画|"));

        TestSupport.click(main, R.id.tv_hot_all);
        assertEquals(CourseClassificationActivity.class.getName(), started(main));

        // Selecting page 1 and idling the main looper lets the pager lay out its pages before the
        // child view at index 1 is clicked. The test expects that child to carry the id "a2".
        banner.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        banner.getChildAt(1).performClick();
        Intent act = shadowOf(main).getNextStartedActivity();
        assertEquals(ActDetailActivity.class.getName(), act.getComponent().getClassName());
        assertEquals("a2", act.getStringExtra("id"));

        // The second hot row must open the course detail with the id "c2", which is the same id
        // the course list's second row gives further down.
        row(hot, 1).performClick();
        Intent course = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("c2", course.getStringExtra("id"));

        row((RecyclerView) main.findViewById(R.id.rv_homepage), 1).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(PDFViewActivity.class.getName(), article.getComponent().getClassName());
        // Only the suffix of the PDF url is checked, so the server root in front of it does not
        // matter.
        assertTrue(article.getStringExtra("url").endsWith("FileSystem/GetFile?id=ar1"));
    }

    @Test
    public void classificationOpensTheCoursesOfACategory() throws Exception {
        CourseClassificationActivity classes = TestSupport.launch(CourseClassificationActivity.class, null);
        // The types list has three rows, and one row reads "美术|2|", which is a category name
        // followed by a number.
        TestSupport.idleUntil(() -> count(classes, R.id.rv_course_types) == 3);
        assertTrue(texts(classes.findViewById(R.id.rv_course_types)).contains("美术|2|"));
        row(classes.findViewById(R.id.rv_course_types), 0).performClick();
        // The activity returned by follow for the tapped first type is cast to CourseListActivity,
        // and its title must be that type's name.
        CourseListActivity list = (CourseListActivity) TestSupport.follow(classes);
        TestSupport.idleUntil(() -> count(list, R.id.rv_course_list) == 2);
        assertEquals("美术", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(texts(list.findViewById(R.id.rv_course_list)).contains("素描基础|"));

        // Index 2 of getCompoundDrawables is the right-hand drawable, so the title's right side
        // must show an icon.
        assertTrue(((TextView) list.findViewById(R.id.tv_title_right)).getCompoundDrawables()[2] != null);
        // As a guest, both the title's right button and a course row lead to LoginActivity instead
        // of their targets.
        TestSupport.click(list, R.id.tv_title_right);
        assertEquals(LoginActivity.class.getName(), started(list));
        row(list.findViewById(R.id.rv_course_list), 0).performClick();
        assertEquals(LoginActivity.class.getName(), started(list));

        // The same list screen is used after logging in, without relaunching it, so the list must
        // check the login state at click time rather than when it was created.
        TestSupport.logIn();
        TestSupport.click(list, R.id.tv_title_right);
        assertEquals(SearchCourseActivity.class.getName(), started(list));
        row(list.findViewById(R.id.rv_course_list), 1).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("c2", detail.getStringExtra("id"));
    }

    private static Intent course(String id) {
        // CourseDetailActivity reads the course id from the "id" extra.
        return new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("id", id);
    }

    private static CourseDetailActivity detail(String id) throws Exception {
        return TestSupport.launch(CourseDetailActivity.class, course(id));
    }

    @Test
    public void detailShowsDescCoursewaresAndTests() throws Exception {
        TestSupport.logIn();
        CourseDetailActivity detail = detail("c1");
        // tv_desc appears only once the description fragment is inside fl_container, which is why
        // it marks the detail reply as arrived.
        TestSupport.idleUntil(() -> detail.findViewById(R.id.tv_desc) != null);
        String desc = texts(detail.findViewById(R.id.fl_container));
        // The container's text must hold the course name, the "公开课" label and the score 4.5.
        assertTrue(desc, desc.contains("素描基础|") && desc.contains("公开课|") && desc.contains("4.5|"));

        TestSupport.click(detail, R.id.rb_courseware);
        TestSupport.idleUntil(() -> count(detail, R.id.rv_courseware_list) == 2);
        assertTrue(texts(detail.findViewById(R.id.rv_courseware_list)).contains("明暗关系|"));
        // The description view can still be found but is not shown, because switching tabs hides
        // the description rather than removing it
        // (recreatedDetailKeepsOneListeningDescriptionOnItsTab checks isHidden).
        assertFalse(detail.findViewById(R.id.tv_desc).isShown());

        TestSupport.click(detail, R.id.rb_test);
        TestSupport.idleUntil(() -> count(detail, R.id.rv_test_list) == 2);
        assertTrue(texts(detail.findViewById(R.id.rv_test_list)).contains("素描综合测验|"));
    }

    @Test
    public void favouriteOffAndOnShowsInTheFavouriteList() throws Exception {
        TestSupport.logIn();
        GetFavoriteCoursesActivity favourites = TestSupport.launch(GetFavoriteCoursesActivity.class, null);
        // The logged-in user starts with two favourites, one of them course c1.
        TestSupport.idleUntil(() -> count(favourites, R.id.rv_my_favorite) == 2);
        assertTrue(texts(favourites.findViewById(R.id.rv_my_favorite)).contains("素描基础|"));

        CourseDetailActivity detail = detail("c1");
        TestSupport.idleUntil(() -> detail.findViewById(R.id.tv_desc) != null);
        // Because c1 is already a favourite, the first tap on the title's right button removes it
        // and the second tap adds it back.
        TestSupport.click(detail, R.id.tv_title_right);
        TestSupport.idleUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The favourites screen opened earlier drops to one row without being relaunched, so it
        // must follow changes made on the detail screen.
        TestSupport.idleUntil(() -> count(favourites, R.id.rv_my_favorite) == 1);
        assertFalse(texts(favourites.findViewById(R.id.rv_my_favorite)).contains("素描基础|"));

        TestSupport.click(detail, R.id.tv_title_right);
        TestSupport.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.idleUntil(() -> count(favourites, R.id.rv_my_favorite) == 2);
    }

    @Test
    public void ratingACourseOnceShowsTheNewRate() throws Exception {
        TestSupport.logIn();
        // Course c5 is used because the default user can still rate it.
        CourseDetailActivity detail = detail("c5");
        TestSupport.idleUntil(() -> detail.findViewById(R.id.tv_desc) != null);
        TestSupport.click(detail, R.id.tv_make_score);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rb_score)).setRating(2);
        // After the rating of 2 is confirmed, the button must read "您已评分" and be disabled so a
        // second rating is impossible. The displayed score then becomes 2.0.
        dialog.findViewById(R.id.tv_confirm).performClick();
        TestSupport.idleUntil(() -> "评分成功".equals(ShadowToast.getTextOfLatestToast()));
        TextView button = detail.findViewById(R.id.tv_make_score);
        assertEquals("您已评分", button.getText().toString());
        assertFalse(button.isEnabled());
        TestSupport.idleUntil(() -> "2.0".equals(((TextView) detail.findViewById(R.id.tv_score)).getText().toString()));
    }

    @Test
    public void courseNeedingACertificateShowsTheCertificationSheet() throws Exception {
        // User 13800000003 lacks the certificate that course c3 requires, so the detail screen
        // shows a bottom sheet of missing certifications on its own.
        TestSupport.logIn("13800000003");
        CourseDetailActivity detail = detail("c3");
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.rv_list);
        // The sheet's list fills asynchronously, so its single row is awaited even after the sheet
        // itself is showing.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(list), texts(list).contains("书法教师资格|未认证|"));
        row(list, 0).performClick();
        Intent cert = shadowOf(detail).getNextStartedActivity();
        assertEquals(CourseAuthenticationDetailActivity.class.getName(), cert.getComponent().getClassName());
        // The certification screen receives the chosen Professional as the Serializable extra
        // "bean", here with id pr4.
        assertEquals("pr4", ((Professional) cert.getSerializableExtra("bean")).getId());
        // Cancelling the sheet finishes the course detail, because the course cannot be viewed
        // without the certificate.
        sheet.findViewById(R.id.tv_cancel).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void searchByNameShowsCoursesAndCoursewares() throws Exception {
        TestSupport.logIn();
        SearchCourseActivity search = TestSupport.launch(SearchCourseActivity.class, null);
        // Typing alone does not search on this screen. The IME search action on the field starts
        // the search.
        TestSupport.type(search, R.id.et_input, "色彩");
        ((EditText) search.findViewById(R.id.et_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The two result rows are groups, with courses first and coursewares second, and each
        // group holds its own nested rv_item list.
        TestSupport.idleUntil(() -> count(search, R.id.rv_result) == 2);
        RecyclerView results = search.findViewById(R.id.rv_result);
        assertTrue(texts(row(results, 0)), texts(row(results, 0)).startsWith("课程|色彩入门|"));
        assertTrue(texts(row(results, 1)), texts(row(results, 1)).startsWith("课件|色彩原理|"));
        // Row 1 of the course group's inner list must open the course with id "c2".
        row(row(results, 0).findViewById(R.id.rv_item), 1).performClick();
        assertEquals("c2", shadowOf(search).getNextStartedActivity().getStringExtra("id"));

        // The results' "查看更多" opens this screen (type 0 coursewares, 1 courses) past three results.
        SearchMoreActivity more = TestSupport.launch(SearchMoreActivity.class,
                new Intent(search, SearchMoreActivity.class).putExtra("type", 0));
        // Unlike SearchCourseActivity, this screen searches as soon as text is typed, with no
        // editor action. Two coursewares match "练习".
        TestSupport.type(more, R.id.et_input, "练习");
        TestSupport.idleUntil(() -> count(more, R.id.rv_result) == 2);
        assertTrue(texts(more.findViewById(R.id.rv_result)).contains("调色练习|"));
    }

    @Test
    public void searchMoreShowsWhatTheLastTypedTextFinds() throws Exception {
        // "色" goes to a second stand-in held busy, so its reply comes after that of "色彩" typed next.
        ApiStubServer busy = ApiStubServer.start();
        // The "type" extra 0 selects coursewares, and no login is needed for this screen.
        SearchMoreActivity more = TestSupport.launch(SearchMoreActivity.class, new Intent().putExtra("type", 0));
        synchronized (busy) {
            // With the property pointing at busy, the request for "色" goes to busy.
            // TestSupport.server() is called before "色彩" is typed so that the second request goes
            // to the test's usual server.
            System.setProperty("jalrofen.server", busy.root());
            TestSupport.type(more, R.id.et_input, "色");
            TestSupport.server();
            TestSupport.type(more, R.id.et_input, "色彩");
            // This wait happens while this thread still holds busy's monitor, so the "色彩" reply
            // must be shown before the reply for "色" can come in.
            TestSupport.idleUntil(() -> count(more, R.id.rv_result) == 1);
        }
        ((HttpURLConnection) new URL(busy.root()).openConnection()).getResponseCode();   // served after "色"
        // About a second of idling in 10 ms steps gives the late "色" reply time to reach the main
        // looper. The asserts that follow then show that it did not replace the "色彩" result.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // busy is stopped only after its reply had the chance to be delivered.
        busy.stop();
        assertEquals(1, count(more, R.id.rv_result));
        assertTrue(texts(more.findViewById(R.id.rv_result)).contains("色彩原理|"));
    }

    @Test
    public void searchRefusesBlankInputAndShowsOnlyWhatEachSearchFinds() throws Exception {
        TestSupport.logIn();
        SearchCourseActivity search = TestSupport.launch(SearchCourseActivity.class, null);
        // Whitespace-only input is refused with a toast, so no result count is awaited.
        TestSupport.type(search, R.id.et_input, "  ");
        ((EditText) search.findViewById(R.id.et_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容为空", ShadowToast.getTextOfLatestToast());
        // Each word typed over the last one: 素描 finds a course, 练习 only coursewares, 钢琴 nothing.
        TestSupport.type(search, R.id.et_input, "素描");
        ((EditText) search.findViewById(R.id.et_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "素描" gives two groups, and the course group's first row shows 素描基础.
        TestSupport.idleUntil(() -> count(search, R.id.rv_result) == 2 && texts(row(search.findViewById(R.id.rv_result), 0)).contains("素描基础|"));
        TestSupport.type(search, R.id.et_input, "练习");
        ((EditText) search.findViewById(R.id.et_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // For "练习" only the courseware group has content. The course row's texts must be empty,
        // which shows that nothing from the earlier 素描 results is left in it.
        TestSupport.idleUntil(() -> texts(row(search.findViewById(R.id.rv_result), 1)).contains("调色练习|"));
        assertEquals("", texts(row(search.findViewById(R.id.rv_result), 0)));
        TestSupport.type(search, R.id.et_input, "钢琴");
        ((EditText) search.findViewById(R.id.et_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // When nothing matches, there is a toast and the list is emptied to zero rows.
        TestSupport.idleUntil(() -> "未搜索到相关课程和课件".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(search, R.id.rv_result));
    }

    @Test
    public void detailFailuresAskForLoginOrShowTheServersDesc() throws Exception {
        // Without a login the server refuses the detail request, which produces the expired-login
        // toast and then a start of LoginActivity.
        CourseDetailActivity guest = detail("c1");
        TestSupport.idleUntil(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), started(guest));

        TestSupport.logIn();
        // The server's answer for c404 is shown as the toast "课程不存在".
        CourseDetailActivity missing = detail("c404");
        TestSupport.idleUntil(() -> "课程不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Tapping the favourite button on a course that never loaded must leave no dialog showing.
        TestSupport.click(missing, R.id.tv_title_right);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void detailLeftBeforeItsReplyIsSafeAndShowsOnReturn() throws Exception {
        TestSupport.logIn();
        // The first screen is destroyed before its reply arrives, so that reply is delivered to a
        // dead activity and must not crash the test.
        Robolectric.buildActivity(CourseDetailActivity.class, course("c1")).create().destroy();
        // The second screen is stopped before its reply. The wait confirms that the reply still
        // added the description fragment while the screen was stopped.
        ActivityController<CourseDetailActivity> away = Robolectric.buildActivity(CourseDetailActivity.class, course("c1")).create().start().stop();
        TestSupport.idleUntil(() -> !away.get().getSupportFragmentManager().getFragments().isEmpty());
        // After restart and resume, the description added while the screen was stopped must be
        // visible with the course name.
        away.restart().resume();
        assertTrue(texts(away.get().findViewById(R.id.fl_container)).contains("素描基础|"));
    }

    @Test
    public void recreatedDetailKeepsOneListeningDescriptionOnItsTab() throws Exception {
        TestSupport.logIn();
        ActivityController<CourseDetailActivity> screen = Robolectric.buildActivity(CourseDetailActivity.class, course("c1")).setup();
        TestSupport.idleUntil(() -> screen.get().findViewById(R.id.tv_desc) != null);
        FragmentManager fm = screen.get().getSupportFragmentManager();
        Fragment desc = fm.findFragmentById(R.id.fl_container);
        // Detaching and attaching the description rebuilds its view. It must still be registered
        // on EventBus afterwards.
        fm.beginTransaction().detach(desc).commitNow();
        fm.beginTransaction().attach(desc).commitNow();
        assertTrue(EventBus.getDefault().isRegistered(desc));

        TestSupport.click(screen.get(), R.id.rb_courseware);
        TestSupport.idleUntil(() -> count(screen.get(), R.id.rv_courseware_list) == 2);
        // The number of dialogs shown so far is recorded, so the first dialog shown after recreate
        // can be taken as the loading dialog by index.
        int shown = ShadowDialog.getShownDialogs().size();
        screen.recreate();
        Dialog loading = ShadowDialog.getShownDialogs().get(shown);
        // Recreation reloads the data, so both the loading dialog closing and the courseware rows
        // returning are awaited.
        TestSupport.idleUntil(() -> !loading.isShowing() && count(screen.get(), R.id.rv_courseware_list) == 2);
        List<Fragment> descs = new ArrayList<>();
        // Only one CourseDescFragment may exist after recreation. Because it is hidden, the
        // recreated screen stays on the courseware tab.
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) if (f instanceof CourseDescFragment) descs.add(f);
        assertEquals(1, descs.size());
        assertTrue(descs.get(0).isHidden());
    }
}
