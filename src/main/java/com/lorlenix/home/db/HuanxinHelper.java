/*
 * Opens the local SQLite database that HuanxinData reads and writes, and creates its single table
 * the first time the file is made. One instance is kept, and its file name and version 1 are fixed
 * by the first getInstance call. The create statement is assembled from the column-name constants,
 * so the schema and the queries use the same names.
 */
package com.lorlenix.home.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HuanxinHelper extends SQLiteOpenHelper {
    public static final String SQL_TABLE = "huanxin";
    public static final String SQL_ID = "_id";
    public static final String SQL_NAME = "name";
    public static final String SQL_BODY = "news";
    public static final String SQL_TIME = "time";
    public static final String SQL_CHECK = "checked";
    public static final String SQL_IMG_URL = "img_url";
    public static final String SQL_USER_NAME = "username";
    private String name;
    public static final String TEXT = "  text";
    public static final String LEFT_BRACKET="(";
    public static final String RIGHT_BRACKET=")";
    public static final String COMMA=",";
    private static HuanxinHelper instance;
    private Context context;


    /**
     * name is the database file name; only the first call's name and context take effect.
     */
    public synchronized static HuanxinHelper getInstance(Context context, String name) {
        if (instance == null) {
            instance = new HuanxinHelper(context, name, null, 1);
        }
        return instance;
    }



    private HuanxinHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
        this.name = name;
    }
    /**
     * Yields CREATE TABLE huanxin(_id  text,name  text,news  text,time  text,checked  text,img_url
     * text,username  text). Every column is text and none is a key or unique, so rows sharing an
     * _id or a name can coexist; that is why hxGetList removes repeated names.
     */
    public static String getCreateTableSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ")
                .append(HuanxinHelper.SQL_TABLE)
                .append(HuanxinHelper.LEFT_BRACKET)
                .append(HuanxinHelper.SQL_ID).append(HuanxinHelper.TEXT)
                .append(HuanxinHelper.COMMA)
                .append(HuanxinHelper.SQL_NAME).append(HuanxinHelper.TEXT)
                .append(HuanxinHelper.COMMA)
                .append(HuanxinHelper.SQL_BODY).append(HuanxinHelper.TEXT)
                .append(HuanxinHelper.COMMA)
                .append(HuanxinHelper.SQL_TIME).append(HuanxinHelper.TEXT)
                .append(HuanxinHelper.COMMA)
                .append(HuanxinHelper.SQL_CHECK).append(HuanxinHelper.TEXT)
                .append(HuanxinHelper.COMMA)
                .append(HuanxinHelper.SQL_IMG_URL).append(HuanxinHelper.TEXT)
                .append(HuanxinHelper.COMMA)
                .append(HuanxinHelper.SQL_USER_NAME).append(HuanxinHelper.TEXT)
                .append(HuanxinHelper.RIGHT_BRACKET)
                ;
        return sb.toString();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(getCreateTableSql());
        } catch (Exception e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
