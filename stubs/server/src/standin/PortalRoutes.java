/*
 * Part of the stand-in server (see StandInServer): the calls of the student portal screens (home, friends, requests, membership, notices, schedule).
 */
package standin;

import static standin.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

public class PortalRoutes {

    static final String PORTAL = "www.exam-portal.example";
    static final String MIBS = "wsa.exam-portal.example";
    static final String SCHEDULE = "schedule.media-services.example";
    static final String FRIENDS = "/DesktopModules/stpapi/API/Friends/";
    static final String PENDING_TEXT = "Another request already pending for approval.";
    static final String[] REQUEST_TYPES = {"Rejoining Batch", null, "Branch Transfer", "Duplicate I-Card"};

    static void register() {
        route(PORTAL, "GET", FRIENDS + "List", req -> {
            int userId = req.qInt("userId");
            JsonArray out = new JsonArray();
            synchronized (PortalRoutes.class) {
                for (JsonElement e : friends().getAsJsonArray("Friends")) {
                    JsonObject f = e.getAsJsonObject();
                    int other = otherSide(f, "UserID", "FriendID", userId);
                    if (other != 0) {
                        out.add(person(other, f.get("Date").getAsString()));
                    }
                }
            }
            return json(out);
        });
        route(PORTAL, "GET", FRIENDS + "FindByMobile", req -> {
            JsonObject user = Data.find("users", "Mobile", req.q("mobile"));
            return text(user == null ? "[]" : "[" + user.get("UserID").getAsInt() + "," + user.get("DisplayName").getAsString() + "]");
        });
        route(PORTAL, "POST", FRIENDS + "SendRequest", req -> {
            JsonObject body = req.json();
            int to = body.get("UserID").getAsInt(), from = body.get("SenderID").getAsInt();
            if (from == to || Data.find("users", "UserID", to) == null || Data.find("users", "UserID", from) == null) {
                return sendAnswer("False", "The user could not be found.");
            }
            synchronized (PortalRoutes.class) {
                for (JsonElement e : friends().getAsJsonArray("Friends")) {
                    if (otherSide(e.getAsJsonObject(), "UserID", "FriendID", from) == to) {
                        return sendAnswer("True", "You are already friends.");
                    }
                }
                JsonArray requests = friends().getAsJsonArray("Requests");
                int nextId = 1;
                for (JsonElement e : requests) {
                    JsonObject r = e.getAsJsonObject();
                    nextId = Math.max(nextId, r.get("Id").getAsInt() + 1);
                    if (r.get("Status").getAsInt() == 0 && otherSide(r, "SenderID", "UserID", from) == to) {
                        return sendAnswer("True", "A friend request is already pending.");
                    }
                }
                JsonObject r = new JsonObject();
                r.addProperty("Id", nextId);
                r.addProperty("SenderID", from);
                r.addProperty("UserID", to);
                r.addProperty("Date", now());
                r.addProperty("Status", 0);
                requests.add(r);
            }
            return sendAnswer("True", "Friend request sent.");
        });
        route(PORTAL, "GET", FRIENDS + "Requests", req -> {
            int userId = req.qInt("userId");
            boolean pending = Boolean.parseBoolean(req.q("pending"));
            JsonArray out = new JsonArray();
            synchronized (PortalRoutes.class) {
                for (JsonElement e : friends().getAsJsonArray("Requests")) {
                    JsonObject r = e.getAsJsonObject();
                    int status = r.get("Status").getAsInt();
                    boolean received = r.get("UserID").getAsInt() == userId;
                    if (pending ? status == 0 && received : status != 0 && otherSide(r, "SenderID", "UserID", userId) != 0) {
                        JsonObject row = person(received ? r.get("SenderID").getAsInt() : r.get("UserID").getAsInt(), r.get("Date").getAsString());
                        row.addProperty("Id", r.get("Id").getAsInt());
                        row.addProperty("Action", received ? "Received" : "Sent");
                        row.addProperty("Status", status);
                        out.add(row);
                    }
                }
            }
            return json(out);
        });
        route(PORTAL, "POST", FRIENDS + "RequestAction", req -> {
            JsonObject body = req.json();
            int status = body.get("Status").getAsInt();
            if (status != 1 && status != 2) {
                return error(400, "Status must be 1 (accept) or 2 (reject).");
            }
            synchronized (PortalRoutes.class) {
                for (JsonElement e : friends().getAsJsonArray("Requests")) {
                    JsonObject r = e.getAsJsonObject();
                    if (r.get("Id").getAsInt() == body.get("RequestId").getAsInt() && r.get("Status").getAsInt() == 0) {
                        r.addProperty("Status", status);
                        if (status == 1) {
                            JsonObject f = new JsonObject();
                            f.addProperty("UserID", r.get("UserID").getAsInt());
                            f.addProperty("FriendID", r.get("SenderID").getAsInt());
                            f.addProperty("Date", now());
                            friends().getAsJsonArray("Friends").add(f);
                        }
                        return sendAnswer("True", status == 1 ? "Request accepted." : "Request rejected.");
                    }
                }
            }
            return error(404, "No pending request with this id.");
        });

        route(PORTAL, "GET", "/DesktopModules/stpapi/API/Notice/List", req -> notices("Notice", req.qInt("centerId")));
        route(PORTAL, "GET", "/DesktopModules/stpapi/API/Notice/STResult", req -> notices("STResult", 0));
        route(PORTAL, "GET", "/DesktopModules/stpapi/API/Notice/STSchedule", req -> notices("STSchedule", 0));

        route(MIBS, "GET", "/mibsws/api/Request/List", req -> {
            JsonArray out = new JsonArray();
            synchronized (PortalRoutes.class) {
                for (JsonElement e : Data.array("student_requests")) {
                    JsonObject r = e.getAsJsonObject();
                    if (r.get("StudentID").getAsString().equalsIgnoreCase(req.q("studentId"))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("RequestType", REQUEST_TYPES[r.get("ReqType").getAsInt()]);
                        for (String key : new String[]{"RequestDate", "Reason", "Status", "ApprovedNarration"}) {
                            row.add(key, r.get(key));
                        }
                        out.add(row);
                    }
                }
            }
            return envelope(out);
        });
        route(MIBS, "POST", "/mibsws/api/Request/Submit", req -> {
            JsonObject body = req.json();
            int type = body.get("ReqType").getAsInt();
            String studentId = body.get("StudentID").getAsString();
            if (Data.find("students", "StudentID", studentId) == null) {
                return error(404, "Student not found.");
            }
            if (type < 0 || type >= REQUEST_TYPES.length || REQUEST_TYPES[type] == null) {
                return error(400, "Unknown request type.");
            }
            if (!body.get("MobileNo").getAsString().matches("[6-9][0-9]{9}")) {
                return error(400, "Enter a valid 10 digit mobile number.");
            }
            if (type == 2 && ClassroomRoutes.find("branches", "Id", body.get("NewBranch").getAsInt()) == null) {
                return error(400, "Unknown branch.");
            }
            synchronized (PortalRoutes.class) {
                JsonArray requests = Data.array("student_requests");
                for (JsonElement e : requests) {
                    JsonObject r = e.getAsJsonObject();
                    if (r.get("StudentID").getAsString().equalsIgnoreCase(studentId) && r.get("ReqType").getAsInt() == type
                            && r.get("Status").getAsString().equals("Pending")) {
                        JsonObject o = new JsonObject();
                        o.addProperty("ErrCode", 1);
                        o.addProperty("ErrText", PENDING_TEXT);
                        o.addProperty("Data", "0");
                        o.addProperty("HTTPStatus", 200);
                        return json(o);
                    }
                }
                JsonObject r = body.deepCopy();
                r.addProperty("RequestDate", LocalDate.now().toString());
                r.addProperty("Status", "Pending");
                r.addProperty("ApprovedNarration", "");
                requests.add(r);
            }
            return envelope("1");
        });

        route(MIBS, "GET", "/mibsws/api/Membership/Detail", req -> {
            JsonObject m = Data.find("memberships", "UserID", req.qInt("userId"));
            JsonObject user = Data.find("users", "UserID", req.qInt("userId"));
            if (m == null || !user.get("MibsStudId").getAsString().equalsIgnoreCase(req.q("studentId"))) {
                return error(404, "No membership found.");
            }
            JsonObject student = Data.find("students", "StudentID", req.q("studentId"));
            JsonObject out = m.deepCopy();
            out.remove("Points");
            out.addProperty("Name", user.get("DisplayName").getAsString());
            out.addProperty("MobileNo", user.get("Mobile").getAsString());
            out.addProperty("Center", student.get("Center").getAsString());
            int points = 0;
            for (JsonElement e : m.getAsJsonArray("Points")) {
                JsonObject p = e.getAsJsonObject();
                points += (p.get("TransType").getAsString().equals("Debit") ? -1 : 1) * p.get("Points").getAsInt();
            }
            out.addProperty("RewardPoint", points);
            return envelope(out);
        });
        route(MIBS, "GET", "/mibsws/api/Membership/RewardPoints", req -> {
            JsonObject m = Data.find("memberships", "MembershipID", req.qInt("memberId"));
            return m == null ? error(404, "No membership found.") : envelope(m.getAsJsonArray("Points"));
        });

        route(SCHEDULE, "GET", "/api/Schedule/Center", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : Data.array("class_schedule")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("CenterID").getAsInt() == req.qInt("centerId")) {
                    JsonObject row = s.deepCopy();
                    row.remove("DayOffset");
                    row.remove("CenterID");
                    row.addProperty("ScheduleDate", LocalDate.now().plusDays(s.get("DayOffset").getAsInt()).format(DateTimeFormatter.ofPattern("yyyy/MM/dd")));
                    out.add(row);
                }
            }
            // The schedule service knows only the centres of the branch list.
            return json(ClassroomRoutes.find("branches", "Id", req.qInt("centerId")) == null ? "null" : out.toString());
        });
    }

    private static JsonObject friends() {
        return Data.object("friends");
    }

    /** The other party of a pair (a, b) when userId is one of them, else 0. */
    private static int otherSide(JsonObject pair, String a, String b, int userId) {
        int x = pair.get(a).getAsInt(), y = pair.get(b).getAsInt();
        return x == userId ? y : y == userId ? x : 0;
    }

    private static JsonObject person(int userId, String date) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", userId);
        o.addProperty("Name", Data.find("users", "UserID", userId).get("DisplayName").getAsString());
        o.addProperty("Date", date);
        return o;
    }

    private static Reply sendAnswer(String data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrCode", 0);
        o.addProperty("ErrText", message);
        o.addProperty("Data", data);
        o.addProperty("HTTPStatus", 200);
        return json(o);
    }

    private static Reply notices(String kind, int centerId) {
        // The portal knows only the centres of the branch list (0 asks for the general notices).
        if (centerId != 0 && ClassroomRoutes.find("branches", "Id", centerId) == null) {
            return json("null");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : Data.array("notices")) {
            JsonObject n = e.getAsJsonObject();
            int center = n.get("CenterID").getAsInt();
            if (n.get("Kind").getAsString().equals(kind) && (center == 0 || center == centerId)) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"Title", "PostedOn", "Description"}) {
                    row.add(key, n.get(key));
                }
                out.add(row);
            }
        }
        return json(out);
    }

    private static String now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }
}
