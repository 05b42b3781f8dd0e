/*
 * Robolectric tests of the personal area: the tab's user data and statistics, notices, the user's
 * own questions, profile editing, portrait and certificate uploads, and the storage permission.
 * The test instance registers on the default EventBus in setUp and counts AuthenticationSubmitted
 * events in submitted, and tearDown unregisters it. Tests that change an account log in a fresh
 * phone number through logInNewUser. pickImage and pickImages answer the image picker with
 * temporary files through receiveResult. Stored results are checked by logging in again, or by
 * calling ApiServiceProvider directly and comparing uploaded bytes with served.
 */
package com.jalrofen.main.personal;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalrofen.R;
import com.jalrofen.TestSupport;
import com.jalrofen.adapter.personal.NewNoticeAdapter;
import com.jalrofen.api.ApiServiceProvider;
import com.jalrofen.bean.request.AuthenticationDetailRequest;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.result.MyQuestionList;
import com.jalrofen.bean.result.Professional;
import com.jalrofen.bean.result.ProfessionalBean;
import com.jalrofen.bean.result.Statistic;
import com.jalrofen.event.Events;
import com.jalrofen.login.LoginActivity;
import com.jalrofen.main.MainActivity;
import com.jalrofen.main.homepage.course.CourseDetailActivity;
import com.jalrofen.main.personal.authentication.AuthenticationDetailActivity;
import com.jalrofen.main.personal.authentication.CourseAuthenticationDetailActivity;
import com.jalrofen.main.personal.authentication.MyAuthenticationActivity;
import com.jalrofen.main.personal.info.ChangeInfoActivity;
import com.jalrofen.main.personal.notice.NewNoticeActivity;
import com.jalrofen.main.personal.question.MyQuestionActivity;
import com.jalrofen.util.UserPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ApiStubServer;

import static com.jalrofen.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {
    /**
     * JUnit builds a new instance for each test, so the count starts at 0 every time and only
     * counts events posted while this instance is registered.
     */
    private int submitted;

    @Subscribe
    public void onSubmitted(Events.AuthenticationSubmitted event) {
        submitted++;
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        UserPrefs.getInstance().clear();
        // Registration happens after the server and preferences are reset, so only events from the
        // test itself are counted.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps the default EventBus from holding and counting into the instance of
        // a finished test.
        EventBus.getDefault().unregister(this);
    }

    /** The personal tab's view, after tapping the tab. */
    private static View personalTab(MainActivity main) {
        // The tab is clicked first so its fragment exists. If no PersonalFragment is found, the
        // test fails with an AssertionError.
        TestSupport.click(main, R.id.personal_tab);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonalFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no personal tab");
    }

    /** A fresh user, logged in (for the jobs that change the account). */
    private static void logInNewUser(String phone) throws Exception {
        // A fresh phone number per test keeps profile and certificate changes away from the shared
        // users that other tests read.
        TestSupport.newUser(phone);
        TestSupport.logIn(phone, TestSupport.PASSWORD);
    }

    /** Answers the image picker the screen opened with a picked image file. */
    private static byte[] pickImage(Activity screen) throws Exception {
        // The nanoTime in the content makes every picked file different, so a served copy can be
        // matched to this exact upload.
        File image = File.createTempFile("picked", ".jpg");
        byte[] content = ("image " + System.nanoTime()).getBytes("UTF-8");
        Files.write(image.toPath(), content);
        // This takes the picker Intent the screen started for a result and answers it with
        // RESULT_OK and the file's URI as data.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        return content;
    }

    /** Answers the image picker the screen opened with several picked image files. */
    private static void pickImages(Activity screen, int count) throws Exception {
        // The first file creates the ClipData and later files are added to it. The picked files
        // are delivered as clip data, not as the Intent's data.
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            File image = File.createTempFile("picked", ".jpg");
            Files.write(image.toPath(), ("image " + i).getBytes("UTF-8"));
            if (clip == null) clip = ClipData.newRawUri(null, Uri.fromFile(image));
            else clip.addItem(new ClipData.Item(Uri.fromFile(image)));
        }
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, picked);
    }

    private static byte[] served(String path) throws Exception {
        // The path is relative to ArtFileService/ under the server root. The body is read byte by
        // byte to the end of the stream.
        try (InputStream in = new URL(ApiServiceProvider.getServer() + "ArtFileService/" + path).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) out.write(b);
            return out.toByteArray();
        }
    }

    @Test
    public void personalTabShowsUserStatisticsAndMessagesLogoutClearsItAndLoginRefillsIt() throws Exception {
        TestSupport.logIn();
        MainActivity main = TestSupport.launch(MainActivity.class, null);
        View tab = personalTab(main);
        // The badge becomes visible only after the user, statistics and message replies have all
        // arrived.
        TestSupport.idleUntil(() -> tab.findViewById(R.id.tv_msg_count).getVisibility() == View.VISIBLE);
        // The statistics are fetched synchronously from the API, so the counts are compared with
        // the server's data instead of fixed numbers.
        Statistic stat = ApiServiceProvider.getApiService().getStat(new BaseRequestBean<>()).execute().body().getData();
        assertEquals("张三", text(tab, R.id.tv_name));
        assertEquals("热爱艺术，天天向上", text(tab, R.id.tv_desc));
        assertEquals(String.valueOf(stat.getFinishedCourseCount()), text(tab, R.id.tv_finish_course));
        assertEquals(String.valueOf(stat.getFinishedCourseWareCount()), text(tab, R.id.tv_finish_courseware));
        assertEquals("100%", text(tab, R.id.tv_pos_in_county));
        assertEquals("2", text(tab, R.id.tv_msg_count));

        tab.findViewById(R.id.iv_setting).performClick();
        Activity setting = TestSupport.follow(main);
        // Logging out finishes the settings screen, starts LoginActivity, drops the token and
        // clears the tab at once, including hiding the badge.
        TestSupport.click(setting, R.id.tv_exit_login);
        assertTrue(setting.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertNull(UserPrefs.getInstance().getString("token", null));
        assertEquals("", text(tab, R.id.tv_name));
        assertEquals("", text(tab, R.id.tv_finish_courseware));
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.tv_msg_count).getVisibility());

        // The tab was created before the login, yet it shows the user again without being
        // relaunched.
        TestSupport.logIn();
        assertEquals("张三", text(tab, R.id.tv_name));
        assertEquals(String.valueOf(stat.getFinishedCourseWareCount()), text(tab, R.id.tv_finish_courseware));
        assertEquals("100%", text(tab, R.id.tv_pos_in_county));
    }

    @Test
    public void openingTheMessagesMarksThemReadAndTheBadgeDrops() throws Exception {
        // This user has exactly one unread message, so opening the notices can be seen dropping
        // the badge from 1 to 0.
        TestSupport.logIn("13800000002", TestSupport.PASSWORD);
        MainActivity main = TestSupport.launch(MainActivity.class, null);
        View tab = personalTab(main);
        TextView count = tab.findViewById(R.id.tv_msg_count);
        TestSupport.idleUntil(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("1", count.getText().toString());

        tab.findViewById(R.id.rl_notice).performClick();
        Activity notices = TestSupport.follow(main);
        // The badge drops after the notices are opened. The returned list holds the one notice.
        TestSupport.idleUntil(() -> count.getVisibility() == View.INVISIBLE);
        assertEquals("0", count.getText().toString());
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        assertEquals(1, ((NewNoticeAdapter) list.getAdapter()).getData().size());
        assertEquals("您已进入舞蹈大赛", text(TestSupport.row(list, 0), R.id.tv_title));
    }

    @Test
    public void olderNoticesLoadPageAfterPage() throws Exception {
        // This user has 21 notices, so loading in pages of 10 gives 10, then 20, then 21.
        TestSupport.logIn("13800000003");
        Activity notices = TestSupport.launch(NewNoticeActivity.class, null);
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        NewNoticeAdapter adapter = (NewNoticeAdapter) list.getAdapter();
        TestSupport.idleUntil(() -> adapter.getData().size() == 10);
        // Showing the load-more row after the last notice asks for the next page.
        TestSupport.row(list, 10);
        // Binding row 10, the load-more row after ten notices, requests the second page. Binding
        // row 20 then requests the third, which holds one notice.
        TestSupport.idleUntil(() -> adapter.getData().size() == 20);
        TestSupport.row(list, 20);
        TestSupport.idleUntil(() -> adapter.getData().size() == 21);
        assertEquals("往期通知21", text(TestSupport.row(list, 20), R.id.tv_title));
    }

    @Test
    public void myQuestionsListsOnlyTheUsersOwn() throws Exception {
        TestSupport.logIn();
        Activity questions = TestSupport.launch(MyQuestionActivity.class, null);
        RecyclerView list = questions.findViewById(R.id.rv_my_question);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        List<String> asked = new ArrayList<>();
        // The question texts are read straight from the adapter's data, because rows off screen
        // may not be bound.
        for (Object question : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            asked.add(((MyQuestionList.Questions) question).getDescription());
        }
        assertTrue(asked.contains("排线时手腕应该怎么用力？"));
        assertTrue(asked.contains("补色和对比色有什么区别？"));
        // The question about the pencil belongs to another user and must not be listed.
        assertFalse(asked.contains("视频里用的是几B的铅笔？"));
        assertEquals("来自：线条练习", text(TestSupport.row(list, asked.indexOf("排线时手腕应该怎么用力？")), R.id.tv_from));

        // A question without a description shows none, not the text its reused row had.
        ((MyQuestionList.Questions) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).setDescription("");
        // After the first question's description is set to empty and the list is rebound, its
        // content view must be GONE.
        list.getAdapter().notifyDataSetChanged();
        assertEquals(View.GONE, TestSupport.row(list, 0).findViewById(R.id.contentTv).getVisibility());
    }

    @Test
    public void profileTextFieldAndTagsReachTheServer() throws Exception {
        logInNewUser("13900000011");
        ChangeInfoActivity info = TestSupport.launch(ChangeInfoActivity.class, null);
        TestSupport.click(info, R.id.rl_nick_name);
        Activity edit = TestSupport.follow(info);
        assertEquals("昵称", text(edit, R.id.tv_title));
        TestSupport.type(edit, R.id.et_input, "小明");
        // The edit screen finishes itself. The test then hands its result back to the info screen
        // by hand with receiveResult.
        TestSupport.click(edit, R.id.tv_complete);
        TestSupport.idleUntil(edit::isFinishing);
        shadowOf(info).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
        assertEquals("小明", text(info, R.id.tv_nickname));

        TestSupport.click(info, R.id.rl_tag);
        Activity tags = TestSupport.follow(info);
        RecyclerView list = tags.findViewById(R.id.rv_tags);
        // Rows 1 and 8 are selected. Going back returns them, and the info screen shows the tags
        // joined with "/".
        TestSupport.row(list, 1).performClick();
        TestSupport.row(list, 8).performClick();
        tags.onBackPressed();
        // The toast count is taken before the result is delivered, so the later toast from the
        // server save can be told apart.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(info).receiveResult(tags.getIntent(), shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        assertEquals("数学/音乐", text(info, R.id.tv_tag));
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // Logging in again loads the user from the server, which shows that the nickname and tags
        // were stored there.
        TestSupport.logIn("13900000011", TestSupport.PASSWORD);
        assertEquals("小明", UserPrefs.getInstance().getUser().getNickName());
        assertEquals("数学/音乐", UserPrefs.getInstance().getUser().getTags());
    }

    @Test
    public void genderDialogAndBirthdayPickerReachTheServer() throws Exception {
        logInNewUser("13900000012");
        ChangeInfoActivity info = TestSupport.launch(ChangeInfoActivity.class, null);
        TestSupport.click(info, R.id.rl_gender);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_female).performClick();
        assertEquals("女", text(info, R.id.tv_gender));
        // Choosing female stores a gender of 2 in the user after the server reply.
        TestSupport.idleUntil(() -> UserPrefs.getInstance().getUser().getGender() == 2);

        TestSupport.click(info, R.id.rl_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 4 is May and the saved birthday is 1990-05-07.
        picker.updateDate(1990, 4, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> "1990-05-07".equals(UserPrefs.getInstance().getUser().getBirthDay()));
        assertEquals("1990-05-07", text(info, R.id.tv_birthday));
        assertEquals(2, UserPrefs.getInstance().getUser().getGender());

        // A cancelled picker leaves the birthday out of the next save (here: deleting the portrait).
        ChangeInfoActivity again = TestSupport.launch(ChangeInfoActivity.class, null);
        // This screen's birthday picker is cancelled, and a portrait delete then forces a save.
        // Logging in again shows that the save kept 1990-05-07 instead of sending a changed
        // birthday.
        TestSupport.click(again, R.id.rl_birthday);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.click(again, R.id.iv_head);
        int toasts = ShadowToast.shownToastCount();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        // The preferences are cleared before logging in again, so the user read afterwards comes
        // from the server.
        UserPrefs.getInstance().clear();
        TestSupport.logIn("13900000012", TestSupport.PASSWORD);
        assertEquals("1990-05-07", UserPrefs.getInstance().getUser().getBirthDay());
    }

    @Test
    public void headPortraitIsUploadedThroughTheFileService() throws Exception {
        logInNewUser("13900000013");
        // With the storage permission granted, choosing from the album opens the picker at once
        // instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ChangeInfoActivity info = TestSupport.launch(ChangeInfoActivity.class, null);
        ApiStubServer server = TestSupport.server();
        try {
            for (int status : new int[]{500, 200}) {
                // Both refusal statuses, 500 and 200, must give the same failure toast. The
                // finally block sets refuseUploads back to 0 so later uploads are accepted.
                server.refuseUploads = status;
                TestSupport.click(info, R.id.iv_head);
                ShadowDialog.getLatestDialog().findViewById(R.id.tv_from_album).performClick();
                int toasts = ShadowToast.shownToastCount();
                pickImage(info);
                TestSupport.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
                assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
            }
        } finally {
            server.refuseUploads = 0;
        }
        TestSupport.click(info, R.id.iv_head);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_from_album).performClick();
        int toasts = ShadowToast.shownToastCount();
        byte[] picked = pickImage(info);
        // The choice sheet is already dismissed once the image is picked, before the upload
        // finishes.
        assertFalse(sheet.isShowing());
        TestSupport.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        TestSupport.logIn("13900000013", TestSupport.PASSWORD);
        String portrait = UserPrefs.getInstance().getUser().getHeadPortrait();
        assertTrue(portrait, portrait.startsWith("Files/upload/"));
        // The stored portrait path is under Files/upload/, and the served file must hold exactly
        // the bytes that were picked.
        assertArrayEquals(picked, served(portrait));
    }

    @Test
    public void certificateWithAnAttachmentGoesIntoReviewAndTheListRefreshes() throws Exception {
        logInNewUser("13900000014");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MyAuthenticationActivity mine = TestSupport.launch(MyAuthenticationActivity.class, null);
        RecyclerView list = mine.findViewById(R.id.rv_professional);
        // A new user sees four certifications, and the first is still unverified.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("美术教师资格", text(TestSupport.row(list, 0), R.id.tv_name));
        assertEquals("未认证", text(TestSupport.row(list, 0), R.id.tv_status));

        TestSupport.row(list, 0).performClick();
        Activity detail = TestSupport.follow(mine);
        assertEquals("美术教师资格", text(detail, R.id.tv_type));
        TestSupport.click(detail, R.id.iv_add);
        byte[] picked = pickImage(detail);
        // One picked image sets the attachment count to 1.
        assertEquals("1", text(detail, R.id.tv_count));
        TestSupport.type(detail, R.id.et_desc, "美术教师资格证");
        TestSupport.click(detail, R.id.tv_upload);
        TestSupport.idleUntil(detail::isFinishing);
        // Submitting posts exactly one AuthenticationSubmitted event. The list opened earlier then
        // shows the first row as under review without a relaunch.
        assertEquals(1, submitted);
        TestSupport.idleUntil(() -> "审核中".equals(text(TestSupport.row(list, 0), R.id.tv_status)));

        TestSupport.row(list, 0).performClick();
        Activity review = TestSupport.follow(mine);
        TestSupport.idleUntil(() -> "1".equals(text(review, R.id.tv_count)));
        assertEquals("美术教师资格证", text(review, R.id.et_desc));
        // Reopening the certification under review shows the stored description and attachment
        // count, and uploading is disabled.
        assertFalse(review.findViewById(R.id.tv_upload).isEnabled());
        BaseRequestBean<AuthenticationDetailRequest> ask = new BaseRequestBean<>();
        ask.setData(new AuthenticationDetailRequest());
        // The relation id is taken from the bean the review screen received, and the certificate
        // info is asked from the API directly. Its first attachment must match the picked bytes.
        ask.getData().setUserProfessionalRelationId(((ProfessionalBean) review.getIntent().getSerializableExtra("bean")).getId());
        List<String> attachs = ApiServiceProvider.getApiService().getCertInfo(ask).execute().body().getData().getAttachs();
        assertArrayEquals(picked, served(attachs.get(0)));
    }

    /** Refused uploads of two images are shown; a stored pair keeps the dialog up until the submission. */
    private static void refusedThenSubmitted(Activity detail) throws Exception {
        // Two images are picked for the whole sequence. Each refused round gives two toasts, one
        // per image, which is why the wait is for toasts + 2.
        ApiStubServer server = TestSupport.server();
        TestSupport.click(detail, R.id.iv_add);
        pickImages(detail, 2);
        try {
            for (int status : new int[]{500, 200}) {
                server.refuseUploads = status;
                int toasts = ShadowToast.shownToastCount();
                TestSupport.click(detail, R.id.tv_upload);
                TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == toasts + 2);
                assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
            }
        } finally {
            server.refuseUploads = 0;
        }
        // The final tap uploads and submits. The dismiss listener is set on the dialog that just
        // opened and records whether the screen was already finishing.
        detail.findViewById(R.id.tv_upload).performClick();
        List<Boolean> finishingAtDismiss = new ArrayList<>();
        ShadowDialog.getLatestDialog().setOnDismissListener(dialog -> finishingAtDismiss.add(detail.isFinishing()));
        TestSupport.idleUntil(detail::isFinishing);
        // Exactly one dismissal is recorded, and it came after finishing, so the dialog stayed up
        // until the submission was done.
        assertEquals(Arrays.asList(true), finishingAtDismiss);
    }

    @Test
    public void certificateUploadsThatFailAreShownAndTheDialogWaitsForTheSubmission() throws Exception {
        logInNewUser("13900000016");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ProfessionalBean bean = new ProfessionalBean();
        bean.setProfessionalId("pr1");
        // The general certification screen gets a ProfessionalBean for pr1, and the course
        // certification screen gets a Professional for pr4. Both go through the same sequence, so
        // two events are counted.
        refusedThenSubmitted(TestSupport.launch(AuthenticationDetailActivity.class, new Intent().putExtra("bean", bean)));
        Professional professional = new Professional();
        professional.setId("pr4");
        refusedThenSubmitted(TestSupport.launch(CourseAuthenticationDetailActivity.class, new Intent().putExtra("bean", professional)));
        assertEquals(2, submitted);
    }

    @Test
    public void aDeniedStoragePermissionIsAskedForAgain() throws Exception {
        TestSupport.logIn();
        // A true rationale flag marks the permission as denied before. Each of the three screens
        // must then ask for it again with request code 1.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        ChangeInfoActivity info = TestSupport.launch(ChangeInfoActivity.class, null);
        TestSupport.click(info, R.id.iv_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_from_album).performClick();
        assertEquals(1, shadowOf(info).getLastRequestedPermission().requestCode);
        Activity detail = TestSupport.launch(AuthenticationDetailActivity.class, new Intent().putExtra("bean", new ProfessionalBean()));
        TestSupport.click(detail, R.id.iv_add);
        assertEquals(1, shadowOf(detail).getLastRequestedPermission().requestCode);
        Activity course = TestSupport.launch(CourseAuthenticationDetailActivity.class, new Intent().putExtra("bean", new Professional()));
        TestSupport.click(course, R.id.iv_add);
        assertEquals(1, shadowOf(course).getLastRequestedPermission().requestCode);
    }

    @Test
    public void courseCertificateFromTheCourseGoesIntoReview() throws Exception {
        logInNewUser("13900000015");
        Activity course = TestSupport.launch(CourseDetailActivity.class, new Intent().putExtra("id", "c3"));
        // The sheet's list must exist and have its adapter set before its first row can be read.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_list) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_list)).getAdapter() != null);
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        assertEquals("书法教师资格", text(TestSupport.row(choices, 0), R.id.tv_name));
        assertEquals("未认证", text(TestSupport.row(choices, 0), R.id.tv_status));
        TestSupport.row(choices, 0).performClick();

        Activity detail = TestSupport.follow(course);
        assertEquals("书法教师资格", text(detail, R.id.tv_type));
        TestSupport.type(detail, R.id.et_desc, "书法协会会员证");
        TestSupport.click(detail, R.id.tv_upload);
        TestSupport.idleUntil(detail::isFinishing);
        // The certification screen ends with RESULT_OK for the course that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(1, submitted);
        for (ProfessionalBean cert : ApiServiceProvider.getApiService().getProfessionCerts(new BaseRequestBean<>()).execute().body().getData()) {
            // Only pr4 must be at stage 1 after the submission, and every other certificate stays
            // at 0. The certificate's name labels the failure message.
            assertEquals(cert.getProfessionalName(), cert.getProfessionalId().equals("pr4") ? 1 : 0, cert.getStage());
        }
    }
}
