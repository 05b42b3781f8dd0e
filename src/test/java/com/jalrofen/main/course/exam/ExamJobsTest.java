/*
 * Robolectric tests that drive a logged-in user through the exam screens: the course's test tab,
 * the exam detail, the timed question pager with its answer sheet, the score screen, the history
 * dialog and the user's own exam list. The helpers chain in order: courseOnTestTab opens a course,
 * startExam picks a row and starts it, choose and remaining act on the running exam, and submit
 * confirms hand-in before the score screen is followed. Every screen is read by view id, and each
 * step waits for its reply before acting, because acting on an unloaded screen does nothing.
 */
package com.jalrofen.main.course.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrofen.R;
import com.jalrofen.TestSupport;
import com.jalrofen.main.MainActivity;
import com.jalrofen.main.homepage.course.CourseDetailActivity;
import com.jalrofen.main.personal.exam.MyExamActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static com.jalrofen.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")   // a phone's height: the score screen's history list gets rows
public class ExamJobsTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts logged in, since the scores, rankings and history asserted below
        // belong to the user.
        TestSupport.logIn();
        TestSupport.launch(MainActivity.class, null);   // it measures the screen the exam screens size to
    }

    private static RecyclerView list(View root, int id) throws InterruptedException {
        RecyclerView list = root.findViewById(id);
        // Waits until the adapter has items and at least one row is laid out, so callers can use
        // getChildAt(0) or findViewHolderForAdapterPosition without getting null.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    /** The course screen on its test tab, as the course list opens it. */
    private static CourseDetailActivity courseOnTestTab(String courseId) throws Exception {
        CourseDetailActivity course = TestSupport.launch(CourseDetailActivity.class, new Intent().putExtra("id", courseId));
        // The learn status is filled only once the course reply has arrived, and the test tab is
        // switched only after that.
        TestSupport.idleUntil(() -> !text(course.getWindow().getDecorView(), R.id.tv_learn_status).isEmpty());
        TestSupport.click(course, R.id.rb_test);
        return course;
    }

    /** Opens the exam of the row from the course's test list, then starts it. */
    private static ExamQuestionActivity startExam(CourseDetailActivity course, int row) throws Exception {
        // Tapping the row's item view opens ExamDetail1Activity from the course screen, and follow
        // returns that started screen.
        list(course.getWindow().getDecorView(), R.id.rv_test_list).findViewHolderForAdapterPosition(row).itemView.performClick();
        ExamDetail1Activity detail = (ExamDetail1Activity) TestSupport.follow(course);
        // A non-empty question count marks the detail as loaded; startStaysWhileTheExamIsNotLoaded
        // shows that pressing start earlier opens nothing.
        TestSupport.idleUntil(() -> !text(detail.getWindow().getDecorView(), R.id.tv_exams_count).isEmpty());
        TestSupport.click(detail, R.id.tv_do_exam);
        return (ExamQuestionActivity) TestSupport.follow(detail);
    }

    /** The seconds the countdown in the title shows ("倒计时 mm:ss"). */
    private static int remaining(ExamQuestionActivity exam) {
        // Idles 100 ms of looper time so countdown ticks already due are applied to the title
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String[] clock = text(exam.getWindow().getDecorView(), R.id.tv_title).replace("倒计时 ", "").split(":");
        // "09:59" splits into two parts and gives 9*60+59 = 599; any title without exactly one
        // colon, such as the time-up text, gives 0.
        return clock.length == 2 ? Integer.parseInt(clock[0]) * 60 + Integer.parseInt(clock[1]) : 0;
    }

    /** Taps option (0 = A) of the question on the given page. */
    private static void choose(ExamQuestionActivity exam, int page, int option) {
        ViewPager pager = exam.findViewById(R.id.viewpager);
        // Jumps without smooth scrolling, then idles so the target page's fragment is built before
        // its rows are looked up.
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The counter is 1-based, so page 0 must show "1"; this confirms the pager really moved.
        assertEquals(String.valueOf(page + 1), text(exam.getWindow().getDecorView(), R.id.tv_examing));
        for (Fragment fragment : exam.getSupportFragmentManager().getFragments()) {
            // The pager keeps neighbouring pages alive, so only the fragment that is both visible
            // and user-visible is the current question.
            if (fragment.isVisible() && fragment.getUserVisibleHint()) {
                ViewGroup rows = fragment.getView().findViewById(R.id.ll_answer_item);
                // Option indexes count the rows of ll_answer_item from 0, and the tap goes to each
                // row's check view.
                rows.getChildAt(option).findViewById(R.id.check).performClick();
                return;
            }
        }
        throw new AssertionError("no page " + page);
    }

    private static void submit() {
        // Presses the positive button of the newest dialog, which must already be the hand-in
        // confirmation: either opened by the tv_assignment tap or shown by the screen itself when
        // time runs out.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void testListShowsHistoryScoresAndTheExamDetail() throws Exception {
        CourseDetailActivity course = courseOnTestTab("c2");
        RecyclerView exams = list(course.getWindow().getDecorView(), R.id.rv_test_list);
        assertEquals("色彩测验", text(exams.getChildAt(0), R.id.tv_title));
        // The list shows the average with one decimal ("100.0"), while the history dialog below
        // shows it as a whole number.
        assertEquals("100.0", text(exams.getChildAt(0), R.id.tv_score));

        // The score cell has its own click, which opens the history dialog instead of the exam.
        exams.getChildAt(0).findViewById(R.id.tv_score).performClick();
        // The dialog appears asynchronously, so the wait needs both a dialog to exist and that
        // dialog to be showing.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog history = ShadowDialog.getLatestDialog();
        assertEquals("平均分：100", text(history.getWindow().getDecorView(), R.id.tv_avg_score));
        RecyclerView records = list(history.getWindow().getDecorView(), R.id.rv_history_score);
        assertEquals(1, records.getAdapter().getItemCount());
        assertEquals("01:00", text(records.getChildAt(0), R.id.tv_use_time));
        history.findViewById(R.id.tv_close).performClick();
        assertTrue(!history.isShowing());

        // Tapping anywhere else on the row opens the exam detail.
        exams.getChildAt(0).performClick();
        ExamDetail1Activity detail = (ExamDetail1Activity) TestSupport.follow(course);
        TestSupport.idleUntil(() -> !text(detail.getWindow().getDecorView(), R.id.tv_exams_count).isEmpty());
        View screen = detail.getWindow().getDecorView();
        assertEquals("色彩测验", text(screen, R.id.tv_title));
        assertEquals("1题", text(screen, R.id.tv_exams_count));
        assertEquals("5分钟", text(screen, R.id.tv_exams_time));
        assertEquals("100分", text(screen, R.id.tv_average));
        assertEquals("色彩三要素。", text(screen, R.id.tv_desc));
    }

    @Test
    public void answersAreScoredSentAndShownThenTheTestListRefreshes() throws Exception {
        CourseDetailActivity course = courseOnTestTab("c1");
        ExamQuestionActivity exam = startExam(course, 0);
        // A ten-minute exam reads 599 ("09:59") straight after starting.
        assertEquals(599, remaining(exam));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // After 20 more seconds the clock reads between 571 and 580; the range allows for where
        // the tick lands.
        assertTrue(remaining(exam) <= 580 && remaining(exam) > 570);

        choose(exam, 0, 1);   // B, then A: a single choice keeps only the last one
        choose(exam, 0, 0);
        choose(exam, 1, 0);   // A, B, D: all the right ones of the multiple choice
        choose(exam, 1, 1);
        choose(exam, 1, 3);
        // The answer sheet opens as a dialog with one tile per question.
        TestSupport.click(exam, R.id.ll_exam_count);   // the answer sheet: 1 and 2 answered, go to 3
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView tiles = list(sheet.getWindow().getDecorView(), R.id.rv_exam_count);
        assertEquals(3, tiles.getAdapter().getItemCount());
        // Tapping the third tile closes the sheet and moves the pager to index 2, which is page
        // "3".
        tiles.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(!sheet.isShowing());
        assertEquals("3", text(exam.getWindow().getDecorView(), R.id.tv_examing));
        choose(exam, 2, 1);   // wrong
        choose(exam, 0, 1);   // back on the rebuilt first page: B replaces the A drawn as chosen, then A again
        choose(exam, 0, 0);
        // Seconds spent so far: with 560 left, 600 - 560 = 40, so the score screen should read
        // "00:40".
        int used = 600 - remaining(exam);
        TestSupport.click(exam, R.id.tv_assignment);
        submit();
        // Confirming hands the answers in, and the exam screen finishes only after the reply,
        // which is why the wait is on isFinishing.
        TestSupport.idleUntil(exam::isFinishing);

        ExamScoreActivity score = (ExamScoreActivity) TestSupport.follow(exam);
        View screen = score.getWindow().getDecorView();
        // The "00:%02d" form holds only while under a minute has passed; used is about 20 seconds
        // here.
        assertEquals(String.format("00:%02d", used), text(screen, R.id.tv_use_time));
        assertEquals("77.3", text(screen, R.id.tv_score));   // the user's average of 66, 100 and now 66
        assertEquals("1", text(screen, R.id.tv_score_ranking));
        assertEquals(3, list(screen, R.id.rv_history_score).getAdapter().getItemCount());
        assertEquals("66", text(((RecyclerView) screen.findViewById(R.id.rv_history_score)).getChildAt(0), R.id.tv_score));

        RecyclerView exams = course.findViewById(R.id.rv_test_list);
        // The course screen behind the exam refreshes its test list after hand-in, so its first
        // row picks up the new average without being reopened.
        TestSupport.idleUntil(() -> text(exams.getChildAt(0), R.id.tv_score).equals("77.3"));

        // Closing the score screen opens ExamDetailActivity rather than ExamDetail1Activity, and
        // it shows both this attempt's score and the new average.
        TestSupport.click(score, R.id.iv_close);
        ExamDetailActivity detail = (ExamDetailActivity) TestSupport.follow(score);
        TestSupport.idleUntil(() -> !text(detail.getWindow().getDecorView(), R.id.tv_exams_count).isEmpty());
        assertEquals("66", text(detail.getWindow().getDecorView(), R.id.tv_user_score));
        assertEquals("77.3分", text(detail.getWindow().getDecorView(), R.id.tv_average));
    }

    @Test
    public void whenTimeRunsOutTheExamCanStillBeHandedIn() throws Exception {
        // Uses the second exam of course c1, whose clock allows five minutes.
        ExamQuestionActivity exam = startExam(courseOnTestTab("c1"), 1);
        // Advances one second at a time until the title switches to the time-up text; the bound of
        // 400 seconds stops the loop if it never does.
        for (int i = 0; i < 400 && !text(exam.getWindow().getDecorView(), R.id.tv_title).equals("时间结束"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("时间结束", text(exam.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(0, remaining(exam));
        // No tap is needed: when time runs out the screen shows the hand-in confirmation itself.
        submit();
        TestSupport.idleUntil(exam::isFinishing);
        ExamScoreActivity score = (ExamScoreActivity) TestSupport.follow(exam);
        // The full five minutes are recorded, and with no answer chosen the score is 0.
        assertEquals("05:00", text(score.getWindow().getDecorView(), R.id.tv_use_time));
        assertEquals("0", text(((RecyclerView) score.findViewById(R.id.rv_history_score)).getChildAt(0), R.id.tv_score));
    }

    @Test
    public void startStaysWhileTheExamIsNotLoaded() throws Exception {
        // An exam the server no longer has: its detail fails, and start then opens nothing.
        for (Class<? extends Activity> screen : Arrays.asList(ExamDetailActivity.class, ExamDetail1Activity.class)) {
            // Counts the toasts before each launch, so the wait reacts only to the toast from this
            // screen's failed load.
            int toasts = ShadowToast.shownToastCount();
            Activity detail = TestSupport.launch(screen, new Intent().putExtra("id", "gone"));
            TestSupport.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("试卷不存在", ShadowToast.getTextOfLatestToast());
            // With no exam loaded, start neither closes the screen nor starts another.
            TestSupport.click(detail, R.id.tv_do_exam);
            assertFalse(detail.isFinishing());
            assertEquals(null, shadowOf(detail).getNextStartedActivity());
        }
    }

    @Test
    public void myExamsListsTheUsersScoresByCourse() throws Exception {
        MyExamActivity mine = TestSupport.launch(MyExamActivity.class, null);
        // Searches the rows by course name instead of by position; if no row matches, row stays
        // null and the next line fails.
        RecyclerView rows = list(mine.getWindow().getDecorView(), R.id.rv_my_exam);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.tv_name).equals("色彩入门")) row = rows.getChildAt(i);
        }
        assertEquals("100", text(row, R.id.tv_score));
        // The row shows the user's score, tv_country_score and the user's ranking side by side.
        assertEquals("50", text(row, R.id.tv_country_score));
        assertEquals("1", text(row, R.id.tv_ranking));
    }
}
