// Stand-in for the app's own server: the face game's scores and ranking (MickyGames_*).
package com.zentanix.android.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Each signed-in user's best score, kept for the server's life; the ranking is by best score, highest first. */
final class GameEndpoints {

    private final ApiServer server;
    private final Map<String, Long> bestScores = new HashMap<>();

    GameEndpoints(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.service("MickyGames_AddScore", this::addScore);
        server.service("MickyGames_GetUserRank", this::ranking);
        server.service("MickyGames_GetUserMaxInfo", this::userMax);
    }

    private Object addScore(Request r) throws ApiException {
        Store.User user = r.user();
        long score;
        try {
            score = Long.parseLong(r.field("score"));
        } catch (NumberFormatException e) {
            throw new ApiException("分数格式错误");
        }
        bestScores.merge(user.userid, score, Math::max);
        return "提交成功";
    }

    /** User ids by best score, highest first (ties by who scored first). */
    private List<String> ranked() {
        List<String> ids = new ArrayList<>(bestScores.keySet());
        ids.sort((a, b) -> Long.compare(bestScores.get(b), bestScores.get(a)));
        return ids;
    }

    /** The first "top" players: MonsterMenuRankInfo {userid, fullname, realname, score}. */
    private Object ranking(Request r) throws ApiException {
        r.user();
        int top;
        try {
            top = Integer.parseInt(r.field("top"));
        } catch (NumberFormatException e) {
            throw new ApiException("参数格式错误");
        }
        JsonArray list = new JsonArray();
        for (String id : ranked()) {
            if (list.size() == top) break;
            Store.User user = server.store.userById(id);
            JsonObject row = new JsonObject();
            row.addProperty("userid", Integer.parseInt(id));
            row.addProperty("fullname", user == null || user.fullname == null ? "" : user.fullname);
            row.addProperty("realname", "");
            row.addProperty("score", bestScores.get(id));
            list.add(row);
        }
        return list;
    }

    /** The user's best score and place: MonsterMenuUserRankInfo {userid, rank (0 before a first score), score}. */
    private Object userMax(Request r) throws ApiException {
        Store.User user = r.user();
        JsonObject info = new JsonObject();
        info.addProperty("userid", Long.parseLong(user.userid));
        info.addProperty("rank", ranked().indexOf(user.userid) + 1);
        info.addProperty("score", bestScores.getOrDefault(user.userid, 0L));
        return info;
    }
}
