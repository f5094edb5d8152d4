/*
 * Part of the stand-in backend (see StubServer): the status topics. The list is searched by a part of the
 * name (none: all), a page at a time, the most joined first; a topic's join count is the number of statuses
 * held with it.
 */
package com.belvotia.stubserver;

import com.belvotia.stubserver.StubServer.Call;

import java.util.ArrayList;
import java.util.List;

final class TopicEndpoints {

    static final class Topic {
        int id;
        String name;
    }

    private TopicEndpoints() {
    }

    static void register(StubServer server) {
        server.route("POST", "v2_1/topic/list", true, call -> topics(server, call));
    }

    /** PageResponseObject of TopicItemData. */
    private static Object topics(StubServer server, Call call) {
        String name = call.body("name");
        List<Object[]> found = new ArrayList<>();
        for (Topic topic : server.seed.topics) {
            if (name == null || topic.name.contains(name)) {
                int joined = 0;
                for (StatusEndpoints.Status status : server.seed.statuses) {
                    joined += String.valueOf(topic.id).equals(status.topicId) ? 1 : 0;
                }
                found.add(new Object[]{topic, joined});
            }
        }
        found.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
        List<Object> records = new ArrayList<>();
        for (Object[] entry : found) {
            records.add(StubServer.json("id", ((Topic) entry[0]).id, "name", ((Topic) entry[0]).name, "joinCount", entry[1]));
        }
        return StubServer.page(records, Integer.parseInt(call.body("pageNum")), Integer.parseInt(call.body("count")));
    }
}
