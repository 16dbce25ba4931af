package com.lorlenix.home.tool;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlenix.network.model.LookHouseData;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * 文本文件的读写(浏览记录的缓存)
 */
public class FileTool {

	public static void deletFile(String path) {
		new File(path).delete();
	}

	public static void writeSDFile(String dir, String path, String text) {
		try {
			new File(dir).mkdirs();
			Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String readSDFile(String path) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	public static class GetDataFromSD {
		public List<LookHouseData> getListData(String json) {
			return new Gson().fromJson(json, new TypeToken<List<LookHouseData>>() {
			}.getType());
		}
	}
}
