/*
 * Robolectric tests of the competition screens: the detail with its enrolment states, login for
 * guests, the sign-up form and its edit screens, hand-in with image upload, the progress schedule
 * and the user's own list. Each test starts from TestSupport.server() and cleared UserPrefs, so
 * the user is a guest until TestSupport.logIn is called. Screens pass results back through
 * startActivityForResult, and the answer helper plays the part of the returning screen. What the
 * app sent is checked by reading back what the server stored.
 */
package com.jalrofen.main.homepage.act;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrofen.R;
import com.jalrofen.TestSupport;
import com.jalrofen.adapter.personal.MyCompetitionListAdapter;
import com.jalrofen.bean.result.Area;
import com.jalrofen.bean.result.MyCompetitionList;
import com.jalrofen.bean.result.Progress;
import com.jalrofen.event.Events;
import com.jalrofen.login.LoginActivity;
import com.jalrofen.main.SimpleWebViewActivity;
import com.jalrofen.main.personal.mycompetition.MyCompetitionActivity;
import com.jalrofen.pdf.PDFViewActivity;
import com.jalrofen.util.UserPrefs;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.jalrofen.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActJobsTest {

    @Before
    public void setUp() throws Exception {
        // The failed-upload test makes the same call in its finally block, after pointing the
        // jalrofen.server property at a failing address.
        TestSupport.server();
        UserPrefs.getInstance().clear();
    }

    static String text(Activity activity, int id) {
        // The cast fails for any id that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    static Intent act(String id) {
        // Carries the act id under "id", the extra the detail screen reads.
        return new Intent(RuntimeEnvironment.getApplication(), ActDetailActivity.class).putExtra("id", id);
    }

    /** The detail screen of an act, opened as the homepage banner opens it, once its reply has arrived. */
    static ActDetailActivity openAct(String id) throws Exception {
        ActDetailActivity detail = TestSupport.launch(ActDetailActivity.class, act(id));
        // The name is empty until the detail reply arrives, so a non-empty name means the screen
        // is loaded.
        TestSupport.idleUntil(() -> !text(detail, R.id.tv_name).isEmpty());
        return detail;
    }

    @Test
    public void guestEnrolsAfterLoggingInFromTheDetail() throws Exception {
        ActDetailActivity detail = openAct("a3");
        // Act a3 is read as a guest first; its enrolment state shows up only after login.
        assertEquals("书法大赛（报名未通过）", text(detail, R.id.tv_name));
        assertEquals("报名", text(detail, R.id.tv_stage));
        assertEquals(View.VISIBLE, visibility(detail, R.id.ll_enroll));
        assertEquals("立即报名", text(detail, R.id.tv_enroll));

        TestSupport.click(detail, R.id.tv_enroll);
        // For a guest, enrol starts LoginActivity for a result with request code 10 instead of
        // opening the form.
        ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(10, login.requestCode);

        TestSupport.logIn();
        // The login happens before the result is delivered, so the detail reloads as the user and
        // now shows the rejected enrolment with a re-enrol button.
        shadowOf(detail).receiveResult(login.intent, Activity.RESULT_OK, null);
        TestSupport.idleUntil(() -> "重新报名".equals(text(detail, R.id.tv_enroll)));
        assertEquals("报名审核未通过", text(detail, R.id.tv_status));
        TestSupport.click(detail, R.id.tv_enroll);
        // Once logged in, the same button opens SignUpActivity for the same act.
        Intent signUp = shadowOf(detail).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("a3", signUp.getStringExtra("id"));
    }

    /** Answers the screen that the activity started for a result last, as that screen would. */
    static void answer(Activity from, Intent result) {
        // Takes the pending for-result start off the queue and returns RESULT_OK with the given
        // data; it throws a NullPointerException if nothing was started for a result.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        // Idles so the form applies the returned data before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void enrolsWithTheFormAndTheDetailShowsTheReview() throws Exception {
        TestSupport.logIn();
        ActDetailActivity detail = openAct("a1");
        TestSupport.click(detail, R.id.tv_enroll);
        SignUpActivity signUp = (SignUpActivity) TestSupport.follow(detail);
        assertEquals("少儿美术大赛（报名中）", text(signUp, R.id.tv_act_title));
        // The form starts filled from the user's profile.
        assertEquals("张三", text(signUp, R.id.tv_realname));
        assertEquals("男", text(signUp, R.id.tv_gender));

        TestSupport.click(signUp, R.id.tv_area);
        Dialog areas = ShadowDialog.getLatestDialog();
        // Row 1 of the area dialog is the second area; picking it sets the field and closes the
        // dialog.
        row(areas.findViewById(R.id.rv_area), 1).performClick();
        assertEquals("上海赛区", text(signUp, R.id.tv_area));
        assertFalse(areas.isShowing());

        TestSupport.click(signUp, R.id.tv_realname);
        EditActivity2 edit = (EditActivity2) TestSupport.follow(signUp);
        // The edit screen opens with the field's current value.
        assertEquals("张三", text(edit, R.id.et_input));
        TestSupport.type(edit, R.id.et_input, "张小三");
        TestSupport.click(edit, R.id.tv_complete);
        assertTrue(edit.isFinishing());
        // The edit screen only sets its result and finishes, and answer passes that result back to
        // the form.
        answer(signUp, shadowOf(edit).getResultIntent());
        assertEquals("张小三", text(signUp, R.id.tv_realname));

        TestSupport.click(signUp, R.id.tv_emergency_contact);
        EmergencyContactActivity contact = (EmergencyContactActivity) TestSupport.follow(signUp);
        TestSupport.type(contact, R.id.et_input_name, " 张父 ");
        // Complete stays disabled while only the name is filled.
        assertFalse(contact.findViewById(R.id.tv_complete).isEnabled());
        TestSupport.type(contact, R.id.et_input_phone, "13900000000");
        TestSupport.click(contact, R.id.tv_complete);
        answer(signUp, shadowOf(contact).getResultIntent());
        // The surrounding spaces are dropped from the name, both on screen and in the stored
        // "ContactName".
        assertEquals("张父/13900000000", text(signUp, R.id.tv_emergency_contact));

        TestSupport.click(signUp, R.id.tv_upload);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming sends the enrolment, and the form finishes with RESULT_OK after the success
        // reply.
        TestSupport.idleUntil(signUp::isFinishing);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        // Reads back the record the server stored for act a1; area2 is the area picked from row 1,
        // and a gender of "男" is sent as 1.
        String sent = TestSupport.server().stored("Enrollments", "ActId", "a1");
        assertTrue(sent, sent.contains("\"ActAreaId\":\"area2\"") && sent.contains("\"Name\":\"张小三\"")
                && sent.contains("\"Gender\":1") && sent.contains("\"ContactName\":\"张父\""));

        // The detail had opened the form for a result; returning OK makes it reload and show the
        // review state with enrol hidden.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        TestSupport.idleUntil(() -> "已报名，正在审核".equals(text(detail, R.id.tv_status)));
        assertEquals(View.GONE, visibility(detail, R.id.tv_enroll));
    }

    /** The form for act a2, where the user is already enrolled. */
    static SignUpActivity signUpToA2() {
        // Builds the form directly, without a detail screen behind it; the area list is parsed
        // from JSON into an ArrayList of Area so it can travel as a Serializable extra.
        return TestSupport.launch(SignUpActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class)
                .putExtra("name", "青年声乐大赛（报名审核中）").putExtra("area", (Serializable) new Gson().fromJson(
                        "[{\"Id\":\"area1\",\"Name\":\"北京赛区\"}]", new TypeToken<ArrayList<Area>>() {}.getType())).putExtra("id", "a2"));
    }

    @Test
    public void refusedEnrolmentShowsTheServersDescAndStays() throws Exception {
        TestSupport.logIn();
        SignUpActivity signUp = signUpToA2();
        TestSupport.click(signUp, R.id.tv_upload);
        // An incomplete form is refused on the spot with a toast, and no confirmation dialog is
        // shown.
        assertEquals("请完整填写报名信息", ShadowToast.getTextOfLatestToast());
        TestSupport.click(signUp, R.id.tv_phone);
        EditActivity2 phone = (EditActivity2) TestSupport.follow(signUp);
        TestSupport.type(phone, R.id.et_input, "1380000000");
        // Ten digits keep complete disabled, and eleven enable it.
        assertFalse(phone.findViewById(R.id.tv_complete).isEnabled());
        TestSupport.type(phone, R.id.et_input, "13800000009");
        assertTrue(phone.findViewById(R.id.tv_complete).isEnabled());

        TestSupport.click(signUp, R.id.tv_area);
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_area), 0).performClick();
        TestSupport.click(signUp, R.id.tv_emergency_contact);
        // The contact's result is built by hand with the "name" and "phone" extras that the form
        // reads.
        answer(signUp, new Intent().putExtra("name", "张父").putExtra("phone", "13900000000"));
        TestSupport.click(signUp, R.id.tv_upload);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The user is already enrolled in a2, so the server refuses; its message is shown as a
        // toast and the form stays open.
        TestSupport.idleUntil(() -> "您已报名该比赛".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void imagesAskAgainForAccessAndAFailedUploadSendsNoEnrolment() throws Exception {
        TestSupport.logIn();
        SignUpActivity signUp = signUpToA2();
        // With the rationale flag set, tapping add image asks for the permission again with
        // request code 1.
        shadowOf(signUp.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        TestSupport.click(signUp, R.id.iv_add);
        assertEquals(1, shadowOf(signUp).getLastRequestedPermission().requestCode);

        TestSupport.click(signUp, R.id.tv_area);
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_area), 0).performClick();
        TestSupport.click(signUp, R.id.tv_emergency_contact);
        answer(signUp, new Intent().putExtra("name", "张父").putExtra("phone", "13900000000"));
        File image = new File(signUp.getCacheDir(), "photo.png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // Posting MediaListHolder on the default EventBus hands the form one picked image, a
        // three-byte file in the cache directory.
        EventBus.getDefault().post(new Events.MediaListHolder(new ArrayList<>(Collections.singletonList(new LocalMedia(image.getPath(), image.getPath())))));
        // The file service answers 404 at this address.
        System.setProperty("jalrofen.server", TestSupport.server().root() + "down/");
        try {
            TestSupport.click(signUp, R.id.tv_upload);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.idleUntil(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Runs even when the wait fails, so later tests are not left with the failing address.
            TestSupport.server();
        }
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void detailWithoutItsDataOrLeftBeforeItIsSafe() throws Exception {
        TestSupport.logIn();
        // The server has no act a404, so a toast reports it missing; after that, the progress and
        // rule taps start nothing.
        ActDetailActivity missing = TestSupport.launch(ActDetailActivity.class, act("a404"));
        TestSupport.idleUntil(() -> "比赛不存在".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.click(missing, R.id.tv_progress);
        TestSupport.click(missing, R.id.tv_rule);
        assertNull(shadowOf(missing).getNextStartedActivity());

        ActDetailActivity undated = openAct("a9");
        // Act a9 has no dates, and its time field is left empty.
        assertEquals("", text(undated, R.id.tv_time));

        // Only create runs, so the loading dialog is up while the request is pending; destroying
        // the screen before the reply must still dismiss it.
        ActivityController<ActDetailActivity> left = Robolectric.buildActivity(ActDetailActivity.class, act("a1")).create();
        Dialog loading = ShadowDialog.getLatestDialog();
        left.destroy();
        TestSupport.idleUntil(() -> !loading.isShowing());
    }

    @Test
    public void detailShowsEachEnrolmentStatus() throws Exception {
        TestSupport.logIn();
        ActDetailActivity reviewing = openAct("a2");
        assertEquals("已报名，正在审核", text(reviewing, R.id.tv_status));
        // While under review, enrol is hidden.
        assertEquals(View.GONE, visibility(reviewing, R.id.tv_enroll));

        ActDetailActivity rejected = openAct("a3");
        assertEquals("报名审核未通过", text(rejected, R.id.tv_status));
        assertEquals("重新报名", text(rejected, R.id.tv_enroll));

        ActDetailActivity firstRound = openAct("a4");
        assertEquals("您已进入初赛", text(firstRound, R.id.tv_status));
        assertEquals("初赛", text(firstRound, R.id.tv_stage));
        // In the first round, the enrol button opens the round's test page in
        // SimpleWebViewActivity, built from the server root and a fixed page path.
        TestSupport.click(firstRound, R.id.tv_enroll);
        Intent test = shadowOf(firstRound).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("初赛试题", test.getStringExtra("title"));
        assertEquals(TestSupport.server().root() + "ArtFileService/Pages/match1.html", test.getStringExtra("url"));
        // Row 1 of the detail list is an article, and opening it starts PDFViewActivity with the
        // article's title.
        View article = row(firstRound.findViewById(R.id.rv_act_detail), 1);
        assertEquals("大赛报名须知", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        article.performClick();
        Intent document = shadowOf(firstRound).getNextStartedActivity();
        assertEquals(PDFViewActivity.class.getName(), document.getComponent().getClassName());
        assertEquals("大赛报名须知", document.getStringExtra("title"));

        ActDetailActivity out = openAct("a7");
        assertEquals("已淘汰", text(out, R.id.tv_status));
        assertEquals("已结束", text(out, R.id.tv_stage));
    }

    @Test
    public void progressListsTheScheduleByTime() throws Exception {
        ActDetailActivity detail = openAct("a4");
        TestSupport.click(detail, R.id.tv_progress);
        ProgressActivity progress = (ProgressActivity) TestSupport.follow(detail);
        RecyclerView list = progress.findViewById(R.id.rv_progress);
        // The progress rows checked are 1 to 3: a finished round, the current one and a future
        // one.
        View done = row(list, 1), now = row(list, 2), next = row(list, 3);
        assertEquals("报名", ((TextView) done.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已进行", ((CheckBox) done.findViewById(R.id.tv_status)).getText().toString());
        // A finished round's status is a checked CheckBox; a future round hides its status and
        // makes its view INVISIBLE.
        assertTrue(((CheckBox) done.findViewById(R.id.tv_status)).isChecked());
        assertEquals("进行中", ((CheckBox) now.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("决赛", ((TextView) next.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, next.findViewById(R.id.tv_status).getVisibility());
        assertEquals(View.INVISIBLE, next.findViewById(R.id.view).getVisibility());
    }

    /**
     * Builds a round with only a name and date strings, so tests can pick formats that the server
     * list does not contain.
     */
    private static Progress round(String name, String begin, String end) {
        Progress round = new Progress();
        round.setName(name);
        round.setBeginDate(begin);
        round.setEndDate(end);
        return round;
    }

    @Test
    public void progressRowsWithoutDatesOrTimesShowNoStaleStatus() throws Exception {
        ArrayList<Progress> list = new ArrayList<>();
        // Enough finished rounds that the last rows reuse rows scrolled away.
        for (int i = 1; i <= 12; i++) list.add(round("第" + i + "轮", "2000/01/01 00:00:00", "2000/01/02 00:00:00"));
        // Adapter positions are one past list indices, so this round without dates (list index 12)
        // is row 13, and the date-only round after it is row 14.
        list.add(round("颁奖", null, null));
        list.add(round("展览", "2000/01/03", "2000/01/04"));
        ProgressActivity progress = TestSupport.launch(ProgressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProgressActivity.class).putExtra("list", list));
        RecyclerView rows = progress.findViewById(R.id.rv_progress);
        View undated = row(rows, 13), shortDates = row(rows, 14);
        // A round without dates shows an empty time and the current-round status rather than
        // values left over from a reused row.
        assertEquals("", TestSupport.text(undated, R.id.tv_time));
        assertEquals("进行中", TestSupport.text(undated, R.id.tv_status));
        // Dates without a time part hide the status.
        assertEquals(View.GONE, shortDates.findViewById(R.id.tv_status).getVisibility());
    }

    @Test
    public void myCompetitionRowsWithoutDatesTimesOrProgressesStillBind() throws Exception {
        TestSupport.logIn();
        MyCompetitionActivity mine = TestSupport.launch(MyCompetitionActivity.class, null);
        RecyclerView list = mine.findViewById(R.id.rv_my_competition);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() >= 6);
        // The first row's status is visible before the data is replaced, so the replacement must
        // actively hide it.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_status).getVisibility());
        ((MyCompetitionListAdapter) list.getAdapter()).setNewData(new Gson().fromJson("["
                + "{\"Id\":\"x1\",\"Name\":\"无时间\",\"BeginDate\":\"2000/01/01\",\"EndDate\":\"2999/01/01\",\"Progresses\":[]},"
                + "{\"Id\":\"x2\",\"Name\":\"无日期\",\"Progresses\":[]},"
                + "{\"Id\":\"x3\",\"Name\":\"无进程\",\"BeginDate\":\"2000/01/01 00:00:00\",\"EndDate\":\"2999/01/01 00:00:00\",\"Progresses\":[]}]",
                new TypeToken<List<MyCompetitionList.ActsBean>>() {}.getType()));
        // The three replacement rows cover a date without a time, no dates at all, and full dates
        // spanning now with no progresses.
        View shortDates = row(list, 0), undated = row(list, 1), running = row(list, 2);
        assertEquals(View.GONE, shortDates.findViewById(R.id.tv_status).getVisibility());
        assertEquals("", TestSupport.text(undated, R.id.tv_time));
        // Full dates spanning now with an empty progress list still bind, showing the enrolment
        // stage.
        assertEquals("报名阶段", TestSupport.text(running, R.id.tv_status));
    }

    @Test
    public void myCompetitionsListTheUsersActsWithTheirStates() throws Exception {
        TestSupport.logIn();
        MyCompetitionActivity mine = TestSupport.launch(MyCompetitionActivity.class, null);
        RecyclerView list = mine.findViewById(R.id.rv_my_competition);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() >= 6);
        // Rows 0, 2 and 5 cover the enrolment, contest and ended states.
        View enrolling = row(list, 0), contest = row(list, 2), ended = row(list, 5);
        assertEquals("青年声乐大赛（报名审核中）", ((TextView) enrolling.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("报名阶段", ((TextView) enrolling.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("比赛阶段", ((TextView) contest.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("已结束", ((TextView) ended.findViewById(R.id.tv_status)).getText().toString());
        // An ended act's status is shown disabled.
        assertFalse(ended.findViewById(R.id.tv_status).isEnabled());

        contest.performClick();
        // Tapping a row opens ActDetailActivity with that act's id.
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(ActDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("a4", open.getStringExtra("id"));
    }
}
