// Stand-in for the app's own server: the class-sync home, exam analysis, university and writing content, the
// word bank, and the classes and classic homework of teachers and students.
package com.zentanix.android.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Content (words, listenings, media, papers, writing, university) comes from the data file, picked by the request's
 * fields. The word book, classes with their students and remark names, and each user's homework answers are kept
 * for the server's life: a teacher creates a class and adds students by mobile; a student sees the classes they are
 * in with the homework given to them and the answers they handed in.
 */
final class ClassSyncEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** A class: its teacher, its students (userid to remark name, in joining order) and its homework. */
    private static final class SchoolClass {
        final String classid;
        final int id;
        final String teacher;
        String name;
        final String created;
        final Map<String, String> students = new LinkedHashMap<>();
        final List<JsonObject> homework = new ArrayList<>();

        SchoolClass(int id, String teacher, String name, String created) {
            this.id = id;
            this.classid = String.valueOf(id);
            this.teacher = teacher;
            this.name = name;
            this.created = created;
        }
    }

    private final ApiServer server;
    private final Map<String, SchoolClass> classes = new LinkedHashMap<>();
    /** userid to the word ids in the user's word book, newest last. */
    private final Map<String, List<String>> wordBooks = new LinkedHashMap<>();
    /** userid/word_id to where the word was added from (the add request's source), the latest add's. */
    private final Map<String, String> wordSources = new LinkedHashMap<>();
    /** userid + "/" + practice id + "/" + practice type to the answers handed in (HomeWorkAnswer shape). */
    private final Map<String, JsonArray> answers = new LinkedHashMap<>();
    private int lastClassId = 3000;
    /** classId, userid: the class's invitations waiting for the user's answer (kept by the student class group). */
    java.util.function.ToIntBiFunction<Integer, String> invitations = (classId, userid) -> 0;

    ClassSyncEndpoints(ApiServer server) {
        this.server = server;
    }

    void register() {
        // the word bank
        server.prefix("/word/cache2/", r -> ApiServer.Raw.json(wordByName(r.tail())));
        server.service("Micky_AddWordToUserWordBook", this::addToWordBook);
        server.service("Micky_GetOutlineWordList", r -> wordsByIds(server.content.first("outlineWords", "typeName", r.field("typeName"), "没有这类大纲词汇").get("wordIds").getAsString()));
        server.service("Micky_GetBookWordListByIdV2", r -> bookWords(r.field("bookId")));
        server.service("Micky_SearchWord", r -> searchWords(r.field("keyWord")));
        server.service("Micky_SearchByChinese", r -> searchMeanings(r.field("keyWord")));
        // listening, media and reading
        server.service("Micky_GetCET4V2Listening", r -> listenings("4"));
        server.service("Micky_GetCET6V2Listening", r -> listenings("6"));
        server.service("Micky_GetCET4Lecture", r -> server.content.list("cet4Lectures"));
        server.service("Micky_GetEconomist", r -> server.content.list("economists"));
        server.service("Micky_GetColleageDailyMedia", r -> server.content.list("collegeMedia"));
        server.service("Micky_GetCollageMediaSrt", r -> server.content.first("mediaSubtitles", "mediaId", r.field("mediaId"), "没有这段字幕").get("lines"));
        server.service("Micky_GetOnLineClassInfo", r -> server.content.first("onlineClass", "url", server.content.list("onlineClass").get(0).getAsJsonObject().get("url").getAsString(), "暂无在线课堂"));
        server.service("Micky_GetGrammarClipsByBookId", r -> server.content.where("grammarClips", "bookid", r.field("bookid")));
        server.service("Micky_GetIPAInfo", r -> server.content.list("ipaLessons"));
        server.service("Micky_GetPhonicsV2Info", r -> server.content.list("phonics"));
        // exam analysis
        server.service("Micky_GetTestPaperInfo", r -> server.content.where("testPapers", "paperType", r.field("paperType")));
        // writing
        server.service("Micky_GetWritingSentence", r -> server.content.where("writingSentences", "CETLevel", r.field("typeName")));
        server.service("Micky_GetWritingRealTestQuestion", r -> server.content.where("writingRealTests", "typeName", r.field("typeName")));
        server.service("Micky_GetWritingDailyTranslation", r -> server.content.where("writingTranslations", "typeName", r.field("typeName")));
        server.path("/api/WebGrammar/send", this::checkComposition);
        server.path("/api/WebGrammar/result", r -> ApiServer.Raw.html(compositionPage(r.field("id"))));
        server.path("/ErrorExamples/Composition", r -> ApiServer.Raw.html("<html><head><meta charset=\"utf-8\"></head><body>"
                + "<h3>作文评分详解</h3><p>满分 100：词数 40 分（每词 1 分），句子 30 分（首字母大写、句末有标点），用上所给的词 30 分。</p></body></html>"));
        // university
        server.path("/api/university/getcollege", r -> server.content.list("universityIndex").get(0));
        server.path("/api/university/getjson", r -> server.content.where("universitySubjects", "name", r.field("name")));
        // classes and classic homework
        server.service("Micky_CreateClass", this::createClass);
        server.service("Micky_CreateKindergartenClass", this::createKindergartenClass);
        server.service("Micky_AddClassStudent", this::addStudent);
        server.service("Micky_FindUserByMobile", this::findUserByMobile);
        server.service("Micky_GetTeacherClassList", r -> teacherClasses(r.user().userid));
        server.service("Micky_UpdateClassName", this::renameClass);
        server.service("Micky_DeleteTeacherClass", this::deleteClass);
        server.service("Micky_DeleteClassStudent", this::removeStudent);
        server.service("Micky_SetClassStudentRemarkName", this::setRemarkName);
        server.service("Micky_GetTeacherHomeWorkList", r -> teacherHomework(r.user().userid));
        server.service("Micky_GetStudentClassList", r -> studentClasses(r.user().userid));
        server.service("Micky_GetStudentHomeWork", r -> studentHomework(r.user().userid));
        server.service("Micky_GetUserHomeWorkAnswer", r -> handedIn(r.user().userid, r.field("practiceid"), r.field("practicetypeid")));
        server.service("Micky_SubmitExamAnswer", this::submitAnswers);
        server.service("Micky_SubmitHomeWorkAnswer", this::submitAnswer);
    }

    // ---- words ----

    private JsonObject word(String wordId) {
        for (JsonElement w : server.content.where("words", "word_id", wordId)) {
            return w.getAsJsonObject();
        }
        return null;
    }

    /** The words of a comma list of ids, in its order; unknown ids are left out. */
    JsonArray wordsByIds(String ids) {
        JsonArray found = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject w = word(id.trim());
            if (w != null) {
                found.add(w);
            }
        }
        return found;
    }

    /** The words whose spelling holds the keyword, ignoring case, in the bank's order. */
    private JsonArray searchWords(String keyWord) {
        JsonArray found = new JsonArray();
        String key = keyWord.trim().toLowerCase();
        for (JsonElement w : server.content.list("words")) {
            if (!key.isEmpty() && w.getAsJsonObject().get("word").getAsString().toLowerCase().contains(key)) {
                found.add(w);
            }
        }
        return found;
    }

    /** One result a word whose meaning holds the Chinese keyword (ChineseSearchResult: the meaning, its word id and word). */
    private JsonArray searchMeanings(String keyWord) {
        JsonArray found = new JsonArray();
        String key = keyWord.trim();
        for (JsonElement e : server.content.list("words")) {
            JsonObject w = e.getAsJsonObject();
            if (!key.isEmpty() && w.has("explain") && w.get("explain").getAsString().contains(key)) {
                JsonObject result = new JsonObject();
                result.addProperty("chinese", w.get("explain").getAsString());
                result.addProperty("wordids", w.get("word_id").getAsString());
                result.addProperty("words", w.get("word").getAsString());
                found.add(result);
            }
        }
        return found;
    }

    /** The word card of the word cache (a bare word, no envelope); a word the bank lacks is answered 404 by a refusal. */
    private JsonObject wordByName(String name) throws ApiException {
        for (JsonElement w : server.content.list("words")) {
            if (w.getAsJsonObject().get("word").getAsString().equalsIgnoreCase(name.trim())) {
                return w.getAsJsonObject();
            }
        }
        throw ApiException.notFound("没有找到这个单词");
    }

    /** wordListJson: the app's Glossary list (word_id, source); each word is kept once, newest last. */
    private Object addToWordBook(Request r) throws ApiException {
        List<String> book = wordBooks.computeIfAbsent(r.user().userid, k -> new ArrayList<>());
        int added = 0;
        for (JsonElement g : array(r.field("wordListJson"))) {
            JsonElement id = g.getAsJsonObject().get("word_id");
            String wordId = id == null || id.isJsonNull() ? "" : id.getAsString();
            if (word(wordId) == null) {
                throw new ApiException("没有这个单词");
            }
            JsonElement source = g.getAsJsonObject().get("source");
            wordSources.put(r.user().userid + "/" + wordId, source == null || source.isJsonNull() ? "" : source.getAsString());
            if (!book.contains(wordId)) {
                book.add(wordId);
                added++;
            }
        }
        return new ApiServer.Said(String.valueOf(book.size()), added == 0 ? "已在生词本中" : "已加入生词本");
    }

    /** The word ids in the user's word book (for the screens that read the word book). */
    List<String> wordBook(String userid) {
        return wordBooks.getOrDefault(userid, new ArrayList<>());
    }

    /** Where the word in the user's word book was added from. */
    String wordSource(String userid, String wordId) {
        return wordSources.getOrDefault(userid + "/" + wordId, "");
    }

    /**
     * A textbook's units, each with its words (UnitWordInfo), each word with its place in the unit (idInChapter: the
     * unit's id times 100 plus its place in the list, from 1), as the unit page gives it and the word list finds it by.
     */
    private JsonArray bookWords(String bookId) throws ApiException {
        JsonArray units = new JsonArray();
        for (JsonElement u : server.content.first("bookWords", "bookId", bookId, "没有这本教材的词汇").getAsJsonArray("units")) {
            JsonObject unit = u.getAsJsonObject().deepCopy();
            String[] ids = unit.remove("wordIds").getAsString().split(",");
            JsonArray words = new JsonArray();
            for (int place = 1; place <= ids.length; place++) {
                for (JsonElement w : wordsByIds(ids[place - 1])) {
                    JsonObject word = w.getAsJsonObject().deepCopy();
                    word.addProperty("idInChapter", String.valueOf(unit.get("unitId").getAsInt() * 100 + place));
                    words.add(word);
                }
            }
            unit.add("wordList", words);
            units.add(unit);
        }
        return units;
    }

    private JsonArray listenings(String cet) {
        JsonArray found = new JsonArray();
        for (JsonElement l : server.content.where("listenings", "cet", cet)) {
            JsonObject listening = l.getAsJsonObject().deepCopy();
            listening.remove("cet");
            found.add(listening);
        }
        return found;
    }

    // ---- composition check ----

    private final Map<String, String> compositions = new LinkedHashMap<>();

    /** The essay (content) and the word it must use (word, may be empty); answered with the page of the check. */
    private Object checkComposition(Request r) throws ApiException {
        String content = r.field("content");
        String id = r.optional("id") == null || r.optional("id").isEmpty() ? String.valueOf(compositions.size() + 1) : r.optional("id");
        String word = r.optional("word") == null ? "" : r.optional("word");
        compositions.put(id, content + "\n" + word);
        JsonObject msg = new JsonObject();
        msg.addProperty("url", "http://grammar.example/api/WebGrammar/result?id=" + id);
        JsonObject answer = new JsonObject();
        answer.addProperty("error", "");
        answer.add("msg", msg);
        // result 0: marked; the score is on the result page
        answer.addProperty("result", 0);
        return ApiServer.Raw.json(answer);
    }

    /**
     * Out of 100: 40 for length (one point a word up to 40), 30 for sentences that begin with a capital and end
     * with a stop, 30 for the given word (30 as well when none is given).
     */
    static int score(String content, String word) {
        String[] words = content.trim().isEmpty() ? new String[0] : content.trim().split("\\s+");
        int length = Math.min(words.length, 40);
        String[] sentences = content.trim().split("(?<=[.!?])\\s+");
        int good = 0;
        for (String s : sentences) {
            String t = s.trim();
            if (!t.isEmpty() && Character.isUpperCase(t.charAt(0)) && ".!?".indexOf(t.charAt(t.length() - 1)) >= 0) {
                good++;
            }
        }
        int form = sentences.length == 0 ? 0 : 30 * good / sentences.length;
        boolean used = word.trim().isEmpty() || (" " + content.toLowerCase(Locale.ROOT) + " ").matches("(?s).*\\W" + java.util.regex.Pattern.quote(word.trim().toLowerCase(Locale.ROOT)) + "\\W.*");
        return length + form + (used ? 30 : 0);
    }

    private String compositionPage(String id) throws ApiException {
        String saved = compositions.get(id);
        if (saved == null) {
            throw new ApiException("没有这篇作文");
        }
        int cut = saved.lastIndexOf('\n');
        String content = saved.substring(0, cut);
        String word = saved.substring(cut + 1);
        String text = content.replace("&", "&amp;").replace("<", "&lt;");
        return "<html><head><meta charset=\"utf-8\"></head><body><h3>得分 " + score(content, word) + "</h3><p>"
                + text + "</p><p>词数 " + (content.trim().isEmpty() ? 0 : content.trim().split("\\s+").length) + "</p></body></html>";
    }

    // ---- classes ----

    private SchoolClass ownClass(Request r, String classId) throws ApiException {
        SchoolClass c = classes.get(classId);
        if (c == null || !c.teacher.equals(r.user().userid)) {
            throw new ApiException("没有这个班级");
        }
        return c;
    }

    private Object createClass(Request r) throws ApiException {
        Store.User teacher = r.user();
        // the app gives everyone but a student (30) the teacher's menu
        if ("30".equals(teacher.usertypeid)) {
            throw new ApiException("只有老师可以创建班级");
        }
        String name = r.field("classname");
        if (name.length() > 20) {
            throw new ApiException("班级名称不能超过20个字");
        }
        for (SchoolClass existing : classes.values()) {
            if (existing.teacher.equals(teacher.userid) && existing.name.equals(name)) {
                throw new ApiException("已有同名班级");
            }
        }
        SchoolClass c = new SchoolClass(++lastClassId, teacher.userid, name, LocalDateTime.now().format(TIME));
        classes.put(c.classid, c);
        return classRoom(c);
    }

    /** A kindergarten teacher's class (user type 55 and up): kept and listed with the other classes. */
    private Object createKindergartenClass(Request r) throws ApiException {
        Store.User teacher = r.user();
        if (Integer.parseInt(teacher.usertypeid) < 55) {
            throw new ApiException("只有幼儿园老师可以创建班级");
        }
        String name = r.field("classname");
        if (name.length() > 20) {
            throw new ApiException("班级名称不能超过20个字");
        }
        for (SchoolClass existing : classes.values()) {
            if (existing.teacher.equals(teacher.userid) && existing.name.equals(name)) {
                throw new ApiException("已有同名班级");
            }
        }
        SchoolClass c = new SchoolClass(++lastClassId, teacher.userid, name, LocalDateTime.now().format(TIME));
        classes.put(c.classid, c);
        return classRoom(c);
    }

    /** The name of the class with this number (TeacherClass.id), or null when there is none. */
    String classNameOf(int id) {
        SchoolClass c = classes.get(String.valueOf(id));
        return c == null ? null : c.name;
    }

    /** Whether the user teaches the class with this number. */
    boolean teaches(String userid, int id) {
        SchoolClass c = classes.get(String.valueOf(id));
        return c != null && c.teacher.equals(userid);
    }

    /** Whether the user is a student of the class with this number. */
    boolean learnsIn(String userid, int id) {
        SchoolClass c = classes.get(String.valueOf(id));
        return c != null && c.students.containsKey(userid);
    }

    /** The teacher (userid) of the class with this number, or null when there is none. */
    String teacherOf(int id) {
        SchoolClass c = classes.get(String.valueOf(id));
        return c == null ? null : c.teacher;
    }

    /** Puts the student in the class with this number (a join or an accepted invitation); no-op when there is none. */
    void enrol(int id, String userid) {
        SchoolClass c = classes.get(String.valueOf(id));
        if (c != null) {
            c.students.putIfAbsent(userid, "");
        }
    }

    /** Takes the student out of the class with this number; false when they were not in it. */
    boolean unenrol(int id, String userid) {
        SchoolClass c = classes.get(String.valueOf(id));
        return c != null && c.students.remove(userid) != null;
    }

    private Object addStudent(Request r) throws ApiException {
        SchoolClass c = ownClass(r, r.field("classId"));
        Store.User student = server.store.userByMobile(r.field("mobile"));
        if (student == null) {
            throw new ApiException("该手机号还没有注册");
        }
        if (!"30".equals(student.usertypeid)) {
            throw new ApiException("该用户不是学生");
        }
        if (c.students.containsKey(student.userid)) {
            throw new ApiException("该学生已在班级中");
        }
        c.students.put(student.userid, "");
        return classStudent(student, "");
    }

    /**
     * The user with this mobile, to ask into a class; with a classId, one of the teacher's classes the user is not in yet,
     * and requestCount 1 while that class's invitation waits for the user's answer.
     */
    private Object findUserByMobile(Request r) throws ApiException {
        Store.User user = server.store.userByMobile(r.field("mobile"));
        if (user == null) {
            throw new ApiException("该手机号还没有注册");
        }
        String classId = r.optional("classId");
        if (classId != null && ownClass(r, classId).students.containsKey(user.userid)) {
            throw new ApiException("该学生已在班级中");
        }
        JsonObject found = classStudent(user, "");
        found.addProperty("requestCount", classId == null ? 0 : invitations.applyAsInt(Integer.parseInt(classId), user.userid));
        return found;
    }

    private Object renameClass(Request r) throws ApiException {
        SchoolClass c = ownClass(r, r.field("classId"));
        String name = r.field("classname");
        if (name.length() > 20) {
            throw new ApiException("班级名称不能超过20个字");
        }
        c.name = name;
        return "";
    }

    private Object deleteClass(Request r) throws ApiException {
        SchoolClass c = ownClass(r, r.field("classId"));
        classes.remove(c.classid);
        return "";
    }

    private Object removeStudent(Request r) throws ApiException {
        SchoolClass c = ownClass(r, r.field("classId"));
        if (c.students.remove(r.field("studentId")) == null) {
            throw new ApiException("该学生不在班级中");
        }
        return "";
    }

    private Object setRemarkName(Request r) throws ApiException {
        SchoolClass c = ownClass(r, r.field("classId"));
        String studentId = r.field("studentId");
        if (!c.students.containsKey(studentId)) {
            throw new ApiException("该学生不在班级中");
        }
        String remark = r.optional("remarkName") == null ? "" : r.optional("remarkName");
        c.students.put(studentId, remark);
        return classStudent(server.store.userById(studentId), remark);
    }

    /** The teacher's class with this class id, as the app's TeacherClass; another teacher's or an unknown one is refused. */
    JsonObject teacherClass(String teacher, String classId) throws ApiException {
        for (JsonElement c : teacherClasses(teacher)) {
            if (c.getAsJsonObject().get("classid").getAsString().equals(classId)) {
                return c.getAsJsonObject();
            }
        }
        throw new ApiException("班级不存在：" + classId);
    }

    private JsonArray teacherClasses(String teacher) {
        JsonArray list = new JsonArray();
        for (SchoolClass c : classes.values()) {
            if (c.teacher.equals(teacher)) {
                JsonObject tc = new JsonObject();
                tc.addProperty("classid", c.classid);
                tc.addProperty("userid", Integer.parseInt(c.teacher));
                tc.addProperty("create_time", c.created);
                tc.addProperty("class_name", c.name);
                tc.addProperty("is_valid", true);
                tc.addProperty("id", c.id);
                tc.addProperty("studentCount", c.students.size());
                JsonArray homework = new JsonArray();
                c.homework.forEach(homework::add);
                tc.add("homeworkList", homework);
                JsonArray students = new JsonArray();
                for (Map.Entry<String, String> s : c.students.entrySet()) {
                    students.add(classStudent(server.store.userById(s.getKey()), s.getValue()));
                }
                tc.add("classStudentList", students);
                list.add(tc);
            }
        }
        return list;
    }

    JsonArray studentClasses(String student) {
        JsonArray list = new JsonArray();
        for (SchoolClass c : classes.values()) {
            if (c.students.containsKey(student)) {
                JsonObject room = classRoom(c);
                room.addProperty("teacherName", teacherName(c));
                list.add(room);
            }
        }
        return list;
    }

    /** The students (userids, in joining order) of the class with this class id; none when there is no such class. */
    List<String> studentsOf(String classId) {
        SchoolClass c = classes.get(classId);
        return c == null ? new ArrayList<>() : new ArrayList<>(c.students.keySet());
    }

    /** Homework given to a class, as the app's Homework: a teacher's screen hands it in. */
    void giveHomework(String classId, JsonObject homework) {
        SchoolClass c = classes.get(classId);
        if (c != null) {
            c.homework.add(homework);
        }
    }

    /** Takes back homework given to a class (the very object given). */
    void withdrawHomework(String classId, JsonObject homework) {
        SchoolClass c = classes.get(classId);
        if (c != null) {
            c.homework.removeIf(h -> h == homework);
        }
    }

    private JsonArray teacherHomework(String teacher) {
        JsonArray list = new JsonArray();
        for (SchoolClass c : classes.values()) {
            if (c.teacher.equals(teacher)) {
                for (JsonObject h : c.homework) {
                    JsonObject th = h.deepCopy();
                    JsonArray classList = new JsonArray();
                    classList.add(classRoom(c));
                    th.add("classList", classList);
                    list.add(th);
                }
            }
        }
        return list;
    }

    /** One entry a class the student is in (HomeWorkInfo), with its homework. */
    JsonArray studentHomework(String student) {
        JsonArray list = new JsonArray();
        for (SchoolClass c : classes.values()) {
            if (c.students.containsKey(student)) {
                JsonObject info = classRoom(c);
                JsonArray homework = new JsonArray();
                c.homework.forEach(homework::add);
                info.add("homeworkList", homework);
                info.addProperty("teacherName", teacherName(c));
                list.add(info);
            }
        }
        return list;
    }

    JsonArray handedIn(String userid, String practiceId, String practiceType) {
        JsonArray saved = answers.get(userid + "/" + practiceId + "/" + practiceType);
        return saved == null ? new JsonArray() : saved;
    }

    /**
     * useranswer: the app's ExamAnswer list (questionid, sequence, answer); a later hand-in of the
     * same practice replaces the earlier one.
     */
    private Object submitAnswers(Request r) throws ApiException {
        String userid = r.user().userid;
        JsonArray handed = new JsonArray();
        for (JsonElement e : array(r.field("useranswer"))) {
            JsonObject a = e.getAsJsonObject();
            JsonObject answer = new JsonObject();
            answer.addProperty("questionid", text(a, "questionid"));
            answer.addProperty("question_sequence", text(a, "sequence"));
            answer.addProperty("useranswer", text(a, "answer"));
            handed.add(answer);
        }
        answers.put(userid + "/" + r.field("practiceid") + "/" + r.field("practicetypeid"), handed);
        return new ApiServer.Said(String.valueOf(handed.size()), "提交成功");
    }

    /**
     * One question's answer (提交 on its page) to homework given to one of the student's classes, kept with the
     * homework's answers in place of an earlier one to that question, so the homework opens with it and the hand-in
     * replaces it; data is 1 when it is the question's solution, else 0.
     */
    private Object submitAnswer(Request r) throws ApiException {
        String userid = r.user().userid;
        String questionId = r.field("questionid");
        String sequence = r.field("question_sequence");
        JsonObject question = null;
        for (JsonElement info : studentHomework(userid)) {
            for (JsonElement h : info.getAsJsonObject().getAsJsonArray("homeworkList")) {
                if (text(h.getAsJsonObject(), "hmwkid").equals(r.field("practiceid"))) {
                    for (JsonElement q : h.getAsJsonObject().getAsJsonArray("Questions")) {
                        if (text(q.getAsJsonObject(), "questionid").equals(questionId) && text(q.getAsJsonObject(), "question_sequence").equals(sequence)) {
                            question = q.getAsJsonObject();
                        }
                    }
                }
            }
        }
        if (question == null) {
            throw new ApiException("该题不在作业中");
        }
        JsonArray handed = answers.computeIfAbsent(userid + "/" + r.field("practiceid") + "/" + r.field("practicetypeid"), k -> new JsonArray());
        for (int i = handed.size() - 1; i >= 0; i--) {
            JsonObject a = handed.get(i).getAsJsonObject();
            if (text(a, "questionid").equals(questionId) && text(a, "question_sequence").equals(sequence)) {
                handed.remove(i);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("questionid", questionId);
        answer.addProperty("question_sequence", sequence);
        answer.addProperty("useranswer", r.field("useranswer"));
        handed.add(answer);
        return new ApiServer.Said(text(question, "solutiontext").equalsIgnoreCase(r.field("useranswer")) ? "1" : "0", "提交成功");
    }

    private JsonObject classRoom(SchoolClass c) {
        JsonObject room = new JsonObject();
        room.addProperty("classid", c.classid);
        room.addProperty("userid", Integer.parseInt(c.teacher));
        room.addProperty("create_time", c.created);
        room.addProperty("class_create_time", c.created);
        room.addProperty("class_name", c.name);
        room.addProperty("id", c.id);
        room.addProperty("teacherid", Integer.parseInt(c.teacher));
        return room;
    }

    private String teacherName(SchoolClass c) {
        return teacherName(server.store.userById(c.teacher));
    }

    /** What a class shows as its teacher: the full name, or the mobile for a teacher with none. */
    static String teacherName(Store.User teacher) {
        return teacher == null ? "" : teacher.fullname == null || teacher.fullname.isEmpty() ? teacher.mobile : teacher.fullname;
    }

    private static JsonObject classStudent(Store.User student, String remark) {
        JsonObject s = new JsonObject();
        s.addProperty("userId", student.userid);
        s.addProperty("userName", student.fullname == null || student.fullname.isEmpty() ? student.mobile : student.fullname);
        s.addProperty("userMobile", student.mobile == null ? "" : student.mobile);
        s.addProperty("userHeadPicUrl", "");
        s.addProperty("usertypeid", student.usertypeid);
        s.addProperty("remarkName", remark);
        return s;
    }

    // ---- helpers ----

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray array(String json) throws ApiException {
        try {
            JsonElement parsed = new JsonParser().parse(json);
            if (!parsed.isJsonArray()) {
                throw new ApiException("数据格式错误");
            }
            return parsed.getAsJsonArray();
        } catch (JsonParseException | IllegalStateException e) {
            throw new ApiException("数据格式错误");
        }
    }
}
