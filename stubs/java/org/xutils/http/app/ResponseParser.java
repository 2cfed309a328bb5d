// Small replacement of the xUtils3 library (not served by any registry), written from this app's calls: only the members the app uses.
package org.xutils.http.app;

import java.lang.reflect.Type;

/** Turns a reply's text into the callback's result type; needs a public no-arg constructor. */
public interface ResponseParser {
	Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable;
}
