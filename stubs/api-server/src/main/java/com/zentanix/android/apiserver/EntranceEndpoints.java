// Stand-in for the app's own server: exam preparation (past papers, knowledge points, grammar, frequent words) and daily questions.
package com.zentanix.android.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Content from the data file: a past paper's questions ("paperQuestions"), a level's knowledge points as sections over
 * parents over the points that hold questions ("knowledgePoints"), a level's word and sentence grammar by province
 * ("wordAndSentence"), a level's frequent exam words with how often each was tested ("frequencyWords"), a section's
 * practice questions ("sectionPractices"), a unit's daily questions (the unit's rows of "questions"), the entrance
 * words of each province and the syllabus words of an exam by category ("entranceProvinceWords", "syllabusVocabulary")
 * with the exam's word families ("syllabusWordFamilies"), and the core-word and idiom clips ("keywordClips", "idioms",
 * each with free and VIP items: the app itself keeps a VIP clip from an unpaid user). A question
 * is all its rows of "questions": the question (question_sequence 0) and its sub-questions.
 */
final class EntranceEndpoints {

    /** How many questions a unit gives a day. */
    static final int DAILY_QUESTIONS = 3;

    private final ApiServer server;
    /** The word bank (its words by ids). */
    private final ClassSyncEndpoints words;

    EntranceEndpoints(ApiServer server, ClassSyncEndpoints words) {
        this.server = server;
        this.words = words;
    }

    void register() {
        server.service("Micky_GetTestPaperQuestions", r -> questions(server.content
                .first("paperQuestions", "testpaperid", r.field("testpaperid"), "这套试卷还没有题目").get("questionids").getAsString()));
        server.service("Micky_GetExamSectionQuestions", r -> sectionQuestions(r.field("section_id"), r.optional("sourceid")));
        server.service("Micky_GetAllKnowledgePointList", r -> server.content.where("knowledgePoints", "levelid", r.field("levelid")));
        server.service("Micky_GetKnowledgeQuestionList", r -> questions(ids(knowledge(r.field("knowledgeId")))));
        server.service("Micky_GetParentKnowledgeQuestionList", r -> parentQuestions(r.field("knowledgeId")));
        server.service("Micky_GetWordAndSentence", r -> wordAndSentence(r.field("levelId")));
        server.service("Micky_GetTestFrequencyWordByType", r -> frequentWords(r.field("levelId")));
        server.service("Micky_GetDailyQuestionList", r -> dailyQuestions(r.field("unitCode"), LocalDate.now()));
        // entrance and syllabus vocabulary, the VIP clip packages, photo search and the exam pages the app opens
        server.service("Micky_GetEntranceTestByLevelId", r -> entranceWords(r.field("levelId")));
        server.service("Micky_GetEntranceTestByProvince", r -> categorized("entranceProvinceWords", "levelId", r.field("levelId")));
        server.service("Micky_GetTestVocabularySyllabus", r -> categorized("syllabusVocabulary", "typeName", r.field("typeName")));
        server.service("Micky_GetTestVocabularySyllabusFamily", r -> wordFamilies(r.field("typeName")));
        server.service("Micky_GetPackageClipInfoV2", r -> server.content.where("keywordClips", "packageid", r.field("levelId")));
        server.service("Micky_GetIdiomsInfo", r -> server.content.list("idioms"));
        server.path("/Tesseract/TesseractOCR", this::recognize);
        server.prefix("/Syllabus/Examination/", r -> ApiServer.Raw.html(syllabusPage(r.tail())));
    }

    /** Word categories as the app's charts read them: the data file's id list of each, sent as "name-count" and the list. */
    private static final String[][] CATEGORIES = {{"ConcreteNoun", "具体名词", "ConcreteNoun_wordidlist"},
            {"AbstractNoun", "抽象名词", "AbstractNoun_wordidlist"}, {"Verb", "动词", "Verb_wordidlist"},
            {"AdvAdj", "形容词", "Adj_wordidlist"}, {"Adv", "副词", "Adv_wordidlist"}, {"Geography", "地理", "Geography_wordidlist"},
            {"Grammar", "语法词", "Grammar_wordidlist"}, {"NumUnit", "数量单位", "NumUnit_wordidlist"}};

    /** The items of a kind whose field holds the value, each category counted; the adjectives go out under Adj too. */
    private JsonArray categorized(String kind, String field, String value) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.content.where(kind, field, value)) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            for (String[] c : CATEGORIES) {
                String ids = item.remove(c[0]).getAsString().trim();
                item.addProperty(c[0], c[1] + "-" + (ids.isEmpty() ? 0 : ids.split(",").length));
                item.addProperty(c[2], ids);
            }
            item.addProperty("Adj", item.get("AdvAdj").getAsString());
            list.add(item);
        }
        return list;
    }

    /**
     * A level's entrance-exam words (its frequent words) by part of speech, read from each word's meaning, each part
     * split by how often its words were tested: high 10 times or more, middle 5 to 9, low 2 to 4, once.
     */
    private JsonArray entranceWords(String levelId) throws ApiException {
        String[][] parts = {{"n.", "名词", "1"}, {"v.", "动词", "2"}, {"adj.", "形容词", "3"}, {"adv.", "副词", "4"}};
        String[] bands = {"highfrequency", "midfrequency", "lowfrequency", "onetime"};
        JsonArray list = new JsonArray();
        for (String[] part : parts) {
            List<List<String>> banded = new ArrayList<>();
            for (int i = 0; i < bands.length; i++) banded.add(new ArrayList<>());
            for (JsonElement e : frequentWords(levelId)) {
                JsonObject word = e.getAsJsonObject();
                int count = word.get("testcount").getAsInt();
                if (word.get("explain").getAsString().startsWith(part[0] + " ")) {
                    banded.get(count >= 10 ? 0 : count >= 5 ? 1 : count >= 2 ? 2 : 3).add(word.get("word_id").getAsString());
                }
            }
            int total = banded.stream().mapToInt(List::size).sum();
            if (total == 0) continue;
            JsonObject category = new JsonObject();
            category.addProperty("category", part[1]);
            category.addProperty("categoryid", part[2]);
            category.addProperty("totalcount", String.valueOf(total));
            for (int i = 0; i < bands.length; i++) {
                category.addProperty(bands[i], String.valueOf(banded.get(i).size()));
                category.addProperty(bands[i] + "_wordidlist", String.join(",", banded.get(i)));
            }
            list.add(category);
        }
        return list;
    }

    /** An exam's word families, each with its levels (AdvancedLevelInfo: levels is how many, detail the levels). */
    private JsonArray wordFamilies(String typeName) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.content.where("syllabusWordFamilies", "typeName", typeName)) {
            JsonObject family = e.getAsJsonObject();
            JsonObject info = new JsonObject();
            info.add("category", family.get("category"));
            info.add("categoryid", family.get("categoryid"));
            info.addProperty("levels", String.valueOf(family.getAsJsonArray("levels").size()));
            info.add("detail", family.getAsJsonArray("levels"));
            list.add(info);
        }
        return list;
    }

    /** How many pictures the photo search has been sent. */
    private int pictures;

    /**
     * Photo search: a plain stand-in for the OCR service, which reads no text. The n-th picture sent (receipt_file) is
     * matched with the n-th question of the bank, in turn, and answered with all its rows.
     */
    private Object recognize(Request r) throws ApiException {
        if (r.file("receipt_file") == null || r.file("receipt_file").length == 0) {
            throw new ApiException("没有收到图片");
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement e : server.content.list("questions")) {
            String id = e.getAsJsonObject().get("questionid").getAsString();
            if (!ids.contains(id)) ids.add(id);
        }
        return questions(ids.get(pictures++ % ids.size()));
    }

    /** The CET syllabus page (4 or 6): the level's syllabus words, counted from its outline list. */
    private String syllabusPage(String level) throws ApiException {
        if (!level.equals("4") && !level.equals("6")) {
            throw new ApiException("没有这个考试大纲");
        }
        int words = server.content.first("outlineWords", "typeName", "CET" + level, "没有这类大纲词汇").get("wordIds").getAsString().split(",").length;
        return "<html><head><meta charset=\"utf-8\"></head><body><h3>大学英语" + (level.equals("4") ? "四" : "六")
                + "级考试大纲</h3><p>考试内容：听力、阅读、写作、翻译</p><p>大纲词汇 " + words + " 个</p></body></html>";
    }

    /** Every row of each question of a comma list of ids, in the list's order; unknown ids are left out. */
    JsonArray questions(String ids) {
        JsonArray rows = new JsonArray();
        for (String id : ids.split(",")) {
            for (JsonElement row : server.content.list("questions")) {
                if (row.getAsJsonObject().get("questionid").getAsString().equals(id.trim())) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** The questions of a section's practice papers, of one level (sourceid) or of all when none is given. */
    private JsonArray sectionQuestions(String sectionId, String levelId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement e : server.content.where("sectionPractices", "sectionid", sectionId)) {
            JsonObject section = e.getAsJsonObject();
            if (levelId == null || levelId.isEmpty() || section.get("levelid").getAsString().equals(levelId)) {
                for (JsonElement paper : section.getAsJsonArray("papers")) {
                    for (String id : paper.getAsJsonObject().get("questionids").getAsString().split(",")) {
                        if (!id.trim().isEmpty()) ids.add(id.trim());
                    }
                }
            }
        }
        return questions(String.join(",", ids));
    }

    /** A knowledge point at any depth of the tree (a point's ChildKnowledges), by its id. */
    private JsonObject knowledge(String knowledgeId) throws ApiException {
        List<JsonElement> points = new ArrayList<>();
        server.content.list("knowledgePoints").forEach(points::add);
        for (int i = 0; i < points.size(); i++) {
            JsonObject point = points.get(i).getAsJsonObject();
            if (point.get("knowledgeid").getAsString().equals(knowledgeId)) {
                return point;
            }
            children(point).forEach(points::add);
        }
        throw new ApiException("没有这个知识点");
    }

    /** The questions of every point under a parent point, at any depth, each question once. */
    private JsonArray parentQuestions(String knowledgeId) throws ApiException {
        Set<String> ids = new LinkedHashSet<>();
        List<JsonElement> points = new ArrayList<>();
        children(knowledge(knowledgeId)).forEach(points::add);
        for (int i = 0; i < points.size(); i++) {
            for (String id : ids(points.get(i).getAsJsonObject()).split(",")) {
                if (!id.trim().isEmpty()) ids.add(id.trim());
            }
            children(points.get(i).getAsJsonObject()).forEach(points::add);
        }
        return questions(String.join(",", ids));
    }

    private static JsonArray children(JsonObject point) {
        JsonElement children = point.get("ChildKnowledges");
        return children != null && children.isJsonArray() ? children.getAsJsonArray() : new JsonArray();
    }

    private static String ids(JsonObject point) {
        JsonElement ids = point.get("questionids");
        return ids == null || ids.isJsonNull() ? "" : ids.getAsString();
    }

    /** A level's grammar by province; each point's questioncount is the number of its questions. */
    private JsonArray wordAndSentence(String levelId) {
        JsonArray provinces = new JsonArray();
        for (JsonElement e : server.content.where("wordAndSentence", "levelId", levelId)) {
            JsonObject province = e.getAsJsonObject().deepCopy();
            province.remove("levelId");
            for (String kind : new String[]{"wordgrammar", "sentencegrammar"}) {
                for (JsonElement g : province.getAsJsonArray(kind)) {
                    String ids = g.getAsJsonObject().get("questionids").getAsString().trim();
                    g.getAsJsonObject().addProperty("questioncount", String.valueOf(ids.isEmpty() ? 0 : ids.split(",").length));
                }
            }
            provinces.add(province);
        }
        return provinces;
    }

    /** A level's frequent words, each with testcount (times it was tested), the most tested first. */
    private JsonArray frequentWords(String levelId) throws ApiException {
        JsonObject level = server.content.first("frequencyWords", "levelId", levelId, "这个学段还没有考频词汇");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : level.getAsJsonArray("words")) {
            JsonObject counted = e.getAsJsonObject();
            for (JsonElement w : words.wordsByIds(counted.get("word_id").getAsString())) {
                JsonObject word = w.getAsJsonObject().deepCopy();
                word.addProperty("testcount", counted.get("testcount").getAsInt());
                found.add(word);
            }
        }
        found.sort((a, b) -> b.get("testcount").getAsInt() - a.get("testcount").getAsInt());
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return list;
    }

    /**
     * A unit's questions of the day: DAILY_QUESTIONS of the unit's questions, starting at the day of the year (so the
     * next day starts one further), as UnitPracticeQuestion rows (practicetypeid 102, the daily question's hand-in type).
     */
    JsonArray dailyQuestions(String unitCode, LocalDate day) throws ApiException {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : server.content.where("questions", "unitcode", unitCode)) {
            String id = e.getAsJsonObject().get("questionid").getAsString();
            if (!ids.contains(id)) ids.add(id);
        }
        if (ids.isEmpty()) {
            throw new ApiException("这个单元还没有每日一题");
        }
        List<String> today = new ArrayList<>();
        for (int i = 0; i < Math.min(DAILY_QUESTIONS, ids.size()); i++) {
            today.add(ids.get((day.getDayOfYear() + i) % ids.size()));
        }
        JsonArray rows = new JsonArray();
        for (JsonElement row : questions(String.join(",", today))) {
            JsonObject daily = row.getAsJsonObject().deepCopy();
            daily.addProperty("practicetypeid", 102);
            daily.addProperty("practicetypename", "每日一题");
            rows.add(daily);
        }
        return rows;
    }
}
