/*
 * Built from one JSON object of the config list. Missing keys leave the string fields null.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * An app recommended by the app config ("recommend_apps").
 */
public final class RecommendApp {
    public int type;
    public String packageName;
    public String name;
    public String description;
    public String iconUrl;
    public String url;

    public RecommendApp(JSONObject json) {
        // getIntValue yields 0 when type is absent, so a missing type reads as 0.
        type = json.getIntValue("type");
        packageName = json.getString("packageName");
        name = json.getString("name");
        description = json.getString("description");
        iconUrl = json.getString("iconUrl");
        url = json.getString("url");
    }
}
