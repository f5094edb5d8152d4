/*
 * Part of the stand-in backend (see StubServer): the time album. A signed-in user's photos and
 * videos, each with its date and caption; the album lists them by date, newest first, a page at a
 * time, and a user deletes only their own.
 */
package com.belvotia.stubserver;

import com.belvotia.stubserver.StubServer.ApiError;
import com.belvotia.stubserver.StubServer.Call;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class AlbumEndpoints {

    static final int NO_SUCH_PICTURE = 8009;

    /** One album entry as the app sent it (SendAlbumBody), with its id and owner. */
    public static final class Album {
        public int picId;
        public String userPid;
        public String takeDate;
        public String picUrl;
        public String content;
        public String videoUrl;
        public String videoCover;
        public int type;
    }

    private AlbumEndpoints() {
    }

    static void register(StubServer server) {
        server.route("POST", "v2_1/album/upload", true, call -> upload(server, call));
        server.route("POST", "v2_1/album/query", true, call -> query(server, call));
        server.route("DELETE", "v2_1/album/del/{picId}", true, call -> delete(server, call));
    }

    private static Object upload(StubServer server, Call call) {
        Album album = server.gson.fromJson(call.body, Album.class);
        album.picId = 8001 + server.seed.albumCount++;
        album.userPid = call.user.userPid;
        server.seed.albums.add(album);
        return null;
    }

    /** PageResponseObject of AlbumData. */
    private static Object query(StubServer server, Call call) {
        int count = Integer.parseInt(call.body("count"));
        int pageNum = Integer.parseInt(call.body("pageNum"));
        List<Album> own = new ArrayList<>();
        for (int i = server.seed.albums.size() - 1; i >= 0; i--) {
            if (server.seed.albums.get(i).userPid.equals(call.user.userPid)) {
                own.add(server.seed.albums.get(i));
            }
        }
        own.sort(Comparator.comparing((Album album) -> String.valueOf(album.takeDate)).reversed());
        return StubServer.page(own, pageNum, count);
    }

    private static Object delete(StubServer server, Call call) {
        for (Album album : server.seed.albums) {
            if (String.valueOf(album.picId).equals(call.path.get("picId")) && album.userPid.equals(call.user.userPid)) {
                server.seed.albums.remove(album);
                return null;
            }
        }
        throw new ApiError(NO_SUCH_PICTURE, "no such picture in this user's album");
    }

    /** The album entries held now, oldest first. */
    public static List<Album> held() throws IOException {
        StubServer server = StubServer.get();
        synchronized (server) {
            return new ArrayList<>(server.seed.albums);
        }
    }

    /** The album cover this user chose, as stored. */
    public static String cover(String userPid) throws IOException {
        StubServer server = StubServer.get();
        synchronized (server) {
            return server.seed.user(userPid).albumBgUrl;
        }
    }
}
