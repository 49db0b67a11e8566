/*
 * Builds an SQLite region database once from a bundled text file, then opens it read-only. open
 * checks only whether the database file exists and calls build if it does not. build writes all
 * rows in one transaction into a temporary file and renames it into place. Because only existence
 * is checked, a changed data file is not picked up until the database file is deleted.
 */
package com.lantatia.emulian.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 地区数据库（省 province、市 city、区县 district 三张表）。
 * <p>
 * 表的列依次为 _id、code、name、pcode（province 没有 pcode），name 以 GBK 编码的字节保存。
 * 数据库在第一次打开时由 assets/city_areas.txt 生成，之后直接打开。
 */
public class CityDBManager {

    private static final String DB_NAME = "city.db";
    private static final String DATA_FILE = "city_areas.txt";

    private final Context context;
    private SQLiteDatabase database;

    public CityDBManager(Context context) {
        // Keeping the application context means no Activity is retained by this manager.
        this.context = context.getApplicationContext();
    }

    /** 打开数据库（只读），不存在时先生成 */
    public void open() {
        File file = context.getDatabasePath(DB_NAME);
        if (!file.exists()) {
            build(file);
        }
        database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /** 由数据文件生成数据库：先写到临时文件，完成后再改名，中途失败不会留下不完整的库 */
    private void build(File file) {
        // The databases directory may not exist yet, and openOrCreateDatabase needs it.
        file.getParentFile().mkdirs();
        File tmp = new File(file.getPath() + ".tmp");
        // Removes a temporary file left by an earlier interrupted build, so tables are created
        // fresh.
        tmp.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(tmp, null);
        BufferedReader reader = null;
        try {
            db.execSQL("create table province (_id integer primary key, code text, name blob)");
            db.execSQL("create table city (_id integer primary key, code text, name blob, pcode text)");
            db.execSQL("create table district (_id integer primary key, code text, name blob, pcode text)");
            SQLiteStatement[] inserts = {
                    db.compileStatement("insert into province (code, name) values (?, ?)"),
                    db.compileStatement("insert into city (code, name, pcode) values (?, ?, ?)"),
                    db.compileStatement("insert into district (code, name, pcode) values (?, ?, ?)")};
            // One transaction makes the many inserts fast and lets a failure roll back every row.
            db.beginTransaction();
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(DATA_FILE), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) continue;
                // 级别,代码,上级代码,名称
                String[] parts = line.split(",", 4);
                int level = Integer.parseInt(parts[0]);
                // Level 1, 2 or 3 selects the province, city or district insert; any other level,
                // or a non-numeric one, throws and ends the build without a database.
                SQLiteStatement insert = inserts[level - 1];
                // Each statement is reused for every line of its level, so old values are cleared
                // before binding.
                insert.clearBindings();
                insert.bindString(1, parts[1]);
                // Names are stored as GBK bytes, so readers must decode the blob with GBK, not
                // read it as text.
                insert.bindBlob(2, parts[3].getBytes("GBK"));
                if (level > 1) {
                    insert.bindString(3, parts[2]);
                }
                insert.executeInsert();
            }
            db.setTransactionSuccessful();
        } catch (IOException e) {
            throw new IllegalStateException("cannot build " + DB_NAME + " from " + DATA_FILE, e);
        } finally {
            // Ending without setTransactionSuccessful rolls the rows back; inTransaction covers a
            // failure in table creation, before the transaction began.
            if (db.inTransaction()) db.endTransaction();
            db.close();
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached only after a complete build, because the IOException path throws; the database
        // appears under its real name all at once.
        tmp.renameTo(file);
    }
}
