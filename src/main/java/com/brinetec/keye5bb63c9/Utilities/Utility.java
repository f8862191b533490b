/*
 * Central place for backend addresses. Each base URL is copied from BuildConfig once, when the
 * class loads, and callers join a base with one of the path strings or path builders below to form
 * a request URL. Path builders insert text arguments through Uri.encode and numbers as plain
 * decimals, so a value like "A&B" arrives as one parameter, "A%26B". The rest are small stateless
 * helpers; errorToast relies on isNetworkConnected to choose its message.
 */
package com.brinetec.keye5bb63c9.Utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.TypedValue;

import com.brinetec.keye5bb63c9.BuildConfig;
import com.brinetec.keye5bb63c9.R;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.Locale;

/**
 * Base URLs of the backends (from BuildConfig), the API paths appended to them, and small helpers
 * shared by every screen.
 */
public class Utility {

    // Base URLs
    public static String portalBaseApi = BuildConfig.login_registartion_url;
    /**
     * The base fields are public and non-final, so any code may reassign them at run time, and
     * callers that read a field afterwards get the new value.
     */
    public static String eMicaBaseApi = BuildConfig.eMicaUrl;
    public static String eMicaImageUrl = BuildConfig.eMicaImageUrl;
    public static String mibsBaseApi = BuildConfig.mibsapiBaseUrl;
    public static String newApiBaseApi = BuildConfig.newApiBaseUrl;
    public static String stpBaseApi = BuildConfig.stapibaseUrl;
    public static String scheduleURL = BuildConfig.scheduleurl;
    public static String friendImageURL = BuildConfig.friendimageurl;
    public static String storeImageBaseUrl = BuildConfig.storeImageUrl;
    /**
     * Built from BuildConfig.eMicaImageUrl directly, not from the eMicaImageUrl field, so
     * reassigning that field leaves this value unchanged.
     */
    public static String digitalImageBaseUrl = BuildConfig.eMicaImageUrl + "/Portals/0/DigitalContent/";

    // Portal (portalBaseApi / eMicaBaseApi)
    public static String loginLastApi = "/DesktopModules/stpapi/API/Auth/Login";
    public static String registerUserApi = "/stpapi/API/Auth/Register";
    public static String processTransactionApi = "/DesktopModules/stpapi/API/Store/ProcessTransaction";
    public static String stResultApi = "/DesktopModules/stpapi/API/Notice/STResult";
    public static String allSTScheduleApi = "/DesktopModules/stpapi/API/Notice/STSchedule";

    // Student records (mibsBaseApi)
    public static String cityListApi = "/api/Branch/CityList";
    public static String onlineSTCourseApi = "/api/SpeedTest/OnlineCourses";
    public static String rewardSettingApi = "/api/Membership/RewardSetting";

    // Test service (stpBaseApi)
    public static String activeTestBookingApi = "/api/SpeedTest/ActiveTests";

    // Shop (newApiBaseApi)
    public static String examsApi = "/v1/store/exams";
    public static String streamsApi = "/v1/store/streams";
    public static String productTypeEndApi = "/v1/store/producttypes";
    public static String placeOrderApi = "/v1/orders/placeorder";

    /**
     * Uri.encode percent-encodes the id, so "AB 12" becomes "AB%2012", and characters such as & or
     * = cannot start a new parameter.
     */
    public static String mibsApi(String studentId) {
        return "/api/Student/Detail?studentId=" + Uri.encode(studentId);
    }

    public static String customerIdApi(int userId) {
        return "/v1/customers/getcustomer?providerId=" + userId;
    }

    /**
     * Encoding matters for both invitation lookups: a phone like "+12 34" is sent as "%2B12%2034",
     * since a raw + would be read as a space by servers that form-decode queries.
     */
    public static String sendEmailInvitationApi(String email) {
        return "/DesktopModules/stpapi/API/Friends/FindByEmail?email=" + Uri.encode(email);
    }

    public static String sendNumberInvitationApi(String phone) {
        return "/DesktopModules/stpapi/API/Friends/FindByMobile?mobile=" + Uri.encode(phone);
    }

    /**
     * Both parameters go on one query string: userId 7 with studentId "S/1" gives
     * "?userId=7&studentId=S%2F1".
     */
    public static String membershipApi(int userId, String studentId) {
        return "/api/Membership/Detail?userId=" + userId + "&studentId=" + Uri.encode(studentId);
    }

    public static String membershipRewardPointApi(int memberId) {
        return "/api/Membership/RewardPoints?memberId=" + memberId;
    }

    public static String eMicaApi(int userId, String mibsStudId) {
        return "/stpapi/API/EMica/List?userId=" + userId + "&studentId=" + Uri.encode(mibsStudId);
    }

    /**
     * mica is encoded, so a value containing / or ? stays inside the mica parameter.
     */
    public static String eMicaDownloadApi(String mica) {
        return "/stpapi/API/EMica/Download?mica=" + Uri.encode(mica);
    }

    public static String digitalContentApi(int userId) {
        return "/stpapi/API/Digital/Content?userId=" + userId;
    }

    public static String digitalContentLibraryApi(int userId, String flag) {
        return "/stpapi/API/Digital/Library?userId=" + userId + "&flag=" + Uri.encode(flag);
    }

    /**
     * resolution is encoded and the two ids are not; for example, (3, 9, "720p") gives
     * "?id=3&packageId=9&resolution=720p".
     */
    public static String digitalVideoApi(int id, int packageId, String resolution) {
        return "/stpapi/API/Digital/Video?id=" + id + "&packageId=" + packageId + "&resolution=" + Uri.encode(resolution);
    }

    public static String stRegistrationApi(String studentId, String testType) {
        return "/api/SpeedTest/Registrations?studentId=" + Uri.encode(studentId) + "&testType=" + Uri.encode(testType);
    }

    public static String userSTPackagesApi(int userId) {
        return "/api/SpeedTest/UserPackages?userId=" + userId;
    }

    public static String subCentersApi(String type) {
        return "/api/Branch/SubCenters?type=" + Uri.encode(type);
    }

    public static String stBookingApi() {
        return "/api/SpeedTest/Booking";
    }

    public static String stScheduleApi(String centerId, int speedTestId) {
        // centerId is taken as a String and encoded here, unlike the int centerId of noticeApi and
        // scheduleCenterApi.
        return "/api/SpeedTest/Schedule?centerId=" + Uri.encode(centerId) + "&speedTestId=" + speedTestId;
    }

    /**
     * date is encoded exactly as the caller formats it, so a date like "01/02" goes out as
     * "01%2F02".
     */
    public static String stScheduleTimingApi(String centerId, int speedTestId, String date) {
        return "/api/SpeedTest/Timing?centerId=" + Uri.encode(centerId) + "&speedTestId=" + speedTestId + "&date=" + Uri.encode(date);
    }

    public static String stRemainingSeatsApi(String timeId, int speedTestId, String type) {
        return "/api/SpeedTest/RemainingSeats?timeId=" + Uri.encode(timeId) + "&speedTestId=" + speedTestId + "&type=" + Uri.encode(type);
    }

    public static String reserveSTSeatApi() {
        return "/api/SpeedTest/Reserve";
    }

    public static String noticeApi(int centerId) {
        return "/DesktopModules/stpapi/API/Notice/List?centerId=" + centerId;
    }

    public static String scheduleCenterApi(int centerId) {
        return "/api/Schedule/Center?centerId=" + centerId;
    }

    public static String studentRequestApi(String studentId) {
        return "/api/Request/List?studentId=" + Uri.encode(studentId);
    }

    public static String submitRequestApi() {
        return "/api/Request/Submit";
    }

    public static String branchListApi() {
        return "/api/Branch/BranchList";
    }

    public static String friendsListApi(int userId) {
        return "/DesktopModules/stpapi/API/Friends/List?userId=" + userId;
    }

    public static String friendRequestApi(int userId, String flag) {
        // flag is appended without Uri.encode, so callers must pass a value that is already
        // query-safe, such as true or false. The parameter name sent is pending, not flag.
        return "/DesktopModules/stpapi/API/Friends/Requests?userId=" + userId + "&pending=" + flag;
    }

    public static String requestActionApi() {
        return "/DesktopModules/stpapi/API/Friends/RequestAction";
    }

    public static String sendFriendRequestApi() {
        return "/DesktopModules/stpapi/API/Friends/SendRequest";
    }

    public static String filterFriendsApi(int testId) {
        return "/api/Analytics/FilterFriends?testId=" + testId;
    }

    /**
     * The order here is testId then userId, while testSummaryApi and resultSolutionuserresponseApi
     * take userId first; swapping two ints still compiles.
     */
    public static String analyticsDataApi(int testId, int userId) {
        return "/api/Analytics/Data?testId=" + testId + "&userId=" + userId;
    }

    public static String userResponseApi(int testId, int userId) {
        return "/api/Analytics/UserResponse?testId=" + testId + "&userId=" + userId;
    }

    public static String topperDataApi(int testId) {
        return "/api/Analytics/Toppers?testId=" + testId;
    }

    public static String top20Api(int testId) {
        return "/api/Analytics/Top20?testId=" + testId;
    }

    public static String topicsIntroApi(int topicId) {
        return "/api/Analytics/TopicIntro?topicId=" + topicId;
    }

    public static String solutionDataApi(String lang, int qid) {
        // lang is encoded and qid is appended as a number, so ("en", 42) gives "?lang=en&qid=42".
        return "/api/Analytics/Solution?lang=" + Uri.encode(lang) + "&qid=" + qid;
    }

    public static String stSolutionBundleApi(int testId) {
        return "/api/Test/SolutionBundle?testId=" + testId;
    }

    public static String resultSolutionuserresponseApi(int userId, int testId) {
        return "/api/Result/UserResponse?userId=" + userId + "&testId=" + testId;
    }

    public static String stBundleApi(int testId, String langCode) {
        return "/api/Test/Bundle?testId=" + testId + "&lang=" + Uri.encode(langCode);
    }

    public static String resultListApi(int userId) {
        return "/api/Result/List?userId=" + userId;
    }

    public static String reportIssueApi() {
        return "/api/Result/ReportIssue";
    }

    public static String checkscheduleApi(int testId, int userId) {
        return "/api/Test/CheckSchedule?testId=" + testId + "&userId=" + userId;
    }

    public static String testSummaryApi(int userId, int testId) {
        return "/api/Test/Summary?userId=" + userId + "&testId=" + testId;
    }

    /**
     * The four active-test paths differ only in endpoint, Active or ActiveMCA, and in type, online
     * or mock.
     */
    public static String activeTestApi() {
        return "/api/Test/Active?type=online";
    }

    public static String activeTestMockApi() {
        return "/api/Test/Active?type=mock";
    }

    public static String activeMCATestApi() {
        return "/api/Test/ActiveMCA?type=online";
    }

    public static String activeMCATestMockApi() {
        return "/api/Test/ActiveMCA?type=mock";
    }

    public static String givenTestApi(int userId, int validDays) {
        return "/api/Test/Given?userId=" + userId + "&validDays=" + validDays;
    }

    public static String stInfoApi(int testId) {
        return "/api/Test/Info?testId=" + testId;
    }

    public static String submitTestApi() {
        return "/api/Test/Submit";
    }

    public static String itemListByIds(int itemId) {
        // Takes a single int, so the ids parameter carries exactly one item id.
        return "/v1/store/items?ids=" + itemId;
    }

    public static String itemPrices(int itemId) {
        return "/v1/store/itemprices?itemId=" + itemId;
    }

    public static String promoCodeApi(String code) {
        // Encoding keeps characters such as + or # in a promo code from changing the query; "A+B"
        // goes out as "A%2BB".
        return "/v1/orders/promocode?code=" + Uri.encode(code);
    }

    public static String pmCardListApi(String customField2) {
        return "/stpapi/API/Store/PMCardList?key=" + Uri.encode(customField2);
    }

    public static String pmCardChargeApi(int id) {
        return "/stpapi/API/Store/PMCardCharge?id=" + id;
    }

    /**
     * A null stream or product becomes an empty value rather than "null": (null, "5") gives
     * "?streamId=&productId=5".
     */
    public static String storeFilterApi(String streamId, String productId) {
        return "/stpapi/API/Store/Filter?streamId=" + (streamId == null ? "" : Uri.encode(streamId))
                + "&productId=" + (productId == null ? "" : Uri.encode(productId));
    }

    /**
     * The generic failure toast: no connection, or an error from the server.
     */
    public static void errorToast(Context context) {
        // Without a context there is nothing to show the toast on, so the call quietly does
        // nothing.
        if (context == null) {
            return;
        }
        // The message reflects only whether some network is up at this moment, not why the request
        // failed; a server error while online shows error_occurred.
        int text = isNetworkConnected(context) ? R.string.error_occurred : R.string.check_internet;
        TastyToast.makeText(context, context.getString(text), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
    }

    public static float dpToPixels(int dp, Context context) {
        // Scales by the screen density, so 16 dp on a density-2.0 display gives 32.0 px. The
        // result is a float, and callers round or truncate it themselves.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both yield false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Connected means a network link exists, not that any backend is reachable.
        return info != null && info.isConnected();
    }

    /**
     * Seconds as "m:ss".
     */
    public static String formattedTime(int seconds) {
        // Minutes are not wrapped into hours, so 3725 seconds gives "62:05" and 125 gives "2:05".
        // Locale.ENGLISH keeps Western digits in any device language. A negative input such as -5
        // gives "0:-5".
        return String.format(Locale.ENGLISH, "%d:%02d", seconds / 60, seconds % 60);
    }

    // login
    public static String forgotPasswordApi = "/DesktopModules/stpapi/API/Auth/ForgotPassword";

    // dashboard
    public static String allPackagesApi = "/api/Package/All";

    public static String userPackagesApi(int userId) {
        return "/api/Package/UserPackages?userId=" + userId;
    }

    // classroom
    public static String liveClassApi(String packageId, String tabType) {
        // Both arguments are Strings and both are encoded, so a package id or tab type containing
        // spaces stays one parameter value.
        return "/stpapi/API/LiveClass/List?packageId=" + Uri.encode(packageId) + "&type=" + Uri.encode(tabType);
    }
}
