/*
 * Part of the stand-in server (see StandInServer): the calls of the classroom screens (reserve a seat, digital content, e-MICA, live classes).
 */
package standin;

import static standin.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class ClassroomRoutes {

    static final String MIBS = "wsa.exam-portal.example";
    static final String STAPI = "stapi.exam-portal.example";
    static final String PORTAL = "www.exam-portal.example";
    /** The host EMicaAdapter loads e-MICA images from (a literal in the app). */
    static final String EMICA_IMAGES = "www.portal.example";
    static final String M = "/mibsws/api/";
    static final String D = "/DesktopModules/stpapi/API/";
    /** Views taken per content id, counted on each URL handed out. */
    static final Map<Integer, Integer> views = new ConcurrentHashMap<>();
    /** Set only by tests: the branch list call then fails. */
    public static volatile boolean branchListOutage;

    static void register() {
        route(MIBS, "GET", M + "Branch/BranchList", req -> branchListOutage ? error(503, "Service unavailable") : envelope(list("branches")));
        route(MIBS, "GET", M + "Branch/CityList", req -> envelope(list("cities")));
        route(MIBS, "GET", M + "Branch/SubCenters", req -> {
            Set<String> modes = quoted(req.q("type"));
            JsonArray out = new JsonArray();
            for (JsonElement e : list("subCenters")) {
                if (modes.contains(e.getAsJsonObject().get("Mode").getAsString())) {
                    out.add(e);
                }
            }
            return envelope(out);
        });
        route(MIBS, "GET", M + "SpeedTest/OnlineCourses", req -> envelope(list("courses")));
        route(MIBS, "GET", M + "SpeedTest/UserPackages", req -> {
            JsonObject user = Data.find("users", "UserID", req.qInt("userId"));
            if (user == null) {
                return error(404, "No such user");
            }
            Set<Integer> owned = new HashSet<>();
            for (JsonElement p : user.getAsJsonArray("PackagesList")) {
                owned.add(p.getAsJsonObject().get("PackageID").getAsInt());
            }
            int plus = Data.object("classroom").get("plusCourseId").getAsInt();
            JsonArray out = new JsonArray();
            for (JsonElement c : list("courses")) {
                JsonObject course = c.getAsJsonObject();
                if (course.get("CourseID").getAsInt() == plus ? user.get("PlusCard").getAsBoolean() : owned.contains(course.get("PackageID").getAsInt())) {
                    out.add(c);
                }
            }
            return envelope(out);
        });
        route(STAPI, "GET", "/api/SpeedTest/ActiveTests", req -> envelope(list("activeTests")));
        route(MIBS, "POST", M + "SpeedTest/Booking", req -> {
            JsonObject body = req.json();
            int courseId = body.get("CourseID").getAsInt();
            boolean plus = courseId == Data.object("classroom").get("plusCourseId").getAsInt();
            JsonObject student = Data.find("users", "MibsStudId", body.get("StudentID").getAsString());
            if (student == null || plus && !student.get("PlusCard").getAsBoolean()) {
                return error(403, "The student holds no PLUS card");
            }
            JsonObject course = find("courses", "CourseID", courseId);
            boolean owns = false;
            for (JsonElement p : student.getAsJsonArray("PackagesList")) {
                owns |= course != null && p.getAsJsonObject().get("PackageID").getAsInt() == course.get("PackageID").getAsInt();
            }
            if (!plus && !owns) {
                return error(403, "The student has not bought this course");
            }
            String center = body.get("Center").getAsString();
            JsonArray out = new JsonArray();
            for (String test : body.get("TestID").getAsString().split(",")) {
                String[] part = test.split(":", 3);
                if (part.length < 3 || !(plus || course != null && part[1].equals(course.get("PackageID").getAsString()))) {
                    continue;
                }
                for (JsonElement s : list("slots")) {
                    JsonObject slot = s.getAsJsonObject();
                    if (slot.get("Center").getAsString().equals(center) && slot.get("TestID").getAsString().equals(part[0])) {
                        out.add(item(part[0], part[2]));
                        break;
                    }
                }
            }
            return envelope(out);
        });
        route(MIBS, "GET", M + "SpeedTest/Schedule", req -> {
            TreeMap<String, JsonObject> dates = new TreeMap<>();
            for (JsonObject slot : slots(req.q("centerId"), req.qInt("speedTestId"), null)) {
                String date = slot.get("Date").getAsString();
                dates.put(date, item(date, display(date)));
            }
            JsonArray out = new JsonArray();
            dates.values().forEach(out::add);
            return envelope(out);
        });
        route(MIBS, "GET", M + "SpeedTest/Timing", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject slot : slots(req.q("centerId"), req.qInt("speedTestId"), req.q("date"))) {
                out.add(item(slot.get("SeatID").getAsString(), slot.get("Time").getAsString()));
            }
            return envelope(out);
        });
        route(MIBS, "GET", M + "SpeedTest/RemainingSeats", req -> {
            JsonObject slot = find("slots", "SeatID", req.q("timeId"));
            if (slot == null || slot.get("TestID").getAsInt() != req.qInt("speedTestId")) {
                return error(404, "No such time slot");
            }
            String mode = find("subCenters", "Id", slot.get("Center").getAsString()).get("Mode").getAsString();
            boolean served = mode.equals("Both") || quoted(req.q("type")).contains(mode);
            return envelope(served ? slot.get("Seats").getAsString() : "0");
        });
        route(MIBS, "POST", M + "SpeedTest/Reserve", req -> {
            JsonObject body = req.json();
            JsonObject slot = find("slots", "SeatID", body.get("SeatID").getAsString());
            if (slot == null || slot.get("TestID").getAsInt() != body.get("TestID").getAsInt()
                    || Data.find("students", "StudentID", body.get("StudentID").getAsString()) == null) {
                return error(400, "Invalid reservation");
            }
            synchronized (ClassroomRoutes.class) {
                int seats = slot.get("Seats").getAsInt();
                if (seats <= 0) {
                    return reply("0", "No seats left in this time slot");
                }
                slot.addProperty("Seats", seats - 1);
                JsonObject reg = new JsonObject();
                reg.add("StudentID", body.get("StudentID"));
                reg.add("SeatID", slot.get("SeatID"));
                reg.add("TestID", slot.get("TestID"));
                reg.add("STType", body.get("STType"));
                list("registrations").add(reg);
            }
            return reply("1", "Seat reserved");
        });
        route(MIBS, "GET", M + "SpeedTest/Registrations", req -> registrations(req.q("studentId"), req.q("testType")));

        route(PORTAL, "GET", D + "Digital/Content", req -> json(contents(req.qInt("userId"), false)));
        route(PORTAL, "GET", D + "Digital/Library", req -> json(contents(req.qInt("userId"), true)));
        route(PORTAL, "GET", D + "Digital/Video", req -> {
            JsonObject item = find("digitalContent", "ID", req.q("id"));
            if (item == null || item.get("PackageID").getAsInt() != req.qInt("packageId")) {
                return error(404, "No such content");
            }
            int id = item.get("ID").getAsInt();
            if (LocalDate.parse(item.get("Validity").getAsString()).isBefore(LocalDate.now())
                    || views.getOrDefault(id, 0) >= item.get("ViewAllowed").getAsInt()) {
                return error(403, "Package has been expired");
            }
            String url = item.get("Url").getAsString();
            String resolution = req.q("resolution");
            if (item.get("ContentType").getAsString().equals("video")) {
                if (!List.of(item.get("Resolution").getAsString().split(",")).contains(resolution)) {
                    return error(400, "Resolution not offered");
                }
                url += "-" + resolution + ".mp4";
            }
            views.merge(id, 1, Integer::sum);
            return json(string(Base64.getEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8))));
        });
        route(PORTAL, "GET", "/Portals/0/DigitalContent/*", req -> png(req.path));

        route(PORTAL, "GET", D + "EMica/List", req -> {
            JsonObject user = Data.find("users", "UserID", req.qInt("userId"));
            if (user == null || !user.get("MibsStudId").getAsString().equalsIgnoreCase(req.q("studentId"))) {
                return json(new JsonArray());
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : list("emica")) {
                JsonObject doc = e.getAsJsonObject();
                if (doc.get("StudentID").getAsString().equalsIgnoreCase(req.q("studentId"))) {
                    JsonObject row = new JsonObject();
                    row.add("MICA", doc.get("MICA"));
                    row.add("Title", doc.get("Title"));
                    row.add("ImagePath", doc.get("ImagePath"));
                    out.add(row);
                }
            }
            return json(out);
        });
        route(PORTAL, "GET", D + "EMica/Download", req -> {
            JsonObject doc = find("emica", "MICA", req.q("mica"));
            return doc == null ? error(404, "No such e-MICA") : json(string("https://" + EMICA_IMAGES + doc.get("File").getAsString()));
        });
        route(EMICA_IMAGES, "GET", "/Portals/0/EMica/*", req -> png(req.path));

        route(PORTAL, "GET", D + "LiveClass/List", req -> {
            int packageId;
            try {
                packageId = Integer.parseInt(req.q("packageId"));
            } catch (NumberFormatException e) {
                return error(400, "Invalid package");
            }
            boolean live = "live".equalsIgnoreCase(req.q("type"));
            long now = System.currentTimeMillis();
            SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            SimpleDateFormat time = new SimpleDateFormat("hh:mm a", Locale.US);
            JsonArray out = new JsonArray();
            for (JsonElement e : list("liveClasses")) {
                JsonObject c = e.getAsJsonObject();
                long start = now + c.get("StartsInMinutes").getAsLong() * 60000;
                long end = start + c.get("Minutes").getAsLong() * 60000;
                if (c.get("PackageID").getAsInt() != packageId || end <= now || (start <= now) != live) {
                    continue;
                }
                JsonObject row = c.deepCopy();
                row.remove("StartsInMinutes");
                row.remove("Minutes");
                row.addProperty("StartDate", day.format(new Date(start)));
                row.addProperty("EndDate", day.format(new Date(end)));
                row.addProperty("StartTime", time.format(new Date(start)));
                row.addProperty("EndTime", time.format(new Date(end)));
                out.add(row);
            }
            return json(out);
        });
    }

    static synchronized Reply registrations(String studentId, String testType) throws Exception {
        // A student the records do not hold gets the service's error answer, with no data.
        if (Data.find("students", "StudentID", studentId) == null) {
            return reply("null", "Student not found");
        }
        JsonArray out = new JsonArray();
        for (JsonElement r : list("registrations")) {
            JsonObject reg = r.getAsJsonObject();
            if (reg.get("StudentID").getAsString().equalsIgnoreCase(studentId) && reg.get("STType").getAsString().equalsIgnoreCase(testType)) {
                JsonObject slot = find("slots", "SeatID", reg.get("SeatID").getAsString());
                JsonObject row = new JsonObject();
                row.add("Title", find("activeTests", "Id", reg.get("TestID").getAsString()).get("Title"));
                row.add("Center", find("subCenters", "Id", slot.get("Center").getAsString()).get("DataStr"));
                row.addProperty("StDate", display(slot.get("Date").getAsString()));
                row.add("Timing", slot.get("Time"));
                out.add(row);
            }
        }
        return envelope(out);
    }

    static JsonArray list(String name) {
        return Data.object("classroom").getAsJsonArray(name);
    }

    static synchronized JsonObject find(String name, String key, String value) {
        for (JsonElement e : list(name)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject find(String name, String key, int value) {
        return find(name, key, String.valueOf(value));
    }

    /** The values of a filter like 'Online','Both'. */
    static Set<String> quoted(String filter) {
        Set<String> out = new HashSet<>();
        for (String v : (filter == null ? "" : filter).split(",")) {
            out.add(v.trim().replace("'", ""));
        }
        return out;
    }

    /** A JSON string of text that needs no escaping (a URL, Base64), as the app strips just its quotes. */
    static String string(String text) {
        return "\"" + text + "\"";
    }

    static JsonObject item(String id, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("DisplayText", text);
        return o;
    }

    /** "20270110" as "10 Jan 2027". */
    static String display(String yyyymmdd) throws Exception {
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(yyyymmdd));
    }

    static List<JsonObject> slots(String center, int testId, String date) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement s : list("slots")) {
            JsonObject slot = s.getAsJsonObject();
            if (slot.get("Center").getAsString().equals(center) && slot.get("TestID").getAsInt() == testId
                    && (date == null || slot.get("Date").getAsString().equals(date))) {
                out.add(slot);
            }
        }
        return out;
    }

    static Reply reply(String data, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrCode", data.equals("1") ? 0 : 1);
        o.addProperty("ErrText", text);
        o.addProperty("Data", data);
        o.addProperty("HTTPStatus", 200);
        return json(o);
    }

    /**
     * The content of the packages the user owns: the digital content, or the library of live
     * class recordings.
     */
    static JsonArray contents(int userId, boolean library) {
        JsonObject user = Data.find("users", "UserID", userId);
        Set<Integer> packages = new HashSet<>();
        if (user != null) {
            for (JsonElement p : user.getAsJsonArray("PackagesList")) {
                packages.add(p.getAsJsonObject().get("PackageID").getAsInt());
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : list("digitalContent")) {
            JsonObject item = e.getAsJsonObject();
            if (packages.contains(item.get("PackageID").getAsInt()) && item.has("Library") == library) {
                JsonObject row = item.deepCopy();
                row.remove("Url");
                row.remove("Library");
                row.addProperty("ViewTaken", views.getOrDefault(item.get("ID").getAsInt(), 0));
                out.add(row);
            }
        }
        return out;
    }

    /** A small PNG in a colour of its own for each path. */
    static Reply png(String path) throws Exception {
        BufferedImage image = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Reply(200, out.toByteArray(), "image/png");
    }
}
