/*
 * Copies one goods JSON object into public fields, one key per field.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * A goods item of the server (points mall, VIP plan, donation option). Prices are in cents;
 * discount is a percentage (100 = none).
 */
public final class Entity {
    public long id;
    public long goodsId;
    public String type;
    public String title;
    public String content;
    public String hint;
    public String code;
    public String imageUrl;
    public int price;
    public int amount;
    public int score;
    public Integer presale;
    public int inventory;
    public Integer discount;
    public String productId;

    public Entity(JSONObject json) {
        id = json.getLongValue("id");
        goodsId = json.getLongValue("goodsId");
        type = json.getString("type");
        title = json.getString("title");
        content = json.getString("content");
        hint = json.getString("hint");
        code = json.getString("code");
        imageUrl = json.getString("imageUrl");
        // getIntValue and getLongValue give 0 for an absent key, while presale uses getInteger and
        // stays null when the key is absent.
        price = json.getIntValue("price");
        amount = json.getIntValue("amount");
        score = json.getIntValue("score");
        presale = json.getInteger("presale");
        inventory = json.getIntValue("inventory");
        // A missing key defaults to 100 (no discount). The field is null only when the key is
        // present with a null value, so readers must still check for null.
        discount = json.containsKey("discount") ? json.getInteger("discount") : 100;
        productId = json.getString("productId");
    }
}
