// Stand-in for the app's own server: the word tab (word books, question types, vocabulary test), the unit's daily
// practice and sentence patterns, the question bank and the exam section papers.
package com.zentanix.android.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Content (words, word books, word question types, the vocabulary-test levels, questions, the units' practice types,
 * the units' sentence patterns by pattern type (dialogueId), the exam sections' papers) comes from the data file. A word book lists its words by id; a vocabulary test's bars
 * hold the words whose frequency rank (bncrank) falls in the bar's band. A user's daily practice of a unit is drawn
 * from the unit's practice types once a day and kept with the user's answers; answers are marked by the server from
 * the questions' solutions, as are the papers handed in and the points the app reports.
 */
final class LearnEndpoints {

    /** In-app service that opens the VIP word books (InAppServiceMode.EXAM_VOCABULARY). */
    static final int EXAM_VOCABULARY = 1;

    /** A user's practice of a unit on one day: the questions drawn per practice type and the answers given. */
    private static final class DailyPractice {
        final String id;
        final Map<Integer, List<String>> questionIds = new LinkedHashMap<>();
        /** questionid → the answer given (one per question: a grouped question is answered as a whole). */
        final Map<String, String> answers = new HashMap<>();

        DailyPractice(String id) {
            this.id = id;
        }
    }

    private final ApiServer server;
    /** userid|unitcode|date → the day's practice. */
    private final Map<String, DailyPractice> practices = new HashMap<>();
    /** userid|testpaperid → the marked answer sheet last handed in. */
    private final Map<String, JsonArray> papers = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private int lastPracticeId;

    LearnEndpoints(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.service("Micky_GetVocabularyBookList", r -> vocabularyBookList());
        server.service("Micky_GetBookVocabularies", this::bookVocabularies);
        server.service("Micky_GetWordListByIds", r -> words(java.util.Objects.toString(r.optional("wordIds"), "")));
        server.service("Micky_GetWordQTypes", r -> wordQTypes());
        server.service("Micky_GetBNCTestInfo", r -> bncTestInfo());
        server.service("Micky_GetQuestionDetail", r -> questions(r.field("questionId")));
        server.service("Micky_GetBookPracticeList", r -> practice(r.user(), r.field("UnitCode")));
        server.service("Micky_SubmitPracticeAnswer", this::submitPracticeAnswer);
        server.service("Micky_GetUnitSentencePatternByType", r -> server.content.where("sentencePatterns", "dialogueId", r.field("dialogueId")));
        server.service("Micky_GetSectionPractice", r -> sectionPractice(r.field("levelId")));
        // a section practice (type 103) is marked here; other hand-ins go on to the class sync group's endpoint
        ApiServer.Endpoint handIn = server.service("Micky_SubmitExamAnswer");
        server.service("Micky_SubmitExamAnswer", r -> handIn == null || "103".equals(r.field("practicetypeid"))
                ? submitExamAnswer(r) : handIn.handle(r));
        server.service("Micky_UpdateUserInfo", this::updateUserInfo);
        server.service("Micky_SubmitUserFeedBack", this::submitUserFeedBack);
    }

    // ---- words and word books ----

    private JsonObject word(String id) {
        JsonArray found = server.content.where("words", "word_id", id);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** The words of a comma-separated id list, in its order; ids the data file lacks are left out. */
    private JsonArray words(String ids) {
        JsonArray words = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject word = word(id.trim());
            if (word != null) words.add(word);
        }
        return words;
    }

    /** A book as BookVocabularyDetail, without its words; wordcount is counted from its id list. */
    private static JsonObject bookDetail(JsonObject book) {
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"bookname", "filename", "syllabus", "wordidlist", "viplevel"}) {
            detail.add(field, book.get(field));
        }
        detail.addProperty("wordcount", String.valueOf(book.get("wordidlist").getAsString().split(",").length));
        return detail;
    }

    /** The books grouped by level, in the order the levels first appear. */
    private JsonArray vocabularyBookList() {
        Map<String, JsonArray> levels = new LinkedHashMap<>();
        for (JsonElement e : server.content.list("vocabularyBooks")) {
            JsonObject book = e.getAsJsonObject();
            levels.computeIfAbsent(book.get("level").getAsString(), l -> new JsonArray()).add(bookDetail(book));
        }
        JsonArray result = new JsonArray();
        levels.forEach((level, books) -> {
            JsonObject item = new JsonObject();
            item.addProperty("level", level);
            item.add("detail", books);
            result.add(item);
        });
        return result;
    }

    /**
     * A book with all its words; a VIP book (viplevel 1) only for a VIP or a user with the exam-vocabulary service. An
     * empty bookFileName (a user who has no book yet) gets the default book: the first book of the first level.
     */
    private Object bookVocabularies(Request r) throws ApiException {
        String fileName = r.optional("bookFileName");
        JsonObject book = fileName == null || fileName.trim().isEmpty()
                ? server.content.list("vocabularyBooks").get(0).getAsJsonObject()
                : server.content.first("vocabularyBooks", "filename", fileName, "单词书不存在");
        if ("1".equals(book.get("viplevel").getAsString())) {
            Store.User user = r.user();
            boolean open = user.isVip || user.services.stream().anyMatch(s -> s.inapp_service_id == EXAM_VOCABULARY);
            if (!open) {
                throw new ApiException("该资源仅限VIP查看");
            }
        }
        JsonObject detail = bookDetail(book);
        detail.add("wordDetailEntries", words(book.get("wordidlist").getAsString()));
        return detail;
    }

    private JsonArray wordQTypes() {
        List<JsonElement> types = new ArrayList<>();
        server.content.list("wordQTypes").forEach(types::add);
        types.sort((a, b) -> Integer.compare(a.getAsJsonObject().get("sort").getAsInt(), b.getAsJsonObject().get("sort").getAsInt()));
        JsonArray result = new JsonArray();
        types.forEach(result::add);
        return result;
    }

    /**
     * Each level's test as BNCTestInfo: bar n ("batch" n) holds the words ranked in ((n-1)·PerBarCount, n·PerBarCount],
     * with the bar height the data file gives; TotalCount is the words the bars cover. Words without a frequency rank
     * (bncrank) are in no bar.
     */
    private JsonArray bncTestInfo() {
        JsonArray result = new JsonArray();
        for (JsonElement e : server.content.list("bncTests")) {
            JsonObject test = e.getAsJsonObject();
            int perBar = Integer.parseInt(test.get("PerBarCount").getAsString());
            JsonArray heights = test.getAsJsonArray("heights");
            JsonArray batches = new JsonArray();
            for (int n = 1; n <= heights.size(); n++) {
                List<String> ids = new ArrayList<>();
                for (JsonElement w : server.content.list("words")) {
                    JsonElement ranked = w.getAsJsonObject().get("bncrank");
                    if (ranked == null || ranked.isJsonNull()) continue;
                    int rank = ranked.getAsInt();
                    if (rank > (n - 1) * perBar && rank <= n * perBar) {
                        ids.add(w.getAsJsonObject().get("word_id").getAsString());
                    }
                }
                JsonObject batch = new JsonObject();
                batch.addProperty("batch", String.valueOf(n));
                batch.addProperty("wordids", String.join(",", ids));
                batch.add("height", heights.get(n - 1));
                batches.add(batch);
            }
            JsonObject info = new JsonObject();
            info.addProperty("Name", test.get("Name").getAsString());
            info.addProperty("Desp", test.get("Desp").getAsString());
            info.addProperty("PerBarCount", test.get("PerBarCount").getAsString());
            info.addProperty("TotalCount", heights.size() * perBar);
            info.add("detail", batches);
            result.add(info);
        }
        return result;
    }

    // ---- questions ----

    /** Every row (a grouped question's own row, sequence 0, and its children's) of the questions of the id list. */
    private JsonArray questions(String ids) throws ApiException {
        JsonArray rows = new JsonArray();
        for (String id : ids.split(",")) {
            rows.addAll(server.content.where("questions", "questionid", id.trim()));
        }
        if (rows.size() == 0) {
            throw new ApiException("题目不存在");
        }
        return rows;
    }

    private static String text(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** The app's rule (QuestionUtil.checkAnswer) for one answer: curly quotes as straight, {{a|b}} choices, a|b alternatives. */
    static boolean right(String solution, String answer) {
        String s = solution.replace("’", "'").trim();
        String a = answer.replace("’", "'").replace("\u00a0", " ").trim();
        Matcher choice = Pattern.compile("\\{\\{([^}]*)}}").matcher(s);
        if (choice.find()) {
            List<String> candidates = new ArrayList<>(Arrays.asList(""));
            int last = 0;
            choice.reset();
            while (choice.find()) {
                String before = s.substring(last, choice.start());
                List<String> next = new ArrayList<>();
                for (String c : candidates) {
                    for (String option : choice.group(1).split("\\|", -1)) next.add(c + before + option);
                }
                candidates = next;
                last = choice.end();
            }
            String tail = s.substring(last);
            return candidates.stream().anyMatch(c -> (c + tail).equals(a));
        }
        return Arrays.stream(s.replace("  ", " ").split("\\|")).anyMatch(a::equals);
    }

    /** The rows of a question: its own row first, then its children by sequence. */
    private List<JsonObject> rows(String questionId) {
        List<JsonObject> rows = new ArrayList<>();
        server.content.where("questions", "questionid", questionId).forEach(e -> rows.add(e.getAsJsonObject()));
        rows.sort((a, b) -> Integer.compare(Integer.parseInt(text(a, "question_sequence")), Integer.parseInt(text(b, "question_sequence"))));
        return rows;
    }

    /**
     * The share (0..1) of a question the answer gets right: a question alone is right or wrong; a grouped one is
     * answered with a JSON list of {sequence, answer}, one a child, and scores the share of its children right.
     */
    private double share(String questionId, String answer) throws ApiException {
        List<JsonObject> rows = rows(questionId);
        if (rows.size() == 1) {
            return right(text(rows.get(0), "solutiontext"), answer) ? 1 : 0;
        }
        Map<String, String> given = new HashMap<>();
        try {
            for (JsonElement e : new JsonParser().parse(answer).getAsJsonArray()) {
                given.put(text(e.getAsJsonObject(), "sequence"), text(e.getAsJsonObject(), "answer"));
            }
        } catch (RuntimeException notAList) {
            throw new ApiException("答案格式不正确");
        }
        List<JsonObject> children = rows.subList(1, rows.size());
        long correct = children.stream()
                .filter(c -> right(text(c, "solutiontext"), given.getOrDefault(text(c, "question_sequence"), "")))
                .count();
        return (double) correct / children.size();
    }

    // ---- a unit's daily practice ----

    private DailyPractice dailyPractice(Store.User user, String unitCode) throws ApiException {
        String key = user.userid + "|" + unitCode + "|" + LocalDate.now();
        DailyPractice practice = practices.get(key);
        if (practice != null) return practice;
        JsonArray types = server.content.where("unitPractices", "unitcode", unitCode);
        if (types.size() == 0) {
            throw new ApiException("该单元没有练习");
        }
        practice = new DailyPractice(String.valueOf(++lastPracticeId));
        // Each day starts the draw at another question of the type's list, so the days take turns.
        int day = LocalDate.now().getDayOfYear() + Integer.parseInt(user.userid);
        for (JsonElement e : types) {
            JsonObject type = e.getAsJsonObject();
            String[] ids = type.get("questionids").getAsString().split(",");
            int count = Math.min(type.get("maxcount").getAsInt(), ids.length);
            List<String> drawn = new ArrayList<>();
            for (int i = 0; i < count; i++) drawn.add(ids[(day + i) % ids.length].trim());
            practice.questionIds.put(type.get("practicetypeid").getAsInt(), drawn);
        }
        practices.put(key, practice);
        return practice;
    }

    /**
     * The user's practice of the unit today, as PracticeEntry: the unit with its practice types, each with its
     * questions' rows; a question answered is state 1 with the user's answer, the others -1 (the app opens the next).
     */
    private Object practice(Store.User user, String unitCode) throws ApiException {
        JsonObject unit = server.content.first("practiceUnits", "UnitCode", unitCode, "单元不存在").deepCopy();
        DailyPractice practice = dailyPractice(user, unitCode);
        JsonArray list = new JsonArray();
        for (JsonElement e : server.content.where("unitPractices", "unitcode", unitCode)) {
            JsonObject type = e.getAsJsonObject().deepCopy();
            type.remove("questionids");
            JsonArray questions = new JsonArray();
            for (String id : practice.questionIds.get(type.get("practicetypeid").getAsInt())) {
                String answer = practice.answers.get(id);
                for (JsonObject row : rows(id)) {
                    JsonObject q = row.deepCopy();
                    q.addProperty("state", answer == null ? -1 : 1);
                    q.addProperty("useranswer", answer == null ? "" : answer);
                    questions.add(q);
                }
            }
            type.add("Questions", questions);
            list.add(type);
        }
        String allowed = text(unit, "allowedminutes");
        unit.remove("allowedminutes");
        unit.add("practiceList", list);
        JsonObject entry = new JsonObject();
        entry.addProperty("practicesigninId", practice.id);
        entry.addProperty("allowedminutes", allowed);
        entry.add("practiceInfo", unit);
        entry.addProperty("timeStamp", System.currentTimeMillis());
        return entry;
    }

    /** Records the answer to a question of today's practice, once; the data is the points it earns. */
    private Object submitPracticeAnswer(Request r) throws ApiException {
        Store.User user = r.user();
        String unitCode = r.field("unitCode");
        String questionId = r.field("questionid");
        String answer = r.field("useranswer");
        DailyPractice practice = practices.get(user.userid + "|" + unitCode + "|" + LocalDate.now());
        if (practice == null) {
            throw new ApiException("今日练习不存在，请刷新");
        }
        int typeId;
        try {
            typeId = Integer.parseInt(r.field("practicetypeid"));
        } catch (NumberFormatException e) {
            throw new ApiException("练习类型错误");
        }
        List<String> ids = practice.questionIds.get(typeId);
        if (ids == null || !ids.contains(questionId)) {
            throw new ApiException("该题不在今日练习中");
        }
        if (practice.answers.containsKey(questionId)) {
            throw new ApiException("该题已经提交");
        }
        double share = share(questionId, answer);
        practice.answers.put(questionId, answer);
        int points = 0;
        for (JsonElement e : server.content.where("unitPractices", "unitcode", unitCode)) {
            if (e.getAsJsonObject().get("practicetypeid").getAsInt() == typeId) points = e.getAsJsonObject().get("points").getAsInt();
        }
        return String.valueOf((int) (share * points));
    }

    // ---- exam section papers ----

    /** A paper as SectionPracticeDetail: questioncount counts numbered questions (a grouped one by its children, a match as one). */
    private JsonObject paper(JsonObject paper) {
        int count = 0;
        for (String id : paper.get("questionids").getAsString().split(",")) {
            List<JsonObject> rows = rows(id.trim());
            if (rows.isEmpty()) continue;
            boolean alone = rows.size() == 1 || "107".equals(text(rows.get(0), "questiontypeid"));
            count += alone ? 1 : rows.size() - 1;
        }
        JsonObject detail = paper.deepCopy();
        detail.addProperty("questioncount", String.valueOf(count));
        return detail;
    }

    private JsonArray sectionPractice(String levelId) {
        JsonArray result = new JsonArray();
        for (JsonElement e : server.content.where("sectionPractices", "levelid", levelId)) {
            JsonObject section = e.getAsJsonObject();
            JsonArray detail = new JsonArray();
            section.getAsJsonArray("papers").forEach(p -> detail.add(paper(p.getAsJsonObject())));
            JsonObject item = new JsonObject();
            item.add("sectionid", section.get("sectionid"));
            item.add("sectionname", section.get("sectionname"));
            item.add("detail", detail);
            result.add(item);
        }
        return result;
    }

    private JsonObject paperById(String testPaperId) throws ApiException {
        for (JsonElement e : server.content.list("sectionPractices")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("papers")) {
                if (testPaperId.equals(text(p.getAsJsonObject(), "testpaperid"))) return p.getAsJsonObject();
            }
        }
        // a past or mock paper (EntranceQuestionsFragment hands it in as 103 too)
        JsonArray past = server.content.where("paperQuestions", "testpaperid", testPaperId);
        if (past.size() > 0) return past.get(0).getAsJsonObject();
        throw new ApiException("试卷不存在");
    }

    /**
     * An answer sheet handed in: useranswer is the JSON list of ExamAnswer {questionid, sequence, answer}. The kind
     * of sheet is the practicetypeid: 103 a section paper (practiceid its testpaperid). The server marks each answer
     * itself and keeps the sheet; the data is "right/answered". A past paper's sheet is 103 as well.
     */
    private Object submitExamAnswer(Request r) throws ApiException {
        Store.User user = r.user();
        String practiceId = r.field("practiceid");
        String type = r.field("practicetypeid");
        if (!"103".equals(type)) {
            throw new ApiException("不支持的练习类型 " + type);
        }
        List<String> ids = Arrays.asList(paperById(practiceId).get("questionids").getAsString().split(","));
        JsonArray sheet;
        try {
            sheet = new JsonParser().parse(r.field("useranswer")).getAsJsonArray();
        } catch (RuntimeException notAList) {
            throw new ApiException("答案格式不正确");
        }
        JsonArray marked = new JsonArray();
        int right = 0;
        for (JsonElement e : sheet) {
            JsonObject answer = e.getAsJsonObject().deepCopy();
            String questionId = text(answer, "questionid");
            String sequence = text(answer, "sequence").isEmpty() ? "0" : text(answer, "sequence");
            if (!ids.contains(questionId)) {
                throw new ApiException("题目 " + questionId + " 不在试卷中");
            }
            JsonObject row = rows(questionId).stream().filter(q -> sequence.equals(text(q, "question_sequence"))).findFirst()
                    .orElseThrow(() -> new ApiException("题目 " + questionId + " 没有第 " + sequence + " 小题"));
            int result = right(text(row, "solutiontext"), text(answer, "answer")) ? 1 : 0;
            answer.addProperty("result", result);
            right += result;
            marked.add(answer);
        }
        papers.put(user.userid + "|" + practiceId, marked);
        return right + "/" + marked.size();
    }

    // ---- the user's points and feedback ----

    /**
     * strjson: the user fields to change; the server keeps "point" (the app reports its total points there), and the
     * profile's "fullname" (1 to 20 characters) and "gender" ("1" or "0").
     */
    private Object updateUserInfo(Request r) throws ApiException {
        Store.User user = r.user();
        JsonObject changes;
        try {
            changes = new JsonParser().parse(r.field("strjson")).getAsJsonObject();
        } catch (RuntimeException notAnObject) {
            throw new ApiException("strjson 不是 JSON 对象");
        }
        for (Map.Entry<String, JsonElement> change : changes.entrySet()) {
            String value = change.getValue().isJsonPrimitive() ? change.getValue().getAsString().trim() : "";
            if ("fullname".equals(change.getKey())) {
                if (value.isEmpty() || value.length() > 20) throw new ApiException("姓名须为 1 到 20 个字");
                user.fullname = value;
                continue;
            }
            if ("gender".equals(change.getKey())) {
                if (!"0".equals(value) && !"1".equals(value)) throw new ApiException("性别须为 0 或 1");
                user.gender = value;
                continue;
            }
            if (!"point".equals(change.getKey())) {
                throw new ApiException("不能修改的字段 " + change.getKey());
            }
            try {
                int point = Integer.parseInt(change.getValue().getAsString().trim());
                if (point < 0) throw new NumberFormatException();
                user.point = point;
            } catch (RuntimeException e) {
                throw new ApiException("积分必须是非负整数");
            }
        }
        return new ApiServer.Said("", "个人资料已保存");
    }

    /** A problem report (multipart: feedBackText, and feedBackType, feedBackPicFile when given); the data is its number. */
    private Object submitUserFeedBack(Request r) throws ApiException {
        Store.User user = r.user();
        JsonObject item = new JsonObject();
        item.addProperty("userid", user.userid);
        item.addProperty("text", r.field("feedBackText"));
        item.addProperty("type", r.optional("feedBackType"));
        byte[] picture = r.file("feedBackPicFile");
        item.addProperty("pictureBytes", picture == null ? 0 : picture.length);
        feedback.add(item);
        ApiServer.log("feedback " + feedback.size() + " from " + user.userid + ": " + item);
        return new ApiServer.Said(String.valueOf(feedback.size()), picture == null ? "感谢您的反馈" : "感谢您的反馈，图片已收到");
    }
}
