/*
 * Part of the stand-in server (see StandInServer): the test service's calls for listing, taking,
 * submitting and summarising online tests, and its results and solution bundles.
 *
 * Seed data, shared with AnalyticsRoutes:
 * - tests.json: [{"TestId", "TestName", "PackageId", "TestType" ("online"|"mock"), "MCA" (bool),
 *   "Duration" (minutes), "TestDate" (ISO), "StartDate"/"EndDate" (schedule window) and "SubmitUntil"
 *   ("yyyy-MM-dd HH:mm:ss"), "Languages" (["eng","hi"]), "Subjects": [{"SubjectId", "SubjectName",
 *   "TimeBound" (minutes, 0 = none)}], "Questions": [{"QId", "SubjectId", "TopicId", "TopicName",
 *   "Marks", "NegMarks", "Answer" (1-based option number), "IdealTime" (seconds), "PassageId"
 *   (0 = none), "Text": {lang: html}, "Options": {lang: [html...]}, "Solution": {lang: html}}],
 *   "Passages": [{"PassageId", "Text": {lang: html}}]}]
 * - submissions.json: [{"TestId", "UserId", "SubmittedOn" ("yyyy-MM-dd HH:mm:ss"), "Responses":
 *   [{"QId", "Answer" (1-based option chosen, 0 = not answered), "TimeTaken" (seconds),
 *   "Review" (bool), "Visited" (bool)}], "Source" ("App"|"Web", App when absent)}]; new
 *   submissions are added in memory.
 * Speed of an answer (speed(..)): right or wrong, within the question's IdealTime, over it, or in
 * under a third of it: Super/Weak, Perfect/Wasted, Guessed/Bogus.
 */
package standin;

import static standin.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class TestRoutes {

    static final String STP = "stapi.exam-portal.example";
    static final String SITE = "https://www.exam-portal.example";
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Pattern IMAGE = Pattern.compile("https://[a-z.]+/(?:ostimg|Images)/([A-Za-z0-9_.-]+)");
    static final String[] SPEED = {"", "Super", "Perfect", "Guessed", "Weak", "Wasted", "Bogus"};
    public static final List<JsonObject> reportedIssues = new ArrayList<>();

    static void register() {
        route(STP, "GET", "/api/Test/Active", req -> envelope(activeTests(req.q("type"), false)));
        route(STP, "GET", "/api/Test/ActiveMCA", req -> envelope(activeTests(req.q("type"), true)));
        route(STP, "GET", "/api/Test/Given", req -> envelope(givenTests(req.qInt("userId"), req.qInt("validDays"))));
        route(STP, "GET", "/api/Test/CheckSchedule", req -> {
            JsonObject test = test(req.qInt("testId"));
            if (test == null) {
                return error(404, "Test not found");
            }
            LocalDateTime now = LocalDateTime.now();
            boolean open = !now.isBefore(date(test, "StartDate")) && !now.isAfter(date(test, "EndDate"));
            return envelope(open ? "1" : "0");
        });
        route(STP, "GET", "/api/Test/Info", req -> {
            JsonObject test = test(req.qInt("testId"));
            return test == null ? error(404, "Test not found") : envelope(info(test));
        });
        route(STP, "GET", "/api/Test/Bundle", req -> {
            JsonObject test = test(req.qInt("testId"));
            String lang = req.q("lang");
            if (test == null || !test.getAsJsonArray("Languages").contains(new com.google.gson.JsonPrimitive(lang))) {
                return error(404, "No bundle for this test and language");
            }
            return new Reply(200, testBundle(test, lang), "application/zip");
        });
        route(STP, "POST", "/api/Test/Submit", TestRoutes::submit);
        route(STP, "GET", "/api/Test/Summary", req -> {
            JsonObject test = test(req.qInt("testId"));
            JsonObject sub = test == null ? null : submission(test.get("TestId").getAsInt(), req.qInt("userId"));
            return sub == null ? error(404, "No submission of this test by this user") : envelope(subjectSummary(test, sub));
        });
        route(STP, "GET", "/api/Result/List", req -> {
            JsonObject user = Data.find("users", "UserID", req.qInt("userId"));
            return user == null ? error(404, "User not found") : envelope(results(user));
        });
        route(STP, "GET", "/api/Test/SolutionBundle", req -> {
            JsonObject test = test(req.qInt("testId"));
            return test == null ? error(404, "Test not found") : new Reply(200, solutionBundle(test), "application/zip");
        });
        route(STP, "GET", "/api/Result/UserResponse", req -> {
            JsonObject test = test(req.qInt("testId"));
            JsonObject sub = test == null ? null : submission(test.get("TestId").getAsInt(), req.qInt("userId"));
            if (sub == null) {
                return error(404, "No submission of this test by this user");
            }
            JsonObject o = new JsonObject();
            o.add("UserResp", userResponses(test, sub));
            o.add("SubjectSummery", subjectSummary(test, sub));
            return envelope(o);
        });
        route(STP, "POST", "/api/Result/ReportIssue", req -> {
            JsonObject issue = req.json();
            JsonObject test = test(issue.get("TestID").getAsInt());
            if (test == null || question(test, issue.get("QID").getAsInt()) == null) {
                return error(400, "Unknown test or question");
            }
            synchronized (reportedIssues) {
                reportedIssues.add(issue);
            }
            return envelope("1");
        });
        for (String host : new String[]{"cdn.quizhost.example", "ostcdn.testportal.example"}) {
            route(host, "GET", "/ostimg/*", req -> new Reply(200, image(req.path), "image/png"));
            route(host, "GET", "/Images/*", req -> new Reply(200, image(req.path), "image/png"));
        }
    }

    /** The test with this id, or null. */
    public static JsonObject test(int testId) {
        return Data.find("tests", "TestId", testId);
    }

    /** Every stored submission of the test, seed and new, in the order they came. */
    public static synchronized List<JsonObject> submissions(int testId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Data.array("submissions")) {
            if (e.getAsJsonObject().get("TestId").getAsInt() == testId) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The user's submission of the test, or null. */
    public static synchronized JsonObject submission(int testId, int userId) {
        for (JsonObject s : submissions(testId)) {
            if (s.get("UserId").getAsInt() == userId) {
                return s;
            }
        }
        return null;
    }

    /** Stores the submission, replacing an earlier one of the same user and test. */
    public static synchronized void addSubmission(JsonObject submission) {
        JsonObject old = submission(submission.get("TestId").getAsInt(), submission.get("UserId").getAsInt());
        if (old != null) {
            Data.array("submissions").remove(old);
        }
        Data.array("submissions").add(submission);
    }

    /** The question with this id in the test, or null. */
    public static JsonObject question(JsonObject test, int qId) {
        for (JsonElement e : test.getAsJsonArray("Questions")) {
            if (e.getAsJsonObject().get("QId").getAsInt() == qId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Marks of a submission: a right answer earns Marks, a wrong one loses NegMarks. */
    public static double score(JsonObject test, JsonObject submission) {
        double score = 0;
        for (JsonElement e : submission.getAsJsonArray("Responses")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject q = question(test, r.get("QId").getAsInt());
            int answer = r.get("Answer").getAsInt();
            if (q == null || answer == 0) {
                continue;
            }
            score += answer == q.get("Answer").getAsInt() ? q.get("Marks").getAsDouble() : -q.get("NegMarks").getAsDouble();
        }
        return score;
    }

    /** 1-based rank of the user among the test's submissions: higher score, then less time. */
    public static int rank(JsonObject test, int userId) {
        List<JsonObject> subs = submissions(test.get("TestId").getAsInt());
        subs.sort(Comparator.comparingDouble((JsonObject s) -> -score(test, s)).thenComparingInt(TestRoutes::totalTime));
        for (int i = 0; i < subs.size(); i++) {
            if (subs.get(i).get("UserId").getAsInt() == userId) {
                return i + 1;
            }
        }
        return 0;
    }

    static int totalTime(JsonObject submission) {
        int total = 0;
        for (JsonElement e : submission.getAsJsonArray("Responses")) {
            total += e.getAsJsonObject().get("TimeTaken").getAsInt();
        }
        return total;
    }

    /** Speed category of a response (index into SPEED; 0 = not answered). */
    public static int speed(JsonObject question, JsonObject response) {
        int answer = response.get("Answer").getAsInt();
        if (answer == 0) {
            return 0;
        }
        int time = response.get("TimeTaken").getAsInt(), ideal = question.get("IdealTime").getAsInt();
        int kind = time * 3 < ideal ? 2 : time <= ideal ? 0 : 1;
        return (answer == question.get("Answer").getAsInt() ? 1 : 4) + kind;
    }

    static LocalDateTime date(JsonObject test, String key) {
        return LocalDateTime.parse(test.get(key).getAsString(), DATE);
    }

    static List<JsonObject> questions(JsonObject test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement s : test.getAsJsonArray("Subjects")) {
            for (JsonElement e : test.getAsJsonArray("Questions")) {
                if (e.getAsJsonObject().get("SubjectId").getAsInt() == s.getAsJsonObject().get("SubjectId").getAsInt()) {
                    list.add(e.getAsJsonObject());
                }
            }
        }
        return list;
    }

    static JsonObject response(JsonObject submission, int qId) {
        for (JsonElement e : submission.getAsJsonArray("Responses")) {
            if (e.getAsJsonObject().get("QId").getAsInt() == qId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonArray activeTests(String type, boolean mca) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Data.array("tests")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("TestType").getAsString().equals(type) && t.get("MCA").getAsBoolean() == mca && !LocalDateTime.now().isAfter(date(t, "EndDate"))) {
                JsonObject o = new JsonObject();
                o.add("Id", t.get("TestId"));
                o.add("Title", t.get("TestName"));
                o.add("Duration", t.get("Duration"));
                o.add("TestDate", t.get("TestDate"));
                o.addProperty("Packages", t.get("PackageId").getAsString());
                list.add(o);
            }
        }
        return list;
    }

    /** Tests the user submitted, leaving out those closed more than validDays days ago. */
    static JsonArray givenTests(int userId, int validDays) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Data.array("tests")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject sub = submission(t.get("TestId").getAsInt(), userId);
            if (sub != null && !date(t, "EndDate").plusDays(validDays).isBefore(LocalDateTime.now())) {
                JsonObject o = new JsonObject();
                o.add("TestID", t.get("TestId"));
                o.add("Title", t.get("TestName"));
                o.addProperty("TestMode", sub.has("Source") && sub.get("Source").getAsString().equals("Web") ? 1 : 2);
                o.addProperty("TestType", t.get("TestType").getAsString().equals("online") ? "Exam" : "Mock");
                list.add(o);
            }
        }
        return list;
    }

    static JsonObject info(JsonObject test) {
        JsonArray subjects = new JsonArray();
        int seq = 0;
        double totalMarks = 0;
        for (JsonElement s : test.getAsJsonArray("Subjects")) {
            JsonObject subject = s.getAsJsonObject();
            int count = 0;
            double marks = 0, correct = 0, negative = 0;
            for (JsonObject q : questions(test)) {
                if (q.get("SubjectId").equals(subject.get("SubjectId"))) {
                    count++;
                    marks += q.get("Marks").getAsDouble();
                    correct = q.get("Marks").getAsDouble();
                    negative = q.get("NegMarks").getAsDouble();
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("SeqNo", ++seq);
            o.add("SubjectID", subject.get("SubjectId"));
            o.add("SubjectTitle", subject.get("SubjectName"));
            o.add("Duration", subject.get("TimeBound"));
            o.addProperty("TotalQuestion", count);
            o.addProperty("CorrectMarks", correct);
            o.addProperty("NegativeMarks", negative);
            o.addProperty("TotalMarks", marks);
            subjects.add(o);
            totalMarks += marks;
        }
        JsonObject o = new JsonObject();
        List<String> langs = new ArrayList<>();
        test.getAsJsonArray("Languages").forEach(l -> langs.add(l.getAsString()));
        o.addProperty("Languages", String.join(",", langs));
        o.add("SubPattern", subjects);
        o.addProperty("TotalQuestions", test.getAsJsonArray("Questions").size());
        o.add("Duration", test.get("Duration"));
        o.addProperty("TotalMarks", totalMarks);
        return o;
    }

    /** The question rows of a bundle: per question its text (DataType 1) and its options (2). */
    static JsonArray questionRows(JsonObject test, String lang) {
        JsonArray rows = new JsonArray();
        int seq = 0;
        for (JsonObject q : questions(test)) {
            int qId = q.get("QId").getAsInt();
            seq++;
            JsonObject row = new JsonObject();
            row.addProperty("ID", qId * 10);
            row.addProperty("QID", qId);
            row.addProperty("DataType", 1);
            row.addProperty("SeqNo", seq);
            row.addProperty("OptionSeqNo", 0);
            row.addProperty("QData", q.getAsJsonObject("Text").get(lang).getAsString());
            row.add("PassageID", q.get("PassageId"));
            row.addProperty("CorrectAns", q.get("Answer").getAsString());
            row.add("Correctmarks", q.get("Marks"));
            rows.add(row);
            JsonArray options = q.getAsJsonObject("Options").getAsJsonArray(lang);
            for (int i = 0; i < options.size(); i++) {
                JsonObject opt = new JsonObject();
                opt.addProperty("ID", qId * 10 + i + 1);
                opt.addProperty("QID", qId);
                opt.addProperty("DataType", 2);
                opt.addProperty("SeqNo", seq);
                opt.addProperty("OptionSeqNo", i + 1);
                opt.addProperty("QData", options.get(i).getAsString());
                rows.add(opt);
            }
        }
        return rows;
    }

    static byte[] testBundle(JsonObject test, String lang) throws Exception {
        String dir = "StBundle_TID" + test.get("TestId").getAsInt() + "/";
        JsonArray passages = new JsonArray();
        for (JsonElement e : test.getAsJsonArray("Passages")) {
            JsonObject p = new JsonObject();
            p.add("GroupId", e.getAsJsonObject().get("PassageId"));
            p.addProperty("Passage", e.getAsJsonObject().getAsJsonObject("Text").get(lang).getAsString());
            passages.add(p);
        }
        JsonObject instruction = new JsonObject();
        instruction.addProperty("Title", test.get("TestName").getAsString());
        instruction.addProperty("Instruction", "<p>" + test.getAsJsonArray("Questions").size() + " questions, " + test.get("Duration").getAsInt()
                + " minutes. Each wrong answer loses its negative marks.</p>");
        JsonArray instructions = new JsonArray();
        instructions.add(instruction);
        JsonArray rows = questionRows(test, lang);
        return zip(dir, new String[]{"testquestionsbylangCode.txt", GSON.toJson(rows), "PassagebyTest.txt", GSON.toJson(passages),
                "InstructionbyTest.txt", GSON.toJson(instructions)}, images(rows.toString() + passages));
    }

    static byte[] solutionBundle(JsonObject test) throws Exception {
        JsonObject o = new JsonObject();
        JsonArray langs = new JsonArray(), solutions = new JsonArray(), analytics = new JsonArray();
        for (JsonElement l : test.getAsJsonArray("Languages")) {
            JsonObject lang = new JsonObject();
            lang.addProperty("Title", l.getAsString().equals("hi") ? "Hindi" : "English");
            lang.add("LangCode", l);
            langs.add(lang);
        }
        List<JsonObject> subs = submissions(test.get("TestId").getAsInt());
        for (JsonObject q : questions(test)) {
            for (String lang : q.getAsJsonObject("Solution").keySet()) {
                JsonObject s = new JsonObject();
                s.add("Qid", q.get("QId"));
                s.addProperty("LangCode", lang);
                s.add("Solution", q.getAsJsonObject("Solution").get(lang));
                solutions.add(s);
            }
            int visited = 0, time = 0, attempted = 0, correct = 0;
            int[] speeds = new int[SPEED.length];
            for (JsonObject sub : subs) {
                JsonObject r = response(sub, q.get("QId").getAsInt());
                if (r == null || !r.get("Visited").getAsBoolean()) {
                    continue;
                }
                visited++;
                time += r.get("TimeTaken").getAsInt();
                if (r.get("Answer").getAsInt() > 0) {
                    attempted++;
                    correct += r.get("Answer").getAsInt() == q.get("Answer").getAsInt() ? 1 : 0;
                    speeds[speed(q, r)]++;
                }
            }
            int n = Math.max(subs.size(), 1);
            JsonObject a = new JsonObject();
            a.add("Qid", q.get("QId"));
            a.addProperty("AvgTime", visited == 0 ? 0 : time / visited);
            a.addProperty("AttemptPer", attempted * 100 / n);
            a.addProperty("CorrectPer", correct * 100 / n);
            a.addProperty("OntimeCper", speeds[1] * 100 / n);
            a.addProperty("OvertimeCper", speeds[2] * 100 / n);
            a.addProperty("QuickCper", speeds[3] * 100 / n);
            analytics.add(a);
        }
        o.addProperty("Deflang", test.getAsJsonArray("Languages").get(0).getAsString());
        o.add("Langs", langs);
        o.add("Solutions", solutions);
        o.add("QuesAnalitics", analytics);
        o.add("UserResp", new JsonArray());
        return zip("StSolBundle_TID" + test.get("TestId").getAsInt() + "/", new String[]{"testsolution.txt", GSON.toJson(o)}, images(solutions.toString()));
    }

    /** The user's response to each question of the test, in bundle order. */
    static JsonArray userResponses(JsonObject test, JsonObject sub) {
        JsonArray list = new JsonArray();
        int seq = 0;
        for (JsonObject q : questions(test)) {
            JsonObject r = response(sub, q.get("QId").getAsInt());
            boolean visited = r != null && r.get("Visited").getAsBoolean();
            int answer = r == null ? 0 : r.get("Answer").getAsInt(), speed = r == null ? 0 : speed(q, r);
            boolean correct = answer == q.get("Answer").getAsInt();
            JsonObject o = new JsonObject();
            o.add("Qid", q.get("QId"));
            o.addProperty("Seqno", ++seq);
            o.addProperty("Subject", subjectName(test, q.get("SubjectId").getAsInt()));
            o.add("Subjid", q.get("SubjectId"));
            o.add("Topic", q.get("TopicName"));
            o.addProperty("Correctans", q.get("Answer").getAsString());
            o.addProperty("Response", answer == 0 ? "" : String.valueOf(answer));
            o.addProperty("Timetaken", r == null ? 0 : r.get("TimeTaken").getAsInt());
            o.addProperty("Iscorrect", correct);
            o.addProperty("Timestat", speed);
            o.addProperty("Review", r != null && r.get("Review").getAsBoolean());
            o.addProperty("Visited", visited);
            o.addProperty("Marks", answer == 0 ? 0 : correct ? q.get("Marks").getAsDouble() : -q.get("NegMarks").getAsDouble());
            o.addProperty("TimestatStr", SPEED[speed]);
            list.add(o);
        }
        return list;
    }

    static String subjectName(JsonObject test, int subjectId) {
        for (JsonElement s : test.getAsJsonArray("Subjects")) {
            if (s.getAsJsonObject().get("SubjectId").getAsInt() == subjectId) {
                return s.getAsJsonObject().get("SubjectName").getAsString();
            }
        }
        return "";
    }

    /** Per subject: answered (without review), answered and marked, marked only, left, not visited. */
    static JsonArray subjectSummary(JsonObject test, JsonObject sub) {
        JsonArray list = new JsonArray();
        int seq = 0;
        for (JsonElement s : test.getAsJsonArray("Subjects")) {
            JsonObject subject = s.getAsJsonObject();
            int total = 0, answered = 0, reviewAnswered = 0, review = 0, notAnswered = 0, notVisited = 0, correct = 0;
            double score = 0, marks = 0;
            for (JsonObject q : questions(test)) {
                if (!q.get("SubjectId").equals(subject.get("SubjectId"))) {
                    continue;
                }
                total++;
                marks += q.get("Marks").getAsDouble();
                JsonObject r = response(sub, q.get("QId").getAsInt());
                if (r == null || !r.get("Visited").getAsBoolean()) {
                    notVisited++;
                    continue;
                }
                boolean given = r.get("Answer").getAsInt() > 0, marked = r.get("Review").getAsBoolean();
                if (given) {
                    boolean right = r.get("Answer").getAsInt() == q.get("Answer").getAsInt();
                    correct += right ? 1 : 0;
                    score += right ? q.get("Marks").getAsDouble() : -q.get("NegMarks").getAsDouble();
                }
                if (given && marked) {
                    reviewAnswered++;
                } else if (given) {
                    answered++;
                } else if (marked) {
                    review++;
                } else {
                    notAnswered++;
                }
            }
            JsonObject o = new JsonObject();
            o.add("Testid", test.get("TestId"));
            o.add("Userid", sub.get("UserId"));
            o.add("Subject", subject.get("SubjectName"));
            o.add("Subjid", subject.get("SubjectId"));
            o.addProperty("SubjSequence", ++seq);
            o.add("SubjDuration", subject.get("TimeBound"));
            o.addProperty("TotalQues", total);
            o.addProperty("TotalMarks", marks);
            o.addProperty("Score", score);
            o.addProperty("Correct", correct);
            o.addProperty("Answered", answered);
            o.addProperty("Reviewanswered", reviewAnswered);
            o.addProperty("Review", review);
            o.addProperty("Notanswered", notAnswered);
            o.addProperty("Notvisited", notVisited);
            list.add(o);
        }
        return list;
    }

    /** Every test of the user's packages that has opened: links to its result and solution once submitted. */
    static JsonObject results(JsonObject user) {
        Set<Integer> packages = new LinkedHashSet<>();
        for (JsonElement p : user.getAsJsonArray("PackagesList")) {
            packages.add(p.getAsJsonObject().get("PackageID").getAsInt());
        }
        JsonArray exams = new JsonArray(), mocks = new JsonArray();
        int userId = user.get("UserID").getAsInt();
        for (JsonElement e : Data.array("tests")) {
            JsonObject t = e.getAsJsonObject();
            int id = t.get("TestId").getAsInt();
            if (!packages.contains(t.get("PackageId").getAsInt()) || LocalDateTime.now().isBefore(date(t, "StartDate"))) {
                continue;
            }
            boolean mock = t.get("TestType").getAsString().equals("mock"), done = submission(id, userId) != null;
            JsonObject o = new JsonObject();
            o.addProperty("Id", id);
            o.add("Title", t.get("TestName"));
            o.addProperty("Result", done ? SITE + (mock ? "/Speed-Test-Analysis?testid=" : "/stanalysis.aspx?testid=") + id : "(not submitted)");
            o.addProperty("Solution", done ? SITE + "/stSolution.aspx?testid=" + id : "(not submitted)");
            (mock ? mocks : exams).add(o);
        }
        JsonObject o = new JsonObject();
        o.add("Exams", exams);
        o.add("Mocks", mocks);
        return o;
    }

    static Reply submit(Req req) {
        JsonObject body = req.json();
        JsonObject test = test(body.get("TestId").getAsInt());
        int userId = body.get("UserId").getAsInt();
        if (test == null || Data.find("users", "UserID", userId) == null) {
            return error(400, "Unknown test or user");
        }
        LocalDateTime now = LocalDateTime.now();
        if (now.isAfter(date(test, "SubmitUntil"))) {
            JsonObject o = new JsonObject();
            o.addProperty("ErrCode", 1);
            o.addProperty("ErrText", "Test submit date expired");
            o.addProperty("Data", "");
            o.addProperty("HTTPStatus", 200);
            return json(o);
        }
        JsonArray responses = new JsonArray();
        for (JsonObject q : questions(test)) {
            JsonObject r = new JsonObject();
            r.add("QId", q.get("QId"));
            r.addProperty("Answer", 0);
            r.addProperty("TimeTaken", 0);
            r.addProperty("Review", false);
            r.addProperty("Visited", false);
            for (JsonElement e : body.getAsJsonArray("UserResponseData")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("QId").getAsInt() == q.get("QId").getAsInt()) {
                    String response = a.has("Response") ? a.get("Response").getAsString() : "";
                    r.addProperty("Answer", response.isEmpty() ? 0 : Integer.parseInt(response));
                    r.add("TimeTaken", a.get("TimeTaken"));
                    r.add("Review", a.get("MarkForReview"));
                    r.addProperty("Visited", true);
                }
            }
            responses.add(r);
        }
        JsonObject sub = new JsonObject();
        sub.addProperty("TestId", test.get("TestId").getAsInt());
        sub.addProperty("UserId", userId);
        sub.addProperty("SubmittedOn", now.format(DATE));
        sub.add("Responses", responses);
        sub.addProperty("Source", "App");
        sub.addProperty("Language", body.has("DefaultLanguage") ? body.get("DefaultLanguage").getAsString() : "");
        sub.add("Feedback", body.get("FeedbackData"));
        addSubmission(sub);
        JsonObject o = new JsonObject();
        o.addProperty("Rank", rank(test, userId));
        o.addProperty("OutOf", submissions(test.get("TestId").getAsInt()).size());
        o.addProperty("SubmitOn", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")));
        o.addProperty("Source", "App");
        return envelope(o);
    }

    static List<String> images(String html) {
        List<String> names = new ArrayList<>();
        Matcher m = IMAGE.matcher(html.replace("\\/", "/"));
        while (m.find()) {
            if (!names.contains(m.group(1))) {
                names.add(m.group(1));
            }
        }
        return names;
    }

    /** A figure drawn for the image's name: a triangle cut by its medians. */
    static byte[] image(String path) throws Exception {
        // Every path yields the same 120 by 100 PNG figure, with only its label varying (up to
        // five characters of the name after the last slash), and the bundles' zips embed the same
        // drawing. In this stub the image content therefore never depends on any stored file,
        // unlike an ordinary image host, which returns the file stored at the path.
        BufferedImage img = new BufferedImage(120, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 100);
        g.setColor(Color.BLACK);
        g.drawPolygon(new int[]{10, 110, 60}, new int[]{90, 90, 10}, 3);
        g.drawLine(60, 10, 60, 90);
        g.drawLine(10, 90, 85, 50);
        g.drawLine(110, 90, 35, 50);
        g.drawString(path.substring(path.lastIndexOf('/') + 1, Math.min(path.length(), path.lastIndexOf('/') + 6)), 4, 12);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A zip holding dir (as a directory entry first), the named text files and the images in it. */
    static byte[] zip(String dir, String[] texts, List<String> imageNames) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(dir));
            zip.closeEntry();
            for (int i = 0; i < texts.length; i += 2) {
                zip.putNextEntry(new ZipEntry(dir + texts[i]));
                zip.write(texts[i + 1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            for (String name : imageNames) {
                zip.putNextEntry(new ZipEntry(dir + name));
                zip.write(image("/" + name));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
