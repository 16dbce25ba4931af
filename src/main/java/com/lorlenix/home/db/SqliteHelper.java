/*
 * Creates the account table, with an autoincrement id followed by text columns named by
 * SqliteData, and keeps one helper per application context. getWritableDatabase adds a reference
 * to the handle before returning it, so each caller's close releases only its own share.
 */
package com.lorlenix.home.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 账户表 "lezu" 的数据库帮助类
 */
public class SqliteHelper extends SQLiteOpenHelper {
	/**
	 * Each entry becomes a TEXT column, in this order, after the id column.
	 */
	private static final String[] COLUMNS = { SqliteData.SQL_USER_ID, SqliteData.SQL_ACCESSTOKEN, SqliteData.SQL_CURRENT,
			SqliteData.SQL_CREATETIME, SqliteData.SQL_DISABLED, SqliteData.SQL_REG_IP, SqliteData.SQL_ICON,
			SqliteData.SQL_DETAIL_USER_ID, SqliteData.SQL_REAL_NAME, SqliteData.SQL_BROKER_ID, SqliteData.SQL_ID_CARD,
			SqliteData.SQL_ID_CARD_BACK, SqliteData.SQL_NAME_AUTH, SqliteData.SQL_AREA, SqliteData.SQL_ADDRESS,
			SqliteData.SQL_SEX, SqliteData.SQL_AGE, SqliteData.SQL_INTRODUCE, SqliteData.SQL_CONSTELLATION,
			SqliteData.SQL_BLOOD_TYPE, SqliteData.SQL_EDUCATION, SqliteData.SQL_CAREER, SqliteData.SQL_NICKNAME,
			SqliteData.SQL_MOBILE, SqliteData.SQL_EMAIL, SqliteData.SQL_LOCAL, SqliteData.SQL_ADVANCE,
			SqliteData.SQL_FREEZ_ADVANCE };
	private static SqliteHelper instance;
	private Context context;

	// 同一个应用只用一个实例
	public synchronized static SqliteHelper getInstance(Context context, String name) {
		Context app = context.getApplicationContext();
		// The name argument is used only when a new helper is built, so a later call with another
		// name and the same application context gets the existing helper.
		if (instance == null || instance.context != app) {
			instance = new SqliteHelper(app, name);
		}
		return instance;
	}

	private SqliteHelper(Context context, String name) {
		super(context, name, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder("CREATE TABLE ").append(SqliteData.SQL_TABLE).append("(")
				.append(SqliteData.SQL_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (String column : COLUMNS) {
			sb.append(",").append(column).append(" TEXT");
		}
		db.execSQL(sb.append(")").toString());
	}

	/** Every caller closes the handle it gets (often on other threads), so each takes a reference of its own. */
	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase db = super.getWritableDatabase();
		// Pairs with the caller's close; without it, one caller closing the shared handle would
		// close it for every other caller.
		db.acquireReference();
		return db;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
