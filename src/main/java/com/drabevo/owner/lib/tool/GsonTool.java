package com.drabevo.owner.lib.tool;

import com.google.gson.Gson;

import java.util.List;

/**
 * Gson in one place: replies and cached replies to beans, lists and objects to JSON form values.
 */
public class GsonTool {
	/**
	 * One Gson instance is reused for every call; Gson instances are thread-safe.
	 */
	private static final Gson gson = new Gson();

	/**
	 * A null or empty text (no cached reply yet) gives null.
	 */
	public static <T> T fromJson(String json, Class<T> cls) {
		if (json == null || json.length() == 0) {
			return null;
		}
		// Text that is not valid JSON for the class makes Gson throw JsonSyntaxException.
		return gson.fromJson(json, cls);
	}

	public static String ListToJson(List<?> list) {
		return gson.toJson(list);
	}

	public static String TToJson(Object t) {
		return gson.toJson(t);
	}
}
