// Stand-in for the app's own server: the kindergarten (young) content, the teachers' activities (homework) given
// to classes, and the children's study of them.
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
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The syllabus, the game words and the content version come from the data file. A kindergarten teacher (user type 55
 * and up) creates activities (a title, a description and the lesson activities as workjson), edits or deletes them
 * and gives them to their classes with an open and an end time; a child sees the activities given to the classes
 * they are in, and the study info they hand in is kept and answered as their study status. The lesson clips come
 * from the data file; read-along scores are kept, and the words scored under 60 are the child's weak words. The
 * speech evaluation scores the recording's length (it hears nothing). A child's study report is a page made from what
 * the child handed in; the teacher's class report from its children's records, an activity's report from its hand-ins.
 */
final class KindergartenEndpoints {

    private static final String BASE = "/api/KinderGarden/";
    /** The open and end times as the app's pickers write them. */
    private static final DateTimeFormatter PICKED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** An activity: the app's YoungHomework without its classes, and the classes it is given to (ClassInfo). */
    private static final class Activity {
        final JsonObject homework;
        final Map<Integer, JsonObject> classes = new LinkedHashMap<>();

        Activity(JsonObject homework) {
            this.homework = homework;
        }
    }

    private final ApiServer server;
    private final ClassSyncEndpoints classSync;
    private final Map<String, Activity> activities = new LinkedHashMap<>();
    /** userid + "/" + hwid to the study info handed in last (YoungStudyInfo shape). */
    private final Map<String, JsonObject> studies = new LinkedHashMap<>();
    private int lastHwid = 7000;
    /** userid to material (word) id to the latest read-along score. */
    private final Map<String, Map<String, Integer>> wordScores = new LinkedHashMap<>();

    KindergartenEndpoints(ApiServer server, ClassSyncEndpoints classSync) {
        this.server = server;
        this.classSync = classSync;
    }

    void register() {
        server.service("Micky_GetKinderGartenWordImages", r -> server.content.list("kindergartenGames"));
        server.path(BASE + "GetKinderGardenSyllabusList/", r -> syllabus());
        server.path(BASE + "GetKinderGardenSyllabusList", r -> syllabus());
        server.path(BASE + "GetKinderGardenVersion", r -> server.content.list("kindergartenVersion").get(0));
        server.path(BASE + "CreateKindergartenHomework", r -> save(r, null));
        server.path(BASE + "UpdateKindergartenHomework", r -> save(r, r.field("hwid")));
        server.prefix(BASE + "GetKindergartenHomework/", r -> teacherActivities(r));
        server.prefix(BASE + "DeleteKindergartenHomework/", this::delete);
        server.path(BASE + "AssignClass", this::assign);
        server.prefix(BASE + "StudentGetKindergartenHomework/", this::childActivities);
        server.path(BASE + "SubmitStudyInfo", this::submitStudy);
        server.prefix(BASE + "GetStudentHomeworkStudyStatus/", this::studyStatus);
        // lesson videos and read-along scripts; word read-along scores and the weak words they leave
        server.service("Micky_GetClipListByIds", r -> clips(r.field("clipIds")));
        server.service("Micky_SubmitBookPracticeHistory", this::practice);
        server.prefix(BASE + "GetWeakLinksWords/", this::weakWords);
        // the app writes "host//api/KinderGarden/...": the request line's "//api" reads as a host, the path is the rest
        server.prefix("/KinderGarden/GetWeakLinksWords/", this::weakWords);
        // the child's study report page, written "host//Report/KindergartenUserIndex/{userid}": its path is read as it
        // is, or with "//Report" as a host
        server.prefix("//Report/KindergartenUserIndex/", this::report);
        server.prefix("/KindergartenUserIndex/", this::report);
        // the teacher's reports: a class's children ({teacherid}?classid=) and an activity's hand-ins ({teacherid}?hwid=)
        server.prefix("/Report/KindergartenClassIndex/", this::classReport);
        server.prefix("/Report/KindergartenHomeworkIndex/", this::activityReport);
        server.path("/stt", r -> speech(r.header("speechtext"), r.body().length()));
        server.path("/Home/WavDiffAsync", r -> speech(r.optional("word"), r.file("receipt_file") == null ? 0 : r.file("receipt_file").length));
        server.path("/internal/Logger/Info", r -> {
            ApiServer.log("app log " + r.optional("type") + ": " + r.optional("message"));
            return "";
        });
    }

    /** The syllabus levels in the order of their klevelid (the app reads them by position: 初级, 中级, 高级). */
    private JsonArray syllabus() {
        List<JsonElement> levels = new ArrayList<>();
        server.content.list("kindergartenSyllabus").forEach(levels::add);
        levels.sort(Comparator.comparingInt(l -> l.getAsJsonObject().get("klevelid").getAsInt()));
        JsonArray sorted = new JsonArray();
        levels.forEach(sorted::add);
        return sorted;
    }

    /**
     * The clips of the data file with these ids (comma separated), the kindergarten's or those of the units' materials
     * (texts and scenes), in the order asked; unknown ids are left out.
     */
    private Object clips(String ids) {
        JsonArray found = new JsonArray();
        for (String id : ids.split(",")) {
            JsonArray clip = server.content.where("kindergartenClips", "clipid", id.trim());
            for (JsonElement unit : server.content.list("syllabusUnits")) {
                for (JsonElement m : unit.getAsJsonObject().getAsJsonArray("materials")) {
                    if (m.getAsJsonObject().has("clips")) {
                        clip.addAll(Content.where(m.getAsJsonObject().getAsJsonArray("clips"), "clipid", id.trim()));
                    }
                }
            }
            if (clip.size() > 0) {
                found.add(clip.get(0));
            }
        }
        return found;
    }

    /** A read-along score (practice type 1 a word): the latest score of each material is kept per user. */
    private Object practice(Request r) throws ApiException {
        Store.User user = r.user();
        String material = r.field("materialid");
        int score;
        try {
            score = Integer.parseInt(r.field("userscore"));
        } catch (NumberFormatException e) {
            throw new ApiException("分数有误");
        }
        if ("1".equals(r.optional("practicetypeid"))) {
            wordScores.computeIfAbsent(user.userid, k -> new LinkedHashMap<>()).put(material, score);
        }
        return "";
    }

    /** The words the user last read with a score under 60, the lowest first (MKWeakLinkWord). */
    private Object weakWords(Request r) throws ApiException {
        Store.User user = r.user();
        if (!r.tail().equals(user.userid)) {
            throw new ApiException("只能查看自己的学习记录");
        }
        List<Map.Entry<String, Integer>> weak = new ArrayList<>();
        for (Map.Entry<String, Integer> e : wordScores.getOrDefault(user.userid, new LinkedHashMap<>()).entrySet()) {
            if (e.getValue() < 60) {
                weak.add(e);
            }
        }
        weak.sort(Map.Entry.comparingByValue());
        JsonArray words = new JsonArray();
        for (Map.Entry<String, Integer> e : weak) {
            JsonArray word = server.content.where("words", "word_id", e.getKey());
            JsonObject w = new JsonObject();
            w.addProperty("wordid", Integer.parseInt(e.getKey()));
            w.addProperty("worddetailid", Integer.parseInt(e.getKey()));
            w.addProperty("word", word.size() > 0 ? word.get(0).getAsJsonObject().get("word").getAsString() : "");
            w.addProperty("score", e.getValue());
            words.add(w);
        }
        return words;
    }

    /** The child's study report, a page: the activities handed in as done, and each word read along with its latest score. */
    private Object report(Request r) throws ApiException {
        Store.User child = server.store.userById(r.tail());
        if (child == null) {
            throw new ApiException("没有这个学生");
        }
        Map<String, Integer> scores = wordScores.getOrDefault(child.userid, new LinkedHashMap<>());
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>学习报告</title></head><body><h3>")
                .append(name(child)).append(" 的学习报告</h3><p>完成活动 ").append(done(child.userid)).append(" 个</p><p>跟读单词 ")
                .append(scores.size()).append(" 个</p><ul>");
        for (Map.Entry<String, Integer> e : scores.entrySet()) {
            JsonArray word = server.content.where("words", "word_id", e.getKey());
            page.append("<li>").append(word.size() > 0 ? word.get(0).getAsJsonObject().get("word").getAsString() : e.getKey())
                    .append(" ").append(e.getValue()).append(" 分</li>");
        }
        return ApiServer.Raw.html(page.append("</ul></body></html>").toString());
    }

    /** The activities the child handed in as done. */
    private int done(String userid) {
        int done = 0;
        for (Map.Entry<String, JsonObject> e : studies.entrySet()) {
            JsonObject study = e.getValue();
            if (e.getKey().startsWith(userid + "/") && !e.getKey().endsWith("/") && study.has("status") && study.get("status").getAsInt() == 1) {
                done++;
            }
        }
        return done;
    }

    private static String name(Store.User child) {
        return (child.fullname == null || child.fullname.isEmpty() ? "新用户" : child.fullname).replace("&", "&amp;").replace("<", "&lt;");
    }

    /** The class report, a page: each child of the teacher's class with the activities done and the words read along. */
    private Object classReport(Request r) throws ApiException {
        int classId = Integer.parseInt(r.field("classid"));
        if (!classSync.teaches(r.tail(), classId)) {
            throw new ApiException("没有这个班级");
        }
        List<String> children = classSync.studentsOf(String.valueOf(classId));
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>班级报告</title></head><body><h3>")
                .append(classSync.classNameOf(classId).replace("&", "&amp;").replace("<", "&lt;")).append(" 的班级报告</h3><p>学生 ")
                .append(children.size()).append(" 人</p><ul>");
        for (String id : children) {
            page.append("<li>").append(name(server.store.userById(id))).append(" 完成活动 ").append(done(id)).append(" 个，跟读单词 ")
                    .append(wordScores.getOrDefault(id, new LinkedHashMap<>()).size()).append(" 个</li>");
        }
        return ApiServer.Raw.html(page.append("</ul></body></html>").toString());
    }

    /** The activity's report (学情分析), a page: each child of the classes it is given to, whether they handed it in as done. */
    private Object activityReport(Request r) throws ApiException {
        Activity activity = activities.get(r.field("hwid"));
        if (activity == null || !activity.homework.get("userid").getAsString().equals(r.tail())) {
            throw new ApiException("没有这个活动");
        }
        StringBuilder rows = new StringBuilder();
        int children = 0;
        int done = 0;
        for (int classId : activity.classes.keySet()) {
            for (String id : classSync.studentsOf(String.valueOf(classId))) {
                JsonObject study = studies.get(id + "/" + activity.homework.get("hwid").getAsString());
                boolean passed = study != null && study.has("status") && study.get("status").getAsInt() == 1;
                children++;
                done += passed ? 1 : 0;
                rows.append("<li>").append(name(server.store.userById(id))).append(passed ? " 已完成" : " 未完成").append("</li>");
            }
        }
        return ApiServer.Raw.html("<html><head><meta charset=\"utf-8\"><title>学情分析</title></head><body><h3>"
                + activity.homework.get("title").getAsString().replace("&", "&amp;").replace("<", "&lt;") + " 的学情分析</h3><p>完成 "
                + done + " / " + children + " 人</p><ul>" + rows + "</ul></body></html>");
    }

    /**
     * The speech evaluation (FollowEvaluation, bare): the stand-in hears nothing, so it scores the length of the
     * recording: under 1 KB (a tap, silence) 0.2, else 0.85, for the word the app says was read.
     */
    private Object speech(String word, int recordingBytes) {
        String said = word == null ? "" : word;
        JsonObject stt = new JsonObject();
        stt.addProperty("phoneme", "");
        stt.addProperty("score", recordingBytes < 1024 ? 0.2 : 0.85);
        stt.addProperty("words", said);
        JsonArray stts = new JsonArray();
        stts.add(stt);
        JsonObject speech = new JsonObject();
        speech.addProperty("phoneme", "");
        speech.addProperty("words", said);
        JsonObject transcript = new JsonObject();
        transcript.add("speech", speech);
        transcript.add("stt", stts);
        JsonArray transcripts = new JsonArray();
        transcripts.add(transcript);
        JsonObject evaluation = new JsonObject();
        evaluation.addProperty("result", 0);
        evaluation.addProperty("message", "");
        evaluation.add("transcripts", transcripts);
        return ApiServer.Raw.json(evaluation);
    }

    private Store.User teacher(Request r) throws ApiException {
        Store.User user = r.user();
        if (Integer.parseInt(user.usertypeid) < 55) {
            throw new ApiException("只有幼儿园老师可以管理活动");
        }
        return user;
    }

    private Activity own(Request r, String hwid) throws ApiException {
        Store.User teacher = teacher(r);
        Activity activity = activities.get(hwid);
        if (activity == null || !activity.homework.get("userid").getAsString().equals(teacher.userid)) {
            throw new ApiException("没有这个活动");
        }
        return activity;
    }

    /** Creates the activity (hwid null) or replaces the teacher's own one; answers its hwid. */
    private Object save(Request r, String hwid) throws ApiException {
        Store.User teacher = teacher(r);
        String title = r.field("title");
        String workjson = r.field("workjson");
        try {
            if (new JsonParser().parse(workjson).getAsJsonArray().size() == 0) {
                throw new ApiException("请选择活动内容");
            }
        } catch (JsonParseException | IllegalStateException e) {
            throw new ApiException("活动内容有误");
        }
        Activity activity;
        if (hwid == null) {
            JsonObject homework = new JsonObject();
            homework.addProperty("hwid", String.valueOf(++lastHwid));
            homework.addProperty("userid", teacher.userid);
            homework.addProperty("isdelete", 0);
            homework.addProperty("fullname", teacher.fullname == null ? "" : teacher.fullname);
            homework.addProperty("realname", teacher.fullname == null ? "" : teacher.fullname);
            activity = new Activity(homework);
            activities.put(homework.get("hwid").getAsString(), activity);
        } else {
            activity = own(r, hwid);
        }
        activity.homework.addProperty("title", title);
        String depiction = r.optional("depiction");
        activity.homework.addProperty("depiction", depiction == null ? "" : depiction);
        activity.homework.addProperty("workjson", workjson);
        activity.homework.addProperty("createtime", r.field("createtime"));
        JsonObject result = new JsonObject();
        result.add("hwid", activity.homework.get("hwid"));
        return result;
    }

    private JsonObject shaped(Activity activity) {
        JsonObject homework = activity.homework.deepCopy();
        JsonArray classInfo = new JsonArray();
        activity.classes.values().forEach(classInfo::add);
        homework.add("classinfo", classInfo);
        return homework;
    }

    private Object teacherActivities(Request r) throws ApiException {
        Store.User teacher = teacher(r);
        JsonArray list = new JsonArray();
        for (Activity activity : activities.values()) {
            if (activity.homework.get("userid").getAsString().equals(teacher.userid)) {
                list.add(shaped(activity));
            }
        }
        return list;
    }

    private Object delete(Request r) throws ApiException {
        Activity activity = own(r, r.tail());
        activities.remove(activity.homework.get("hwid").getAsString());
        return "";
    }

    /**
     * The body is the app's list of AssignYoungHomeworkModel: each gives the activity to one of the teacher's classes
     * from openTime to endTime, or (isdelete 1) takes it back.
     */
    private Object assign(Request r) throws ApiException {
        Store.User teacher = teacher(r);
        JsonArray items;
        try {
            items = new JsonParser().parse(r.body()).getAsJsonArray();
        } catch (JsonParseException | IllegalStateException e) {
            throw new ApiException("分配信息有误");
        }
        List<Runnable> changes = new ArrayList<>();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            Activity activity = own(r, item.get("hwid").getAsString());
            int classId = item.get("classid").getAsInt();
            if (!classSync.teaches(teacher.userid, classId)) {
                throw new ApiException("没有这个班级");
            }
            if (item.has("isdelete") && item.get("isdelete").getAsInt() == 1) {
                changes.add(() -> activity.classes.remove(classId));
                continue;
            }
            String openTime = time(item.get("openTime").getAsString());
            String endTime = time(item.get("endTime").getAsString());
            if (openTime.compareTo(endTime) >= 0) {
                throw new ApiException("截止时间须晚于开始时间");
            }
            JsonObject classInfo = new JsonObject();
            classInfo.addProperty("classidentity", classId);
            classInfo.addProperty("classid", String.valueOf(classId));
            classInfo.addProperty("class_name", classSync.classNameOf(classId));
            classInfo.addProperty("kghwid", activity.homework.get("hwid").getAsString());
            classInfo.addProperty("openTime", openTime);
            classInfo.addProperty("endTime", endTime);
            changes.add(() -> activity.classes.put(classId, classInfo));
        }
        // Nothing is changed when one item is refused.
        changes.forEach(Runnable::run);
        return "";
    }

    /** A picked time in the server's form, the one its answers carry ("yyyy-MM-dd'T'HH:mm:ss"). */
    private static String time(String picked) throws ApiException {
        try {
            return LocalDateTime.parse(picked, PICKED).format(TeacherEndpoints.TIME);
        } catch (DateTimeParseException e) {
            throw new ApiException("时间格式不正确：" + picked);
        }
    }

    /** The activities given to a class the child is in, with that class's times and whether the child passed. */
    private Object childActivities(Request r) throws ApiException {
        Store.User child = r.user();
        JsonArray list = new JsonArray();
        for (Activity activity : activities.values()) {
            for (Map.Entry<Integer, JsonObject> given : activity.classes.entrySet()) {
                if (classSync.learnsIn(child.userid, given.getKey())) {
                    JsonObject homework = shaped(activity);
                    homework.add("openTime", given.getValue().get("openTime"));
                    homework.add("endTime", given.getValue().get("endTime"));
                    JsonObject study = studies.get(child.userid + "/" + homework.get("hwid").getAsString());
                    homework.addProperty("isPass", study != null && study.has("status") && study.get("status").getAsInt() == 1);
                    list.add(homework);
                    break;
                }
            }
        }
        return list;
    }

    private Object submitStudy(Request r) throws ApiException {
        Store.User user = r.user();
        JsonObject study;
        try {
            study = new JsonParser().parse(r.body()).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new ApiException("学习记录有误");
        }
        if (!user.userid.equals(study.has("userid") ? study.get("userid").getAsString() : user.userid)) {
            throw new ApiException("只能提交自己的学习记录");
        }
        // A record without an activity (lessons and free study) is kept under the empty hwid.
        String hwid = study.has("hwid") && !study.get("hwid").isJsonNull() ? study.get("hwid").getAsString() : "";
        studies.put(user.userid + "/" + hwid, study);
        return "";
    }

    /** The child's study of one activity (YoungHomeworkInfo): the status and per-activity state handed in last. */
    private Object studyStatus(Request r) throws ApiException {
        Store.User user = r.user();
        String hwid = r.field("hwid");
        JsonObject study = studies.get(r.tail() + "/" + hwid);
        if (!r.tail().equals(user.userid)) {
            throw new ApiException("只能查看自己的学习记录");
        }
        JsonObject info = new JsonObject();
        info.addProperty("hwid", hwid);
        info.addProperty("userid", Integer.parseInt(user.userid));
        info.addProperty("status", study == null || !study.has("status") ? 0 : study.get("status").getAsInt());
        info.add("studystatus", study == null || !study.has("studystatus") ? new JsonArray() : study.get("studystatus"));
        return info;
    }
}
