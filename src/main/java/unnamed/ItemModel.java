/*
 * One order parsed from a server JSON object.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

/**
 * An order of the server (a row of the order list). Amounts are in cents.
 */
public final class ItemModel extends ListItem {
    public long id;
    public String orderNo;
    public long goodsId;
    public String productId;
    public String title;
    public String imageUrl;
    public int totalAmount;
    public int redPacketAmount;
    public int pointsAmount;
    public Integer discount;
    public Date payTime;
    public String remark;
    public String province;
    public String city;
    public String address;
    public String postCompany;
    public String trackingNumber;
    public String paymentType;
    public String status;

    public ItemModel(JSONObject json) {
        // getLongValue and getIntValue give 0 for missing keys; getString gives null.
        id = json.getLongValue("id");
        orderNo = json.getString("orderNo");
        goodsId = json.getLongValue("goodsId");
        productId = json.getString("productId");
        title = json.getString("title");
        imageUrl = json.getString("imageUrl");
        totalAmount = json.getIntValue("totalAmount");
        redPacketAmount = json.getIntValue("redPacketAmount");
        pointsAmount = json.getIntValue("pointsAmount");
        // getInteger keeps null when the key is missing, so no discount stays distinct from 0.
        discount = json.getInteger("discount");
        // A present key with a null value still gives new Date(0); the value is taken as epoch
        // milliseconds.
        payTime = json.containsKey("payTime") ? new Date(json.getLongValue("payTime")) : null;
        remark = json.getString("remark");
        province = json.getString("province");
        city = json.getString("city");
        address = json.getString("address");
        postCompany = json.getString("postCompany");
        trackingNumber = json.getString("trackingNumber");
        paymentType = json.getString("paymentType");
        status = json.getString("status");
    }

    /** Carrier and tracking number, or empty. */
    public String getPostageInfo() {
        // Missing parts become empty, and trim drops the joining space. "P" and "123" give "P
        // 123", "P" with null gives "P", and both null give "".
        return ((postCompany == null ? "" : postCompany) + " " + (trackingNumber == null ? "" : trackingNumber)).trim();
    }
}
