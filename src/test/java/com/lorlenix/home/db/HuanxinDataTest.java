/*
 * Checks that HuanxinData keeps one list row per peer: a newer message from a peer overwrites that
 * peer's row where it stands, getChatInfo gives one user's rows, and duplicate rows written
 * straight into the huanxin table are listed once.
 */
package com.lorlenix.home.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lorlenix.AppTest;
import com.lorlenix.home.vo.MyNewsVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HuanxinDataTest extends AppTest {

	/**
	 * Builds a message whose name is the peer and whose usname is the user it belongs to; check is
	 * always "0".
	 */
	static MyNewsVo news(String name, String user, String body, String time) {
		MyNewsVo news = new MyNewsVo();
		news.setName(name);
		news.setUsname(user);
		news.setBody(body);
		news.setTime(time);
		news.setCheck("0");
		return news;
	}

	static List<String> names(List<MyNewsVo> rows) {
		List<String> names = new ArrayList<>();
		for (MyNewsVo row : rows) {
			names.add(row.getName());
		}
		return names;
	}

	@Test
	public void aNewMessageReplacesItsPeersRowAndChatsAreReadPerUser() {
		Context context = RuntimeEnvironment.getApplication();
		HuanxinData data = HuanxinData.getInstance(context);
		data.insertSqlData(news("1002", "1001", "您好", "10:00"));
		data.insertSqlData(news("1003", "1001", "在吗", "10:05"));
		// This is the second message from 1002, so the asserts below expect 1002 to stay first in
		// the list but carry this body and the 10:10 time.
		data.insertSqlData(news("1002", "1001", "房子还在吗", "10:10"));
		data.insertSqlData(news("1004", "1005", "看房", "10:20"));
		List<MyNewsVo> rows = data.hxGetList();
		assertEquals(Arrays.asList("1002", "1003", "1004"), names(rows));
		assertEquals("房子还在吗", rows.get(0).getBody());
		assertEquals("10:10", rows.get(0).getTime());
		// Two rows are expected for user 1001, from peers 1002 and 1003; the 1004 message belongs
		// to user 1005.
		assertEquals(2, data.getChatInfo("1001").size());

		// rows that an earlier version stored twice are listed once, the last of them kept
		for (String name : new String[] { "1002", "1006", "1002" }) {
			// Raw SQL goes around insertSqlData, so these duplicates really land in the table.
			HuanxinHelper.getInstance(context, HuanxinHelper.SQL_TABLE).getWritableDatabase()
					.execSQL("INSERT INTO huanxin(name, checked) VALUES (?, '0')", new Object[] { name });
		}
		// The table now ends with the raw rows 1002, 1006, 1002. Keeping each name's last row and
		// ordering by it gives 1003, 1004, 1006, 1002.
		assertEquals(Arrays.asList("1003", "1004", "1006", "1002"), names(data.hxGetList()));
	}
}
