package com.lorlenix.home.tool;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 全局唯一的图片缓存
 */
public class LruTool {
	private static LruTool instance = new LruTool();
	private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public static LruTool getinstens() {
		return instance;
	}

	// 清除缓存中的数据
	public void cleanLru() {
		cache.evictAll();
	}
}
