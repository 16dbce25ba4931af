/*
 * Stores one ContractInfoData draft per house in a SQLite table whose columns are generated by
 * reflection from that class's declared fields. The constructor only sets up the helper; open must
 * run before any query, insert, update or delete, since those use the db handle it assigns.
 * Reading copies each column back into the field of the same name, and writing turns every field
 * into a value under its name.
 */
package com.lorlenix.home.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;

/**
 * 签约草稿表, 以HOUSE_ID为键; 列与ContractInfoData的字段一一对应
 */
public class ContractInfoDB {
	private static final String TABLE = "contract_info";
	/**
	 * Read once when the class loads; every declared field becomes a column, so renaming or adding
	 * a field in ContractInfoData changes the column set.
	 */
	private static final Field[] FIELDS = ContractInfoData.class.getDeclaredFields();
	private SQLiteOpenHelper helper;
	private SQLiteDatabase db;

	public ContractInfoDB(Context context) {
		helper = new SQLiteOpenHelper(context, "contract_info", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// Each int field becomes INTEGER and any other becomes TEXT, and only HOUSE_ID is
				// made the primary key; e.g. fields HOUSE_ID and RENT build "CREATE TABLE
				// contract_info(HOUSE_ID TEXT PRIMARY KEY,RENT INTEGER,".
				StringBuilder sb = new StringBuilder("CREATE TABLE " + TABLE + "(");
				for (Field field : FIELDS) {
					sb.append(field.getName()).append(field.getType() == int.class ? " INTEGER" : " TEXT")
							.append("HOUSE_ID".equals(field.getName()) ? " PRIMARY KEY," : ",");
				}
				// Replaces the trailing comma left by the loop with the closing parenthesis.
				sb.setCharAt(sb.length() - 1, ')');
				db.execSQL(sb.toString());
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public ContractInfoDB open() {
		db = helper.getWritableDatabase();
		return this;
	}

	// 没有记录时返回HOUSE_ID为null的空对象
	public ContractInfoData queryOneData(String houseId) {
		ContractInfoData data = new ContractInfoData();
		// String.valueOf turns a null houseId into the text "null", so the query then looks for
		// that literal key.
		Cursor cursor = db.query(TABLE, null, "HOUSE_ID=?", new String[] { String.valueOf(houseId) }, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				for (Field field : FIELDS) {
					field.setAccessible(true);
					int index = cursor.getColumnIndex(field.getName());
					// Int fields are read with getInt and all others with getString, matching the
					// column types chosen in onCreate.
					field.set(data, field.getType() == int.class ? (Object) cursor.getInt(index) : cursor.getString(index));
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return data;
	}

	public void insertOneData(ContractInfoData data) {
		// A draft that is already stored has the same HOUSE_ID primary key, so an existing draft
		// is changed through updateOneData instead.
		db.insert(TABLE, null, values(data));
	}

	public void updateOneData(ContractInfoData data) {
		// Matches on the draft's own HOUSE_ID, so a draft whose key was never inserted changes no
		// row.
		db.update(TABLE, values(data), "HOUSE_ID=?", new String[] { data.getHOUSE_ID() });
	}

	public void deleteOneData(String houseId) {
		db.delete(TABLE, "HOUSE_ID=?", new String[] { String.valueOf(houseId) });
	}

	private ContentValues values(ContractInfoData data) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : FIELDS) {
				field.setAccessible(true);
				Object value = field.get(data);
				// Every value, int or string, is put as text, with null kept as NULL; SQLite's
				// INTEGER affinity stores a text such as "1500" as a number again.
				values.put(field.getName(), value == null ? null : value.toString());
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}
}
