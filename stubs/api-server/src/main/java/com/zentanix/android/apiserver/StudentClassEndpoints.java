// Stand-in for the app's own server: a student's way into and out of a teacher's classes (and the class invitation's
// page), the class's learning report and the student's wrong-question book.
package com.zentanix.android.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The messages between a class's teacher and a student (the classes themselves are the class sync group's):
 * a teacher invites a student (msg_type 1), the student agrees or refuses; a student asks to join a class by its
 * number (msg_type 0), the teacher agrees or refuses; a student may also join a class by its number at once (a
 * request answered on the spot, check_time = apply_time) and leave it. Status 0 waits, 2 agreed, -1 refused.
 * Times are the server's (yyyy-MM-ddTHH:mm:ss.SSS); a message not answered yet has the least time as its check_time.
 * The learning events each user's app reports make up the class report. Kept for the server's life.
 */
final class StudentClassEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
    private static final DateTimeFormatter SENT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter KEPT = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    private static final String NOT_CHECKED = "0001-01-01T00:00:00";
    static final int REQUEST = 0;
    static final int INVITATION = 1;

    private static final class Message {
        final int id;
        final int type;
        final int classId;
        final String student;
        final String applyTime;
        String checkTime;
        int studentStatus;
        int teacherStatus;

        Message(int id, int type, int classId, String student, String applyTime) {
            this.id = id;
            this.type = type;
            this.classId = classId;
            this.student = student;
            this.applyTime = applyTime;
        }

        boolean waiting() {
            return type == REQUEST ? teacherStatus == 0 : studentStatus == 0;
        }
    }

    private final ApiServer server;
    private final ClassSyncEndpoints classes;
    private final List<Message> messages = new ArrayList<>();
    /** userid to the learning events the app reported (UserEvent), oldest first. */
    private final Map<String, List<JsonObject>> events = new HashMap<>();

    StudentClassEndpoints(ApiServer server, ClassSyncEndpoints classes) {
        this.server = server;
        this.classes = classes;
        classes.invitations = (classId, student) -> waiting(INVITATION, classId, student) == null ? 0 : 1;
    }

    void register() {
        server.service("Micky_AddClassStudentRequest", this::invite);
        server.service("Micky_StudentAddClassMessage", r -> invitations(r.user()));
        server.service("Micky_StudentCheckMessage", this::answerInvitation);
        server.service("Micky_StudentJoinClass", this::joinNow);
        server.service("Micky_JoinClassRequest", this::askToJoin);
        server.service("Micky_StudentRequestClassMessage2", r -> teacherMessages(r.user()));
        server.service("Micky_TeacherCheckMessage", this::answerRequest);
        server.service("Micky_StudentLeaveClass", this::leave);
        server.prefix("/user/addmember/", this::invitationPage);
        server.prefix("/wrongbook/index/", r -> ApiServer.Raw.html(wrongBook(r.tail())));
        server.service("Micky_SubmitUserEvent", r -> String.valueOf(keepEvents(r).size()));
        server.service("Micky_GetUserEvent", this::keepEvents);
        server.service("Micky_GetClassReport", this::classReport);
    }

    // ---- the teacher invites, the student answers ----

    /** classId, userId (the student found by mobile), userName, userTypeId. */
    private Object invite(Request r) throws ApiException {
        int classId = ownClass(r, r.field("classId"));
        Store.User student = server.store.userById(r.field("userId"));
        if (student == null) {
            throw new ApiException("没有这个用户");
        }
        if (classes.teaches(student.userid, classId)) {
            throw new ApiException("不能邀请自己");
        }
        if (classes.learnsIn(student.userid, classId)) {
            throw new ApiException("该学生已在班级中");
        }
        if (waiting(INVITATION, classId, student.userid) != null) {
            throw new ApiException("已邀请，等待学生同意");
        }
        messages.add(new Message(messages.size() + 1, INVITATION, classId, student.userid, now()));
        return new ApiServer.Said("", "邀请已发送，等待学生同意");
    }

    /** The student's invitations still waiting, the newest first (StudentAddClassMessage). */
    private JsonArray invitations(Store.User student) {
        JsonArray list = new JsonArray();
        for (Message m : newestFirst()) {
            if (m.type == INVITATION && m.student.equals(student.userid) && m.waiting()
                    && classes.classNameOf(m.classId) != null) {
                Store.User teacher = server.store.userById(classes.teacherOf(m.classId));
                JsonObject o = new JsonObject();
                o.addProperty("messageId", String.valueOf(m.id));
                o.addProperty("classid", String.valueOf(m.classId));
                o.addProperty("applyTime", m.applyTime);
                o.addProperty("class_name", classes.classNameOf(m.classId));
                o.addProperty("teacherFullName", teacher == null || teacher.fullname == null ? "" : teacher.fullname);
                o.addProperty("teacherRealName", teacher == null || teacher.fullname == null ? "" : teacher.fullname);
                o.addProperty("teacherId", teacher == null ? "" : teacher.userid);
                list.add(o);
            }
        }
        return list;
    }

    /** messageId, classid, agree ("true" or "false"): agreeing puts the student in the class. */
    private Object answerInvitation(Request r) throws ApiException {
        Store.User student = r.user();
        Message m = message(r.field("messageId"));
        if (m == null || m.type != INVITATION || !m.student.equals(student.userid)
                || !String.valueOf(m.classId).equals(r.field("classid"))) {
            throw new ApiException("没有这条邀请");
        }
        if (!m.waiting()) {
            throw new ApiException("这条邀请已处理");
        }
        boolean agree = Boolean.parseBoolean(r.field("agree"));
        if (agree && classes.classNameOf(m.classId) == null) {
            throw new ApiException("班级已不存在");
        }
        m.studentStatus = agree ? 2 : -1;
        m.checkTime = now();
        if (agree) {
            classes.enrol(m.classId, student.userid);
            return new ApiServer.Said("", "已加入班级 " + classes.classNameOf(m.classId));
        }
        return new ApiServer.Said("", "已拒绝邀请");
    }

    // ---- the student joins by the class number, or asks the teacher ----

    /** classid: the number the teacher gives out; the student is in the class at once. */
    private Object joinNow(Request r) throws ApiException {
        return joinNow(student(r.user()), r.field("classid"));
    }

    private Object joinNow(Store.User student, String classid) throws ApiException {
        int classId = existingClass(classid, student);
        String time = now();
        Message m = new Message(messages.size() + 1, REQUEST, classId, student.userid, time);
        m.checkTime = time;
        m.teacherStatus = 2;
        messages.add(m);
        classes.enrol(classId, student.userid);
        return new ApiServer.Said("", "已加入班级 " + classes.classNameOf(classId));
    }

    /** classId: a request the class's teacher agrees to or refuses. */
    private Object askToJoin(Request r) throws ApiException {
        return askToJoin(student(r.user()), r.field("classId"));
    }

    private Object askToJoin(Store.User student, String classid) throws ApiException {
        int classId = existingClass(classid, student);
        if (waiting(REQUEST, classId, student.userid) != null) {
            throw new ApiException("已申请，等待老师同意");
        }
        messages.add(new Message(messages.size() + 1, REQUEST, classId, student.userid, now()));
        return new ApiServer.Said("", "申请已发送，等待老师同意");
    }

    /**
     * The page of the teacher's QR code and WeChat link, /user/addmember/{classid}[?stamp=]: the class and its
     * teacher, and a form by which a student signs in (mobile and password, as account login: the web view carries no
     * session of the app) and joins; with a stamp the request waits for the teacher in 入班申请, without one the
     * student is in the class at once.
     */
    private Object invitationPage(Request r) throws ApiException {
        int classId = number(r.tail());
        if (classes.classNameOf(classId) == null) {
            return ApiServer.Raw.html("<html><head><meta charset=\"utf-8\"></head><body><h3>没有这个班级</h3></body></html>");
        }
        Store.User teacher = server.store.userById(classes.teacherOf(classId));
        String said = "";
        if (r.optional("mobile") != null) {
            try {
                Store.User student = server.store.userByMobile(r.field("mobile"));
                if (student == null || student.password == null
                        || !student.password.equalsIgnoreCase(GameEndpoints.md5(r.field("pwd").getBytes(java.nio.charset.StandardCharsets.UTF_8)))) {
                    throw new ApiException("账号或密码错误");
                }
                Object joined = r.optional("stamp") == null ? joinNow(student(student), String.valueOf(classId))
                        : askToJoin(student(student), String.valueOf(classId));
                said = ((ApiServer.Said) joined).message;
            } catch (ApiException refused) {
                said = refused.getMessage();
            }
        }
        return ApiServer.Raw.html("<html><head><meta charset=\"utf-8\"><title>加入班级</title></head><body><h3>加入班级</h3>"
                + "<p>班级：" + classes.classNameOf(classId).replace("<", "&lt;") + "（班级号 " + classId + "）</p><p>老师："
                + (teacher == null ? "" : (teacher.fullname == null || teacher.fullname.isEmpty() ? teacher.mobile : teacher.fullname).replace("<", "&lt;")) + "</p>"
                + "<form method=\"post\"><input name=\"mobile\" placeholder=\"手机号\"><input name=\"pwd\" type=\"password\" placeholder=\"密码\">"
                + "<button>加入班级</button></form><p id=\"said\">" + said + "</p></body></html>");
    }

    /** The teacher's messages (ClassMemberVerifyMessage), the newest first: join requests, and invitations answered. */
    private JsonArray teacherMessages(Store.User teacher) {
        JsonArray list = new JsonArray();
        for (Message m : newestFirst()) {
            if (classes.teaches(teacher.userid, m.classId) && (m.type == REQUEST || !m.waiting())) {
                Store.User student = server.store.userById(m.student);
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(m.id));
                o.addProperty("msg_type", m.type);
                o.addProperty("classid", String.valueOf(m.classId));
                o.addProperty("class_name", classes.classNameOf(m.classId));
                o.addProperty("userid", Integer.parseInt(student.userid));
                o.addProperty("username", student.fullname == null ? student.mobile : student.fullname);
                o.addProperty("usertypeid", Integer.parseInt(student.usertypeid));
                o.addProperty("apply_time", m.applyTime);
                o.addProperty("check_time", m.checkTime == null ? NOT_CHECKED : m.checkTime);
                o.addProperty("checked", m.waiting() ? 0 : 1);
                o.addProperty("student_status", m.studentStatus);
                o.addProperty("teacher_status", m.teacherStatus);
                list.add(o);
            }
        }
        return list;
    }

    /** messageId, studentUserId, classid, agree: agreeing puts the student in the class. */
    private Object answerRequest(Request r) throws ApiException {
        int classId = ownClass(r, r.field("classid"));
        Message m = message(r.field("messageId"));
        if (m == null || m.type != REQUEST || m.classId != classId || !m.student.equals(r.field("studentUserId"))) {
            throw new ApiException("没有这条申请");
        }
        if (!m.waiting()) {
            throw new ApiException("这条申请已处理");
        }
        boolean agree = Boolean.parseBoolean(r.field("agree"));
        m.teacherStatus = agree ? 2 : -1;
        m.checkTime = now();
        if (agree) {
            classes.enrol(classId, m.student);
        }
        return new ApiServer.Said("", agree ? "已同意" : "已拒绝");
    }

    /** classId: the student leaves the class. */
    private Object leave(Request r) throws ApiException {
        Store.User student = r.user();
        if (!classes.unenrol(number(r.field("classId")), student.userid)) {
            throw new ApiException("你不在这个班级中");
        }
        return new ApiServer.Said("", "已退出班级");
    }

    // ---- the class's learning report ----

    /**
     * userEventsJson: the events the app's event model sends (UserEvent list, may be empty when the app only reads),
     * kept under the user with createTime in the form the app reads back (yyyy/MM/dd HH:mm:ss); all the user's events.
     */
    private List<JsonObject> keepEvents(Request r) throws ApiException {
        Store.User user = r.user();
        List<JsonObject> kept = events.computeIfAbsent(user.userid, k -> new ArrayList<>());
        String sent = r.optional("userEventsJson");
        if (sent == null || sent.isEmpty()) {
            return kept;
        }
        try {
            for (JsonElement e : new JsonParser().parse(sent).getAsJsonArray()) {
                JsonObject event = e.getAsJsonObject();
                event.addProperty("createTime", LocalDateTime.parse(event.get("createTime").getAsString(), SENT).format(KEPT));
                event.addProperty("userId", user.userid);
                kept.add(event);
            }
        } catch (JsonParseException | IllegalStateException | DateTimeParseException | NullPointerException e) {
            throw new ApiException("数据格式错误");
        }
        return kept;
    }

    /** The learning events the user's app reported, oldest first. */
    List<JsonObject> events(String userid) {
        return events.getOrDefault(userid, Collections.emptyList());
    }

    /** classId: each student of the teacher's class (StudentReport) with the learning events they reported. */
    private JsonArray classReport(Request r) throws ApiException {
        JsonArray report = new JsonArray();
        for (JsonElement s : classes.teacherClass(r.user().userid, r.field("classId")).getAsJsonArray("classStudentList")) {
            JsonObject student = s.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("userId", student.get("userId"));
            row.add("userMobile", student.get("userMobile"));
            row.add("userName", student.get("userName"));
            JsonArray list = new JsonArray();
            events.getOrDefault(student.get("userId").getAsString(), new ArrayList<>()).forEach(list::add);
            row.add("userEventList", list);
            report.add(row);
        }
        return report;
    }

    // ---- the student's wrong homework questions ----

    /**
     * The wrong-question book of a student (/wrongbook/index/{userid}): each class homework they handed in (as the
     * homework screen does, practice type 101) with the questions whose answer was not the solution; 订正 hands the
     * homework and those question ids to the app's bridge (revision), which gives back the new answers (appcall).
     */
    private String wrongBook(String userid) {
        JsonArray wrong = new JsonArray();
        StringBuilder rows = new StringBuilder();
        for (JsonElement info : classes.studentHomework(userid)) {
            for (JsonElement h : info.getAsJsonObject().getAsJsonArray("homeworkList")) {
                JsonObject homework = h.getAsJsonObject();
                JsonArray handed = classes.handedIn(userid, homework.get("hmwkid").getAsString(), "101");
                JsonArray ids = new JsonArray();
                for (JsonElement q : homework.has("Questions") ? homework.getAsJsonArray("Questions") : new JsonArray()) {
                    JsonObject question = q.getAsJsonObject();
                    if (handed.size() > 0 && question.has("solutiontext") && !question.get("solutiontext").getAsString().equals(answerTo(handed, question))) {
                        ids.add(question.get("questionid").getAsString());
                    }
                }
                if (ids.size() > 0) {
                    JsonObject book = new JsonObject();
                    JsonObject of = new JsonObject();
                    for (String field : new String[] {"hmwkid", "hmwkname", "endtime", "create_time", "msg", "practicetypeid"}) {
                        of.add(field, homework.get(field));
                    }
                    book.add("homework", of);
                    book.add("questions", ids);
                    rows.append("<li>").append(homework.get("hmwkname").getAsString()).append("：错 ").append(ids.size())
                            .append(" 题 <button onclick=\"revise(").append(wrong.size()).append(")\">订正</button></li>");
                    wrong.add(book);
                }
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>错题本</title><script>\n"
                + "var wrong = " + ApiServer.GSON.toJson(wrong) + ";\n"
                + "function revise(i) { window.zentaNix.revision(JSON.stringify(wrong[i])); }\n"
                + "function appcall(result) { var r = JSON.parse(result); document.getElementById('done').innerText = "
                + "'订正完成：' + r.answerList.filter(function (a) { return a.answerRight; }).length + '/' + r.answerList.length + ' 题答对'; }\n"
                + "</script></head><body><h3>错题本</h3><ul>" + rows + "</ul><p id=\"done\"></p></body></html>";
    }

    private static String answerTo(JsonArray handed, JsonObject question) {
        for (JsonElement a : handed) {
            JsonObject answer = a.getAsJsonObject();
            if (answer.get("questionid").getAsString().equals(question.get("questionid").getAsString())
                    && answer.get("question_sequence").getAsString().equals(question.get("question_sequence").getAsString())) {
                return answer.get("useranswer").getAsString();
            }
        }
        return "";
    }

    // ---- checks ----

    /** The signed-in user, who must be a student (type 30) to join a class. */
    private static Store.User student(Store.User user) throws ApiException {
        if (!"30".equals(user.usertypeid)) {
            throw new ApiException("只有学生可以加入班级");
        }
        return user;
    }

    /** A class the student may join: it exists and they are not in it yet. */
    private int existingClass(String classId, Store.User student) throws ApiException {
        int id = number(classId);
        if (classes.classNameOf(id) == null) {
            throw new ApiException("没有这个班级，请检查班级号");
        }
        if (classes.learnsIn(student.userid, id)) {
            throw new ApiException("你已在这个班级中");
        }
        return id;
    }

    private int ownClass(Request r, String classId) throws ApiException {
        int id = number(classId);
        if (!classes.teaches(r.user().userid, id)) {
            throw new ApiException("没有这个班级");
        }
        return id;
    }

    private static int number(String classId) throws ApiException {
        try {
            return Integer.parseInt(classId.trim());
        } catch (NumberFormatException e) {
            throw new ApiException("没有这个班级，请检查班级号");
        }
    }

    private Message waiting(int type, int classId, String student) {
        for (Message m : messages) {
            if (m.type == type && m.classId == classId && m.student.equals(student) && m.waiting()) {
                return m;
            }
        }
        return null;
    }

    private List<Message> newestFirst() {
        List<Message> list = new ArrayList<>(messages);
        Collections.reverse(list);
        return list;
    }

    private Message message(String id) {
        for (Message m : messages) {
            if (String.valueOf(m.id).equals(id)) {
                return m;
            }
        }
        return null;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
