package com.drabevo.owner.tool;

public class StringUtil {
	/**
	 * 拼接字符串
	 * 
	 * @param str1
	 * @param str2
	 * @return
	 */
	public static String appand(String str1, String str2) {
		StringBuffer sBuffer = new StringBuffer(str1);
		return sBuffer.append(str2).toString();
	}

	/**
	 * Returns null for no arguments; null elements are appended as the text "null".
	 */
	public static String appand(String... str) {
		if ((null != str) && (str.length > 0)) {
			StringBuffer sBuffer = new StringBuffer("");
			for (String tstr : str) {
				sBuffer.append(tstr);
			}
			return sBuffer.toString();
		} else {
			return null;
		}
	}

	/**
	 * 插入字符串
	 * 
	 * @param str1
	 * @param str2
	 * @return
	 */
	public static String insert(String str1, int location, String str2) {
		StringBuffer sBuffer = new StringBuffer(str1);
		return sBuffer.insert(location, str2).toString();
	}

	/**
	 * 获取反转字符串
	 * 
	 * @param str
	 * @return
	 */
	public static String reverse(String str) {
		StringBuffer sBuffer = new StringBuffer(str);
		return sBuffer.reverse().toString();
	}

	/**
	 * 替换字符串
	 * 
	 * @param str1
	 * @param str2
	 * @return
	 */
	public static String replace(String str1, int StartLocation, int EndLocation, String str2) {
		StringBuffer sBuffer = new StringBuffer(str1);
		return sBuffer.replace(StartLocation, EndLocation, str2).toString();
	}

	/**
	 * 截取字符串
	 * 
	 * @param str
	 * @param Start
	 * @param End
	 * @return
	 */
	public static String sub(String str, int Start, int End) {
		StringBuffer sBuffer = new StringBuffer(str);
		return sBuffer.substring(Start, End).toString();
	}

	/**
	 * 删除字符串
	 * 
	 * @param str
	 * @param Start
	 * @param End
	 * @return
	 */
	public static String delete(String str, int Start, int End) {
		StringBuffer sBuffer = new StringBuffer(str);
		return sBuffer.delete(Start, End).toString();
	}

	/**
	 * 检测字符串如果不存在返回-1
	 * 
	 * @param str
	 * @return
	 */
	public static int index(String str1, String str2) {
		StringBuffer sBuffer = new StringBuffer(str1);
		return sBuffer.indexOf(str2);
	}

	/**
	 * 获取后缀
	 * 
	 * @param Path
	 * @return
	 */
	public static String getExtend(String Path) {
		// Without a dot, lastIndexOf gives -1, so the whole path is returned.
		return StringUtil.sub(Path, Path.lastIndexOf(".") + 1, Path.length());
	}

	/**
	 * 判断空字符串
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		return str == null || "".equals(str);
	}
}
