/*
 * Robolectric tests of the courseware screens, always reached as a user would be from a course's
 * courseware tab. setUp logs in before each test. courseOnCoursewareTab launches the course
 * detail, waits for its learning status and switches to the courseware tab. list waits until rows
 * are laid out, and openRow clicks a row and follows the started activity. Together they cover
 * marking a video or document as read, rating, a comma-decimal locale, PDF opening, question
 * lists, and screens that are returned to or recreated: these must keep one description registered
 * on EventBus and leave no sensor listener behind.
 */
package com.jalrofen.main.homepage.course.courseware;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrofen.R;
import com.jalrofen.TestSupport;
import com.jalrofen.main.homepage.course.CourseDetailActivity;
import com.jalrofen.pdf.PDFViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.jalrofen.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoursewareJobsTest {

    @Before
    public void setUp() throws Exception {
        // Every courseware flow needs a user, so login happens before each test. UserPrefs is not
        // cleared here.
        TestSupport.logIn();
    }

    private static RecyclerView list(Activity activity, int id) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        // The wait covers laid-out child views as well as adapter items, because callers use
        // getChildAt and findViewHolderForAdapterPosition, which give null for rows not yet laid
        // out.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    /** The course screen on its courseware tab, as the course list opens it. */
    private static CourseDetailActivity courseOnCoursewareTab(String courseId) throws Exception {
        // The Intent carries only the course "id" extra, as the course list passes it.
        CourseDetailActivity course = TestSupport.launch(CourseDetailActivity.class,
                new Intent().putExtra("id", courseId));
        // A non-empty learning status shows that the course reply has arrived, so the courseware
        // tab is switched only after the detail has loaded.
        TestSupport.idleUntil(() -> !text(course.getWindow().getDecorView(), R.id.tv_learn_status).isEmpty());
        TestSupport.click(course, R.id.rb_courseware);
        return course;
    }

    private static Activity openRow(Activity from, RecyclerView list, int position) throws Exception {
        // The position must already be laid out, because findViewHolderForAdapterPosition returns
        // null for rows that are not.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return TestSupport.follow(from);
    }

    @Test
    public void videoPlayedToEightyPercentIsMarkedReadAndMovesTheCourse() throws Exception {
        // Course c4 is unstarted and its first courseware is an unread video, so both the course
        // status and the row change when the video is read.
        CourseDetailActivity course = courseOnCoursewareTab("c4");
        assertEquals("未学习", text(course.getWindow().getDecorView(), R.id.tv_learn_status));
        RecyclerView wares = list(course, R.id.rv_courseware_list);
        assertEquals("未读", text(wares.getChildAt(0), R.id.tv_isread));

        CoursewareDetailActivity video = (CoursewareDetailActivity) openRow(course, wares, 0);
        TestSupport.idleUntil(() -> text(video.getWindow().getDecorView(), R.id.tv_isRead).equals("未读"));
        assertEquals("永字八法", text(video.findViewById(R.id.fl_container), R.id.tv_title));

        // Play is pressed and then main-looper time is advanced. The video is still unread at 40
        // seconds but must be marked read by 49 seconds.
        video.findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals("未读", text(video.getWindow().getDecorView(), R.id.tv_isRead));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        TestSupport.idleUntil(() -> text(video.getWindow().getDecorView(), R.id.tv_isRead).equals("已读"));
        // The course screen left open behind the video updates both its status and the row's read
        // mark without being relaunched.
        TestSupport.idleUntil(() -> text(course.getWindow().getDecorView(), R.id.tv_learn_status).equals("正在学习")
                && text(wares.getChildAt(0), R.id.tv_isread).equals("已读"));
    }

    @Test
    public void ratingNeedsTheCoursewareReadAndHappensOnce() throws Exception {
        CourseDetailActivity course = courseOnCoursewareTab("c1");
        RecyclerView wares = list(course, R.id.rv_courseware_list);
        Activity read = openRow(course, wares, 0);
        TestSupport.idleUntil(() -> text(read.getWindow().getDecorView(), R.id.tv_isRead).equals("已读"));
        // The first courseware of c1 is already read and shows a score of 5.0 before the user
        // rates it.
        assertEquals("5.0", text(read.getWindow().getDecorView(), R.id.tv_score));

        TestSupport.click(read, R.id.tv_make_score);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rb_score)).setRating(3);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // After a rating of 3 the button reads "您已评分", the score shown becomes 4.0, and the button
        // is disabled so only one rating is possible.
        TestSupport.idleUntil(() -> text(read.getWindow().getDecorView(), R.id.tv_make_score).equals("您已评分"));
        assertEquals("评分成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4.0", text(read.getWindow().getDecorView(), R.id.tv_score));
        assertTrue(!read.findViewById(R.id.tv_make_score).isEnabled());

        CourseDetailActivity other = courseOnCoursewareTab("c5");
        Activity unread = openRow(other, list(other, R.id.rv_courseware_list), 0);
        TestSupport.idleUntil(() -> text(unread.getWindow().getDecorView(), R.id.tv_isRead).equals("未读"));
        // On the unread first courseware of c5, the rating button gives the "未学完本课件" toast instead
        // of opening a dialog.
        TestSupport.click(unread, R.id.tv_make_score);
        assertEquals("未学完本课件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commaDecimalLocaleStillFillsTheDescriptions() throws Exception {
        Locale locale = Locale.getDefault();
        // Locale.GERMANY formats decimals with a comma. The score must still read "4.5", and the
        // courseware description must still load.
        Locale.setDefault(Locale.GERMANY);
        try {
            CourseDetailActivity course = courseOnCoursewareTab("c1");
            assertEquals("4.5", text(course.getWindow().getDecorView(), R.id.tv_score));
            Activity video = openRow(course, list(course, R.id.rv_courseware_list), 0);
            TestSupport.idleUntil(() -> text(video.getWindow().getDecorView(), R.id.tv_isRead).equals("已读"));
        } finally {
            // The default locale is restored in finally so later tests in the same JVM format
            // numbers as before.
            Locale.setDefault(locale);
        }
    }

    private static List<Fragment> descriptions(FragmentActivity screen) {
        List<Fragment> found = new ArrayList<>();
        // Collects every CoursewareDescFragment, so a leftover second copy after recreation would
        // show up in the count.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof CoursewareDescFragment) found.add(f);
        return found;
    }

    @Test
    public void returnedToAndRecreatedScreensKeepOneListeningDescription() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added to the shadow SensorManager so the courseware screens can
        // register a listener. The final assert checks that destroying each screen removes its
        // listener again.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        CourseDetailActivity course = courseOnCoursewareTab("c1");
        RecyclerView wares = list(course, R.id.rv_courseware_list);
        for (int row = 0; row < 2; row++) { // the video, then the document
            wares.findViewHolderForAdapterPosition(row).itemView.performClick();
            Intent open = shadowOf(course).getNextStartedActivity();
            // The screen class is taken from the started Intent, so the loop covers both the video
            // screen and the document screen. setup() drives each one to resumed.
            ActivityController<? extends FragmentActivity> screen = Robolectric.buildActivity(
                    Class.forName(open.getComponent().getClassName()).asSubclass(FragmentActivity.class), open).setup();
            // Each rebuilt description loads again; its reply is awaited before the next step.
            TestSupport.idleUntil(() -> !text(screen.get().getWindow().getDecorView(), R.id.tv_isRead).isEmpty());
            Fragment desc = descriptions(screen.get()).get(0);
            FragmentManager fm = screen.get().getSupportFragmentManager();
            // Detaching and attaching rebuilds the description's view, and its EventBus
            // registration must survive this.
            fm.beginTransaction().detach(desc).commitNow();
            fm.beginTransaction().attach(desc).commitNow();
            assertTrue(EventBus.getDefault().isRegistered(desc));
            TestSupport.idleUntil(() -> !text(screen.get().getWindow().getDecorView(), R.id.tv_isRead).isEmpty());
            // A stop and restart followed by recreate must still leave exactly one description.
            screen.pause().stop().restart().resume();
            screen.recreate();
            assertEquals(1, descriptions(screen.get()).size());
            TestSupport.idleUntil(() -> !text(screen.get().getWindow().getDecorView(), R.id.tv_isRead).isEmpty());
            // Each screen is destroyed before the next row is opened, so any sensor listener it
            // left would remain for the assert after the loop.
            screen.pause().stop().destroy();
        }
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void questionsListShowsAllOrOwnAndTakesANewQuestion() throws Exception {
        CourseDetailActivity course = courseOnCoursewareTab("c1");
        Activity video = openRow(course, list(course, R.id.rv_courseware_list), 0);
        TestSupport.click(video, R.id.rb_q_and_a);
        // The question tab reuses the rv_courseware_list id, so this finds the question list.
        RecyclerView questions = list(video, R.id.rv_courseware_list);
        TestSupport.idleUntil(() -> questions.getAdapter().getItemCount() == 3); // header + 2
        // Whitespace-only text is refused with a toast before anything is sent.
        TestSupport.type(video, R.id.et_input_question, "  ");
        TestSupport.click(video, R.id.tv_send);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        TestSupport.type(video, R.id.et_input_question, "排线要多长？");
        TestSupport.click(video, R.id.tv_send);
        // The new question is added to the list, taking it from three items to four.
        TestSupport.idleUntil(() -> questions.getAdapter().getItemCount() == 4);
        assertEquals("问题发送成功", ShadowToast.getTextOfLatestToast());
        // Scrolling makes row 3 bound so its holder exists, and the new question must carry the
        // logged-in user's name.
        questions.scrollToPosition(3);
        TestSupport.idleUntil(() -> questions.findViewHolderForAdapterPosition(3) != null);
        assertEquals("张三", text(questions.findViewHolderForAdapterPosition(3).itemView, R.id.nameTv));
        // The header with the own-questions switch is bound only when row 0 is on screen, so the
        // list is scrolled back before sb_isown is looked up.
        questions.scrollToPosition(0);
        TestSupport.idleUntil(() -> video.findViewById(R.id.sb_isown) != null);

        ((android.widget.CompoundButton) video.findViewById(R.id.sb_isown)).setChecked(true);
        // With the switch on, only the user's questions remain: the header, qa1 and the new one.
        TestSupport.idleUntil(() -> questions.getAdapter().getItemCount() == 3); // header + qa1 + new

        TextView search = video.findViewById(R.id.et_search);
        search.setText("铅笔");   // only in someone else's question
        // The own filter stays on, so "铅笔" finds nothing and only the header is left, together
        // with the no-result toast.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idleUntil(() -> questions.getAdapter().getItemCount() == 1);
        assertEquals("未搜索到相关提问", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void documentOpensInThePdfViewerOrElseInTheSystemViewer() throws Exception {
        CourseDetailActivity course = courseOnCoursewareTab("c1");
        Activity doc = openRow(course, list(course, R.id.rv_courseware_list), 1);
        // Row 1 of c1 is the document, which opens in Courseware2DetailActivity instead of the
        // video screen.
        assertTrue(doc instanceof Courseware2DetailActivity);
        TestSupport.click(doc, R.id.iv_detail);
        PDFViewActivity pdf = (PDFViewActivity) TestSupport.follow(doc);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The PDF view's first child is taken as the RecyclerView of pages. Once its adapter is
        // set, there must be one page and the loading dialog must be closed.
        RecyclerView pages = (RecyclerView) ((ViewGroup) pdf.findViewById(R.id.psfview)).getChildAt(0);
        TestSupport.idleUntil(() -> pages.getAdapter() != null);
        assertEquals(1, pages.getAdapter().getItemCount());
        assertTrue(!loading.isShowing());
        // Opening the document in the viewer is what makes the document screen show it as read.
        TestSupport.idleUntil(() -> text(doc.getWindow().getDecorView(), R.id.tv_isRead).equals("已读"));

        // A file address that leads to something other than a PDF is handed on.
        String root = TestSupport.server().root();
        PDFViewActivity other = TestSupport.launch(PDFViewActivity.class, new Intent()
                .putExtra("title", "色彩原理").putExtra("url", root + "FileSystem/GetFile?id=cw3"));
        // For a non-PDF file, the viewer finishes itself and starts an ACTION_VIEW Intent for the
        // html page of cw3.
        TestSupport.idleUntil(other::isFinishing);
        Intent view = shadowOf(other).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(root + "ArtFileService/Pages/cw3.html", view.getDataString());

        // A PDF address the server has no file for is reported, and the loading dialog closes.
        TestSupport.launch(PDFViewActivity.class, new Intent()
                .putExtra("title", "缺失").putExtra("url", root + "ArtFileService/Files/doc/none.pdf"));
        // The latest dialog right after launch is the viewer's loading dialog. It must close on
        // the 404, and the toast shows the HTTP status line.
        Dialog missing = ShadowDialog.getLatestDialog();
        TestSupport.idleUntil(() -> !missing.isShowing());
        assertEquals("HTTP 404 Not Found", ShadowToast.getTextOfLatestToast());
    }
}
