/*
 * Counts null, empty and whitespace-only strings as empty; for example "  " gives true.
 */
package com.lorlenix.home.tool;

/**
 * 验证字符串是否为空的工具类
 * 
 *
 */
public class StringUtils {

	/**
	 * 验证字符串是否为空，若为空则返回true
	 * 
	 */
	public static boolean isEmpty(String content){
		if(content == null || content.length() < 1 || content.trim().length() < 1){
			return true;
		} else {
			return false;
		}
	}

}
