/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, from which Retrofit builds the
 * working client. Every call except downloadFile and uploadFile posts a BaseRequestBean wrapping a
 * typed payload as the JSON body. It gets back a BaseObjectBean envelope whose type argument names
 * the result. A caller fills the request bean, takes the returned Call and then runs execute() or
 * enqueue() on it. The relative paths resolve against the base URL the Retrofit instance was built
 * with.
 */
package com.jalrofen.api;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import com.jalrofen.bean.request.ActDetailRequest;
import com.jalrofen.bean.request.AddQuestionRequest;
import com.jalrofen.bean.request.ArticalIsRead;
import com.jalrofen.bean.request.AuthenticationDetailRequest;
import com.jalrofen.bean.request.BaseRequestBean;
import com.jalrofen.bean.request.BindGeTui;
import com.jalrofen.bean.request.BindPhoneRequest;
import com.jalrofen.bean.request.CourseWareDetailRequest;
import com.jalrofen.bean.request.CourseWareIsRead;
import com.jalrofen.bean.request.CoursewareQuestionRequest;
import com.jalrofen.bean.request.CoursewareRequest;
import com.jalrofen.bean.request.ExamDetailRequest;
import com.jalrofen.bean.request.ExamRequest;
import com.jalrofen.bean.request.FavoriteRequest;
import com.jalrofen.bean.request.GetCodeRequest;
import com.jalrofen.bean.request.GetUserInfo;
import com.jalrofen.bean.request.HistoryScoreRequest;
import com.jalrofen.bean.request.ListCourseRequest;
import com.jalrofen.bean.request.LoginRequest;
import com.jalrofen.bean.request.ModifyInfoRequest;
import com.jalrofen.bean.request.ModifyPasswordRequest;
import com.jalrofen.bean.request.NoticeListRequest;
import com.jalrofen.bean.request.RateCourseRequest;
import com.jalrofen.bean.request.RateCoursewareRequest;
import com.jalrofen.bean.request.RegisterRequest;
import com.jalrofen.bean.request.SearchRequest;
import com.jalrofen.bean.request.SetReadedRequest;
import com.jalrofen.bean.request.SignUpRequest;
import com.jalrofen.bean.request.SubmitAuthenticationRequest;
import com.jalrofen.bean.request.UploadScoreRequest;
import com.jalrofen.bean.request.VerifyCertCodeRequest;
import com.jalrofen.bean.result.ActDetail;
import com.jalrofen.bean.result.BaseObjectBean;
import com.jalrofen.bean.result.CertInfoDetail;
import com.jalrofen.bean.result.CheckVersionResult;
import com.jalrofen.bean.result.CourseDetail;
import com.jalrofen.bean.result.CourseWareDetail;
import com.jalrofen.bean.result.CoursewareQuestionList;
import com.jalrofen.bean.result.Exam;
import com.jalrofen.bean.result.ExamScoreResult;
import com.jalrofen.bean.result.ExamsList;
import com.jalrofen.bean.result.HistoryScoreList;
import com.jalrofen.bean.result.ListActBean;
import com.jalrofen.bean.result.ListArticleBean;
import com.jalrofen.bean.result.ListCategory;
import com.jalrofen.bean.result.ListCourseBean;
import com.jalrofen.bean.result.ListCourseware;
import com.jalrofen.bean.result.LoginResult;
import com.jalrofen.bean.result.ModifyResult;
import com.jalrofen.bean.result.MsgCountResult;
import com.jalrofen.bean.result.MyCompetitionList;
import com.jalrofen.bean.result.MyExamResult;
import com.jalrofen.bean.result.MyQuestionList;
import com.jalrofen.bean.result.NoticeList;
import com.jalrofen.bean.result.Professional;
import com.jalrofen.bean.result.ProfessionalBean;
import com.jalrofen.bean.result.Statistic;

import java.util.List;

/**
 * Calling one of these methods sends nothing; the returned Call starts the exchange only on
 * execute() or enqueue(). A Call may run once, so a retry needs clone().
 */
public interface ApiService {
    /**
     * The LoginResult read from this envelope is the same type that Events.LoginResultHolder
     * carries, so a login result can be handed on through that event.
     */
    @POST("User/Login")
    Call<BaseObjectBean<LoginResult>> login(@Body BaseRequestBean<LoginRequest> requestBody);

    @POST("User/ModifyUserInfo")
    Call<BaseObjectBean<ModifyResult>> modifyUserInfo(@Body BaseRequestBean<ModifyInfoRequest> requestBody);

    /**
     * The envelope's data is typed Object, so nothing typed is read back beyond BaseObjectBean
     * itself; the same holds for every Object-typed result below.
     */
    @POST("User/ChangePassword")
    Call<BaseObjectBean<Object>> modifyPassword(@Body BaseRequestBean<ModifyPasswordRequest> requestBody);

    /**
     * Sends the GetUserInfo payload and gets a Statistic holding the finished-course and
     * finished-courseware counts and a float position value.
     */
    @POST("User/GetStatistic")
    Call<BaseObjectBean<Statistic>> getStat(@Body BaseRequestBean<GetUserInfo> requestBody);

    /**
     * The payload type is Object, so any value, or none, may fill the request bean; many list
     * calls below use this same form.
     */
    @POST("System/LatestVersion")
    Call<BaseObjectBean<CheckVersionResult>> checkVersion(@Body BaseRequestBean<Object> requestBody);

    /**
     * The result is a plain String inside the envelope, as it also is for submitCert,
     * updateRateCoursewareRequest, enrollAct, rateCourse and addCourseWareQuestion.
     */
    @POST("User/Register")
    Call<BaseObjectBean<String>> register(@Body BaseRequestBean<RegisterRequest> requestBody);

    @POST("User/GetCertCode")
    Call<BaseObjectBean<Object>> getVerifyCode(@Body BaseRequestBean<GetCodeRequest> requestBody);

    /**
     * Six calls share ListCourseBean as their result: by category, in process, finished,
     * favourite, searched and selected. The same result handling can serve all of them.
     */
    @POST("Course/GetCoursesByCategory")
    Call<BaseObjectBean<ListCourseBean>> courseListByCategory(@Body BaseRequestBean<ListCourseRequest> requestBody);

    @POST("Course/GetProcessCourses")
    Call<BaseObjectBean<ListCourseBean>> getProcessCourses(@Body BaseRequestBean<Object> requestBody);

    @POST("Course/GetFinishedCourses")
    Call<BaseObjectBean<ListCourseBean>> getFinishedCourses(@Body BaseRequestBean<Object> requestBody);

    /**
     * Takes the same CoursewareRequest payload type as getCourseWares, so one filled request fits
     * both the course detail and its courseware list.
     */
    @POST("Course/GetCourseDetail")
    Call<BaseObjectBean<CourseDetail>> getCourseDetail(@Body BaseRequestBean<CoursewareRequest> requestBody);


    @POST("Course/GetCourseWareDetail")
    Call<BaseObjectBean<CourseWareDetail>> getCourseWareDetail(@Body BaseRequestBean<CourseWareDetailRequest> requestBody);

    @POST("Course/GetCourseWares")
    Call<BaseObjectBean<ListCourseware>> getCourseWares(@Body BaseRequestBean<CoursewareRequest> requestBody);

    @POST("Exam/GetExamsByCourse")
    Call<BaseObjectBean<ExamsList>> getCourseExams(@Body BaseRequestBean<ExamRequest> requestBody);

    @POST("Exam/GetExamRecords")
    Call<BaseObjectBean<HistoryScoreList>> getExamRecords(@Body BaseRequestBean<HistoryScoreRequest> requestBody);

    @POST("Exam/GetExamDetail")
    Call<BaseObjectBean<Exam>> getExamDetail(@Body BaseRequestBean<ExamDetailRequest> requestBody);

    @POST("Course/RateCourseWare")
    Call<BaseObjectBean<String>> updateRateCoursewareRequest(@Body BaseRequestBean<RateCoursewareRequest> requestBody);

    @POST("User/ModifyPhone")
    Call<BaseObjectBean<Object>> modifyPhone(@Body BaseRequestBean<BindPhoneRequest> requestBody);

    /**
     * Returns MyExamResult, whose records hold per-course user and overall average scores and a
     * ranking.
     */
    @POST("Exam/GetCourseExamRecords")
    Call<BaseObjectBean<MyExamResult>> getCourseExamRecords(@Body BaseRequestBean<Object> requestBody);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    @POST("Professional/SubmitCert")
    Call<BaseObjectBean<String>> submitCert(@Body BaseRequestBean<SubmitAuthenticationRequest> requestBody);

    /**
     * Sends a single multipart part to uploadfile.aspx, relative to the base URL, and returns the
     * raw body unparsed, so the caller decodes the upload's answer itself.
     */
    @POST("uploadfile.aspx")
    @Multipart
    Call<ResponseBody> uploadFile(@Part MultipartBody.Part part);

    /**
     * readArticle and readCourseWare each report one item as read and take back only the
     * Object-typed envelope.
     */
    @POST("Article/ReadArticle")
    Call<BaseObjectBean<Object>> readArticle(@Body BaseRequestBean<ArticalIsRead> requestBody);

    @POST("Course/ReadCourseWare")
    Call<BaseObjectBean<Object>> readCourseWare(@Body BaseRequestBean<CourseWareIsRead> requestBody);

    @POST("Course/GetFavoriteCourses")
    Call<BaseObjectBean<ListCourseBean>> getFavoriteCourses(@Body BaseRequestBean<Object> requestBody);

    /**
     * Returns MyQuestionList, whose questions each hold a User, a CourseWare, answers and a local
     * expand flag.
     */
    @POST("Course/GetMyQuestions")
    Call<BaseObjectBean<MyQuestionList>> getMyQuestions(@Body BaseRequestBean<Object> requestBody);

    @POST("User/VerifyCertCode")
    Call<BaseObjectBean<Object>> verifyCertCode(@Body BaseRequestBean<VerifyCertCodeRequest> requestBody);

    /**
     * Returns an ExamScoreResult for the UploadScoreRequest sent.
     */
    @POST("Exam/SubmitExamScore")
    Call<BaseObjectBean<ExamScoreResult>> submitExamScore(@Body BaseRequestBean<UploadScoreRequest> requestBody);

    @POST("Message/RegistGeTuiClient")
    Call<BaseObjectBean<Object>> registerGeTuiClient(@Body BaseRequestBean<BindGeTui> requestBody);

    /**
     * Returns a NoticeList of Notice entries, each of which is read by its MessageType and Param.
     */
    @POST("Message/GetMessages")
    Call<BaseObjectBean<NoticeList>> getMessages(@Body BaseRequestBean<NoticeListRequest> requestBody);

    @POST("Message/GetNewMsgCount")
    Call<BaseObjectBean<MsgCountResult>> getNewMsgCount(@Body BaseRequestBean<Object> requestBody);

    @POST("Message/ReadMessages")
    Call<BaseObjectBean<Object>> readMessages(@Body BaseRequestBean<SetReadedRequest> requestBody);

    /**
     * Unlike the list calls that use a wrapper class, this envelope holds a bare List of
     * ProfessionalBean, as getCourseProfessionals does with Professional.
     */
    @POST("Professional/GetProfessionCers")
    Call<BaseObjectBean<List<ProfessionalBean>>> getProfessionCerts(@Body BaseRequestBean<Object> requestBody);

    /**
     * searchCourses and searchCourseWares take the same SearchRequest type but return different
     * result classes.
     */
    @POST("Course/SearchCourses")
    Call<BaseObjectBean<ListCourseBean>> searchCourses(@Body BaseRequestBean<SearchRequest> requestBody);

    @POST("Course/SearchCourseWares")
    Call<BaseObjectBean<ListCourseware>> searchCourseWares(@Body BaseRequestBean<SearchRequest> requestBody);

    @POST("Professional/GetCertInfo")
    Call<BaseObjectBean<CertInfoDetail>> getCertInfo(@Body BaseRequestBean<AuthenticationDetailRequest> requestBody);

    /**
     * The payload is a plain String rather than a request class, so the wrapped value is just a
     * string.
     */
    @POST("Professional/CourseProfessionals")
    Call<BaseObjectBean<List<Professional>>> getCourseProfessionals(@Body BaseRequestBean<String> requestBody);

    @POST("Act/GetActiveActs")
    Call<BaseObjectBean<ListActBean>> getActiveActs(@Body BaseRequestBean<Object> requestBody);

    @POST("Course/GetSelectedCourses")
    Call<BaseObjectBean<ListCourseBean>> getSelectedCourses(@Body BaseRequestBean<Object> requestBody);

    @POST("Article/GetTopArticles")
    Call<BaseObjectBean<ListArticleBean>> getTopArticles(@Body BaseRequestBean<Object> requestBody);

    @POST("Article/GetArticles")
    Call<BaseObjectBean<ListArticleBean>> getArticles(@Body BaseRequestBean<Object> requestBody);

    @POST("Act/GetActDetail")
    Call<BaseObjectBean<ActDetail>> getActDetail(@Body BaseRequestBean<ActDetailRequest> requestBody);

    @POST("Course/GetCourseCategories")
    Call<BaseObjectBean<ListCategory>> getCourseCategories(@Body BaseRequestBean<Object> requestBody);

    @POST("Course/FavoriteCourse")
    Call<BaseObjectBean<Object>> favoriteCourse(@Body BaseRequestBean<FavoriteRequest> requestBody);

    @POST("Course/GetCourseWareQuestions")
    Call<BaseObjectBean<CoursewareQuestionList>> getCourseWareQuestions(@Body BaseRequestBean<CoursewareQuestionRequest> requestBody);

    @POST("Act/EnrollAct")
    Call<BaseObjectBean<String>> enrollAct(@Body BaseRequestBean<SignUpRequest> requestBody);

    @POST("Course/RateCourse")
    Call<BaseObjectBean<String>> rateCourse(@Body BaseRequestBean<RateCourseRequest> requestBody);

    @POST("Course/AddCourseWareQuestion")
    Call<BaseObjectBean<String>> addCourseWareQuestion(@Body BaseRequestBean<AddQuestionRequest> requestBody);

    @POST("Act/GetMyActs")
    Call<BaseObjectBean<MyCompetitionList>> getMyActs(@Body BaseRequestBean<Object> requestBody);
}
