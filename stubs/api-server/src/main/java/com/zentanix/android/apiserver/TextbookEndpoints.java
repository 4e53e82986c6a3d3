// Stand-in for the app's own server: textbook sync learning (the textbooks of each level, a book's units, a unit's
// materials) and a word's exam frequency with its past questions.
package com.zentanix.android.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Books ("syllabusBooks") carry their levelid (1 elementary, 2 junior, 3 senior) as the book list groups them. A unit
 * ("syllabusUnits") is answered as the app's TextbookDirectory: its "materials" become unitMaterials whose materialinfo
 * is the JSON text of the words (by id, from the word bank), sentence pattern types or clips. A word's exam frequency
 * is counted from "wordExams": the past questions listed under each exam type.
 */
final class TextbookEndpoints {

    private final ApiServer server;
    private final ClassSyncEndpoints classSync;

    TextbookEndpoints(ApiServer server, ClassSyncEndpoints classSync) {
        this.server = server;
        this.classSync = classSync;
    }

    void register() {
        server.service("Micky_GetSyllabusBookList", r -> server.content.list("syllabusBooks"));
        server.service("Micky_GetSyllabusBookUnitList", r -> bookUnits(r.field("bookId")));
        server.service("Micky_GetUnitInfoByIdV2", r -> unit(r.field("unitId")));
        server.service("Micky_GetWordSummaryInfo", r -> wordSummary(r.field("wordId")));
        server.service("Micky_GetQuestionListByWordIdAndLevel", r -> wordQuestions(r.field("wordId"), r.field("level")));
    }

    private JsonArray bookUnits(String bookId) throws ApiException {
        server.content.first("syllabusBooks", "bookid", bookId, "没有这本教材");
        JsonArray units = new JsonArray();
        for (JsonElement u : server.content.where("syllabusUnits", "bookid", bookId)) {
            units.add(directory(u.getAsJsonObject()));
        }
        return units;
    }

    /** The unit by its id or its code (the unit page asks by the code it was opened with). */
    private JsonObject unit(String idOrCode) throws ApiException {
        for (JsonElement u : server.content.list("syllabusUnits")) {
            JsonObject unit = u.getAsJsonObject();
            if (unit.get("unitId").getAsString().equals(idOrCode) || unit.get("unitCode").getAsString().equals(idOrCode)) {
                return directory(unit);
            }
        }
        throw new ApiException("没有这个单元");
    }

    private JsonObject directory(JsonObject unit) {
        JsonObject directory = unit.deepCopy();
        JsonArray materials = new JsonArray();
        for (JsonElement m : directory.remove("materials").getAsJsonArray()) {
            JsonObject source = m.getAsJsonObject();
            JsonArray items = source.has("wordIds") ? unitWords(source.get("wordIds").getAsString(), unit.get("unitId").getAsInt())
                    : source.has("patterns") ? source.getAsJsonArray("patterns") : source.getAsJsonArray("clips");
            JsonObject material = new JsonObject();
            material.addProperty("materialcount", items.size());
            material.addProperty("materialtype", source.get("materialtype").getAsString());
            material.addProperty("materialtypename", source.get("materialtypename").getAsString());
            material.addProperty("materialinfo", ApiServer.GSON.toJson(items));
            materials.add(material);
        }
        directory.add("unitMaterials", materials);
        return directory;
    }

    /**
     * The unit's words from the word bank, each with its test count (the past questions listed for it) and its place in
     * the unit (idInChapter: the unit's id times 100 plus its place in the list, from 1), which unit homework names.
     */
    private JsonArray unitWords(String ids, int unitId) {
        JsonArray words = new JsonArray();
        String[] list = ids.split(",");
        for (int place = 1; place <= list.length; place++) {
            JsonArray found = classSync.wordsByIds(list[place - 1]);
            if (found.size() == 0) continue;
            JsonObject word = found.get(0).getAsJsonObject().deepCopy();
            word.addProperty("idInChapter", String.valueOf(unitId * 100 + place));
            int count = 0;
            for (JsonElement e : server.content.where("wordExams", "word_id", word.get("word_id").getAsString())) {
                count += e.getAsJsonObject().get("questionids").getAsString().split(",").length;
            }
            word.addProperty("testcount", count);
            words.add(word);
        }
        return words;
    }

    /** TestCountInfo: each exam type the word was tested in, with how many of its questions hold the word. */
    private JsonArray wordSummary(String wordId) {
        JsonArray summary = new JsonArray();
        for (JsonElement e : server.content.where("wordExams", "word_id", wordId)) {
            JsonObject exam = e.getAsJsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("testtypeid", exam.get("testtypeid").getAsString());
            info.addProperty("testtypename", exam.get("testtypename").getAsString());
            info.addProperty("考频", String.valueOf(exam.get("questionids").getAsString().split(",").length));
            summary.add(info);
        }
        return summary;
    }

    /** Every row of the past questions of this exam type that hold the word. */
    private JsonArray wordQuestions(String wordId, String level) throws ApiException {
        for (JsonElement e : server.content.where("wordExams", "word_id", wordId)) {
            JsonObject exam = e.getAsJsonObject();
            if (exam.get("testtypeid").getAsString().equals(level)) {
                JsonArray rows = new JsonArray();
                for (String id : exam.get("questionids").getAsString().split(",")) {
                    rows.addAll(server.content.where("questions", "questionid", id));
                }
                return rows;
            }
        }
        throw new ApiException("这个单词在该类考试中还没有出现过");
    }
}
