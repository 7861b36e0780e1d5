// Replacement of the maker's app server (which can't be had): part of the in-process HTTP server that
// the tests and the run command start on localhost.
package com.garrolix.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/** An account of the server replacement: real state, kept in ApiServer.accounts. */
public final class ServerAccount {
    public long id;
    public String name;
    public String password;
    public String token;
    public String avatar;
    public boolean anonymous;
    /** The device that signed in anonymously (anonymous accounts only). */
    public String deviceId;
    /** Only a test's own call makes an account VIP. */
    public boolean vip;
    public Date vipExpireDate;
    public int score;
    /** The device's push token (set by the push-token path). */
    public String fcmDeviceToken;
    /** The day (yyyy-MM-dd) of the last daily sign-in (ScoreRoutes). */
    public String signDay;
    /** Points history, newest first: {id, accountId, chage, score, type, info, created}. */
    public final List<JSONObject> scoreRecords = new ArrayList<>();

    /** Gives the account a new session token and returns it. */
    public String newToken() {
        token = UUID.randomUUID().toString().replace("-", "");
        return token;
    }

    /** Adds (or with a negative change, takes) points and records it in the history. */
    public void changeScore(int change, String type, String info) {
        score += change;
        JSONObject record = new JSONObject();
        record.put("id", scoreRecords.size() + 1L);
        record.put("accountId", id);
        record.put("chage", change);
        record.put("score", score);
        record.put("type", type);
        record.put("info", info);
        record.put("created", System.currentTimeMillis());
        scoreRecords.add(0, record);
    }

    /** The account as the app reads it (LoginManager.updateAccount and fetchAccountInfo). */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("vip", vip);
        json.put("score", score);
        json.put("signIned", new SimpleDateFormat("yyyy-MM-dd").format(new Date()).equals(signDay));
        json.put("signScore", ScoreRoutes.SIGN_SCORE);
        json.put("rewardAdScore", 0);
        long days = vipExpireDate == null ? 0 : (vipExpireDate.getTime() - System.currentTimeMillis()) / 86400000L;
        json.put("vipDays", vip ? Math.max(0, days) : 0);
        json.put("fcmDeviceToken", fcmDeviceToken);
        json.put("vipExpireDate", vipExpireDate == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(vipExpireDate));
        JSONObject user = new JSONObject();
        user.put("id", id);
        user.put("name", name);
        user.put("username", anonymous ? null : name);
        user.put("avatar", avatar);
        user.put("token", token);
        json.put("user", user);
        return json;
    }
}
