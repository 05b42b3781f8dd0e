/*
 * Maps layout resource ids to binding classes, and root-view tags back to layout ids.
 * getDataBinder(View) picks the binding class by layout id, then checks the root view's tag before
 * building the binding. getLayoutId is the reverse lookup, from a tag string to a layout id.
 * convertBrIdToString names the bindable variable ids. Both switches list the same layouts with
 * the same "layout/<name>_0" strings, so adding, renaming or removing a layout means editing both,
 * or one direction of the lookup stops working. The class keeps no state between calls.
 */
package android.databinding;

import android.view.View;

import com.jalrofen.R;
import com.jalrofen.databinding.*;

/**
 * The mapper the data binding compiler would generate for this app: DataBindingUtil asks it for the
 * binding class of a layout id, and ViewDataBinding reads TARGET_MIN_SDK (the manifest's
 * minSdkVersion). A layout's root view carries the tag "layout/<name>_0".
 */
class DataBinderMapper {
    /**
     * A static final int constant, so code that reads it gets the value 19 built in; changing the
     * manifest's minimum SDK means changing this number too.
     */
    static final int TARGET_MIN_SDK = 19;

    /**
     * The class has no fields, so one instance can answer any number of lookups, in any order.
     */
    public DataBinderMapper() {
    }

    /**
     * Returns a new binding for a single-root layout, or null when this switch does not list the
     * layout id. It throws when the id is listed but the view's tag does not match. For example,
     * R.layout.activity_login with a root tagged "layout/activity_login_0" yields a new
     * ActivityLoginBinding. The same id with the tag "layout/activity_main_0" skips the return,
     * leaves the switch and throws "The tag for activity_login is invalid. Received:
     * layout/activity_main_0". A null tag prints as "Received: null".
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Read once, before the switch, so the match test and the exception message use the same
        // value. equals is called on the string literal, so a null tag just fails the test rather
        // than throwing a NullPointerException.
        final Object tag = view.getTag();
        switch (layoutId) {
            // Binding class names cannot be derived from layout names by one rule: activity_about
            // gives AboutActivityBinding, while activity_act_detail gives
            // ActivityActDetailBinding. Each case must keep its exact class.
            case R.layout.activity_about:
                // A fresh binding is built on every call and nothing is cached, so two calls for
                // one view create two separate binding objects.
                if ("layout/activity_about_0".equals(tag)) return new AboutActivityBinding(bindingComponent, view);
                // Using break instead of return lets every tag mismatch reach the single throw
                // after the switch, so all listed layouts fail the same way.
                break;
            case R.layout.activity_act_detail:
                if ("layout/activity_act_detail_0".equals(tag)) return new ActivityActDetailBinding(bindingComponent, view);
                break;
            case R.layout.activity_authentication_detail:
                if ("layout/activity_authentication_detail_0".equals(tag)) return new ActivityAuthenticationDetailBinding(bindingComponent, view);
                break;
            case R.layout.activity_bind_new_phone:
                if ("layout/activity_bind_new_phone_0".equals(tag)) return new ActivityBindNewPhoneBinding(bindingComponent, view);
                break;
            case R.layout.activity_change_info:
                if ("layout/activity_change_info_0".equals(tag)) return new ActivityChangeInfoBinding(bindingComponent, view);
                break;
            case R.layout.activity_course_classification:
                if ("layout/activity_course_classification_0".equals(tag)) return new ActivityCourseClassificationBinding(bindingComponent, view);
                break;
            case R.layout.activity_course_detail:
                if ("layout/activity_course_detail_0".equals(tag)) return new ActivityCourseDetailBinding(bindingComponent, view);
                break;
            case R.layout.activity_course_list:
                if ("layout/activity_course_list_0".equals(tag)) return new ActivityCourseListBinding(bindingComponent, view);
                break;
            case R.layout.activity_courseware2_detail:
                if ("layout/activity_courseware2_detail_0".equals(tag)) return new ActivityCourseware2DetailBinding(bindingComponent, view);
                break;
            case R.layout.activity_courseware_detail:
                if ("layout/activity_courseware_detail_0".equals(tag)) return new ActivityCoursewareDetailBinding(bindingComponent, view);
                break;
            // From activity_edit through activity_featured_articles the classes take the
            // "<Name>ActivityBinding" form. activity_forget_pwd then returns to the
            // "Activity<Name>Binding" form, so the names must be copied case by case.
            case R.layout.activity_edit:
                if ("layout/activity_edit_0".equals(tag)) return new EditActivityBinding(bindingComponent, view);
                break;
            case R.layout.activity_emergency_contact:
                if ("layout/activity_emergency_contact_0".equals(tag)) return new EmergencyContactActivityBinding(bindingComponent, view);
                break;
            case R.layout.activity_exam_detail:
                if ("layout/activity_exam_detail_0".equals(tag)) return new ExamDetailActivityBinding(bindingComponent, view);
                break;
            // activity_exam_detail and activity_exam_detail1 are separate layouts with their own
            // ids, tags and classes. The "1" comes before "_0" in the tag, so
            // "layout/activity_exam_detail1_0" can never match the activity_exam_detail case.
            case R.layout.activity_exam_detail1:
                if ("layout/activity_exam_detail1_0".equals(tag)) return new ExamDetail1ActivityBinding(bindingComponent, view);
                break;
            case R.layout.activity_exam_question:
                if ("layout/activity_exam_question_0".equals(tag)) return new ExamQuestionActivityBinding(bindingComponent, view);
                break;
            case R.layout.activity_exam_score:
                if ("layout/activity_exam_score_0".equals(tag)) return new ExamScoreActivityBinding(bindingComponent, view);
                break;
            case R.layout.activity_featured_articles:
                if ("layout/activity_featured_articles_0".equals(tag)) return new FeaturedArticlesActivityBinding(bindingComponent, view);
                break;
            case R.layout.activity_forget_pwd:
                if ("layout/activity_forget_pwd_0".equals(tag)) return new ActivityForgetPwdBinding(bindingComponent, view);
                break;
            case R.layout.activity_get_favorite_courses:
                if ("layout/activity_get_favorite_courses_0".equals(tag)) return new ActivityGetFavoriteCoursesBinding(bindingComponent, view);
                break;
            case R.layout.activity_login:
                if ("layout/activity_login_0".equals(tag)) return new ActivityLoginBinding(bindingComponent, view);
                break;
            case R.layout.activity_main:
                if ("layout/activity_main_0".equals(tag)) return new ActivityMainBinding(bindingComponent, view);
                break;
            case R.layout.activity_modify_password:
                if ("layout/activity_modify_password_0".equals(tag)) return new ActivityModifyPasswordBinding(bindingComponent, view);
                break;
            case R.layout.activity_my_authentication:
                if ("layout/activity_my_authentication_0".equals(tag)) return new ActivityMyAuthenticationBinding(bindingComponent, view);
                break;
            case R.layout.activity_my_competition:
                if ("layout/activity_my_competition_0".equals(tag)) return new ActivityMyCompetitionBinding(bindingComponent, view);
                break;
            case R.layout.activity_my_exam:
                if ("layout/activity_my_exam_0".equals(tag)) return new ActivityMyExamBinding(bindingComponent, view);
                break;
            case R.layout.activity_my_question:
                if ("layout/activity_my_question_0".equals(tag)) return new ActivityMyQuestionBinding(bindingComponent, view);
                break;
            // activity_new_msg through activity_setting use the "<Name>ActivityBinding" form
            // again. activity_sign_up, just below, uses the "Activity" prefix once more.
            case R.layout.activity_new_msg:
                if ("layout/activity_new_msg_0".equals(tag)) return new NewMsgActivityBinding(bindingComponent, view);
                break;
            // The class name splits words that the layout name does not: activity_pdfview becomes
            // PdfViewActivityBinding, while the tag keeps "activity_pdfview".
            case R.layout.activity_pdfview:
                if ("layout/activity_pdfview_0".equals(tag)) return new PdfViewActivityBinding(bindingComponent, view);
                break;
            case R.layout.activity_progress:
                if ("layout/activity_progress_0".equals(tag)) return new ProgressActivityBinding(bindingComponent, view);
                break;
            case R.layout.activity_register:
                if ("layout/activity_register_0".equals(tag)) return new RegisterActivityBinding(bindingComponent, view);
                break;
            case R.layout.activity_search_course:
                if ("layout/activity_search_course_0".equals(tag)) return new SearchCourseActivityBinding(bindingComponent, view);
                break;
            case R.layout.activity_search_more:
                if ("layout/activity_search_more_0".equals(tag)) return new SearchMoreActivityBinding(bindingComponent, view);
                break;
            case R.layout.activity_set_new_pwd:
                if ("layout/activity_set_new_pwd_0".equals(tag)) return new SetNewPwdActivityBinding(bindingComponent, view);
                break;
            case R.layout.activity_setting:
                if ("layout/activity_setting_0".equals(tag)) return new SettingActivityBinding(bindingComponent, view);
                break;
            case R.layout.activity_sign_up:
                if ("layout/activity_sign_up_0".equals(tag)) return new ActivitySignUpBinding(bindingComponent, view);
                break;
            case R.layout.activity_simple_web_view:
                if ("layout/activity_simple_web_view_0".equals(tag)) return new ActivitySimpleWebViewBinding(bindingComponent, view);
                break;
            case R.layout.activity_tag:
                if ("layout/activity_tag_0".equals(tag)) return new ActivityTagBinding(bindingComponent, view);
                break;
            case R.layout.activity_verificate_phone:
                if ("layout/activity_verificate_phone_0".equals(tag)) return new ActivityVerificatePhoneBinding(bindingComponent, view);
                break;
            // Dialog layouts are checked exactly like screens. A root view tagged for any other
            // layout throws below; it is never bound with this layout's class.
            case R.layout.dialog_change_gender:
                if ("layout/dialog_change_gender_0".equals(tag)) return new DialogChangeGenderBinding(bindingComponent, view);
                break;
            case R.layout.dialog_change_head:
                if ("layout/dialog_change_head_0".equals(tag)) return new DialogChangeHeadBinding(bindingComponent, view);
                break;
            case R.layout.dialog_exam_count:
                if ("layout/dialog_exam_count_0".equals(tag)) return new DialogExamCountBinding(bindingComponent, view);
                break;
            case R.layout.dialog_show_area:
                if ("layout/dialog_show_area_0".equals(tag)) return new DialogShowAreaBinding(bindingComponent, view);
                break;
            case R.layout.dialog_show_authority:
                if ("layout/dialog_show_authority_0".equals(tag)) return new DialogShowAuthorityBinding(bindingComponent, view);
                break;
            // Fragment layouts consistently use the "Fragment<Name>Binding" form. fragment_subject
            // and fragment_subject1 are separate entries, each with its own "_0" tag.
            case R.layout.fragment_course:
                if ("layout/fragment_course_0".equals(tag)) return new FragmentCourseBinding(bindingComponent, view);
                break;
            case R.layout.fragment_course_desc:
                if ("layout/fragment_course_desc_0".equals(tag)) return new FragmentCourseDescBinding(bindingComponent, view);
                break;
            case R.layout.fragment_course_list:
                if ("layout/fragment_course_list_0".equals(tag)) return new FragmentCourseListBinding(bindingComponent, view);
                break;
            case R.layout.fragment_courseware_desc:
                if ("layout/fragment_courseware_desc_0".equals(tag)) return new FragmentCoursewareDescBinding(bindingComponent, view);
                break;
            case R.layout.fragment_courseware_list:
                if ("layout/fragment_courseware_list_0".equals(tag)) return new FragmentCoursewareListBinding(bindingComponent, view);
                break;
            case R.layout.fragment_homepage:
                if ("layout/fragment_homepage_0".equals(tag)) return new FragmentHomepageBinding(bindingComponent, view);
                break;
            case R.layout.fragment_personal:
                if ("layout/fragment_personal_0".equals(tag)) return new FragmentPersonalBinding(bindingComponent, view);
                break;
            // fragment_q_and_a_list maps to FragmentQAndAListBinding; its tag must spell out
            // "q_and_a" exactly as in the layout name.
            case R.layout.fragment_q_and_a_list:
                if ("layout/fragment_q_and_a_list_0".equals(tag)) return new FragmentQAndAListBinding(bindingComponent, view);
                break;
            case R.layout.fragment_subject:
                if ("layout/fragment_subject_0".equals(tag)) return new FragmentSubjectBinding(bindingComponent, view);
                break;
            case R.layout.fragment_subject1:
                if ("layout/fragment_subject1_0".equals(tag)) return new FragmentSubject1Binding(bindingComponent, view);
                break;
            case R.layout.fragment_test_list:
                if ("layout/fragment_test_list_0".equals(tag)) return new FragmentTestListBinding(bindingComponent, view);
                break;
            // Header layouts follow the "Header<Name>Binding" form, and each still needs its own
            // root tag to pass the check.
            case R.layout.header_act_detail:
                if ("layout/header_act_detail_0".equals(tag)) return new HeaderActDetailBinding(bindingComponent, view);
                break;
            case R.layout.header_qaa_list:
                if ("layout/header_qaa_list_0".equals(tag)) return new HeaderQaaListBinding(bindingComponent, view);
                break;
            case R.layout.header_rv_homepage:
                if ("layout/header_rv_homepage_0".equals(tag)) return new HeaderRvHomepageBinding(bindingComponent, view);
                break;
            case R.layout.header_rv_progress:
                if ("layout/header_rv_progress_0".equals(tag)) return new HeaderRvProgressBinding(bindingComponent, view);
                break;
            // layout_title and video_view keep their full names in the class: LayoutTitleBinding
            // and VideoViewBinding.
            case R.layout.layout_title:
                if ("layout/layout_title_0".equals(tag)) return new LayoutTitleBinding(bindingComponent, view);
                break;
            case R.layout.video_view:
                if ("layout/video_view_0".equals(tag)) return new VideoViewBinding(bindingComponent, view);
                break;
            // Any layout id not listed, such as R.layout.item_q_and_a that QAndAAdapter inflates,
            // returns null here without reading the tag. The caller gets no binding for it rather
            // than an exception.
            default:
                return null;
        }
        // The layout has a binding class, but its root view carries another tag (or none).
        throw new IllegalArgumentException("The tag for " + view.getResources().getResourceEntryName(layoutId)
                + " is invalid. Received: " + tag);
    }

    /**
     * All three arguments are ignored, so the result is null for every layout id, including those
     * the single-view overload accepts.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Only layouts with a <merge> root bind several views; this app has none.
        return null;
    }

    /**
     * Matches the whole tag exactly, case included. For example, "layout/fragment_course_0" gives
     * R.layout.fragment_course, while "layout/fragment_course" or "Layout/fragment_course_0" gives
     * 0.
     */
    int getLayoutId(String tag) {
        // Needed because a switch on a null String throws a NullPointerException; a view without a
        // tag therefore maps to 0 instead.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_about_0": return R.layout.activity_about;
            case "layout/activity_act_detail_0": return R.layout.activity_act_detail;
            case "layout/activity_authentication_detail_0": return R.layout.activity_authentication_detail;
            case "layout/activity_bind_new_phone_0": return R.layout.activity_bind_new_phone;
            case "layout/activity_change_info_0": return R.layout.activity_change_info;
            case "layout/activity_course_classification_0": return R.layout.activity_course_classification;
            case "layout/activity_course_detail_0": return R.layout.activity_course_detail;
            case "layout/activity_course_list_0": return R.layout.activity_course_list;
            case "layout/activity_courseware2_detail_0": return R.layout.activity_courseware2_detail;
            case "layout/activity_courseware_detail_0": return R.layout.activity_courseware_detail;
            case "layout/activity_edit_0": return R.layout.activity_edit;
            case "layout/activity_emergency_contact_0": return R.layout.activity_emergency_contact;
            case "layout/activity_exam_detail_0": return R.layout.activity_exam_detail;
            case "layout/activity_exam_detail1_0": return R.layout.activity_exam_detail1;
            case "layout/activity_exam_question_0": return R.layout.activity_exam_question;
            case "layout/activity_exam_score_0": return R.layout.activity_exam_score;
            case "layout/activity_featured_articles_0": return R.layout.activity_featured_articles;
            case "layout/activity_forget_pwd_0": return R.layout.activity_forget_pwd;
            case "layout/activity_get_favorite_courses_0": return R.layout.activity_get_favorite_courses;
            case "layout/activity_login_0": return R.layout.activity_login;
            case "layout/activity_main_0": return R.layout.activity_main;
            case "layout/activity_modify_password_0": return R.layout.activity_modify_password;
            case "layout/activity_my_authentication_0": return R.layout.activity_my_authentication;
            case "layout/activity_my_competition_0": return R.layout.activity_my_competition;
            case "layout/activity_my_exam_0": return R.layout.activity_my_exam;
            case "layout/activity_my_question_0": return R.layout.activity_my_question;
            case "layout/activity_new_msg_0": return R.layout.activity_new_msg;
            case "layout/activity_pdfview_0": return R.layout.activity_pdfview;
            case "layout/activity_progress_0": return R.layout.activity_progress;
            case "layout/activity_register_0": return R.layout.activity_register;
            case "layout/activity_search_course_0": return R.layout.activity_search_course;
            case "layout/activity_search_more_0": return R.layout.activity_search_more;
            case "layout/activity_set_new_pwd_0": return R.layout.activity_set_new_pwd;
            case "layout/activity_setting_0": return R.layout.activity_setting;
            case "layout/activity_sign_up_0": return R.layout.activity_sign_up;
            case "layout/activity_simple_web_view_0": return R.layout.activity_simple_web_view;
            case "layout/activity_tag_0": return R.layout.activity_tag;
            case "layout/activity_verificate_phone_0": return R.layout.activity_verificate_phone;
            case "layout/dialog_change_gender_0": return R.layout.dialog_change_gender;
            case "layout/dialog_change_head_0": return R.layout.dialog_change_head;
            case "layout/dialog_exam_count_0": return R.layout.dialog_exam_count;
            case "layout/dialog_show_area_0": return R.layout.dialog_show_area;
            case "layout/dialog_show_authority_0": return R.layout.dialog_show_authority;
            case "layout/fragment_course_0": return R.layout.fragment_course;
            case "layout/fragment_course_desc_0": return R.layout.fragment_course_desc;
            case "layout/fragment_course_list_0": return R.layout.fragment_course_list;
            case "layout/fragment_courseware_desc_0": return R.layout.fragment_courseware_desc;
            case "layout/fragment_courseware_list_0": return R.layout.fragment_courseware_list;
            case "layout/fragment_homepage_0": return R.layout.fragment_homepage;
            case "layout/fragment_personal_0": return R.layout.fragment_personal;
            case "layout/fragment_q_and_a_list_0": return R.layout.fragment_q_and_a_list;
            case "layout/fragment_subject_0": return R.layout.fragment_subject;
            case "layout/fragment_subject1_0": return R.layout.fragment_subject1;
            case "layout/fragment_test_list_0": return R.layout.fragment_test_list;
            case "layout/header_act_detail_0": return R.layout.header_act_detail;
            case "layout/header_qaa_list_0": return R.layout.header_qaa_list;
            case "layout/header_rv_homepage_0": return R.layout.header_rv_homepage;
            case "layout/header_rv_progress_0": return R.layout.header_rv_progress;
            case "layout/layout_title_0": return R.layout.layout_title;
            case "layout/video_view_0": return R.layout.video_view;
        }
        // Android never gives a resource the id 0, so callers can compare the result with 0 to
        // detect an unknown or missing tag.
        return 0;
    }

    /**
     * Returns the name for a listed BR id, or null for any other id, such as 1; there is no other
     * source of names.
     */
    String convertBrIdToString(int id) {
        // BR ids of the bound variables: 0 stands for all of them, 2 is the title.
        switch (id) {
            case 0: return "_all";
            case 2: return "title";
        }
        return null;
    }
}
