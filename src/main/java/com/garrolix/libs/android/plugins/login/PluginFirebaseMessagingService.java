/*
 * Handles Firebase Cloud Messaging callbacks against the shared AppContext. Data payloads that
 * carry a "commonPushMsg" object are unpacked and inserted as an unread row in the
 * SQLCipher-backed t_message table. The row is read back as a PushMessage that may become
 * app.lastMessage, and then app.save() persists the state. Token refreshes are stored on
 * AppContext and uploaded through TokenSync when an account exists and the token differs from its
 * stored one.
 */
package com.garrolix.libs.android.plugins.login;

import unnamed.ResultCallback;

import unnamed.CrashHandler;

import unnamed.AppContext;

import unnamed.DatabaseHelper;

import unnamed.TokenSync;

import unnamed.PushMessage;
import unnamed.AccountInfo;

import unnamed.MessageMapper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import unnamed.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;

import unnamed.FutureUtils;

public class PluginFirebaseMessagingService extends FirebaseMessagingService
{
    static
    {
        // Reading the field loads CrashHandler and runs its static setup
        Thread.UncaughtExceptionHandler crashHandler = CrashHandler.handler;
    }


    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage)
    {
        PushMessage message = null;
        super.onMessageReceived(remoteMessage);
        AppContext app = AppContext.instance;
        // The data map is serialized and reparsed so that fastjson's typed getters can read its
        // values.
        String jsonData = JSON.toJSONString(remoteMessage.getData());
        JSONObject jsonObject = JSON.parseObject(jsonData);

        // Payloads without this key are ignored, so nothing is stored and app.save() is not
        // called.
        if (jsonObject.containsKey("commonPushMsg"))
        {
            // The value arrives as a JSON string in the data map, and fastjson parses it into an
            // object here.
            JSONObject commonPushMsgJsonObject = jsonObject.getJSONObject("commonPushMsg");

            List<String> imageUrls = new ArrayList<>();

            String title = commonPushMsgJsonObject.getString("title");
            String content = commonPushMsgJsonObject.getString("content");
            String iconUrl = commonPushMsgJsonObject.getString("iconUrl");
            int actionType = commonPushMsgJsonObject.getIntValue("actionType");
            String pkgName = commonPushMsgJsonObject.getString("pkgName");

            commonPushMsgJsonObject.getBooleanValue("outAppAlert");
            String actionUrl = commonPushMsgJsonObject.getString("actionUrl");
            // Falls back to the "acionUrl" key when "actionUrl" is absent or empty.
            if (StringUtils.isEmpty(actionUrl))
            {
                actionUrl = commonPushMsgJsonObject.getString("acionUrl");
            }

            JSONArray jsonArray = commonPushMsgJsonObject.getJSONArray("imageUrls");
            // When the array is missing or empty, imageUrls stays an empty list, which is stored
            // as "[]".
            if (jsonArray != null && jsonArray.size() > 0)
            {
                imageUrls = jsonArray.toJavaList(String.class);
            }
            String msgId = commonPushMsgJsonObject.getString("msgId");
            Long msgTime = commonPushMsgJsonObject.getLong("msgTime");

            DatabaseHelper dbHelper = app.dbHelper;
            // A null id lets the database assign one, and is_read starts at 0, so every new
            // message begins unread.
            Object[] insertArgs = {null, msgId, title, content, iconUrl, imageUrls != null ? JSON.toJSONString(imageUrls) : "",
                    actionType, pkgName, actionUrl, null, 0, msgTime};
            dbHelper.db
                    .execSQL("insert into t_message(id,msg_id,title,content,icon_url,image_urls,action_type,pkg_name,action_url,raw_data,is_read,msg_time) values (?,?,?,?,?,?,?,?,?,?,?,?)",
                    insertArgs);

            // Read back the row just stored to get its generated id
            Object[] queryArgs = {msgId};
            // Ordering by id descending returns the newest row when the same msg_id has been
            // inserted more than once.
            Cursor cursor = app.dbHelper.db
                    .rawQuery("select * from t_message where msg_id=?  order by id desc limit 1", queryArgs);
            if (cursor.moveToNext())
            {
                message = MessageMapper.fromCursor(cursor);
            }
            FutureUtils.closeQuietly(cursor);

            // Sets lastMessage only when nothing is unread and none is held yet. It may be set to
            // null if the read-back found no row.
            if (app.unreadMessageCount <= 0 && app.lastMessage == null)
            {
                app.lastMessage = message;
            }

            app.save();
        }
    }

    @Override
    public final void onNewToken(final String newToken)
    {
        AppContext app = AppContext.instance;
        app.pushToken = newToken;
        AccountInfo accountInfo = app.accountInfo;

        if (accountInfo != null && StringUtils.isNotEmpty(newToken))
        {
            // Uploads only when a record exists and the token changed. A null or empty token is
            // still stored in app.pushToken but never sent.
            if (!newToken.equals(accountInfo.fcmDeviceToken))
            {
                TokenSync.getInstance().sendToken(AppContext.instance, newToken, new ResultCallback(23));
            }
        }
        // The base implementation runs only after the token has been stored and any upload has
        // started.
        super.onNewToken(newToken);
    }


}
