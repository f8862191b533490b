/*
 * Part of the stand-in server (see StandInServer): the auth host's token call, and the sign-in
 * calls of the portal, the student records, the shop customer and the SMS gateway.
 */
package standin;

import static standin.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AuthRoutes {

    static final String AUTH = "auth.exam-portal.example";
    static final String PORTAL = "www.exam-portal.example";
    static final String MIBS = "wsa.exam-portal.example";
    static final String SHOP = "shopapi.exam-portal.example";
    static final String SMS = "sms-gateway.example";
    static final String MULTIPLE = "User having multiple account with current mobile no";
    static final String FAILED = "Login Failed or account locked.";
    /** Seconds a token lives. */
    static long tokenLifetime = 3600;
    /** Set only by tests: the auth host then refuses to issue tokens. */
    public static volatile boolean tokenOutage;
    /** Set only by tests: the portal handles a registration at once but answers it this late. */
    public static volatile long registerAnswerDelayMillis;
    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private static final Map<String, List<String>> messages = new ConcurrentHashMap<>();
    private static final List<String> resetRequests = Collections.synchronizedList(new ArrayList<>());

    static void register() {
        route(AUTH, "POST", "/token", req -> {
            if (tokenOutage) {
                return error(503, "Service unavailable");
            }
            if (!"client_credentials".equals(req.form().get("grant_type")) || req.form().get("client_id") == null) {
                return error(400, "unsupported_grant_type");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            JsonObject o = new JsonObject();
            o.addProperty("access_token", token);
            o.addProperty("token_type", "bearer");
            o.addProperty("expires_in", tokenLifetime);
            return json(o);
        });

        route(PORTAL, "POST", "/DesktopModules/stpapi/API/Auth/Login", req -> {
            JsonObject body = req.json();
            List<JsonObject> found = usersBy(str(body, "Username"));
            if (found.size() > 1) {
                return error(400, MULTIPLE);
            }
            JsonObject user = found.isEmpty() ? null : found.get(0);
            if (user == null || user.get("Locked").getAsBoolean() || !user.get("Password").getAsString().equals(str(body, "Password"))) {
                return error(400, FAILED);
            }
            return json(userInfo(user));
        });

        route(PORTAL, "POST", "/DesktopModules/stpapi/API/Auth/SocialLogin", req -> {
            JsonObject body = req.json();
            String email = str(body, "Username");
            if (!sha1(str(body, "Password") + str(body, "ts") + email).equals(str(body, "Hash"))) {
                return error(400, "Invalid hash");
            }
            JsonObject user = byLogin(email);
            if (user == null) {
                return error(400, "Account Not Exist");
            }
            if (user.get("Locked").getAsBoolean()) {
                return error(400, FAILED);
            }
            return json(userInfo(user));
        });

        route(PORTAL, "GET", "/DesktopModules/stpapi/API/Auth/GetUserByMobile", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject user : usersBy(req.q("mobile"))) {
                if (user.get("Mobile").getAsString().equals(req.q("mobile"))) {
                    JsonObject value = new JsonObject();
                    value.addProperty("Value", user.get("Username").getAsString());
                    list.add(value);
                }
            }
            JsonObject o = new JsonObject();
            o.add("Users", list);
            o.addProperty("Errmsg", list.size() == 0 ? "No user found with this mobile no" : "");
            return json(o);
        });

        route(PORTAL, "POST", "/DesktopModules/stpapi/API/Auth/Register", req -> {
            Reply reply = registerUser(req.json());
            Thread.sleep(registerAnswerDelayMillis);
            return reply;
        });

        route(PORTAL, "POST", "/DesktopModules/stpapi/API/Auth/ForgotPassword", req -> {
            List<JsonObject> found = usersBy(str(req.json(), "Username"));
            if (found.size() > 1) {
                return error(400, MULTIPLE);
            }
            if (found.isEmpty()) {
                return error(400, "Account Not Exist");
            }
            String email = found.get(0).get("Email").getAsString();
            resetRequests.add(email);
            JsonObject o = new JsonObject();
            o.addProperty("Message", "A password reset link has been sent to " + email);
            return json(o);
        });

        route(PORTAL, "GET", "/DesktopModules/stpapi/API/Friends/FindByEmail", req -> {
            JsonObject user = byLogin(req.q("email"));
            return text(user == null ? "[]" : "[" + user.get("UserID").getAsInt() + "," + user.get("DisplayName").getAsString() + "]");
        });

        route(MIBS, "GET", "/mibsws/api/Student/Detail", req -> {
            String id = req.q("studentId");
            if (id == null || id.isEmpty()) {
                return envelope("null");
            }
            JsonObject student = Data.find("students", "StudentID", id);
            if (student != null && "Yes".equalsIgnoreCase(student.get("Banned").getAsString())) {
                return error(400, FAILED);
            }
            return student == null ? error(404, "Student not found") : envelope(student);
        });

        route(SHOP, "GET", "/v1/customers/getcustomer", req -> {
            Reply denied = requireToken(req);
            if (denied != null) {
                return denied;
            }
            JsonObject customer = Data.find("customers", "ProviderId", req.q("providerId"));
            if (customer == null) {
                customer = new JsonObject();
                customer.addProperty("Id", 0);
                customer.addProperty("ProviderId", req.qInt("providerId"));
            }
            return envelope(customer);
        });

        route(SHOP, "POST", "/v1/customers/savecustomer", req -> {
            Reply denied = requireToken(req);
            if (denied != null) {
                return denied;
            }
            JsonObject body = req.json();
            synchronized (AuthRoutes.class) {
                JsonObject customer = Data.find("customers", "ProviderId", body.get("ProviderId").getAsInt());
                if (customer == null) {
                    customer = body.deepCopy();
                    customer.addProperty("Id", Data.array("customers").size() + 1);
                    Data.array("customers").add(customer);
                }
                return envelope(String.valueOf(customer.get("Id").getAsInt()));
            }
        });

        route(SMS, "GET", "/sms_api/sendsms.php", req -> {
            String mobile = req.q("mobile");
            if (mobile == null || mobile.isEmpty() || req.q("message") == null || req.q("username") == null || req.q("password") == null) {
                return text("Error: missing parameters");
            }
            messages.computeIfAbsent(mobile, m -> Collections.synchronizedList(new ArrayList<>())).add(req.q("message"));
            return text("Message sent to " + mobile);
        });
    }

    /** A new portal user, unless the e-mail or user name is taken. */
    private static Reply registerUser(JsonObject body) throws Exception {
        String email = str(body, "Email");
        if (!sha1(str(body, "Password") + str(body, "ts") + email).equals(str(body, "Hash"))) {
            return error(400, "Invalid hash");
        }
        JsonObject user = new JsonObject();
        synchronized (AuthRoutes.class) {
            for (JsonElement e : Data.array("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("Email").getAsString().equalsIgnoreCase(email)) {
                    return error(400, "DuplicateEmail");
                }
                if (u.get("Username").getAsString().equalsIgnoreCase(str(body, "Username"))) {
                    return error(400, "DuplicateUsername");
                }
            }
            int id = 0;
            for (JsonElement e : Data.array("users")) {
                id = Math.max(id, e.getAsJsonObject().get("UserID").getAsInt());
            }
            user.addProperty("UserID", id + 1);
            for (String key : new String[]{"Username", "Email", "Password", "DisplayName", "Mobile"}) {
                user.addProperty(key, str(body, key));
            }
            user.addProperty("ImageURL", "https://www.exam-portal.example/mib/profpic.ashx?userid=" + (id + 1));
            user.addProperty("MibsStudId", "");
            user.addProperty("Roles", "");
            user.addProperty("PlusCard", false);
            user.addProperty("Banned", false);
            user.add("PackagesList", new JsonArray());
            user.addProperty("Locked", false);
            Data.array("users").add(user);
        }
        return json(userInfo(user));
    }

    public static boolean isValidToken(String token) {
        return tokens.contains(token);
    }

    /** Every SMS the gateway was asked to send to this mobile number, oldest first. */
    public static List<String> messagesTo(String mobile) {
        return new ArrayList<>(messages.getOrDefault(mobile, Collections.emptyList()));
    }

    /** The e-mail ids a password reset link was sent to, oldest first. */
    public static List<String> resetRequests() {
        return new ArrayList<>(resetRequests);
    }

    /** Users whose user name, e-mail or mobile is the given login. */
    private static List<JsonObject> usersBy(String login) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : Data.array("users")) {
            JsonObject u = e.getAsJsonObject();
            for (String key : new String[]{"Username", "Email", "Mobile"}) {
                if (login != null && u.get(key).getAsString().equalsIgnoreCase(login)) {
                    found.add(u);
                    break;
                }
            }
        }
        return found;
    }

    private static JsonObject byLogin(String email) {
        for (JsonObject u : usersBy(email)) {
            if (!u.get("Mobile").getAsString().equals(email)) {
                return u;
            }
        }
        return null;
    }

    /** The user as the portal answers it: STPUserInfo, without the password. */
    private static JsonObject userInfo(JsonObject user) {
        JsonObject o = user.deepCopy();
        o.remove("Password");
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static String sha1(String input) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(input.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
