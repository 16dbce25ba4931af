/*
 * Blurs by running a sliding-window box average along rows and writing each result transposed, so
 * the next call averages the former columns. Two passes of row and column blur approximate a
 * Gaussian, and each ARGB channel is averaged separately.
 */
package com.lorlenix.home.tool;

import android.graphics.Bitmap;

/**
 * 图片模糊: 横竖两遍盒式模糊各做两次, 近似高斯模糊; 返回新的图片, 原图不变
 */
public class ImageTool {

	public static Bitmap fastblur(Bitmap src, int radius) {
		if (src == null) {
			return null;
		}
		// Works on a mutable ARGB_8888 copy, so the caller's bitmap stays unchanged and a radius
		// below 1 returns a plain copy.
		Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
		int w = out.getWidth(), h = out.getHeight();
		if (radius < 1 || w == 0 || h == 0) {
			return out;
		}
		int[] pix = new int[w * h], tmp = new int[w * h];
		out.getPixels(pix, 0, w, 0, 0, w, h);
		for (int pass = 0; pass < 2; pass++) {
			blurRows(pix, tmp, w, h, radius);
			// After two transposes the data is back in w-by-h order for setPixels.
			blurRows(tmp, pix, h, w, radius);
		}
		out.setPixels(pix, 0, w, 0, 0, w, h);
		return out;
	}

	// 对in(w*h)的每一行做盒式模糊, 转置后写入out(h*w)
	private static void blurRows(int[] in, int[] out, int w, int h, int r) {
		int div = 2 * r + 1;
		for (int y = 0; y < h; y++) {
			int row = y * w;
			int[] sum = new int[4];
			for (int i = -r; i <= r; i++) {
				// Indexes outside the row are clamped to the edge pixels; e.g. with r=2 at x=0 the
				// window holds pixel 0 three times plus pixels 1 and 2.
				add(sum, in[row + Math.max(0, Math.min(w - 1, i))], 1);
			}
			for (int x = 0; x < w; x++) {
				// Each channel sum is divided by div=2r+1 and repacked; with r=1 and red values
				// 30, 60 and 90 in the window, the output red is 60.
				out[x * h + y] = (sum[0] / div) << 24 | (sum[1] / div) << 16 | (sum[2] / div) << 8 | sum[3] / div;
				// Slides the window: adds the pixel that enters at x+r+1 and removes the one that
				// leaves at x-r, both clamped to the row.
				add(sum, in[row + Math.min(w - 1, x + r + 1)], 1);
				add(sum, in[row + Math.max(0, x - r)], -1);
			}
		}
	}

	private static void add(int[] sum, int p, int sign) {
		// >>> keeps alpha unsigned, since a pixel with alpha 255 is a negative int.
		sum[0] += sign * (p >>> 24);
		sum[1] += sign * ((p >> 16) & 0xff);
		sum[2] += sign * ((p >> 8) & 0xff);
		sum[3] += sign * (p & 0xff);
	}
}
