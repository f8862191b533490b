/*
 * Part of the stand-in server (see StandInServer): the calls of the analytics screens (test
 * service host). Every figure is computed from the tests (tests.json) and their stored
 * submissions (submissions.json, plus those made while running), as TestRoutes documents them:
 * - a user's analytics: score, rank, percentile, subject and topic summaries, each response with
 *   its time status, per-question class figures, tricky/tough/easy questions, an explanation;
 * - toppers and top 20, ranked as TestRoutes.rank does (more marks, then less time);
 * - the friend filter (the posted friend ids whose packages hold the test);
 * - a question's solution (an empty list while it has none), and a topic's intro (topics.json,
 *   keyed by TopicId).
 *
 * Time status of an answered question is TestRoutes.speed's (against its IdealTime: under a third
 * of it quick, "Guessed" / "Bogus"; up to it "Super" / "Weak"; over it "Perfect" / "Wasted");
 * unanswered ones are "(not attempted)", or "(not visited)" when never opened.
 */
package standin;

import static standin.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsRoutes {

    static final String STP = "stapi.exam-portal.example";
    static final String API = "/api/Analytics/";
    static final String[] STATUS = {"Super", "Perfect", "Guessed", "Weak", "Wasted", "Bogus", "(not attempted)", "(not visited)"};
    static final int TOPPERS = 5;

    static void register() {
        route(STP, "GET", API + "Data", req -> {
            JsonObject test = TestRoutes.test(req.qInt("testId"));
            if (test == null) {
                return error(404, "Test not found.");
            }
            JsonObject sub = TestRoutes.submission(test.get("TestId").getAsInt(), req.qInt("userId"));
            return sub == null ? notTaken() : envelope(analytics(test, sub));
        });
        route(STP, "GET", API + "UserResponse", req -> {
            JsonObject test = TestRoutes.test(req.qInt("testId"));
            if (test == null) {
                return error(404, "Test not found.");
            }
            JsonObject sub = TestRoutes.submission(test.get("TestId").getAsInt(), req.qInt("userId"));
            return sub == null ? notTaken() : envelope(responses(test, sub));
        });
        route(STP, "GET", API + "Toppers", req -> ranking(req.qInt("testId"), TOPPERS));
        route(STP, "GET", API + "Top20", req -> ranking(req.qInt("testId"), 20));
        route(STP, "POST", API + "FilterFriends", req -> {
            JsonObject test = TestRoutes.test(req.qInt("testId"));
            if (test == null) {
                return error(404, "Test not found.");
            }
            JsonArray valid = new JsonArray();
            for (JsonElement id : GSON.fromJson(req.body, JsonArray.class)) {
                JsonObject user = Data.find("users", "UserID", id.getAsInt());
                if (user != null && hasPackage(user, test.get("PackageId").getAsInt())) {
                    valid.add(id.getAsInt());
                }
            }
            return envelope(valid.size() == 0 ? "null" : valid.toString());
        });
        route(STP, "GET", API + "Solution", req -> {
            String lang = req.q("lang");
            int qid = req.qInt("qid");
            for (JsonElement e : Data.array("tests")) {
                JsonObject test = e.getAsJsonObject();
                JsonObject q = TestRoutes.question(test, qid);
                if (q != null && !q.has("Solution")) {
                    // A question with no worked solution yet has none to list.
                    return envelope(new JsonArray());
                }
                if (q != null) {
                    JsonObject s = new JsonObject();
                    s.addProperty("QData", inLang(q.getAsJsonObject("Text"), lang));
                    s.addProperty("Solution", inLang(q.getAsJsonObject("Solution"), lang));
                    s.addProperty("Passage", passage(test, q.get("PassageId").getAsInt(), lang));
                    JsonObject topic = Data.find("topics", "ID", q.get("TopicId").getAsInt());
                    s.addProperty("Concepts", topic != null ? topic.get("Intro").getAsString() : "<p>" + q.get("TopicName").getAsString() + "</p>");
                    JsonArray list = new JsonArray();
                    list.add(s);
                    return envelope(list);
                }
            }
            return error(404, "Question not found.");
        });
        route(STP, "GET", API + "TopicIntro", req -> {
            int topicId = req.qInt("topicId");
            JsonObject topic = Data.find("topics", "ID", topicId);
            JsonObject q = topicQuestion(topicId);
            if (topic == null || q == null) {
                return error(404, "No introduction for this topic.");
            }
            JsonObject intro = topic.deepCopy();
            intro.addProperty("Title", q.get("TopicName").getAsString());
            intro.addProperty("SubjectID", q.get("SubjectId").getAsInt());
            return envelope(intro);
        });
    }

    /** The envelope for a user who has no submission of the test. */
    static Reply notTaken() {
        JsonObject o = new JsonObject();
        o.addProperty("ErrCode", 1);
        o.addProperty("ErrText", "This user has not taken the test.");
        o.addProperty("Data", "null");
        o.addProperty("HTTPStatus", 200);
        return json(o);
    }

    static boolean hasPackage(JsonObject user, int packageId) {
        for (JsonElement p : user.getAsJsonArray("PackagesList")) {
            if (p.getAsJsonObject().get("PackageID").getAsInt() == packageId) {
                return true;
            }
        }
        return false;
    }

    /** The test's submissions (one per user), best first as TestRoutes.rank orders them. */
    static List<JsonObject> ranked(JsonObject test) {
        List<JsonObject> list = TestRoutes.submissions(test.get("TestId").getAsInt());
        list.sort(Comparator.comparingDouble((JsonObject s) -> -TestRoutes.score(test, s)).thenComparingInt(TestRoutes::totalTime));
        return list;
    }

    static Reply ranking(int testId, int max) {
        JsonObject test = TestRoutes.test(testId);
        if (test == null) {
            return error(404, "Test not found.");
        }
        JsonArray out = new JsonArray();
        for (JsonObject s : ranked(test)) {
            if (out.size() == max) {
                break;
            }
            JsonObject perf = performance(test, s);
            perf.addProperty("Accuracy", Math.round(perf.get("Accuracy").getAsDouble()));
            perf.addProperty("Percentile", Math.round(perf.get("Percentile").getAsDouble()));
            out.add(perf);
        }
        return envelope(out);
    }

    /** Index into STATUS of a response (null: never opened). */
    static int status(JsonObject q, JsonObject r) {
        if (r == null || (r.get("Answer").getAsInt() == 0 && !r.get("Visited").getAsBoolean())) {
            return 7;
        }
        if (r.get("Answer").getAsInt() == 0) {
            return 6;
        }
        return TestRoutes.speed(q, r) - 1;
    }

    static double marks(JsonObject q, int status) {
        return status < 3 ? q.get("Marks").getAsDouble() : status < 6 ? -q.get("NegMarks").getAsDouble() : 0;
    }

    static String inLang(JsonObject texts, String lang) {
        return (texts.has(lang) ? texts.get(lang) : texts.get("eng")).getAsString();
    }

    static String passage(JsonObject test, int passageId, String lang) {
        for (JsonElement e : test.getAsJsonArray("Passages")) {
            if (e.getAsJsonObject().get("PassageId").getAsInt() == passageId) {
                return inLang(e.getAsJsonObject().getAsJsonObject("Text"), lang);
            }
        }
        return "";
    }

    static JsonObject topicQuestion(int topicId) {
        for (JsonElement t : Data.array("tests")) {
            for (JsonElement e : t.getAsJsonObject().getAsJsonArray("Questions")) {
                if (e.getAsJsonObject().get("TopicId").getAsInt() == topicId) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** The UserPerf / TopperData record of a submission. */
    static JsonObject performance(JsonObject test, JsonObject sub) {
        List<JsonObject> ranked = ranked(test);
        double score = TestRoutes.score(test, sub);
        int rank = ranked.indexOf(sub) + 1;
        int correct = 0, attempted = 0;
        double totalMarks = 0, correctMarks = 0, wrongMarks = 0, unattemptedMarks = 0;
        for (JsonElement e : test.getAsJsonArray("Questions")) {
            JsonObject q = e.getAsJsonObject();
            int st = status(q, TestRoutes.response(sub, q.get("QId").getAsInt()));
            totalMarks += q.get("Marks").getAsDouble();
            if (st < 3) {
                correct++;
                correctMarks += q.get("Marks").getAsDouble();
            } else if (st < 6) {
                wrongMarks += q.get("NegMarks").getAsDouble();
            } else {
                unattemptedMarks += q.get("Marks").getAsDouble();
            }
            attempted += st < 6 ? 1 : 0;
        }
        int userId = sub.get("UserId").getAsInt();
        JsonObject user = Data.find("users", "UserID", userId);
        JsonObject p = new JsonObject();
        p.addProperty("Userid", userId);
        p.addProperty("Rank", rank);
        p.addProperty("Marks", score);
        p.addProperty("Name", user == null ? "User " + userId : user.get("DisplayName").getAsString());
        p.addProperty("TotalQues", test.getAsJsonArray("Questions").size());
        p.addProperty("TotalMarks", totalMarks);
        p.addProperty("Correct", correct);
        p.addProperty("Attempted", attempted);
        p.addProperty("TimeGiven", TestRoutes.totalTime(sub));
        p.addProperty("CorrectMarks", correctMarks);
        p.addProperty("WrongMarks", wrongMarks);
        p.addProperty("Unattempted", test.getAsJsonArray("Questions").size() - attempted);
        p.addProperty("UnAttemptedMarks", unattemptedMarks);
        p.addProperty("Accuracy", attempted == 0 ? 0 : round2(correct * 100.0 / attempted));
        p.addProperty("Percentile", ranked.size() < 2 ? 100 : round2((ranked.size() - rank) * 100.0 / (ranked.size() - 1)));
        p.addProperty("Context", "Rank " + rank + " of " + ranked.size());
        return p;
    }

    /** The UserResp list of a submission, in question order. */
    static JsonArray responses(JsonObject test, JsonObject sub) {
        JsonArray out = new JsonArray();
        int seq = 0;
        for (JsonElement e : test.getAsJsonArray("Questions")) {
            JsonObject q = e.getAsJsonObject();
            JsonObject r = TestRoutes.response(sub, q.get("QId").getAsInt());
            int st = status(q, r);
            JsonObject o = new JsonObject();
            o.addProperty("Qid", q.get("QId").getAsInt());
            o.addProperty("Seqno", ++seq);
            o.addProperty("Subject", TestRoutes.subjectName(test, q.get("SubjectId").getAsInt()));
            o.addProperty("Subjid", q.get("SubjectId").getAsInt());
            o.addProperty("Topic", q.get("TopicName").getAsString());
            o.addProperty("Correctans", q.get("Answer").getAsString());
            o.addProperty("Response", st < 6 ? r.get("Answer").getAsString() : "");
            o.addProperty("Timetaken", r == null ? 0 : r.get("TimeTaken").getAsInt());
            o.addProperty("Iscorrect", st < 3);
            o.addProperty("Timestat", st + 1);
            o.addProperty("Review", r != null && r.get("Review").getAsBoolean());
            o.addProperty("Visited", st != 7);
            o.addProperty("Marks", marks(q, st));
            o.addProperty("TimestatStr", STATUS[st]);
            out.add(o);
        }
        return out;
    }

    /** Adds one stored response (null: never opened) to a SubjectSummery / TopicSummery record. */
    static void count(JsonObject sum, JsonObject q, JsonObject r) {
        int st = status(q, r);
        add(sum, "Score", marks(q, st));
        add(sum, "TotalQues", 1);
        add(sum, "TotalMarks", q.get("Marks").getAsDouble());
        add(sum, "Giventime", r == null ? 0 : r.get("TimeTaken").getAsInt());
        add(sum, "Answered", st < 6 ? 1 : 0);
        add(sum, "Correct", st < 3 ? 1 : 0);
        add(sum, "Notanswered", st >= 6 ? 1 : 0);
        add(sum, "Notvisited", st == 7 ? 1 : 0);
        boolean review = r != null && r.get("Review").getAsBoolean();
        add(sum, "Review", review && st >= 6 ? 1 : 0);
        add(sum, "Reviewanswered", review && st < 6 ? 1 : 0);
        add(sum, "Revie", review ? 1 : 0);
        String[] keys = {"OntimeC", "OvertimeC", "QuickC", "OntimeW", "OvertimeW", "QuickW"};
        for (int i = 0; i < keys.length; i++) {
            add(sum, keys[i], st == i ? 1 : 0);
        }
        add(sum, "Wasted", st == 4 ? 1 : 0);
        add(sum, "Guessed", st == 2 ? 1 : 0);
        add(sum, "Ontime", st == 0 || st == 3 ? 1 : 0);
        add(sum, "Overtime", st == 1 || st == 4 ? 1 : 0);
    }

    static void add(JsonObject o, String key, double v) {
        o.addProperty(key, (o.has(key) ? o.get(key).getAsDouble() : 0) + v);
    }

    static void add(JsonObject o, String key, int v) {
        o.addProperty(key, (o.has(key) ? o.get(key).getAsInt() : 0) + v);
    }

    static JsonObject analytics(JsonObject test, JsonObject sub) {
        int testId = test.get("TestId").getAsInt();
        int userId = sub.get("UserId").getAsInt();
        JsonArray questions = test.getAsJsonArray("Questions");
        JsonArray resp = responses(test, sub);
        JsonObject perf = performance(test, sub);

        JsonObject info = new JsonObject();
        info.addProperty("TestID", testId);
        info.addProperty("TestTitle", test.get("TestName").getAsString());
        List<String> names = new ArrayList<>();
        for (JsonElement e : test.getAsJsonArray("Subjects")) {
            names.add(e.getAsJsonObject().get("SubjectName").getAsString());
        }
        info.addProperty("Testsubjects", String.join(",", names));
        info.addProperty("ShowSolution", true);
        info.addProperty("Totalmarks", perf.get("TotalMarks").getAsDouble());
        info.addProperty("TotalQues", questions.size());
        info.addProperty("TestType", test.get("TestType").getAsString());
        info.addProperty("Published", 1);
        info.addProperty("Locked", false);
        info.addProperty("RankGenerated", true);
        info.addProperty("AutoRankOn", sub.get("SubmittedOn").getAsString());
        info.addProperty("Duration", test.get("Duration").getAsInt());

        // Per-question figures over every ranked submission.
        List<JsonObject> all = ranked(test);
        JsonArray ques = new JsonArray();
        JsonObject top = new JsonObject();
        JsonArray tricky = new JsonArray(), tough = new JsonArray(), easy = new JsonArray();
        for (int i = 0; i < questions.size(); i++) {
            JsonObject q = questions.get(i).getAsJsonObject();
            int qId = q.get("QId").getAsInt();
            int[] n = new int[STATUS.length];
            int time = 0;
            for (JsonObject s : all) {
                JsonObject r = TestRoutes.response(s, qId);
                n[status(q, r)]++;
                time += r == null ? 0 : r.get("TimeTaken").getAsInt();
            }
            int attemptPer = pct(n[0] + n[1] + n[2] + n[3] + n[4] + n[5], all.size());
            int correctPer = pct(n[0] + n[1] + n[2], all.size());
            JsonObject a = new JsonObject();
            a.addProperty("Qid", qId);
            a.addProperty("AvgTime", time / all.size());
            a.addProperty("AttemptPer", attemptPer);
            a.addProperty("CorrectPer", correctPer);
            a.addProperty("OntimeCper", pct(n[0], all.size()));
            a.addProperty("OvertimeCper", pct(n[1], all.size()));
            a.addProperty("QuickCper", pct(n[2], all.size()));
            ques.add(a);
            JsonObject t = new JsonObject();
            t.addProperty("Qid", qId);
            t.addProperty("Qnum", i + 1);
            t.addProperty("Qdata", inLang(q.getAsJsonObject("Text"), "eng"));
            t.addProperty("Seqnum", i + 1);
            // Easy: most got it right; tricky: most tried it, yet more got it wrong than right.
            if (correctPer >= 70) {
                easy.add(t);
            } else if (attemptPer >= 50 && correctPer * 2 < attemptPer) {
                tricky.add(t);
            } else {
                tough.add(t);
            }
        }
        top.add("Tricky", tricky);
        top.add("Tough", tough);
        top.add("Easy", easy);

        // Subject and topic summaries, in question order.
        Map<Integer, JsonObject> subjects = new LinkedHashMap<>();
        Map<Integer, JsonObject> topics = new LinkedHashMap<>();
        for (JsonElement e : test.getAsJsonArray("Subjects")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject sum = summary(testId, userId, s.get("SubjectName").getAsString(), subjects.size() + 1);
            sum.addProperty("Subjid", s.get("SubjectId").getAsInt());
            sum.addProperty("SubjDuration", s.get("TimeBound").getAsInt());
            subjects.put(s.get("SubjectId").getAsInt(), sum);
        }
        for (int i = 0; i < questions.size(); i++) {
            JsonObject q = questions.get(i).getAsJsonObject();
            JsonObject r = TestRoutes.response(sub, q.get("QId").getAsInt());
            JsonObject subj = subjects.get(q.get("SubjectId").getAsInt());
            count(subj, q, r);
            int topicId = q.get("TopicId").getAsInt();
            JsonObject topic = topics.get(topicId);
            if (topic == null) {
                topic = summary(testId, userId, subj.get("Subject").getAsString(), subj.get("SubjSequence").getAsInt());
                topic.addProperty("Subjid", q.get("SubjectId").getAsInt());
                topic.addProperty("SubjDuration", subj.get("SubjDuration").getAsInt());
                topic.addProperty("Topic", q.get("TopicName").getAsString());
                topic.addProperty("Topicid", topicId);
                JsonObject intro = Data.find("topics", "ID", topicId);
                topic.addProperty("VideoImgUrl", intro == null ? "" : intro.get("VideoImageLink").getAsString());
                topics.put(topicId, topic);
            }
            count(topic, q, r);
        }
        // Time allowed: a time-bound subject's own minutes, else its share of the test's duration.
        int duration = test.get("Duration").getAsInt() * 60;
        for (JsonObject s : subjects.values()) {
            int bound = s.get("SubjDuration").getAsInt();
            s.addProperty("TotalTime", bound > 0 ? bound * 60 : duration * s.get("TotalQues").getAsInt() / questions.size());
        }
        for (JsonObject t : topics.values()) {
            t.addProperty("TotalTime", subjects.get(t.get("Subjid").getAsInt()).get("TotalTime").getAsInt() * t.get("TotalQues").getAsInt()
                    / subjects.get(t.get("Subjid").getAsInt()).get("TotalQues").getAsInt());
        }

        JsonObject data = new JsonObject();
        data.add("TestInfo", info);
        data.add("UserPerf", perf);
        data.add("SubjectSummery", GSON.toJsonTree(subjects.values()));
        data.add("TopicSummery", GSON.toJsonTree(topics.values()));
        data.add("UserResp", resp);
        data.add("QuesAnalitics", ques);
        data.add("TopQuestions", top);
        data.addProperty("Explanation", explanation(subjects.values()));
        return data;
    }

    static JsonObject summary(int testId, int userId, String subject, int sequence) {
        JsonObject s = new JsonObject();
        s.addProperty("Testid", testId);
        s.addProperty("Userid", userId);
        s.addProperty("Subject", subject);
        s.addProperty("SubjSequence", sequence);
        return s;
    }

    static int pct(int part, int whole) {
        return whole == 0 ? 0 : Math.round(part * 100f / whole);
    }

    /** Sentences (split on '.' by the app) telling what the attempt types of this user mean. */
    static String explanation(Iterable<JsonObject> subjects) {
        int[] n = new int[6];
        String[] keys = {"OntimeC", "OvertimeC", "QuickC", "OntimeW", "OvertimeW", "QuickW"};
        for (JsonObject s : subjects) {
            for (int i = 0; i < keys.length; i++) {
                n[i] += s.get(keys[i]).getAsInt();
            }
        }
        return "Super: " + n[0] + " right answers within the ideal time. "
                + "Perfect: " + n[1] + " right answers over the ideal time. "
                + "Guessed: " + n[2] + " right answers in under a third of the ideal time. "
                + "Weak: " + n[3] + " wrong answers within the ideal time. "
                + "Wasted: " + n[4] + " wrong answers over the ideal time. "
                + "Bogus: " + n[5] + " wrong answers in under a third of the ideal time.";
    }
}
