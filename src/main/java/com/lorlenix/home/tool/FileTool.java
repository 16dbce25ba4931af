/*
 * Reads and writes whole text files as UTF-8, mapping each given path through file();
 * GetDataFromSD parses a JSON array into a list of LookHouseData objects.
 */
package com.lorlenix.home.tool;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlenix.home.LezuApplication;
import com.lorlenix.network.model.LookHouseData;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * 文本文件的读写(浏览记录的缓存)
 */
public class FileTool {

	/**
	 * A relative path resolves against "/" on Android, so "data/data/<pkg>/x" is the app's data directory:
	 * such a path is taken inside getApplicationInfo().dataDir, any other relative one against "/".
	 */
	static File file(String path) {
		// e.g. for package <pkg>, "data/data/<pkg>/cache/a.txt" becomes dataDir + "/cache/a.txt",
		// while "sdcard/a.txt" becomes "/sdcard/a.txt".
		String own = "data/data/" + LezuApplication.getInstance().getPackageName();
		if (path.equals(own) || path.startsWith(own + "/")) {
			return new File(LezuApplication.getInstance().getApplicationInfo().dataDir + path.substring(own.length()));
		}
		return new File("/", path);
	}

	public static void deletFile(String path) {
		file(path).delete();
	}

	public static void writeSDFile(String dir, String path, String text) {
		try {
			// mkdirs reports failure by returning false, which does not stop the write; an
			// exception from the write is printed and dropped.
			file(dir).mkdirs();
			Files.write(file(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String readSDFile(String path) {
		try {
			// Returns null for a missing or unreadable file, so callers must treat null as no
			// cached text.
			return new String(Files.readAllBytes(file(path).toPath()), StandardCharsets.UTF_8);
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
