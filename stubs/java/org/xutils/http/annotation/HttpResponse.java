// Small replacement of the xUtils3 library (not served by any registry), written from this app's calls: only the members the app uses.
package org.xutils.http.annotation;

import org.xutils.http.app.ResponseParser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the parser that turns a reply's text into an instance of the annotated result class (not inherited). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpResponse {
	Class<? extends ResponseParser> parser();
}
