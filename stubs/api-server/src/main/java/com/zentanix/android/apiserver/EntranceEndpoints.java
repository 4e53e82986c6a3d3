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
 * Content from the data file: a past paper's questions ("paperQuestions"), a level's knowledge points as parents over
 * the points that hold questions ("knowledgePoints"), a level's word and sentence grammar by province
 * ("wordAndSentence"), a level's frequent exam words with how often each was tested ("frequencyWords"), a section's
 * practice questions ("sectionPractices") and a unit's daily questions (the unit's rows of "questions"). A question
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

    /** A knowledge point, a parent or one under it (ChildKnowledges), by its id. */
    private JsonObject knowledge(String knowledgeId) throws ApiException {
        for (JsonElement e : server.content.list("knowledgePoints")) {
            JsonObject parent = e.getAsJsonObject();
            if (parent.get("knowledgeid").getAsString().equals(knowledgeId)) {
                return parent;
            }
            for (JsonElement child : children(parent)) {
                if (child.getAsJsonObject().get("knowledgeid").getAsString().equals(knowledgeId)) {
                    return child.getAsJsonObject();
                }
            }
        }
        throw new ApiException("没有这个知识点");
    }

    /** The questions of every point under a parent point, each question once. */
    private JsonArray parentQuestions(String knowledgeId) throws ApiException {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement child : children(knowledge(knowledgeId))) {
            for (String id : ids(child.getAsJsonObject()).split(",")) {
                if (!id.trim().isEmpty()) ids.add(id.trim());
            }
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
