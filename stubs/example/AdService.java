/*
 * Stand-in for the ad service (host ads.example), a plain stand-in: ads are not rebuilt here. It
 * answers the ad list (get.htm), default ad (get-default-advert.htm) and third-party proxy
 * (proxy.htm) endpoints from the data files in stubs/data/advert/ (<adid>.json,
 * default-<adid>.json, proxy-<pid>.json; a space without a file gets success:false), serves the
 * placeholder images under /img/, and takes tracking hits and offline statistics with a plain
 * success. StubServer.hits records every request, so a run can see the hits.
 */
package example;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

final class AdService implements StubServer.Service {

    @Override
    public StubServer.Response handle(StubServer.Request request) throws Exception {
        switch (request.path) {
            case "/api/open/advert-sdk/get.htm":
                return answer(request.param("adid") + ".json");
            case "/api/open/advert-sdk/get-default-advert.htm":
                return answer("default-" + request.param("adid") + ".json");
            case "/api/open/advert-sdk/proxy.htm":
                return answer("proxy-" + request.param("pid") + ".json");
            default:
                if (request.path.startsWith("/img/")) {
                    return StubServer.Response.png(StubServer.data("advert" + request.path.substring(4)));
                }
                return StubServer.ok(null);
        }
    }

    private static StubServer.Response answer(String name) throws Exception {
        Path file = Paths.get("stubs", "data", "advert", name);
        if (!Files.exists(file)) {
            return StubServer.fail(404, "no ad");
        }
        return StubServer.Response.json(new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
    }
}
