/*
 * Part of the stand-in backend (see StubServer): the discover ranking, answered from the data in
 * stubs/server/share-ui2.json, ordered by score, best first.
 */
package com.belvotia.stubserver;

import com.belvotia.stubserver.StubServer.Call;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class ShareUi2Endpoints {

    private static final String DATA_FILE = "stubs/server/share-ui2.json";

    static final class Data {
        List<JsonObject> scores = new ArrayList<>();
    }

    private static Data data;

    private ShareUi2Endpoints() {
    }

    static void register(StubServer server) throws IOException {
        data = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8), Data.class);
        server.route("GET", "v2_1/discover/query/talentRanking", true, call -> ranking(data, call));
    }

    private static Object ranking(Data data, Call call) {
        List<JsonObject> ranking = new ArrayList<>(data.scores);
        ranking.sort(Comparator.comparingInt((JsonObject score) -> score.get("score").getAsInt()).reversed());
        int count = Integer.parseInt(call.query.getOrDefault("count", "20"));
        return ranking.subList(0, Math.min(count, ranking.size()));
    }
}
