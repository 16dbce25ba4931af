/*
 * Stores the logged-in user's account and profile as rows of a local SQLite table and reads them
 * back into a LoginVo. Five insert methods take the login result from different network models
 * (LoginVo twice, LoginData, QuickLoginData, RegWithThirdInfoData). Each one flattens the nested
 * account and detail fields into one ContentValues row keyed by the column-name constants, inserts
 * it and closes the database. getLoginData rebuilds a LoginVo from the table, and resetIcon
 * rewrites the icon column. Every data method asks the helper for its own writable database and
 * closes it before returning normally, so open() is not needed before calling them.
 */
package com.lorlenix.home.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorlenix.home.vo.LoginVo;
import com.lorlenix.network.model.LoginData;
import com.lorlenix.network.model.QuickLoginData;
import com.lorlenix.network.model.RegWithThirdInfoData;

import java.sql.SQLException;

/**
 * 数据库管理类
 * 
 */
public class SqliteData {
	/**
	 * Source of database handles; every data method asks it for a writable database rather than
	 * relying on one kept open.
	 */
	private SqliteHelper helper;
	/**
	 * Database file name passed to the helper; it has the same text as SQL_TABLE, but queries and
	 * inserts use SQL_TABLE, so changing one does not change the other.
	 */
	public static final String DATABASE_NAME = "lezu";
	/**
	 * Handle from the most recent getWritableDatabase call; each method overwrites it and the data
	 * methods close it before returning, so it cannot be reused between calls.
	 */
	private SQLiteDatabase db;

	// 账户表
	public static final String SQL_TABLE = "lezu";
	public static final String SQL_ID = "_id";
	public static final String PRIMARYKEY = "primary key";
	/**
	 * Read back twice in getLoginData, filling both data.userId and account.user_id; the detail's
	 * own user id goes to the separate user_idd column, so both ids fit in one row.
	 */
	public static final String SQL_USER_ID = "user_id";
	public static final String SQL_ACCESSTOKEN = "accesstoken";
	public static final String SQL_CURRENT = "current_role";
	public static final String SQL_CREATETIME = "createtime";
	/**
	 * Written only by the two LoginVo inserts; rows written by insertSqlData2, insertSqlData3 and
	 * insertSqlData4 leave it unset.
	 */
	public static final String SQL_DISABLED = "disabled";
	public static final String SQL_REG_IP = "reg_ip";
	/**
	 * Filled from getIcon_src() on insert and read back through detail.setIcon(), so one stored
	 * value passes through differently named accessors.
	 */
	public static final String SQL_ICON = "icon";
	public static final String SQL_NAME = "name";
	public static final String SQL_TIME = "time";
	public static final String SQL_ACCOUNT = "account";
	public static final String SQL_DETAIL = "detail";


	// 列表
	public static final String SQL_DETAIL_USER_ID = "user_idd";
	public static final String SQL_REAL_NAME = "real_name";
	public static final String SQL_BROKER_ID = "broker_id";
	public static final String SQL_ID_CARD = "id_card";
	public static final String SQL_CARD_FRONT = "id_card_front";
	public static final String SQL_ID_CARD_BACK = "id_card_back";
	public static final String SQL_NAME_AUTH = "name_auth";
	public static final String SQL_AREA = "area";
	public static final String SQL_ADDRESS = "address";
	public static final String SQL_SEX = "sex";
	public static final String SQL_AGE = "age";
    public static final String SQL_INTRODUCE = "introduce";
    public static final String SQL_CONSTELLATION = "constellation";
    public static final String SQL_BLOOD_TYPE = "blood_type";
    public static final String SQL_EDUCATION = "education";
    public static final String SQL_CAREER = "career";
	public static final String SQL_NICKNAME = "nickname";

	// 账户
	public static final String SQL_MOBILE = "mobile";
	/**
	 * Account columns, taken from userInfo.getAccount() in every insert and restored onto
	 * LoginVo.Data.Userinfo.Account in getLoginData.
	 */
	public static final String SQL_EMAIL = "email";
	public static final String SQL_LOCAL = "local";
	public static final String SQL_ADVANCE = "advance";
	public static final String SQL_FREEZ_ADVANCE = "freez_advance";


	// 其他设置
    public static final String SQL_COUNT = "count";
    // 每次调用都创建新实例
	public static synchronized SqliteData getInstance(Context context) {
		// Two callers get distinct objects, each with its own db field; only the helper they wrap
		// comes from SqliteHelper.getInstance.
		SqliteData data = new SqliteData(context);
		return data;
	}

	// 初始化变量
	private SqliteData(Context context) {
		// Only the helper is bound here; no database is opened until a data method or open() runs.
		helper = SqliteHelper.getInstance(context, DATABASE_NAME);
	}

	// 添加数据 注册登录的数据LOCAL

	public void insertSqlData(LoginVo loginvo) {
		// The getData().getUserInfo() chains below need data, userInfo, account and detail all
		// non-null; otherwise a NullPointerException escapes before the insert is reached.
		db = helper.getWritableDatabase();
		// One row holds the whole login: account fields and detail fields flattened side by side
		// into the same table.
		ContentValues values = new ContentValues();
		values.put(SqliteData.SQL_ACCESSTOKEN, loginvo.getData().getAccesstoken());
		// The top-level user id goes to user_id here; the overload with a String argument takes it
		// from the account instead.
		values.put(SqliteData.SQL_USER_ID, loginvo.getData().getUserId());
		values.put(SqliteData.SQL_MOBILE,loginvo.getData().getUserInfo().getAccount().getMobile());
		values.put(SqliteData.SQL_EMAIL,loginvo.getData().getUserInfo().getAccount().getEmail());
		values.put(SqliteData.SQL_LOCAL,loginvo.getData().getUserInfo().getAccount().getLocal());
		values.put(SqliteData.SQL_ADVANCE,loginvo.getData().getUserInfo().getAccount().getAdvance());
		values.put(SqliteData.SQL_FREEZ_ADVANCE,loginvo.getData().getUserInfo().getAccount().getFreez_advance());
		values.put(SqliteData.SQL_CURRENT,loginvo.getData().getUserInfo().getAccount().getCurrent_role());
		values.put(SqliteData.SQL_CREATETIME,loginvo.getData().getUserInfo().getAccount().getCreatetime());
		// Only the two LoginVo inserts write disabled.
		values.put(SqliteData.SQL_DISABLED,loginvo.getData().getUserInfo().getAccount().getDisabled());
		// Kept in user_idd so the detail's id does not overwrite the user_id value put above.
		values.put(SqliteData.SQL_DETAIL_USER_ID,loginvo.getData().getUserInfo().getDetail().getUser_id());
		values.put(SqliteData.SQL_NICKNAME,loginvo.getData().getUserInfo().getDetail().getNickname());
		values.put(SqliteData.SQL_REAL_NAME,loginvo.getData().getUserInfo().getDetail().getReal_name());
		values.put(SqliteData.SQL_BROKER_ID,loginvo.getData().getUserInfo().getDetail().getBroker_id());
		values.put(SqliteData.SQL_ICON,loginvo.getData().getUserInfo().getDetail().getIcon_src());
		values.put(SqliteData.SQL_ID_CARD,loginvo.getData().getUserInfo().getDetail().getId_card());
		values.put(SqliteData.SQL_ID_CARD_BACK,loginvo.getData().getUserInfo().getDetail().getId_card_back());
		values.put(SqliteData.SQL_NAME_AUTH,loginvo.getData().getUserInfo().getDetail().getName_auth());
        values.put(SqliteData.SQL_AREA,loginvo.getData().getUserInfo().getDetail().getArea());
        values.put(SqliteData.SQL_ADDRESS,loginvo.getData().getUserInfo().getDetail().getAddress());
		values.put(SqliteData.SQL_SEX,loginvo.getData().getUserInfo().getDetail().getSex());
		values.put(SqliteData.SQL_AGE,loginvo.getData().getUserInfo().getDetail().getAge());
        values.put(SqliteData.SQL_INTRODUCE,loginvo.getData().getUserInfo().getDetail().getIntroduce());
        values.put(SqliteData.SQL_CONSTELLATION,loginvo.getData().getUserInfo().getDetail().getConstellation());
		values.put(SqliteData.SQL_BLOOD_TYPE,loginvo.getData().getUserInfo().getDetail().getBlood_type());
		values.put(SqliteData.SQL_EDUCATION,loginvo.getData().getUserInfo().getDetail().getEducation());
        values.put(SqliteData.SQL_CAREER,loginvo.getData().getUserInfo().getDetail().getCareer());
		values.put(SqliteData.SQL_REG_IP,loginvo.getData().getUserInfo().getDetail().getReg_ip());
		
		// Each call appends a new row and nothing in this class deletes rows, so after repeated
		// logins getLoginData sees several rows and keeps only the last one its cursor returns.
		try {
			// An exception thrown here is dropped without any output, unlike the other inserts,
			// which print the stack trace.
			db.insert(SqliteData.SQL_TABLE, null, values);
		} catch (Exception e) {
		}
		// After this close, the next data method has to obtain a handle from the helper again.
		db.close();
	}
     // 登录数据
     public void insertSqlData2(LoginData loginvo) {
         // Same column mapping as insertSqlData(LoginVo), except that LoginData carries the token,
         // user id and userInfo directly rather than under getData(), and disabled is not written,
         // so it stays unset for these rows.
         db = helper.getWritableDatabase();
         ContentValues values = new ContentValues();
         values.put(SqliteData.SQL_ACCESSTOKEN, loginvo.getAccesstoken());
         values.put(SqliteData.SQL_USER_ID, loginvo.getUserId());
         values.put(SqliteData.SQL_MOBILE,loginvo.getUserInfo().getAccount().getMobile());
         values.put(SqliteData.SQL_EMAIL,loginvo.getUserInfo().getAccount().getEmail());
         values.put(SqliteData.SQL_LOCAL,loginvo.getUserInfo().getAccount().getLocal());
         values.put(SqliteData.SQL_ADVANCE,loginvo.getUserInfo().getAccount().getAdvance());
         values.put(SqliteData.SQL_FREEZ_ADVANCE,loginvo.getUserInfo().getAccount().getFreez_advance());
         values.put(SqliteData.SQL_CURRENT,loginvo.getUserInfo().getAccount().getCurrent_role());
         values.put(SqliteData.SQL_CREATETIME,loginvo.getUserInfo().getAccount().getCreatetime());
         values.put(SqliteData.SQL_DETAIL_USER_ID,loginvo.getUserInfo().getDetail().getUser_id());
         values.put(SqliteData.SQL_NICKNAME,loginvo.getUserInfo().getDetail().getNickname());
         values.put(SqliteData.SQL_REAL_NAME,loginvo.getUserInfo().getDetail().getReal_name());
         values.put(SqliteData.SQL_BROKER_ID,loginvo.getUserInfo().getDetail().getBroker_id());
         values.put(SqliteData.SQL_ICON,loginvo.getUserInfo().getDetail().getIcon_src());
         values.put(SqliteData.SQL_ID_CARD,loginvo.getUserInfo().getDetail().getId_card());
         values.put(SqliteData.SQL_ID_CARD_BACK,loginvo.getUserInfo().getDetail().getId_card_back());
         values.put(SqliteData.SQL_NAME_AUTH,loginvo.getUserInfo().getDetail().getName_auth());
         values.put(SqliteData.SQL_AREA,loginvo.getUserInfo().getDetail().getArea());
         values.put(SqliteData.SQL_ADDRESS,loginvo.getUserInfo().getDetail().getAddress());
         values.put(SqliteData.SQL_SEX,loginvo.getUserInfo().getDetail().getSex());
         values.put(SqliteData.SQL_AGE,loginvo.getUserInfo().getDetail().getAge());
         values.put(SqliteData.SQL_INTRODUCE,loginvo.getUserInfo().getDetail().getIntroduce());
         values.put(SqliteData.SQL_CONSTELLATION,loginvo.getUserInfo().getDetail().getConstellation());
         values.put(SqliteData.SQL_BLOOD_TYPE,loginvo.getUserInfo().getDetail().getBlood_type());
         values.put(SqliteData.SQL_EDUCATION,loginvo.getUserInfo().getDetail().getEducation());
         values.put(SqliteData.SQL_CAREER,loginvo.getUserInfo().getDetail().getCareer());
         values.put(SqliteData.SQL_REG_IP,loginvo.getUserInfo().getDetail().getReg_ip());

         try {
             db.insert(SqliteData.SQL_TABLE, null, values);
         } catch (Exception e) {
             e.printStackTrace();
         }
         db.close();
     }
     // 快捷登录数据
     public void insertSqlData3(QuickLoginData loginvo) {
         // Same mapping as insertSqlData2 for a quick-login result: QuickLoginData exposes the
         // same accessor chain, and disabled is again not written.
         db = helper.getWritableDatabase();
         ContentValues values = new ContentValues();
         values.put(SqliteData.SQL_ACCESSTOKEN, loginvo.getAccesstoken());
         values.put(SqliteData.SQL_USER_ID, loginvo.getUserId());
         values.put(SqliteData.SQL_MOBILE,loginvo.getUserInfo().getAccount().getMobile());
         values.put(SqliteData.SQL_EMAIL,loginvo.getUserInfo().getAccount().getEmail());
         values.put(SqliteData.SQL_LOCAL,loginvo.getUserInfo().getAccount().getLocal());
         values.put(SqliteData.SQL_ADVANCE,loginvo.getUserInfo().getAccount().getAdvance());
         values.put(SqliteData.SQL_FREEZ_ADVANCE,loginvo.getUserInfo().getAccount().getFreez_advance());
         values.put(SqliteData.SQL_CURRENT,loginvo.getUserInfo().getAccount().getCurrent_role());
         values.put(SqliteData.SQL_CREATETIME,loginvo.getUserInfo().getAccount().getCreatetime());
         values.put(SqliteData.SQL_DETAIL_USER_ID,loginvo.getUserInfo().getDetail().getUser_id());
         values.put(SqliteData.SQL_NICKNAME,loginvo.getUserInfo().getDetail().getNickname());
         values.put(SqliteData.SQL_REAL_NAME,loginvo.getUserInfo().getDetail().getReal_name());
         values.put(SqliteData.SQL_BROKER_ID,loginvo.getUserInfo().getDetail().getBroker_id());
         values.put(SqliteData.SQL_ICON,loginvo.getUserInfo().getDetail().getIcon_src());
         values.put(SqliteData.SQL_ID_CARD,loginvo.getUserInfo().getDetail().getId_card());
         values.put(SqliteData.SQL_ID_CARD_BACK,loginvo.getUserInfo().getDetail().getId_card_back());
         values.put(SqliteData.SQL_NAME_AUTH,loginvo.getUserInfo().getDetail().getName_auth());
         values.put(SqliteData.SQL_AREA,loginvo.getUserInfo().getDetail().getArea());
         values.put(SqliteData.SQL_ADDRESS,loginvo.getUserInfo().getDetail().getAddress());
         values.put(SqliteData.SQL_SEX,loginvo.getUserInfo().getDetail().getSex());
         values.put(SqliteData.SQL_AGE,loginvo.getUserInfo().getDetail().getAge());
         values.put(SqliteData.SQL_INTRODUCE,loginvo.getUserInfo().getDetail().getIntroduce());
         values.put(SqliteData.SQL_CONSTELLATION,loginvo.getUserInfo().getDetail().getConstellation());
         values.put(SqliteData.SQL_BLOOD_TYPE,loginvo.getUserInfo().getDetail().getBlood_type());
         values.put(SqliteData.SQL_EDUCATION,loginvo.getUserInfo().getDetail().getEducation());
         values.put(SqliteData.SQL_CAREER,loginvo.getUserInfo().getDetail().getCareer());
         values.put(SqliteData.SQL_REG_IP,loginvo.getUserInfo().getDetail().getReg_ip());

         try {
             db.insert(SqliteData.SQL_TABLE, null, values);
         } catch (Exception e) {
             e.printStackTrace();
         }
         db.close();
     }
     // 第三方注册数据
     public void insertSqlData4(RegWithThirdInfoData loginvo) {
         // Third-party registration fills neither disabled nor icon. A row written here has no
         // icon until resetIcon updates it.
         db = helper.getWritableDatabase();
         ContentValues values = new ContentValues();
         values.put(SqliteData.SQL_ACCESSTOKEN, loginvo.getAccesstoken());
         values.put(SqliteData.SQL_USER_ID, loginvo.getUserId());
         values.put(SqliteData.SQL_MOBILE,loginvo.getUserInfo().getAccount().getMobile());
          values.put(SqliteData.SQL_EMAIL,loginvo.getUserInfo().getAccount().getEmail());
         values.put(SqliteData.SQL_LOCAL,loginvo.getUserInfo().getAccount().getLocal());
         values.put(SqliteData.SQL_ADVANCE,loginvo.getUserInfo().getAccount().getAdvance());
         values.put(SqliteData.SQL_FREEZ_ADVANCE,loginvo.getUserInfo().getAccount().getFreez_advance());
         values.put(SqliteData.SQL_CURRENT,loginvo.getUserInfo().getAccount().getCurrent_role());
         values.put(SqliteData.SQL_CREATETIME,loginvo.getUserInfo().getAccount().getCreatetime());
         values.put(SqliteData.SQL_DETAIL_USER_ID,loginvo.getUserInfo().getDetail().getUser_id());
         values.put(SqliteData.SQL_NICKNAME,loginvo.getUserInfo().getDetail().getNickname());
         values.put(SqliteData.SQL_REAL_NAME,loginvo.getUserInfo().getDetail().getReal_name());
         values.put(SqliteData.SQL_BROKER_ID,loginvo.getUserInfo().getDetail().getBroker_id());
         values.put(SqliteData.SQL_ID_CARD,loginvo.getUserInfo().getDetail().getId_card());
         values.put(SqliteData.SQL_ID_CARD_BACK,loginvo.getUserInfo().getDetail().getId_card_back());
         values.put(SqliteData.SQL_NAME_AUTH,loginvo.getUserInfo().getDetail().getName_auth());
         values.put(SqliteData.SQL_AREA,loginvo.getUserInfo().getDetail().getArea());
         values.put(SqliteData.SQL_ADDRESS,loginvo.getUserInfo().getDetail().getAddress());
         values.put(SqliteData.SQL_SEX,loginvo.getUserInfo().getDetail().getSex());
         values.put(SqliteData.SQL_AGE,loginvo.getUserInfo().getDetail().getAge());
         values.put(SqliteData.SQL_INTRODUCE,loginvo.getUserInfo().getDetail().getIntroduce());
         values.put(SqliteData.SQL_CONSTELLATION,loginvo.getUserInfo().getDetail().getConstellation());
         values.put(SqliteData.SQL_BLOOD_TYPE,loginvo.getUserInfo().getDetail().getBlood_type());
         values.put(SqliteData.SQL_EDUCATION,loginvo.getUserInfo().getDetail().getEducation());
         values.put(SqliteData.SQL_CAREER,loginvo.getUserInfo().getDetail().getCareer());
         values.put(SqliteData.SQL_REG_IP,loginvo.getUserInfo().getDetail().getReg_ip());

         try {
             // As in the other inserts, this adds a row beside any earlier ones rather than
             // replacing them.
             db.insert(SqliteData.SQL_TABLE, null, values);
         } catch (Exception e) {
             e.printStackTrace();
         }
         db.close();
     }

	/**
	 * Differs from insertSqlData(LoginVo) only in taking user_id from account.getUser_id() instead
	 * of data.getUserId(), and in printing insert exceptions instead of dropping them.
	 */
	public void insertSqlData(LoginVo loginvo,String string) {
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SqliteData.SQL_ACCESSTOKEN, loginvo.getData().getAccesstoken());
		// This is the one value that changes between the two LoginVo inserts; getLoginData then
		// puts whichever id was stored here into both data.userId and account.user_id.
		values.put(SqliteData.SQL_USER_ID, loginvo.getData().getUserInfo().getAccount().getUser_id());
		values.put(SqliteData.SQL_MOBILE,loginvo.getData().getUserInfo().getAccount().getMobile());
		values.put(SqliteData.SQL_EMAIL,loginvo.getData().getUserInfo().getAccount().getEmail());
		values.put(SqliteData.SQL_LOCAL,loginvo.getData().getUserInfo().getAccount().getLocal());
		values.put(SqliteData.SQL_ADVANCE,loginvo.getData().getUserInfo().getAccount().getAdvance());
		values.put(SqliteData.SQL_FREEZ_ADVANCE,loginvo.getData().getUserInfo().getAccount().getFreez_advance());
		values.put(SqliteData.SQL_CURRENT,loginvo.getData().getUserInfo().getAccount().getCurrent_role());
		values.put(SqliteData.SQL_CREATETIME,loginvo.getData().getUserInfo().getAccount().getCreatetime());
		values.put(SqliteData.SQL_DISABLED,loginvo.getData().getUserInfo().getAccount().getDisabled());
		values.put(SqliteData.SQL_DETAIL_USER_ID,loginvo.getData().getUserInfo().getDetail().getUser_id());
		values.put(SqliteData.SQL_NICKNAME,loginvo.getData().getUserInfo().getDetail().getNickname());
		values.put(SqliteData.SQL_REAL_NAME,loginvo.getData().getUserInfo().getDetail().getReal_name());
		values.put(SqliteData.SQL_BROKER_ID,loginvo.getData().getUserInfo().getDetail().getBroker_id());
		values.put(SqliteData.SQL_ICON,loginvo.getData().getUserInfo().getDetail().getIcon_src());
		values.put(SqliteData.SQL_ID_CARD,loginvo.getData().getUserInfo().getDetail().getId_card());
		values.put(SqliteData.SQL_ID_CARD_BACK,loginvo.getData().getUserInfo().getDetail().getId_card_back());
		values.put(SqliteData.SQL_NAME_AUTH,loginvo.getData().getUserInfo().getDetail().getName_auth());
        values.put(SqliteData.SQL_AREA,loginvo.getData().getUserInfo().getDetail().getArea());
        values.put(SqliteData.SQL_ADDRESS,loginvo.getData().getUserInfo().getDetail().getAddress());
		values.put(SqliteData.SQL_SEX,loginvo.getData().getUserInfo().getDetail().getSex());
		values.put(SqliteData.SQL_AGE,loginvo.getData().getUserInfo().getDetail().getAge());
        values.put(SqliteData.SQL_INTRODUCE,loginvo.getData().getUserInfo().getDetail().getIntroduce());
        values.put(SqliteData.SQL_CONSTELLATION,loginvo.getData().getUserInfo().getDetail().getConstellation());
		values.put(SqliteData.SQL_BLOOD_TYPE,loginvo.getData().getUserInfo().getDetail().getBlood_type());
		values.put(SqliteData.SQL_EDUCATION,loginvo.getData().getUserInfo().getDetail().getEducation());
        values.put(SqliteData.SQL_CAREER,loginvo.getData().getUserInfo().getDetail().getCareer());
		values.put(SqliteData.SQL_REG_IP,loginvo.getData().getUserInfo().getDetail().getReg_ip());

		try {
			db.insert(SqliteData.SQL_TABLE, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		db.close();
	}
    //查询
	public LoginVo getLoginData() {
		// Reads through a writable handle; the query has no selection and no ordering, so it
		// returns every row in the table.
		db = helper.getWritableDatabase();
		Cursor cursor = db.query(SqliteData.SQL_TABLE, null, null, null, null, null, null);
		// Created before the loop, so for an empty table the caller gets a LoginVo on which
		// setData was never called.
		LoginVo bean = new LoginVo();
		// Each row builds a fresh Data and setData replaces the previous one, so only the last row
		// survives: with three stored logins, callers see only the third row the cursor yields.
		while (cursor.moveToNext()) {
            LoginVo.Data data = new LoginVo.Data();
			// getColumnIndex returns -1 for a column the table lacks, and getString(-1) then
			// throws, so every column read here must exist in the table schema.
			data.setUserId(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_USER_ID)));

            LoginVo.Data.Userinfo info = new LoginVo.Data.Userinfo();
            LoginVo.Data.Userinfo.Account account = new LoginVo.Data.Userinfo.Account();
			account.setAdvance(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_ADVANCE)));
			account.setCreatetime(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_CREATETIME)));
			account.setCurrent_role(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_CURRENT)));
			account.setDisabled(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_DISABLED)));
			account.setEmail(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_EMAIL)));
			account.setFreez_advance(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_FREEZ_ADVANCE)));
			account.setLocal(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_LOCAL)));
			account.setMobile(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_MOBILE)));
			// Same user_id column as data.userId above: for rows from insertSqlData(LoginVo) this
			// is the top-level id, and for rows from the String overload it is the account's own
			// id.
			account.setUser_id(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_USER_ID)));
            LoginVo.Data.Userinfo.Detail detail = new LoginVo.Data.Userinfo.Detail();
            detail.setAddress(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_ADDRESS)));
            detail.setAge(cursor.getString(cursor.getColumnIndex( SqliteData.SQL_AGE)));
            detail.setArea(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_AREA)));
            detail.setBlood_type(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_BLOOD_TYPE)));
            detail.setBroker_id(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_BROKER_ID)));
            detail.setCareer(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_CAREER)));
            detail.setConstellation(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_CONSTELLATION)));
            detail.setEducation(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_EDUCATION)));
            // Icon column filled through setIcon; rows from insertSqlData4 reach this line without
            // any icon written unless resetIcon ran.
            detail.setIcon(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_ICON)));
            detail.setId_card(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_ID_CARD)));
            detail.setId_card_back(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_ID_CARD_BACK)));
            detail.setIntroduce(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_INTRODUCE)));
            detail.setName_auth(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_NAME_AUTH)));
            detail.setNickname(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_NICKNAME)));
            detail.setReal_name(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_REAL_NAME)));
            detail.setReg_ip(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_REG_IP)));
            detail.setSex(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_SEX)));
            // Detail's id comes from user_idd, not user_id, which mirrors how the inserts stored
            // it.
            detail.setUser_id(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_DETAIL_USER_ID)));


           data.setUserInfo(info);
            // Restores the token the insert stored for this same row, so token and profile always
            // come from one row.
            data.setAccesstoken(cursor.getString(cursor.getColumnIndex(SqliteData.SQL_ACCESSTOKEN)));
            // The account and detail objects are attached to info here, after info was handed to
            // data, so the reference passed to setUserInfo ends up fully populated.
            info.setAccount(account);
            info.setDetail(detail);
            data.setUserInfo(info);
            bean.setData(data);
		}
		// Cursor and database are both closed before returning, so the returned LoginVo holds
		// plain values with no link to the database.
		cursor.close();
		db.close();
		return bean;
	}

    /**
     * Changes the stored icon in place rather than adding a row, and is the only method here that
     * modifies existing rows.
     */
    public void resetIcon(String icon){
        db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(SqliteData.SQL_ICON, icon);
        try{
            // With a null where clause the update changes every row in the table, not just the row
            // getLoginData returns; with two stored logins, both rows get the new icon.
            db.update(SqliteData.SQL_TABLE, cv, null, null);//在这里输入表名和字段名即可完成修改数据的操作
        }catch (Exception e){
            // The failure is printed and the method still closes the handle below.
            e.printStackTrace();
        }

        db.close();
    }

	// 打开
	public SqliteData open() throws SQLException {
		// Opens a writable handle, keeps it in db and returns this for call chaining; the data
		// methods open their own handle anyway and overwrite db.
		db = helper.getWritableDatabase();
		return this;
	}

	public void close() {
		// Closes through the helper rather than through the db field, so a handle opened by open()
		// is released via the helper that produced it.
		helper.close();
	}

	/**
	 * SQL punctuation kept as constants next to the column names, so statement text can be built
	 * by concatenation.
	 */
	public static final String LEFT_BRACKET = "(";
	public static final String RIGHT_BRACKET = ")";
	public static final String COMMA = ",";
	/**
	 * TEXT has spaces on both sides and AUTOINCREMENT a leading space, so they join a column name
	 * with no extra separator: SQL_NAME + TEXT gives "name TEXT ".
	 */
	public static final String TEXT = " TEXT ";
	/**
	 * Unlike TEXT, this one has no surrounding spaces, so concatenating it after a column name
	 * needs a separator added by the caller.
	 */
	public static final String SQL_INT = "Integer";
	public static final String AUTOINCREMENT = " AUTOINCREMENT";

}
