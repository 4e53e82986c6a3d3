// Stand-in for the kindergarten games' web site (play.wordfun.example and game.kidslearn.example): no game is
// rebuilt, each game's page is a plain page that names the game and lists the words its address carries.
package com.zentanix.android.apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * /{game}/?unitName= (the game hall): the words of the data file's "kindergartenGames" of that unit and the game's
 * type; ?word= (写单词): that word; ?words= (a lesson's game): the "english" of each word of the JSON list.
 */
final class GameSiteEndpoints {

    private final ApiServer server;

    GameSiteEndpoints(ApiServer server) {
        this.server = server;
    }

    void register() {
        game("HitGopher", "打地鼠", "1");
        game("Fishing", "钓鱼", "2");
        game("JigsawPuzzle", "拼图", "3");
        game("WordTraining", "单词训练", "4");
        game("PairUp", "连连看", "5");
        game("WriteWord", "写单词", "");
    }

    private void game(String path, String name, String gameType) {
        server.path("/" + path + "/", r -> page(name, words(r, gameType)));
    }

    private Set<String> words(Request r, String gameType) throws ApiException {
        Set<String> words = new LinkedHashSet<>();
        if (r.optional("word") != null) {
            words.add(r.optional("word"));
        } else if (r.optional("words") != null) {
            try {
                for (JsonElement w : new JsonParser().parse(r.optional("words")).getAsJsonArray()) {
                    words.add(w.getAsJsonObject().get("english").getAsString());
                }
            } catch (JsonParseException | IllegalStateException | NullPointerException e) {
                throw new ApiException("单词有误");
            }
        } else {
            for (JsonElement g : server.content.where("kindergartenGames", "unitName", r.field("unitName"))) {
                if (g.getAsJsonObject().get("gameType").getAsString().equals(gameType)) {
                    g.getAsJsonObject().getAsJsonArray("words").forEach(w -> words.add(w.getAsJsonObject().get("english").getAsString()));
                }
            }
        }
        return words;
    }

    private static ApiServer.Raw page(String name, Set<String> words) {
        StringBuilder list = new StringBuilder();
        words.forEach(w -> list.append("<li>").append(w.replace("&", "&amp;").replace("<", "&lt;")).append("</li>"));
        return ApiServer.Raw.html("<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>" + name
                + "</h3><ul>" + list + "</ul></body></html>");
    }
}
