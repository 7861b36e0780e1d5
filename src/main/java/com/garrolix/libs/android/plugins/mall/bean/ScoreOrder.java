/*
 * Built from one entry of the order-history reply by reading each field by name, so a key renamed
 * on the server leaves that field at its default. The two enums are parsed from their exact
 * constant names.
 */
package com.garrolix.libs.android.plugins.mall.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

import unnamed.ListItem;

/** A points-mall order: the item, what it cost (points, cash, postage), delivery and status. */
public class ScoreOrder extends ListItem {

    /** How it was paid; the row's payment icon goes by the ordinal. */
    public enum PayType {
        /**
         * The JSON must carry one of these names exactly. Appending a constant keeps the existing
         * ordinals, but reordering would shift the rows' payment icons.
         */
        WECHAT_APP, WX_MINI_APP, SCORE, ALIPAY_WAP, ALIPAY_APP, WX_OFFICIAL_ACCOUNT, GOOGLE_PLAY
    }

    /** Row status by ordinal: unpaid, waiting for delivery, delivered, closed. */
    public enum Status {
        /**
         * Ordinals drive the row state, so the order of these constants matters here just as it
         * does for PayType.
         */
        NOT_PAY, WAITING_DELIVER, DELIVERED, CLOSED
    }

    public String iconUrl;
    public String title;
    public Integer price;
    public String remarks;
    public Date payTime;
    public Date createTime;
    public Integer cashAmount;
    public Integer scoreAmount;
    public Integer postage;
    public String receiverName;
    public String receiverPhone;
    public String receiverAddress;
    public String postCompany;
    public String postCode;
    public PayType payType;
    public Status status;

    public ScoreOrder(JSONObject json) {
        iconUrl = json.getString("iconUrl");
        title = json.getString("title");
        // getIntValue turns a missing or null value into 0, so price, cashAmount and scoreAmount
        // are never null after parsing.
        price = json.getIntValue("price");
        remarks = json.getString("remarks");
        // A missing date stays null.
        payTime = json.getDate("payTime");
        createTime = json.getDate("createTime");
        cashAmount = json.getIntValue("cashAmount");
        scoreAmount = json.getIntValue("scoreAmount");
        // getInteger keeps null here, so a missing postage can be told apart from a postage of 0.
        postage = json.getInteger("postage");
        receiverName = json.getString("receiverName");
        receiverPhone = json.getString("receiverPhone");
        receiverAddress = json.getString("receiverAddress");
        postCompany = json.getString("postCompany");
        postCode = json.getString("postCode");
        // valueOf throws IllegalArgumentException for an unknown name and NullPointerException
        // when the key is missing, so one such entry fails the whole constructor.
        payType = PayType.valueOf(json.getString("payType"));
        status = Status.valueOf(json.getString("status"));
    }
}
