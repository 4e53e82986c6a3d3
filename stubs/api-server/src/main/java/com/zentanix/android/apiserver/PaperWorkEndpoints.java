// Stand-in for the app's own server: a teacher's self-made (paper) homework with its answer card, the students' answers and their correction.
package com.zentanix.android.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A teacher makes a paper homework (its files, filejson, and its answer card, workjson: parts with their child
 * questions and, for the objective ones, the right answers) and gives it to their classes, each with an open and an end
 * time. From its open time the students of those classes see it; one hands in the card once, before the end time, and
 * the choice, true/false and blank answers are marked against the teacher's at once. The teacher sees each class's
 * students with their state (0 not handed in, 1 handed in, 2 corrected), opens a student's card, corrects it (drawn
 * photos, comments) and hands it back. Kept for the server's life.
 */
final class PaperWorkEndpoints {

    /** A paper homework, serialized as the app's PaperHomeWork (classList: its classes as a JSON text). */
    private static final class PaperWork {
        String id;
        String title;
        String depiction;
        String filejson;
        String workjson;
        String createtime;
        int userid;
        int isdelete;
        String classList = "[]";
        /** classid to {open time, end time}. */
        transient Map<String, String[]> classes = new LinkedHashMap<>();
    }

    /** A student's card (the app's StudentPaperAnswer). */
    private static final class Answer {
        String answerjson;
        String createtime;
        int id;
        String lasttime;
        String pwid;
        int status;
        int userid;
    }

    private final ApiServer server;
    private final ClassSyncEndpoints classSync;
    private final Map<String, PaperWork> works = new LinkedHashMap<>();
    /** paper work id + "/" + userid to the student's card. */
    private final Map<String, Answer> answers = new LinkedHashMap<>();
    private int lastId = 7000;

    PaperWorkEndpoints(ApiServer server, ClassSyncEndpoints classSync) {
        this.server = server;
        this.classSync = classSync;
    }

    void register() {
        server.service("Micky_CreateCustomHomeWork", this::create);
        server.service("HomeWork_GetTeacherPaperHomeworkListV1", r -> own(r.user()));
        server.service("HomeWork_GetPaperWorkClassList", r -> classesOf(ownWork(r, r.field("pwid")).classes));
        server.service("Micky_PaperHomeWorkDistribution", this::distribute);
        server.service("Micky_DeleteCustomHomeWork", this::delete);
        server.service("HomeWork_GetStudentClassPaperworkList", r -> studentWorks(r.user()));
        server.service("HomeWork_StudentSubmitPaperWorkAnswerV1", this::handIn);
        server.service("HomeWork_ClassStudentPaperWork", this::classStudents);
        server.service("HomeWork_GetStudentPaperHomeworkAnswer", this::card);
        server.service("HomeWork_TeacherSubmitPaperWorkV1", this::correct);
        server.prefix("/paperwork/teacher/", this::report);
    }

    /** A new paper homework, or (id given) the teacher's own one changed while none of its classes has opened it. */
    private Object create(Request r) throws ApiException {
        Store.User teacher = teacher(r);
        String title = r.field("title");
        if (title.length() > 20) {
            throw new ApiException("作业名称不能超过20个字");
        }
        JsonObject files = json(r.field("filejson"), "filejson");
        if (!files.has("files") || !files.get("files").isJsonArray() || files.getAsJsonArray("files").size() == 0) {
            throw new ApiException("作业文件不能为空！");
        }
        JsonObject card = json(r.field("workjson"), "workjson");
        if (!card.has("parts") || !card.get("parts").isJsonArray() || card.getAsJsonArray("parts").size() == 0) {
            throw new ApiException("答题卡不能为空！");
        }
        String id = r.optional("id");
        PaperWork work;
        if (id == null || id.isEmpty()) {
            work = new PaperWork();
            work.id = String.valueOf(++lastId);
            work.userid = Integer.parseInt(teacher.userid);
            work.createtime = now();
            works.put(work.id, work);
        } else {
            work = ownWork(r, id);
            if (opened(work.classes)) {
                throw new ApiException("部分班级作业已开始，不能编辑～");
            }
        }
        work.title = title;
        work.depiction = r.optional("depiction") == null ? "" : r.optional("depiction");
        work.filejson = files.toString();
        work.workjson = card.toString();
        return new ApiServer.Said(work.id, "作业已保存");
    }

    private List<PaperWork> own(Store.User teacher) {
        List<PaperWork> list = new ArrayList<>();
        for (PaperWork work : works.values()) {
            if (String.valueOf(work.userid).equals(teacher.userid)) {
                list.add(work);
            }
        }
        return list;
    }

    /** The classes it is given to: DistributionClassInfo (classid, openTime, endTime). */
    static JsonArray classesOf(Map<String, String[]> classes) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String[]> c : classes.entrySet()) {
            JsonObject info = new JsonObject();
            info.addProperty("classid", c.getKey());
            info.addProperty("openTime", c.getValue()[0]);
            info.addProperty("endTime", c.getValue()[1]);
            list.add(info);
        }
        return list;
    }

    /** infoJson: the app's DistributionInfo (hmwkid, classIdList, openTimeList, endTimeList); the classes given now replace the earlier ones. */
    private Object distribute(Request r) throws ApiException {
        JsonObject info = json(r.field("infoJson"), "infoJson");
        PaperWork work = ownWork(r, info.get("hmwkid").getAsString());
        JsonArray names = new JsonArray();
        work.classes = assign(classSync, teacher(r), info, names);
        work.classList = names.toString();
        return new ApiServer.Said(new ArrayList<>(work.classes.keySet()), "作业已分配");
    }

    /**
     * The teacher's classes of a DistributionInfo, each with its open and end time (classid to both); names gets each as
     * the app's ClassShortInfoItem (classId, class_name, classid, openTime, endTime).
     */
    static Map<String, String[]> assign(ClassSyncEndpoints classSync, Store.User teacher, JsonObject info, JsonArray names) throws ApiException {
        JsonArray ids = array(info, "classIdList");
        JsonArray opens = array(info, "openTimeList");
        JsonArray ends = array(info, "endTimeList");
        if (ids.size() == 0 || opens.size() != ids.size() || ends.size() != ids.size()) {
            throw new ApiException("请选中要分配的班级并设置公开日期和截止日期～");
        }
        Map<String, String[]> given = new LinkedHashMap<>();
        for (int i = 0; i < ids.size(); i++) {
            JsonObject schoolClass = classSync.teacherClass(teacher.userid, ids.get(i).getAsString());
            LocalDateTime open = time(opens.get(i).getAsString());
            LocalDateTime end = time(ends.get(i).getAsString());
            if (end.isBefore(open)) {
                throw new ApiException("截止日期不能比公开日期早！");
            }
            String classid = schoolClass.get("classid").getAsString();
            given.put(classid, new String[]{open.format(TeacherEndpoints.TIME), end.format(TeacherEndpoints.TIME)});
            JsonObject item = new JsonObject();
            item.addProperty("classId", classid);
            item.addProperty("class_name", schoolClass.get("class_name").getAsString());
            item.addProperty("classid", schoolClass.get("id").getAsInt());
            item.addProperty("openTime", given.get(classid)[0]);
            item.addProperty("endTime", given.get(classid)[1]);
            names.add(item);
        }
        return given;
    }

    private Object delete(Request r) throws ApiException {
        PaperWork work = ownWork(r, r.field("id"));
        if (opened(work.classes)) {
            throw new ApiException("部分班级作业已开始，不能删除作业～");
        }
        works.remove(work.id);
        return new ApiServer.Said(work.id, "删除成功");
    }

    /** One entry a class of the student (PaperHomeWorkResult) with the works opened to it and the student's state of each. */
    private JsonArray studentWorks(Store.User student) throws ApiException {
        return byClass(server, classSync, student, "paperWorkList", classid -> {
            JsonArray given = new JsonArray();
            for (PaperWork work : works.values()) {
                String[] times = work.classes.get(classid);
                if (times != null && !time(times[0]).isAfter(LocalDateTime.now())) {
                    JsonObject w = ApiServer.GSON.toJsonTree(work).getAsJsonObject();
                    w.remove("classList");
                    w.addProperty("openTime", times[0]);
                    w.addProperty("endTime", times[1]);
                    Answer answer = answers.get(work.id + "/" + student.userid);
                    w.addProperty("status", answer == null ? 0 : answer.status);
                    given.add(w);
                }
            }
            return given;
        });
    }

    /** What a class has opened to its students. */
    interface Opened {
        JsonArray to(String classid) throws ApiException;
    }

    /** One entry a class of the student (classIntId, class_name, classid, teacherName, teacherid), what is opened to it under listName. */
    static JsonArray byClass(ApiServer server, ClassSyncEndpoints classSync, Store.User student, String listName, Opened opened) throws ApiException {
        JsonArray list = new JsonArray();
        for (JsonElement e : classSync.studentClasses(student.userid)) {
            JsonObject room = e.getAsJsonObject();
            Store.User teacher = server.store.userById(room.get("teacherid").getAsString());
            JsonObject result = new JsonObject();
            result.addProperty("classIntId", room.get("id").getAsInt());
            result.addProperty("class_name", room.get("class_name").getAsString());
            result.addProperty("classid", room.get("classid").getAsString());
            result.addProperty("teacherName", ClassSyncEndpoints.teacherName(teacher));
            result.addProperty("teacherid", teacher.userid);
            result.add(listName, opened.to(room.get("classid").getAsString()));
            list.add(result);
        }
        return list;
    }

    /**
     * answerJson: the student's card (SectionJsonFormat), handed in once while the work is open to one of their
     * classes. Each answer of a part whose solution the teacher gave is marked: value the right answer, result 1 right.
     */
    private Object handIn(Request r) throws ApiException {
        Store.User student = r.user();
        PaperWork work = works.get(r.field("paperworkid"));
        String[] times = null;
        if (work != null) {
            for (JsonElement e : classSync.studentClasses(student.userid)) {
                String[] t = work.classes.get(e.getAsJsonObject().get("classid").getAsString());
                if (t != null && !time(t[0]).isAfter(LocalDateTime.now())) times = t;
            }
        }
        if (times == null) {
            throw new ApiException("作业不存在");
        }
        if (time(times[1]).isBefore(LocalDateTime.now())) {
            throw new ApiException("已过作业截止日期！");
        }
        if (answers.containsKey(work.id + "/" + student.userid)) {
            throw new ApiException("作业已经提交，等待老师批改！");
        }
        JsonObject card = json(r.field("answerJson"), "answerJson");
        JsonObject key = json(work.workjson, "workjson");
        for (JsonElement p : array(card, "parts")) {
            JsonObject part = p.getAsJsonObject();
            for (JsonElement k : array(key, "parts")) {
                if (k.getAsJsonObject().get("id").getAsString().equals(part.get("id").getAsString())) {
                    mark(part, array(k.getAsJsonObject(), "solutions"));
                }
            }
        }
        Answer answer = new Answer();
        answer.id = answers.size() + 1;
        answer.pwid = work.id;
        answer.userid = Integer.parseInt(student.userid);
        answer.answerjson = card.toString();
        answer.createtime = now();
        answer.lasttime = answer.createtime;
        answer.status = 1;
        answers.put(work.id + "/" + student.userid, answer);
        return new ApiServer.Said(String.valueOf(answer.id), "提交成功");
    }

    private static void mark(JsonObject part, JsonArray key) {
        for (JsonElement s : array(part, "solutions")) {
            JsonObject solution = s.getAsJsonObject();
            for (JsonElement k : key) {
                String right = k.getAsJsonObject().has("value") ? k.getAsJsonObject().get("value").getAsString().trim() : "";
                if (k.getAsJsonObject().get("id").getAsInt() == solution.get("id").getAsInt() && !right.isEmpty()) {
                    String given = solution.has("answer") ? solution.get("answer").getAsString().trim() : "";
                    solution.addProperty("value", right);
                    solution.addProperty("result", given.equalsIgnoreCase(right) ? 1 : 0);
                }
            }
        }
    }

    /** Each class the work is given to (PaperWorkAnswerInfo) with its students and their state. */
    private Object classStudents(Request r) throws ApiException {
        Store.User teacher = teacher(r);
        PaperWork work = ownWork(r, r.field("paperworkid"));
        JsonArray list = new JsonArray();
        for (String classid : work.classes.keySet()) {
            JsonObject schoolClass;
            try {
                schoolClass = classSync.teacherClass(teacher.userid, classid);
            } catch (ApiException deleted) {
                continue;
            }
            JsonArray students = new JsonArray();
            for (String userid : classSync.studentsOf(classid)) {
                Store.User user = server.store.userById(userid);
                Answer answer = answers.get(work.id + "/" + userid);
                JsonObject s = new JsonObject();
                s.addProperty("email", "");
                s.addProperty("fullname", user.fullname == null || user.fullname.isEmpty() ? user.mobile : user.fullname);
                s.addProperty("mobile", user.mobile);
                s.addProperty("realname", user.fullname);
                s.addProperty("status", answer == null ? 0 : answer.status);
                s.addProperty("user_id", Integer.parseInt(userid));
                students.add(s);
            }
            JsonObject info = new JsonObject();
            info.addProperty("classIntId", schoolClass.get("id").getAsInt());
            info.addProperty("class_name", schoolClass.get("class_name").getAsString());
            info.addProperty("classid", classid);
            info.add("studentList", students);
            info.addProperty("teacherName", ClassSyncEndpoints.teacherName(teacher));
            info.addProperty("teacherid", teacher.userid);
            list.add(info);
        }
        return list;
    }

    /** A student's card, to the work's teacher or to the student themself; none (null) before it is handed in. */
    private Object card(Request r) throws ApiException {
        Store.User user = r.user();
        PaperWork work = works.get(r.field("paperworkid"));
        String student = r.field("userid");
        if (work == null || !(String.valueOf(work.userid).equals(user.userid) || student.equals(user.userid))) {
            throw new ApiException("作业不存在");
        }
        return answers.get(work.id + "/" + student);
    }

    /** answerJson: the card as the teacher corrected it (drawn photos, comments, evaluation); it goes back to the student. */
    private Object correct(Request r) throws ApiException {
        PaperWork work = ownWork(r, r.field("paperworkid"));
        Answer answer = answers.get(work.id + "/" + r.field("studentid"));
        if (answer == null) {
            throw new ApiException("该学生还未提交答案");
        }
        answer.answerjson = json(r.field("answerJson"), "answerJson").toString();
        answer.lasttime = now();
        answer.status = 2;
        return new ApiServer.Said(String.valueOf(answer.id), "批改已提交");
    }

    /** The class's analysis page (paperwork/teacher/{classid}?workid=): each student's state and right answers. */
    private Object report(Request r) throws ApiException {
        PaperWork work = works.get(r.field("workid"));
        String classid = r.tail();
        if (work == null || !work.classes.containsKey(classid)) {
            throw new ApiException("作业尚未分配该班级");
        }
        StringBuilder page = new StringBuilder(TeacherEndpoints.head(work.title)).append("<table>");
        for (String userid : classSync.studentsOf(classid)) {
            Store.User user = server.store.userById(userid);
            Answer answer = answers.get(work.id + "/" + userid);
            int right = 0;
            int marked = 0;
            if (answer != null) {
                for (JsonElement p : array(json(answer.answerjson, "answerjson"), "parts")) {
                    for (JsonElement s : array(p.getAsJsonObject(), "solutions")) {
                        if (s.getAsJsonObject().has("value") && !s.getAsJsonObject().get("value").getAsString().isEmpty()) {
                            marked++;
                            right += s.getAsJsonObject().has("result") ? s.getAsJsonObject().get("result").getAsInt() : 0;
                        }
                    }
                }
            }
            String state = answer == null ? "未提交" : answer.status == 2 ? "已批改" : "未批改";
            page.append("<tr><td>").append(TeacherEndpoints.esc(user.fullname == null || user.fullname.isEmpty() ? user.mobile : user.fullname))
                    .append("</td><td>").append(state).append("</td><td>")
                    .append(answer == null ? "" : "客观题答对 " + right + "/" + marked).append("</td></tr>");
        }
        return ApiServer.Raw.html(page.append("</table></body></html>").toString());
    }

    // ---- checks ----

    static Store.User teacher(Request r) throws ApiException {
        Store.User user = r.user();
        if ("30".equals(user.usertypeid)) {
            throw new ApiException("只有老师可以管理班级和作业");
        }
        return user;
    }

    private PaperWork ownWork(Request r, String id) throws ApiException {
        Store.User teacher = teacher(r);
        PaperWork work = works.get(id);
        if (work == null || !String.valueOf(work.userid).equals(teacher.userid)) {
            throw new ApiException("作业不存在");
        }
        return work;
    }

    /** Whether one of the classes has reached its open time. */
    static boolean opened(Map<String, String[]> classes) throws ApiException {
        for (String[] times : classes.values()) {
            if (!time(times[0]).isAfter(LocalDateTime.now())) return true;
        }
        return false;
    }

    static String now() {
        return LocalDateTime.now().withNano(0).format(TeacherEndpoints.TIME);
    }

    static LocalDateTime time(String text) throws ApiException {
        try {
            return LocalDateTime.parse(text, TeacherEndpoints.TIME);
        } catch (DateTimeParseException e) {
            throw new ApiException("时间格式不正确：" + text);
        }
    }

    static JsonObject json(String text, String name) throws ApiException {
        try {
            JsonElement json = new JsonParser().parse(text);
            if (json.isJsonObject()) return json.getAsJsonObject();
        } catch (JsonParseException e) {
            // refused below
        }
        throw new ApiException(name + " 不是 JSON 对象");
    }

    static JsonArray array(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
    }
}
