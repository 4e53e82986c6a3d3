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
import java.util.Collections;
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
        // classic homework: a book's units with their sections, a section's or a unit's questions
        server.service("Micky_GetAllUnitSectionListByBookId", r -> unitSections(r.field("bookid")));
        server.service("Micky_GetUnitSectionQuestionList", this::sectionQuestions);
        server.service("Micky_GetUnitQuestionList", r -> server.content.where("questions", "unitcode", r.field("unitCode")));
        // building papers: sections, their questions, by knowledge point, at random, by a level's model
        server.service("Micky_CreateExam", this::createExam);
        server.service("Micky_UpdateExam", this::updateExam);
        server.service("Micky_GetExamSection", r -> server.content.list("examSections"));
        server.service("Micky_GetAllExamSectionLevelQuestions", r -> rows(pool(r.field("section_id"), r.field("levelId")), r.field("section_id"), null));
        server.service("Micky_GetRadomSectionQuestionList", this::randomQuestions);
        server.service("Micky_GetIntelligentTestPaperSectionList", r -> sections(server.content.where("knowledgePoints", "levelid", r.field("levelid"))));
        server.service("Micky_GetIntelligentTestPaperQuestionList", this::knowledgeQuestions);
        server.service("Micky_GetQuestionListByModel", this::questionsByModel);
        // the pages: a paper to print, a homework's classes with what each student handed in
        server.path("/question/pdf4android", this::paperPage);
        server.prefix("/classhomework/classlist/", this::classReport);
    }

    // ---- classic homework ----

    /** The book's units ("syllabusUnits") as the app's UnitSectionInfo, each with its sections ("unitSections"). */
    private JsonArray unitSections(String bookId) {
        JsonArray units = new JsonArray();
        for (JsonElement u : server.content.where("syllabusUnits", "bookid", bookId)) {
            JsonObject unit = u.getAsJsonObject();
            JsonObject info = new JsonObject();
            for (String field : new String[]{"unitId", "unitCode", "unitName", "unitTitle"}) {
                info.add(field, unit.get(field));
            }
            JsonArray sections = new JsonArray();
            for (JsonElement e : server.content.where("unitSections", "unitCode", unit.get("unitCode").getAsString())) {
                JsonObject section = new JsonObject();
                section.add("sectionid", e.getAsJsonObject().get("sectionid"));
                section.add("sectionname", e.getAsJsonObject().get("sectionname"));
                sections.add(section);
            }
            info.add("unitSections", sections);
            units.add(info);
        }
        return units;
    }

    private Object sectionQuestions(Request r) throws ApiException {
        for (JsonElement e : server.content.where("unitSections", "unitCode", r.field("unitCode"))) {
            if (e.getAsJsonObject().get("sectionid").getAsString().equals(r.field("sectionId"))) {
                List<String> ids = new ArrayList<>();
                for (String id : e.getAsJsonObject().get("questionids").getAsString().split(",")) {
                    ids.add(id.trim());
                }
                return rows(ids, r.field("sectionId"), null);
            }
        }
        throw new ApiException("没有这个单元小节");
    }

    // ---- building papers ----

    /** The ids of a section's questions at a level ("examSectionQuestions"); level 0 takes every level's. */
    private List<String> pool(String sectionId, String levelId) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : server.content.where("examSectionQuestions", "sectionid", sectionId)) {
            JsonObject p = e.getAsJsonObject();
            if (levelId.equals("0") || p.get("levelid").getAsString().equals(levelId)) {
                for (String id : p.get("questionids").getAsString().split(",")) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    /** Every row of these questions as questions of the section, with the score given (null keeps the bank's). */
    private JsonArray rows(List<String> ids, String sectionId, String score) {
        JsonArray rows = new JsonArray();
        for (String id : ids) {
            for (JsonElement q : server.content.where("questions", "questionid", id)) {
                JsonObject row = q.getAsJsonObject().deepCopy();
                row.addProperty("sectionid", sectionId);
                if (score != null) row.addProperty("score", score);
                rows.add(row);
            }
        }
        return rows;
    }

    /** count questions of the section's pool at the level, picked at random, each worth score. */
    private Object randomQuestions(Request r) throws ApiException {
        List<String> ids = pool(r.field("sectionId"), r.field("levelId"));
        Collections.shuffle(ids);
        int count = Math.max(0, Math.min(integer(r.field("count")), ids.size()));
        return rows(ids.subList(0, count), r.field("sectionId"), r.field("score"));
    }

    /** knowledgeJson: the app's SelectKnowledgeParams (sectionId, knowledgeId, count, score), count questions a point. */
    private Object knowledgeQuestions(Request r) throws ApiException {
        JsonArray picked = new JsonArray();
        JsonElement params;
        try {
            params = new JsonParser().parse(r.field("knowledgeJson"));
        } catch (JsonParseException e) {
            throw new ApiException("knowledgeJson 不是 JSON 数组");
        }
        if (!params.isJsonArray()) throw new ApiException("knowledgeJson 不是 JSON 数组");
        for (JsonElement e : params.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            List<String> ids = knowledgeQuestionIds(string(p, "knowledgeId"));
            int count = Math.max(0, Math.min(integer(string(p, "count")), ids.size()));
            picked.addAll(rows(ids.subList(0, count), string(p, "sectionId"), string(p, "score")));
        }
        return picked;
    }

    /** A paper's sections: the points one level under each top point of "knowledgePoints", each with its points. */
    private static JsonArray sections(JsonArray tree) {
        JsonArray sections = new JsonArray();
        for (JsonElement top : tree) {
            JsonElement children = top.getAsJsonObject().get("ChildKnowledges");
            if (children != null && children.isJsonArray()) sections.addAll(children.getAsJsonArray());
        }
        return sections;
    }

    /** The question ids of a knowledge point under a section of "knowledgePoints". */
    private List<String> knowledgeQuestionIds(String knowledgeId) throws ApiException {
        for (JsonElement parent : sections(server.content.list("knowledgePoints"))) {
            JsonElement children = parent.getAsJsonObject().get("ChildKnowledges");
            for (JsonElement child : children != null && children.isJsonArray() ? children.getAsJsonArray() : new JsonArray()) {
                if (child.getAsJsonObject().get("knowledgeid").getAsString().equals(knowledgeId)) {
                    List<String> ids = new ArrayList<>();
                    for (String id : child.getAsJsonObject().get("questionids").getAsString().split(",")) {
                        ids.add(id.trim());
                    }
                    return ids;
                }
            }
        }
        throw new ApiException("知识点不存在：" + knowledgeId);
    }

    /**
     * modelJson: the app's TestPaperModelInfo, its level (100, 200, 300) and sections, each a list of question types
     * with a count and a score. Each type gets up to count questions of its type from the section's pool at the level,
     * no question twice in a section; the model comes back with them (questionEntries) and fetched.
     */
    private Object questionsByModel(Request r) throws ApiException {
        JsonObject model = json(r.field("modelJson"));
        int level = model.has("level") ? model.get("level").getAsInt() : 100;
        String levelId = level >= 300 ? "12" : level >= 200 ? "9" : "6";
        for (JsonElement e : model.getAsJsonArray("sectionList")) {
            JsonObject section = e.getAsJsonObject();
            String sectionId = section.get("sectionId").getAsString();
            List<String> used = new ArrayList<>();
            for (JsonElement t : section.getAsJsonArray("questionTypeInfoList")) {
                JsonObject type = t.getAsJsonObject();
                JsonArray entries = new JsonArray();
                int count = type.get("count").getAsInt();
                for (String id : pool(sectionId, levelId)) {
                    JsonArray question = rows(Collections.singletonList(id), sectionId, type.get("score").getAsString());
                    if (count > 0 && !used.contains(id) && question.size() > 0
                            && question.get(0).getAsJsonObject().get("questiontypeid").getAsString().equals(type.get("typeId").getAsString())) {
                        used.add(id);
                        entries.addAll(question);
                        count--;
                    }
                }
                type.add("questionEntries", entries);
            }
        }
        model.addProperty("fetched", true);
        return model;
    }

    // ---- pages ----

    /** The paper to print (pdf4android?homeworkid=): its name, then each question with its options and score. */
    private Object paperPage(Request r) throws ApiException {
        Exam exam = exams.get(integer(r.field("homeworkid")));
        if (exam == null) {
            throw new ApiException("试卷不存在");
        }
        StringBuilder page = new StringBuilder(head(exam.hmwkname)).append("<ol>");
        for (JsonObject q : exam.Questions) {
            boolean child = !"0".equals(text(q, "question_sequence"));
            page.append(child ? "<p>" : "<li>").append(esc(text(q, "questiontext")));
            if (!child && q.has("examScore")) page.append("（").append(q.get("examScore").getAsInt()).append("分）");
            for (int i = 1; i <= 5; i++) {
                if (!text(q, "option" + i).isEmpty()) {
                    page.append("<br>").append(esc(text(q, "option" + i))).append(". ").append(esc(text(q, "option" + i + "text")));
                }
            }
            page.append(child ? "</p>" : "</li>");
        }
        return ApiServer.Raw.html(page.append("</ol></body></html>").toString());
    }

    /**
     * A homework's report (classhomework/classlist/{hmwkid}): each class it was given to, each student of the class with
     * the answers they handed in, right or wrong against the question's solution, and how many were right.
     */
    private Object classReport(Request r) throws ApiException {
        Exam exam = exams.get(integer(r.tail()));
        if (exam == null) {
            throw new ApiException("作业不存在");
        }
        StringBuilder page = new StringBuilder(head(exam.hmwkname));
        for (JsonObject schoolClass : exam.classList) {
            page.append("<h2>").append(esc(text(schoolClass, "class_name"))).append("</h2><table>");
            for (String student : classSync.studentsOf(text(schoolClass, "classid"))) {
                Store.User user = server.store.userById(student);
                JsonArray answers = classSync.handedIn(student, String.valueOf(exam.hmwkid), "101");
                int right = 0;
                StringBuilder cells = new StringBuilder();
                for (JsonElement a : answers) {
                    JsonObject answer = a.getAsJsonObject();
                    boolean correct = false;
                    for (JsonObject q : exam.Questions) {
                        if (text(q, "questionid").equals(text(answer, "questionid"))
                                && text(q, "question_sequence").equals(text(answer, "question_sequence"))) {
                            correct = text(q, "solutiontext").equalsIgnoreCase(text(answer, "useranswer"));
                        }
                    }
                    if (correct) right++;
                    String blank = text(answer, "question_sequence");
                    cells.append("<td>").append(esc(text(answer, "questionid")))
                            .append("0".equals(blank) ? "" : "(" + esc(blank) + ")").append("：").append(esc(text(answer, "useranswer")))
                            .append(correct ? " ✓" : " ✗").append("</td>");
                }
                String name = user.fullname == null || user.fullname.isEmpty() ? user.mobile : user.fullname;
                page.append("<tr><td>").append(esc(name)).append("</td>")
                        .append(answers.size() == 0 ? "<td>未提交</td>" : "<td>答对 " + right + "/" + answers.size() + "</td>" + cells)
                        .append("</tr>");
            }
            page.append("</table>");
        }
        return ApiServer.Raw.html(page.append("</body></html>").toString());
    }

    static String head(String title) {
        return "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>";
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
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
        sections(exam, entry);
        exam.creator_id = Integer.parseInt(teacher.userid);
        exam.hmwkid = ++lastExamId;
        exams.put(exam.hmwkid, exam);
        give(exam);
        return String.valueOf(exam.hmwkid);
    }

    /** The questions of the entry's sections, each question once with all its rows, its score and its section. */
    private void sections(Exam exam, JsonObject entry) throws ApiException {
        exam.Questions.clear();
        JsonArray sections = entry.has("sectionList") && entry.get("sectionList").isJsonArray()
                ? entry.getAsJsonArray("sectionList") : new JsonArray();
        for (JsonElement section : sections) {
            JsonObject s = section.getAsJsonObject();
            List<String> added = new ArrayList<>();
            for (JsonElement q : s.getAsJsonArray("sectionQuestion")) {
                String id = q.getAsJsonObject().get("questionId").getAsString();
                int score = score(q.getAsJsonObject().get("questionScore").getAsString());
                if (added.contains(id)) continue;
                added.add(id);
                for (JsonObject question : bankRows(id)) {
                    question.addProperty("examScore", score);
                    question.addProperty("examSectionId", s.get("sectionid").getAsInt());
                    exam.Questions.add(question);
                }
            }
        }
        if (exam.Questions.isEmpty()) {
            throw new ApiException("请先添加题目");
        }
    }

    /**
     * A paper built on the exam builder (CreateExamFragment): its name and sections, for no class yet, due a week after
     * it is made unless the entry gives an end time; the teacher gives it to classes by editing it in the paper list.
     */
    private Object createExam(Request r) throws ApiException {
        Store.User teacher = teacher(r);
        JsonObject entry = json(r.field("strjson"));
        Exam exam = new Exam();
        exam.hmwkname = name(string(entry, "examName"));
        exam.practicetypeid = "104";
        exam.create_time = LocalDateTime.now().withNano(0).format(TIME);
        exam.endtime = entry.has("endTime") && !entry.get("endTime").getAsString().isEmpty()
                ? time(entry.get("endTime").getAsString()) : LocalDateTime.now().withNano(0).plusDays(7).format(TIME);
        sections(exam, entry);
        exam.creator_id = Integer.parseInt(teacher.userid);
        exam.hmwkid = ++lastExamId;
        exams.put(exam.hmwkid, exam);
        give(exam);
        return new ApiServer.Said(String.valueOf(exam.hmwkid), "试卷已保存");
    }

    /** The paper's name and sections as edited again on the exam builder; its classes keep it. */
    private Object updateExam(Request r) throws ApiException {
        Store.User teacher = teacher(r);
        Exam exam = exams.get(integer(r.field("homeworkid")));
        if (exam == null || !String.valueOf(exam.creator_id).equals(teacher.userid)) {
            throw new ApiException("试卷不存在");
        }
        JsonObject entry = json(r.field("strjson"));
        String name = name(string(entry, "examName"));
        withdraw(exam);
        sections(exam, entry);
        exam.hmwkname = name;
        give(exam);
        return new ApiServer.Said(String.valueOf(exam.hmwkid), "试卷已保存");
    }

    /**
     * A classic homework (the app's Homework): hmwkname, msg, endtime, create_time, classList (class codes) and the
     * Questions picked from a unit section. It is an exercise (101) of those questions, as the bank holds them (a
     * group with its sub-questions, as a paper has them).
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
            if (server.content.where("questions", "questionid", id).size() == 0) {
                throw new ApiException("题目不存在：" + id);
            }
            exam.Questions.addAll(bankRows(id));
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
     * The rows of a question of the bank as the students answer it (text, options, answer; a group's sub-questions);
     * an id the bank lacks keeps its id alone, as a question of its own (sequence 0).
     */
    private List<JsonObject> bankRows(String questionId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement q : server.content.where("questions", "questionid", questionId)) {
            rows.add(q.getAsJsonObject().deepCopy());
        }
        if (rows.isEmpty()) {
            JsonObject question = new JsonObject();
            question.addProperty("questionid", questionId);
            question.addProperty("question_sequence", "0");
            rows.add(question);
        }
        return rows;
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
