package mallapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The launch: splash image (login/getStartPage) and the newest app version (fxEdition/info).
 * State from seed/app.json.
 */
public class AppArea implements Area {
    public JsonObject splash;
    public JsonElement editions;

    @Override
    public void register(MallApiServer server) throws Exception {
        JsonObject seed = server.seed("app").getAsJsonObject();
        splash = seed.getAsJsonObject("splash");
        editions = seed.get("editions");

        server.route("login", "getStartPage", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("img", splash.get("img").getAsString());
            return data;
        });

        server.route("fxEdition", "info", call -> {
            String type = call.required("type", "缺少版本类型");
            JsonObject newest = null;
            for (JsonElement e : editions.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (type.equals(o.get("type").getAsString())
                        && (newest == null || o.get("newid").getAsInt() > newest.get("newid").getAsInt())) {
                    newest = o;
                }
            }
            if (newest == null) {
                throw new ApiException("暂无版本信息");
            }
            return newest;
        });
    }
}
