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
 *   "Review" (bool), "Visited" (bool)}]}]; new submissions are added in memory.
 */
package standin;

import static standin.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class TestRoutes {

    static void register() {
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

    public static synchronized void addSubmission(JsonObject submission) {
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

    static JsonArray emptyArray() {
        return new JsonArray();
    }
}
