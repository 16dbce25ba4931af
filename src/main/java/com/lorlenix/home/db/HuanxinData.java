/*
 * Stores chat entries in one local SQLite table and reads them back, either as one entry per
 * contact name or as the messages filed under one username. Most methods open their own handle
 * from the shared helper, keep it in the db field and close it in a finally block. UpdateUserInfo
 * instead works on whatever handle that field already holds. Writes are keyed by name: a new name
 * adds a row, and a known name rewrites time and body. Database errors are printed and swallowed,
 * so callers see an empty or partial result rather than an exception.
 */
package com.lorlenix.home.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.lorlenix.home.vo.ChatInfo;
import com.lorlenix.home.vo.MyNewsVo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HuanxinData {
    public static final String SQL_BODY = "news";
    public static final String SQL_CHECK = "checked";
    public static final String SQL_ID = "_id";
    public static final String SQL_IMG_URL = "img_url";
    public static final String SQL_NAME = "name";
    public static final String SQL_TABLE = "huanxin";
    public static final String SQL_TIME = "time";
    public static final String SQL_USER_NAME = "username";
    private static HuanxinData instance;
    /**
     * Reassigned by each method that opens the database and read by UpdateUserInfo, which opens
     * nothing itself.
     */
    private SQLiteDatabase db;
    private HuanxinHelper helper;
    private Context context;

    /**
     * Builds the shared instance on the first call; later calls return it and ignore their context
     * argument.
     */
    public synchronized static HuanxinData getInstance(Context context) {
        if (instance == null) {
            instance = new HuanxinData(context);

        }

        return instance;
    }

    /**
     * Passes the table name as the database name; the helper's own singleton decides which file is
     * actually opened.
     */
    private HuanxinData(Context context) {
        helper = HuanxinHelper.getInstance(context, HuanxinHelper.SQL_TABLE);
    }

    /**
     * Behaves as an upsert keyed on name: a matching stored name turns the call into an update of
     * time and body, otherwise all seven fields are inserted as a new row.
     */
    public void insertSqlData(MyNewsVo news) {
        // hxGetList closes the database, so the handle for the write is taken after it.
        List<MyNewsVo> vos = this.hxGetList();
        db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Compares with TextUtils.equals, so two null names also count as a match.
        for (int i = 0; i < vos.size(); i++) {
            MyNewsVo myNewsVo = vos.get(i);
            if (TextUtils.equals(myNewsVo.getName(), news.getName())) {
               String aa=myNewsVo.getBody();
               String s=aa+"lezu,"+news.getName();


                // Only time and body change; the stored id, username, image URL and check value
                // are kept.
                this.UpdateUserInfo(news);
                return;

            }



        }
         cv.put(HuanxinHelper.SQL_ID, news.getId());
            cv.put(HuanxinHelper.SQL_BODY, news.getBody());
            cv.put(HuanxinHelper.SQL_NAME, news.getName());
            cv.put(HuanxinHelper.SQL_USER_NAME, news.getUsname());
            cv.put(HuanxinHelper.SQL_TIME, news.getTime());
            cv.put(HuanxinHelper.SQL_IMG_URL, news.getImgurl());
            cv.put(HuanxinHelper.SQL_CHECK, news.getCheck());
        try {


            db.insert(HuanxinHelper.SQL_TABLE, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        Log.d("sqlite","成功");

    }

    /**
     * Needs db to hold an open writable handle before the call, as insertSqlData arranges.
     */
    public int UpdateUserInfo(MyNewsVo myNewsVo) {
        ContentValues values = new ContentValues();

        values.put(HuanxinHelper.SQL_TIME, myNewsVo.getTime());

        values.put(HuanxinHelper.SQL_BODY, myNewsVo. getBody());

        // -1 tells a failed update apart from 0, which means no row had that name.
        int rows=-1;
        try {
              // Matches every row with this name, so duplicate rows all receive the new time and
              // body.
              rows =  db.update(HuanxinHelper.SQL_TABLE, values, "name= ?", new String[]{myNewsVo.getName()});
        } catch (Exception e) {
            e.printStackTrace();

        }
        Log.e("UpdateUserInfo",""+rows);
        return rows;
    }
    /**
     * 删除一个好友
     */
    public void deleteMyObj(String name) {
        // Removes all rows with this name; an unknown name deletes nothing and raises no error.
        db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();

        try {
            db.delete(HuanxinHelper.SQL_TABLE, "name= ?", new String[]{name});
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.close();
        }

    }

    /**
     * Reads every row into a new list, one per name (of rows sharing a name the last is kept). It
     * is empty when the table is empty or the query fails. The
     * cursor and database are closed before returning.
     */
    public List<MyNewsVo> hxGetList() {
        db = helper.getReadableDatabase();
        List<MyNewsVo> news = new ArrayList<MyNewsVo>();
        Cursor cursor=null;

        try {
            //类似select * from table;
            cursor = db.query(HuanxinHelper.SQL_TABLE, null, null, null, null, null, null);
            // An empty table leaves the list empty and skips the duplicate pass.
            if (cursor.moveToFirst()) { // 判断游标是否为空
                do {
                    MyNewsVo newsvo = new MyNewsVo();
                    newsvo.setBody(cursor.getString(cursor.getColumnIndex(HuanxinHelper.SQL_BODY)));
                    newsvo.setId(cursor.getString(cursor.getColumnIndex(HuanxinHelper.SQL_ID)));
                    newsvo.setName(cursor.getString(cursor.getColumnIndex(HuanxinHelper.SQL_NAME)));
                    newsvo.setUsname(cursor.getString(cursor.getColumnIndex(HuanxinHelper.SQL_USER_NAME)));
                    newsvo.setTime(cursor.getString(cursor.getColumnIndex(HuanxinHelper.SQL_TIME)));
                    newsvo.setCheck(cursor.getString(cursor.getColumnIndex(HuanxinHelper.SQL_CHECK)));
                    newsvo.setImgurl(cursor.getString(cursor.getColumnIndex(HuanxinHelper.SQL_IMG_URL)));

                    news.add(newsvo);
                } while (cursor.moveToNext());
                Log.d("de",news.toString());
                // Example with names [A, B, A]: at i=0 the A at j=2 matches, index 0 is removed
                // and i becomes -1. The loop then resumes at 0 on [B, A], and neither remaining
                // entry finds a partner. The pass compares every pair, so its cost grows with the
                // square of the row count.
                for (int i = 0; i < news.size(); i++) {
                    String name=news.get(i).getName();
                    for (int j = 0; j < news.size(); j++) {
                        String namej=news.get(j).getName();
                        if(TextUtils.equals(name, namej)){
                            if(i!=j){
                                // 保留后面的同名行, 再看移到i处的那一行
                                news.remove(i--);
                                break;
                            }
                        }

                    }
                }

            }
            Log.d("de",news.toString());
        } catch (Exception e) {
            e.printStackTrace();



        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return news;
    }

    public List<ChatInfo> getChatInfo(String username) {
        db = helper.getReadableDatabase();
        // Entries keep cursor order, and no duplicate removal is done here.
        List<ChatInfo> news = new LinkedList<ChatInfo>();
        Cursor cursor=null;

        try {
            //类似select * from table where username=?;
            cursor = db.query(HuanxinHelper.SQL_TABLE, null, HuanxinHelper.SQL_USER_NAME + "= ?", new String[]{username}, null, null, null);
            if (cursor.moveToFirst()) { // 判断游标是否为空
                do {
                    ChatInfo newsvo = new ChatInfo();
                    newsvo.setIconFromUrl(cursor.getString(cursor.getColumnIndex(HuanxinHelper.SQL_IMG_URL)));
                    newsvo.setTime(cursor.getString(cursor.getColumnIndex(HuanxinHelper.SQL_TIME)));
                    // The checked text becomes the from/to flag; a null or non-numeric value
                    // throws, and the caught exception leaves only the entries added before that
                    // row.
                    newsvo.setFromOrTo(Integer.valueOf(cursor.getString(cursor.getColumnIndex(HuanxinHelper.SQL_CHECK))));
                    newsvo.setContent(cursor.getString(cursor.getColumnIndex(HuanxinHelper.SQL_BODY)));


                    news.add(newsvo);
                } while (cursor.moveToNext());
                Log.d("de",news.toString());


            }
            Log.d("de",news.toString());
        } catch (Exception e) {
            e.printStackTrace();



        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return news;
    }
}
