/*
 * Builds the parameter maps for every server request and holds the URLs derived from one host.
 * Each builder returns a new HashMap with a "tag" entry naming the operation plus entries for its
 * arguments. RunApi.post sends that map as the form body to APP_URL. Apart from checkoutInitiated,
 * which reads the user's profile through AppManager, the builders only copy their arguments.
 */
package co.lorrefen.study.trend1.service;

import android.content.Context;

import co.lorrefen.study.trend1.util.AppManager;

import java.util.HashMap;
import java.util.Map;

public class UserFunction {

    /**
     * Every URL below is built from this host, so changing it moves the API and all file paths
     * together. The system property courseHost overrides it.
     */
    private static final String HOST = System.getProperty("courseHost", "https://coursehost.example");
    /**
     * Every request goes to this one URL, so requests differ only by the "tag" value and the other
     * fields in the body.
     */
    public static final String APP_URL = HOST+"/api/";
    public static final String COURSE_IMAGE_HOST = HOST+"/adminImage/course/";
    public static final String QUESTION_IMAGE_HOST = HOST+"/adminImage/question/";
    public static final String BANNER_IMAGE_HOST = HOST+"/adminImage/banner/";
    public static final String EVENT_IMAGE_HOST = HOST+"/adminImage/event/";
    public static final String VIDEO_IMAGE_HOST = HOST+"/adminImage/video/";
    public static final String PDF_HOST = HOST+"/adminImage/pdfFile/";

    /**
     * Each tag string is sent verbatim as the "tag" value; editing one changes what the server
     * receives for every caller of its builder.
     */
    private final String loginTag = "login";
    private final String registerOTPTag = "resisterOTP";
    private final String registerTag = "resister";
    private final String forgotOTPTag = "forgotOTP";
    private final String validateForgotOTPTag = "validateForgotOTP";
    private final String resetPasswordTag = "resetPassword";
    private final String allCoursesTag = "allCourses";
    private final String topCoursesTag = "topCourses";
    private final String myCoursesTag = "myCourses";
    private final String mySubjectTag = "mySubject";
    private final String myCourseVideoTag = "myCourseVideo";
    private final String allCourseVideoTag = "allCourseVideo";
    private final String myCoursePdfTag = "myCoursePdf";
    private final String allCoursePdfTag = "allCoursePdf";
    private final String liveClassTag = "liveClass";
    private final String bannerTag = "banner";
    private final String courseInfoTag = "courseInfo";
    private final String freeCourseVideoTag = "freeCourseVideo";
    private final String freeCoursePdfTag = "freeCoursePdf";
    private final String booksTag = "books";
    private final String testCourseListTag = "testCourseList";
    private final String testListTag = "testList";
    private final String freeTestTag = "freeTest";
    private final String onlineTestTag = "onlineTest";
    private final String saveTestRankTag = "saveTestRank";
    private final String testTopRankTag = "testTopRank";
    private final String checkoutInitiatedTag = "checkoutInitiated";
    private final String checkoutUpdateTag = "checkoutUpdate";
    private final String checkoutCompletedTag = "checkoutCompleted";
    private final String myCommentsTag = "myComments";
    private final String sendCommentTag = "sendComment";

    /**
     * Holds no per-instance state, so a new instance per call, as callers here create, behaves the
     * same as a shared one.
     */
    public UserFunction() {
    }

    /**
     * Each call returns a fresh mutable map, so a caller may add entries before posting without
     * affecting other requests. Null arguments are stored as null values rather than dropped.
     */
    public Map<String, String> loginAPI(String mobile, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", loginTag);
        params.put("mobile", mobile);
        params.put("password", password);
        return params;
    }

    public Map<String, String> registerOTP(String mobile) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", registerOTPTag);
        params.put("mobile", mobile);
        return params;
    }

    /**
     * Produces eight entries: the tag plus seven fields, all passed through as given, with fcmId
     * and otp included next to the profile fields.
     */
    public Map<String, String> register(String name, String mobile, String email, String state, String password, String fcmId, String otp) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", registerTag);
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("email", email);
        params.put("state", state);
        params.put("password", password);
        params.put("fcmId", fcmId);
        params.put("otp", otp);
        return params;
    }

    /**
     * forgotOTP, validateForgotOTP and resetPassword each identify the user by mobile alone;
     * nothing here enforces the order in which they are sent.
     */
    public Map<String, String> forgotOTP(String mobile) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", forgotOTPTag);
        params.put("mobile", mobile);
        return params;
    }

    public Map<String, String> validateForgotOTP(String mobile, String otp) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", validateForgotOTPTag);
        params.put("mobile", mobile);
        params.put("otp", otp);
        return params;
    }

    public Map<String, String> resetPassword(String mobile, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", resetPasswordTag);
        params.put("mobile", mobile);
        params.put("password", password);
        return params;
    }

    /**
     * allCourses, myCourses and topCourses have the same shape, tag plus userId, and differ only
     * in the tag.
     */
    public Map<String, String> allCourses(String userId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", allCoursesTag);
        params.put("userId", userId);
        return params;
    }

    public Map<String, String> myCourses(String userId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", myCoursesTag);
        params.put("userId", userId);
        return params;
    }

    public Map<String, String> topCourses(String userId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", topCoursesTag);
        params.put("userId", userId);
        return params;
    }

    /**
     * Keyed by courseId rather than userId, unlike the course-list builders above it.
     */
    public Map<String, String> mySubject(String courseId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", mySubjectTag);
        params.put("courseId", courseId);
        return params;
    }

    /**
     * Takes the same two arguments as allCourseVideo and differs only in the tag.
     * VideoFragmentTabView picks between the two by its activityName argument.
     */
    public Map<String, String> myCourseVideo(String subjectId, String userId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", myCourseVideoTag);
        params.put("subjectId", subjectId);
        params.put("userId", userId);
        return params;
    }

    public Map<String, String> allCourseVideo(String subjectId, String userId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", allCourseVideoTag);
        params.put("subjectId", subjectId);
        params.put("userId", userId);
        return params;
    }

    /**
     * The PDF counterparts follow the video builders exactly: subjectId and userId, told apart
     * only by their tags.
     */
    public Map<String, String> myCoursePdf(String subjectId, String userId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", myCoursePdfTag);
        params.put("subjectId", subjectId);
        params.put("userId", userId);
        return params;
    }

    public Map<String, String> allCoursePdf(String subjectId, String userId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", allCoursePdfTag);
        params.put("subjectId", subjectId);
        params.put("userId", userId);
        return params;
    }

    public Map<String, String> liveClass(String userId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", liveClassTag);
        params.put("userId", userId);
        return params;
    }

    public Map<String, String> banner(String userId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", bannerTag);
        params.put("userId", userId);
        return params;
    }

    public Map<String, String> courseInfo(String courseId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", courseInfoTag);
        params.put("courseId", courseId);
        return params;
    }

    /**
     * freeCourseVideo, freeCoursePdf, books and freeTest each send a single entry, the tag, with
     * no user or course id.
     */
    public Map<String, String> freeCourseVideo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", freeCourseVideoTag);
        return params;
    }

    public Map<String, String> freeCoursePdf() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", freeCoursePdfTag);
        return params;
    }

    public Map<String, String> books() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", booksTag);
        return params;
    }

    /**
     * fetchType is forwarded unchecked, so any value the caller passes reaches the server as is.
     */
    public Map<String, String> testCourseList(String userId, String fetchType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", testCourseListTag);
        params.put("fetchType", fetchType);
        params.put("userId", userId);
        return params;
    }

    public Map<String, String> testList(String userId, String courseId){
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", testListTag);
        params.put("userId", userId);
        params.put("courseId", courseId);
        return params;
    }

    public Map<String, String> freeTest() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", freeTestTag);
        return params;
    }

    public Map<String, String> onlineTest(String testId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", onlineTestTag);
        params.put("testId", testId);
        return params;
    }

    /**
     * Converts the int score with String.valueOf, so 42 is sent as "42" and -7 as "-7"; no range
     * check is made.
     */
    public Map<String, String> saveTestRank(String userId, String testId, int score) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", saveTestRankTag);
        params.put("userId", userId);
        params.put("testId", testId);
        params.put("score", String.valueOf(score));
        return params;
    }

    /**
     * Despite the get prefix, this only builds parameters like the others; the ranking itself
     * comes back in the server's response.
     */
    public Map<String, String> getTestTopRank(String testId){
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", testTopRankTag);
        params.put("testId", testId);
        return params;
    }

    /**
     * Reads userId, name, email and mobile from AppManager.getInstance(context) at call time, so
     * they reflect the profile stored then. The result has ten entries: the tag, five fields from
     * the arguments and four profile fields.
     */
    public Map<String, String> checkoutInitiated(Context context, String orderId, String courseId, String courseName, String amount, String status) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", checkoutInitiatedTag);
        params.put("orderId", orderId);
        params.put("userId", AppManager.getInstance(context).getUserId());
        params.put("userName", AppManager.getInstance(context).getProfileName());
        params.put("userEmail", AppManager.getInstance(context).getProfileEmail());
        params.put("userMobile", AppManager.getInstance(context).getProfileMobile());
        params.put("courseId", courseId);
        params.put("courseName", courseName);
        params.put("amount", amount);
        params.put("status", status);
        return params;
    }

    /**
     * Identifies the order by orderId alone; status is forwarded unchecked.
     */
    public Map<String, String> checkoutUpdate(String orderId, String status) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", checkoutUpdateTag);
        params.put("orderId", orderId);
        params.put("status", status);
        return params;
    }

    /**
     * Adds payId to the orderId and status that checkoutUpdate sends.
     */
    public Map<String, String> checkoutCompleted(String orderId, String payId, String status) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", checkoutCompletedTag);
        params.put("orderId", orderId);
        params.put("payId", payId);
        params.put("status", status);
        return params;
    }

    /**
     * Keyed by both userId and videoId, so the request names one user and one video.
     */
    public Map<String, String> getMyComments(String userId, String videoId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", myCommentsTag);
        params.put("userId", userId);
        params.put("videoId", videoId);
        return params;
    }

    /**
     * Sends the display name and message text exactly as given, together with the same userId and
     * videoId keys that getMyComments uses.
     */
    public Map<String, String> sendComment(String userId, String name, String videoId, String message) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", sendCommentTag);
        params.put("userId", userId);
        params.put("name", name);
        params.put("videoId", videoId);
        params.put("message", message);
        return params;
    }
}
