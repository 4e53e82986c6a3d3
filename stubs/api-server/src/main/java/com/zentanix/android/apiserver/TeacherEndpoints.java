// Stand-in for the app's own server: the exercises and papers a teacher publishes to their classes.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A teacher publishes exercises and papers to their classes (kept by the class sync group):
 * the paper's sections and questions with their scores, its kind (101 an exercise, 104 a paper), its deadline and
 * its classes. The teacher lists, renames, re-times, edits and deletes what they published; nobody else sees or
 * changes it. The students of its classes get it as homework. Kept for the server's life.
 */
final class TeacherEndpoints {

    /** The app's time format, the one its pickers write (yyyy-MM-dd'T'HH:mm:ss). */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** A published exercise or paper, serialized as the app's TeacherExam. */
    static final class Exam {
        int hmwkid;
        String hmwkname;
        String msg = "";
        List<JsonObject> Questions = new ArrayList<>();
        int creator_id;
        String practicetypeid;
        String endtime;
        List<JsonObject> classList = new ArrayList<>();
        String create_time;
        List<String> classIdList = new ArrayList<>();
        /** What the students of its classes see of it, as the app's Homework. */
        transient JsonObject homework;
    }

    private final ApiServer server;
    /** The classes: the class sync group keeps them (create, students, rename, delete). */
    private final ClassSyncEndpoints classSync;
    private final Map<Integer, Exam> exams = new LinkedHashMap<>();
    private int lastExamId;

    TeacherEndpoints(ApiServer server, ClassSyncEndpoints classSync) {
        this.server = server;
        this.classSync = classSync;
    }

    void register() {
        server.service("Micky_PublishExercise", this::publishExercise);
        server.service("Micky_GetTeacherHomeWorkAndExamList", this::teacherExams);
        server.service("Micky_UpdateHomeWorkName", this::updateName);
        server.service("Micky_UpdateHomeWorkEndTime", this::updateEndTime);
        server.service("Micky_DeleteHomeWork", this::deleteExam);
        server.service("Micky_EditExercise", this::editExercise);
        server.service("Micky_CreateHomeWork", this::createHomeWork);
    }

    // ---- exercises and papers ----

    /** An ExamEntry: examName, typeId, endTime, createTime, classList (class codes), sectionList of questions. */
    private Object publishExercise(Request r) throws ApiException {
        Store.User teacher = teacher(r);
        JsonObject entry = json(r.field("strjson"));
        Exam exam = new Exam();
        exam.hmwkname = name(string(entry, "examName"));
        exam.practicetypeid = type(string(entry, "typeId"));
        exam.endtime = time(string(entry, "endTime"));
        exam.create_time = entry.has("createTime") && !entry.get("createTime").getAsString().isEmpty()
                ? time(entry.get("createTime").getAsString()) : LocalDateTime.now().withNano(0).format(TIME);
        exam.classList = classesOf(teacher, strings(entry, "classList"));
        for (JsonObject schoolClass : exam.classList) {
            exam.classIdList.add(schoolClass.get("classid").getAsString());
        }
        JsonArray sections = entry.has("sectionList") && entry.get("sectionList").isJsonArray()
                ? entry.getAsJsonArray("sectionList") : new JsonArray();
        for (JsonElement section : sections) {
            JsonObject s = section.getAsJsonObject();
            for (JsonElement q : s.getAsJsonArray("sectionQuestion")) {
                JsonObject question = bankQuestion(q.getAsJsonObject().get("questionId").getAsString());
                question.addProperty("examScore", score(q.getAsJsonObject().get("questionScore").getAsString()));
                question.addProperty("examSectionId", s.get("sectionid").getAsInt());
                exam.Questions.add(question);
            }
        }
        if (exam.Questions.isEmpty()) {
            throw new ApiException("请先添加题目");
        }
        exam.creator_id = Integer.parseInt(teacher.userid);
        exam.hmwkid = ++lastExamId;
        exams.put(exam.hmwkid, exam);
        give(exam);
        return String.valueOf(exam.hmwkid);
    }

    /**
     * A classic homework (the app's Homework): hmwkname, msg, endtime, create_time, classList (class codes) and the
     * Questions picked from a unit section. It is an exercise (101) of those questions, as the bank holds them.
     */
    private Object createHomeWork(Request r) throws ApiException {
        Store.User teacher = teacher(r);
        JsonObject homework = json(r.field("strjson"));
        Exam exam = new Exam();
        exam.hmwkname = name(string(homework, "hmwkname"));
        exam.msg = homework.has("msg") && homework.get("msg").isJsonPrimitive() ? homework.get("msg").getAsString() : "";
        exam.practicetypeid = "101";
        exam.endtime = time(string(homework, "endtime"));
        exam.create_time = time(string(homework, "create_time"));
        exam.classList = classesOf(teacher, strings(homework, "classList"));
        for (JsonObject schoolClass : exam.classList) {
            exam.classIdList.add(schoolClass.get("classid").getAsString());
        }
        JsonArray picked = homework.has("Questions") && homework.get("Questions").isJsonArray()
                ? homework.getAsJsonArray("Questions") : new JsonArray();
        for (JsonElement q : picked) {
            String id = string(q.getAsJsonObject(), "questionid");
            JsonObject question = null;
            for (JsonElement row : server.content.where("questions", "questionid", id)) {
                if ("0".equals(row.getAsJsonObject().get("question_sequence").getAsString())) {
                    question = row.getAsJsonObject().deepCopy();
                }
            }
            if (question == null) {
                throw new ApiException("题目不存在：" + id);
            }
            exam.Questions.add(question);
        }
        if (exam.Questions.isEmpty()) {
            throw new ApiException("请先添加题目");
        }
        exam.creator_id = Integer.parseInt(teacher.userid);
        exam.hmwkid = ++lastExamId;
        exams.put(exam.hmwkid, exam);
        give(exam);
        return new ApiServer.Said(String.valueOf(exam.hmwkid), "作业已发布");
    }

    /**
     * The question of the bank as the students answer it (text, options, answer); an id the bank lacks keeps its id
     * alone, as a question of its own (sequence 0).
     */
    private JsonObject bankQuestion(String questionId) {
        for (JsonElement q : server.content.where("questions", "questionid", questionId)) {
            return q.getAsJsonObject().deepCopy();
        }
        JsonObject question = new JsonObject();
        question.addProperty("questionid", questionId);
        question.addProperty("question_sequence", "0");
        return question;
    }

    /** The teacher's exercises and papers, the newest first. */
    private Object teacherExams(Request r) throws ApiException {
        Store.User teacher = teacher(r);
        List<Exam> own = new ArrayList<>();
        for (Exam exam : exams.values()) {
            if (String.valueOf(exam.creator_id).equals(teacher.userid)) {
                own.add(0, exam);
            }
        }
        return own;
    }

    private Object updateName(Request r) throws ApiException {
        Exam exam = ownExam(r);
        exam.hmwkname = name(r.field("homeWorkName"));
        exam.homework.addProperty("hmwkname", exam.hmwkname);
        return String.valueOf(exam.hmwkid);
    }

    private Object updateEndTime(Request r) throws ApiException {
        Exam exam = ownExam(r);
        exam.endtime = time(r.field("endTime"));
        exam.homework.addProperty("endtime", exam.endtime);
        return String.valueOf(exam.hmwkid);
    }

    private Object deleteExam(Request r) throws ApiException {
        Exam exam = ownExam(r);
        exams.remove(exam.hmwkid);
        withdraw(exam);
        return String.valueOf(exam.hmwkid);
    }

    /** A TeacherExam with its hmwkid, new name, deadline and class codes (classIdList). */
    private Object editExercise(Request r) throws ApiException {
        Store.User teacher = teacher(r);
        JsonObject edited = json(r.field("strjson"));
        Exam exam = exams.get(integer(string(edited, "hmwkid")));
        if (exam == null || !String.valueOf(exam.creator_id).equals(teacher.userid)) {
            throw new ApiException("练习不存在");
        }
        String name = name(string(edited, "hmwkname"));
        String endTime = time(string(edited, "endtime"));
        List<JsonObject> newClasses = classesOf(teacher, strings(edited, "classIdList"));
        withdraw(exam);
        exam.hmwkname = name;
        exam.endtime = endTime;
        exam.classList = newClasses;
        exam.classIdList.clear();
        for (JsonObject schoolClass : newClasses) {
            exam.classIdList.add(schoolClass.get("classid").getAsString());
        }
        give(exam);
        return String.valueOf(exam.hmwkid);
    }

    /** Gives the exam to the students of its classes, as homework they see in their class list. */
    private void give(Exam exam) {
        exam.homework = new JsonObject();
        exam.homework.addProperty("hmwkid", exam.hmwkid);
        exam.homework.addProperty("hmwkname", exam.hmwkname);
        exam.homework.addProperty("msg", exam.msg);
        exam.homework.addProperty("practicetypeid", exam.practicetypeid);
        exam.homework.addProperty("endtime", exam.endtime);
        exam.homework.addProperty("create_time", exam.create_time);
        JsonArray questions = new JsonArray();
        exam.Questions.forEach(questions::add);
        exam.homework.add("Questions", questions);
        for (String classid : exam.classIdList) {
            classSync.giveHomework(classid, exam.homework);
        }
    }

    private void withdraw(Exam exam) {
        for (String classid : exam.classIdList) {
            classSync.withdrawHomework(classid, exam.homework);
        }
    }

    private Exam ownExam(Request r) throws ApiException {
        Store.User teacher = teacher(r);
        Exam exam = exams.get(integer(r.field("homeWorkId")));
        if (exam == null || !String.valueOf(exam.creator_id).equals(teacher.userid)) {
            throw new ApiException("练习不存在");
        }
        return exam;
    }

    // ---- checks ----

    /** The signed-in user; a student (type 30) is refused: these are a teacher's. */
    private static Store.User teacher(Request r) throws ApiException {
        Store.User user = r.user();
        if ("30".equals(user.usertypeid)) {
            throw new ApiException("只有老师可以管理班级和作业");
        }
        return user;
    }

    private List<JsonObject> classesOf(Store.User teacher, List<String> classIds) throws ApiException {
        if (classIds.isEmpty()) {
            throw new ApiException("请先选择班级");
        }
        List<JsonObject> found = new ArrayList<>();
        for (String classid : classIds) {
            found.add(classSync.teacherClass(teacher.userid, classid));
        }
        return found;
    }

    private static String name(String name) throws ApiException {
        if (name.length() > 20) {
            throw new ApiException("名称不能超过20个字");
        }
        return name;
    }

    private static String type(String typeId) throws ApiException {
        if (!typeId.equals("101") && !typeId.equals("104")) {
            throw new ApiException("未知的练习类型：" + typeId);
        }
        return typeId;
    }

    private static String time(String text) throws ApiException {
        try {
            return LocalDateTime.parse(text, TIME).format(TIME);
        } catch (DateTimeParseException e) {
            throw new ApiException("时间格式不正确：" + text);
        }
    }

    private static int score(String text) throws ApiException {
        try {
            float score = Float.parseFloat(text);
            if (score <= 0) {
                throw new ApiException("分值必须大于0");
            }
            return Math.round(score);
        } catch (NumberFormatException e) {
            throw new ApiException("分值不是数字：" + text);
        }
    }

    private static int integer(String text) throws ApiException {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new ApiException("编号不是整数：" + text);
        }
    }

    private static JsonObject json(String text) throws ApiException {
        try {
            JsonElement json = new JsonParser().parse(text);
            if (json.isJsonObject()) return json.getAsJsonObject();
        } catch (JsonParseException e) {
            // refused below
        }
        throw new ApiException("strjson 不是 JSON 对象");
    }

    private static String string(JsonObject json, String name) throws ApiException {
        JsonElement value = json.get(name);
        if (value == null || !value.isJsonPrimitive() || value.getAsString().trim().isEmpty()) {
            throw new ApiException("缺少参数 " + name);
        }
        return value.getAsString().trim();
    }

    private static List<String> strings(JsonObject json, String name) {
        List<String> values = new ArrayList<>();
        JsonElement value = json.get(name);
        if (value != null && value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                values.add(item.getAsString());
            }
        }
        return values;
    }
}
