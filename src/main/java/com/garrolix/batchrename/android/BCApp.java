/*
 * Application object that opens the rename-record database at startup and reads two feature
 * switches from the config that the base AppContext applies. onCreate runs before any screen can
 * use database. applyConfig overwrites vipEnabled and limitEnabled each time a config arrives, and
 * both stay false until the first one does.
 */
package com.garrolix.batchrename.android;

import com.alibaba.fastjson.JSONObject;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import java.util.ArrayList;

import unnamed.AppContext;
import unnamed.FileRenamer;
import unnamed.LanguageItem;

/**
 * The batch-rename application. Its screens send the user to the welcome screen until
 * initialized is set (after the config load and the saved-token login).
 */
public class BCApp extends AppContext {
    public boolean initialized = false;
    /** Membership offers (VIP page, "more" entry, VIP hints) are shown. */
    public boolean vipEnabled = false;
    /** Features can be locked to members or cost points. */
    public boolean limitEnabled = false;
    /** The rename records (table t_record). */
    public SQLiteDatabase database = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // The database folder may not exist on first launch, and opening a file inside it needs
        // the folder to be there first.
        getDatabasePath("batchrename.db").getParentFile().mkdirs();
        database = SQLiteDatabase.openOrCreateDatabase(getDatabasePath("batchrename.db").getPath(), "", null, null);
        // Runs at every start, before any screen can query the record table.
        database.execSQL(FileRenamer.CREATE_RECORD_TABLE);
    }

    /** The languages the app's texts are written in, for the language setting. */
    public ArrayList<LanguageItem> getLanguages() {
        // A new list is built on each call, so a caller may change it without affecting later
        // calls.
        ArrayList<LanguageItem> languages = new ArrayList<>();
        languages.add(new LanguageItem("zh-CN", "简体中文"));
        return languages;
    }

    @Override
    public void applyConfig(JSONObject data) {
        super.applyConfig(data);
        // getBooleanValue yields false for a missing key, so a config without a switch turns that
        // feature off.
        vipEnabled = data.getBooleanValue("vip_enabled");
        limitEnabled = data.getBooleanValue("limit_enabled");
    }
}
