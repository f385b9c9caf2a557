// Stand-in for the course server, which can't be had here: a small HTTP server on a free loopback port that
// takes the app's form-encoded POSTs to /api/ and answers each tag from course-data.json beside it, keeping
// purchases, orders and test ranks in memory.
package coursehost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseServer {

    private static CourseServer running;
    private final JSONObject data;
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final HttpServer server;

    public CourseServer(String dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /**
     * Starts the stand-in once, with its own data, and points the app's host setting at it.
     */
    public static synchronized CourseServer start() throws IOException, JSONException {
        if (running == null) {
            running = new CourseServer("stubs/coursehost/course-data.json");
            System.setProperty("courseHost", "http://127.0.0.1:" + running.server.getAddress().getPort());
        }
        return running;
    }

    /**
     * Takes the API down, as a server in maintenance answers every request with 404 Not Found, or brings it back.
     */
    public static synchronized void setDown(boolean down) {
        if (down) {
            running.server.removeContext("/api/");
        } else {
            running.server.createContext("/api/", running::handle);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        String body;
        try {
            // The app's request headers carry the session token that signing in stored; a guest has none.
            String token = exchange.getRequestHeaders().getFirst("token");
            if (token != null && !token.isEmpty()) {
                one("users", "token", token, "Session expired, please login again");
            }
            body = answer(form).put("success", 1).toString();
        } catch (IllegalArgumentException | JSONException e) {
            body = "{\"success\":0,\"error_msg\":" + JSONObject.quote(e.getMessage()) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(Map<String, String> form) throws JSONException {
        String tag = String.valueOf(form.get("tag"));
        switch (tag) {
            case "allCourses":
                return new JSONObject().put("courses", courses(user(form), false, false));
            case "topCourses":
                return new JSONObject().put("courses", courses(user(form), true, false));
            case "myCourses":
                return new JSONObject().put("courses", nonEmpty(courses(user(form), false, true), "No course purchased yet"));
            case "mySubject":
                return new JSONObject().put("subject", nonEmpty(all("subjects", "courseId", form.get("courseId")), "No subject in this course"));
            case "myCourseVideo":
            case "allCourseVideo":
                return new JSONObject().put("video", videos(user(form), form.get("subjectId"), tag.equals("myCourseVideo")));
            case "liveClass": {
                JSONArray classes = new JSONArray();
                String userId = user(form);
                for (JSONObject liveClass : list(data.getJSONArray("liveClasses"))) {
                    if (assignedId(userId, liveClass.getString("courseId")) != null) {
                        classes.put(liveClass);
                    }
                }
                return new JSONObject().put("liveClass", nonEmpty(classes, "No live class for your courses"));
            }
            case "books":
                return new JSONObject().put("books", data.getJSONArray("books"));
            case "freeTest":
                return new JSONObject().put("test", tests("access", "0"));
            case "testList":
                return new JSONObject().put("test", nonEmpty(tests("courseId", form.get("courseId")), "No test in this course"));
            case "onlineTest":
                return new JSONObject().put("question", one("tests", "testId", form.get("testId"), "No such test").getJSONArray("questions"));
            case "saveTestRank": {
                String userId = user(form);
                if (userId.isEmpty()) {
                    throw new IllegalArgumentException("Please login to save your rank");
                }
                int score = Integer.parseInt(form.get("score"));
                for (JSONObject rank : list(data.getJSONArray("ranks"))) {
                    if (rank.getString("userId").equals(userId) && rank.getString("testId").equals(form.get("testId"))) {
                        rank.put("score", Math.max(score, rank.getInt("score")));
                        return new JSONObject();
                    }
                }
                data.getJSONArray("ranks").put(new JSONObject().put("userId", userId).put("testId", form.get("testId")).put("score", score));
                return new JSONObject();
            }
            case "testTopRank": {
                List<JSONObject> ranks = list(all("ranks", "testId", form.get("testId")));
                ranks.sort((a, b) -> b.optInt("score") - a.optInt("score"));
                JSONArray top = new JSONArray();
                for (JSONObject rank : ranks) {
                    top.put(new JSONObject().put("name", one("users", "id", rank.getString("userId"), "No such user").getString("name")).put("score", rank.getInt("score")));
                }
                return new JSONObject().put("rank", nonEmpty(top, "No rank yet for this test"));
            }
            case "checkoutInitiated":
                one("courses", "id", form.get("courseId"), "No such course");
                orders.put(form.get("orderId"), new JSONObject().put("userId", user(form)).put("courseId", form.get("courseId")).put("status", form.get("status")));
                return new JSONObject();
            case "checkoutUpdate":
                order(form).put("status", form.get("status"));
                return new JSONObject();
            case "checkoutCompleted": {
                JSONObject order = order(form).put("status", form.get("status")).put("payId", form.get("payId"));
                if (assignedId(order.getString("userId"), order.getString("courseId")) == null) {
                    data.getJSONArray("purchases").put(new JSONObject().put("id", form.get("orderId")).put("userId", order.getString("userId")).put("courseId", order.getString("courseId")));
                }
                return new JSONObject();
            }
            default:
                throw new IllegalArgumentException("Unknown tag " + tag);
        }
    }

    /**
     * The request's user: "" for a guest, who has bought nothing; an id the data doesn't know is refused.
     */
    private String user(Map<String, String> form) throws JSONException {
        String userId = form.containsKey("userId") ? form.get("userId") : "";
        if (!userId.isEmpty()) {
            one("users", "id", userId, "Unknown user, please login again");
        }
        return userId;
    }

    private String assignedId(String userId, String courseId) throws JSONException {
        for (JSONObject purchase : list(data.getJSONArray("purchases"))) {
            if (purchase.getString("userId").equals(userId) && purchase.getString("courseId").equals(courseId)) {
                return purchase.getString("id");
            }
        }
        return null;
    }

    private JSONArray courses(String userId, boolean topOnly, boolean boughtOnly) throws JSONException {
        JSONArray courses = new JSONArray();
        for (JSONObject course : list(data.getJSONArray("courses"))) {
            String assignedId = assignedId(userId, course.getString("id"));
            if ((!topOnly || course.optBoolean("top")) && (!boughtOnly || assignedId != null)) {
                courses.put(new JSONObject(course.toString()).put("assignedId", assignedId == null ? JSONObject.NULL : assignedId));
            }
        }
        return courses;
    }

    private JSONArray videos(String userId, String subjectId, boolean boughtOnly) throws JSONException {
        JSONObject course = one("courses", "id", one("subjects", "id", subjectId, "No such subject").getString("courseId"), "No such course");
        boolean bought = assignedId(userId, course.getString("id")) != null;
        if (boughtOnly && !bought) {
            throw new IllegalArgumentException("Buy this course to watch its videos");
        }
        JSONArray videos = new JSONArray();
        for (JSONObject video : list(all("videos", "subjectId", subjectId))) {
            videos.put(new JSONObject(video.toString()).put("open", bought || video.optBoolean("free"))
                    .put("courseName", course.getString("courseName")).put("coursePrice", course.getString("coursePrice")));
        }
        return nonEmpty(videos, "No video in this subject yet");
    }

    private JSONArray tests(String key, String value) throws JSONException {
        JSONArray tests = new JSONArray();
        for (JSONObject test : list(all("tests", key, value))) {
            JSONObject summary = new JSONObject(test.toString());
            summary.remove("questions");
            summary.put("totalQuestion", String.valueOf(test.getJSONArray("questions").length()));
            summary.put("participants", String.valueOf(all("ranks", "testId", test.getString("testId")).length()));
            tests.put(summary);
        }
        return tests;
    }

    private JSONObject order(Map<String, String> form) {
        JSONObject order = orders.get(form.get("orderId"));
        if (order == null) {
            throw new IllegalArgumentException("Unknown order " + form.get("orderId"));
        }
        return order;
    }

    private JSONArray all(String table, String key, String value) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject row : list(data.getJSONArray(table))) {
            if (row.optString(key).equals(value)) {
                rows.put(row);
            }
        }
        return rows;
    }

    private JSONObject one(String table, String key, String value, String missing) throws JSONException {
        JSONArray rows = all(table, key, value);
        if (rows.length() == 0) {
            throw new IllegalArgumentException(missing);
        }
        return rows.getJSONObject(0);
    }

    private static JSONArray nonEmpty(JSONArray rows, String message) {
        if (rows.length() == 0) {
            throw new IllegalArgumentException(message);
        }
        return rows;
    }

    private static List<JSONObject> list(JSONArray rows) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            list.add(rows.getJSONObject(i));
        }
        return list;
    }
}
