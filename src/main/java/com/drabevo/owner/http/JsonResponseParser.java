package com.drabevo.owner.http;

import java.lang.reflect.Type;

import org.xutils.http.app.ResponseParser;

import com.google.gson.Gson;

/**
 * Parser named by the beans' @HttpResponse: builds the callback's result type from the JSON reply. Field names
 * equal the JSON keys, so plain Gson does it.
 */
public class JsonResponseParser implements ResponseParser {

	@Override
	public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
		// Uses resultType, not resultClass, so generic type arguments are kept.
		return new Gson().fromJson(result, resultType);
	}
}
