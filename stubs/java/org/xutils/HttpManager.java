// Small replacement of the xUtils3 library (not served by any registry), written from this app's calls: only the members the app uses.
package org.xutils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpResponse;
import org.xutils.http.app.ResponseParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends requests on worker threads with HttpURLConnection and answers on the main thread.
 * The reply's text is handed over as is when the callback's result type is String; otherwise it is parsed
 * by the result class's own @HttpResponse parser, or by Gson when the class has none.
 */
public class HttpManager {
	private static final int TIMEOUT_MILLIS = 15000;
	private static final AtomicInteger PENDING = new AtomicInteger();
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, new ThreadFactory() {
		private final AtomicInteger count = new AtomicInteger();

		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "xutils-http-" + count.incrementAndGet());
			thread.setDaemon(true);
			return thread;
		}
	});

	HttpManager() {
	}

	/**
	 * Test hook: the number of requests started whose callbacks have not all been delivered yet
	 * (it goes down once onFinished has run on the main thread).
	 */
	public static int pendingRequests() {
		return PENDING.get();
	}

	/** Sends the body parameters as an application/x-www-form-urlencoded form. */
	public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
		return request("POST", params, callback);
	}

	/** Appends the query-string parameters to the URL. */
	public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
		return request("GET", params, callback);
	}

	private <T> Callback.Cancelable request(final String method, final RequestParams params,
			final Callback.CommonCallback<T> callback) {
		final Type resultType = resultType(callback);
		final AtomicBoolean cancelled = new AtomicBoolean();
		PENDING.incrementAndGet();
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Object result = null;
				Throwable error = null;
				if (!cancelled.get()) {
					try {
						result = parse(resultType, send(method, params));
					} catch (Throwable e) {
						error = e;
					}
				}
				deliver(callback, cancelled, result, error);
			}
		});
		return new Callback.Cancelable() {
			@Override
			public void cancel() {
				cancelled.set(true);
			}

			@Override
			public boolean isCancelled() {
				return cancelled.get();
			}
		};
	}

	@SuppressWarnings("unchecked")
	private static <T> void deliver(final Callback.CommonCallback<T> callback, final AtomicBoolean cancelled,
			final Object result, final Throwable error) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					if (cancelled.get()) {
						callback.onCancelled(new Callback.CancelledException("cancelled by user"));
					} else if (error != null) {
						callback.onError(error, false);
					} else {
						try {
							callback.onSuccess((T) result);
						} catch (Throwable e) {
							callback.onError(e, true);
						}
					}
				} finally {
					try {
						callback.onFinished();
					} finally {
						PENDING.decrementAndGet();
					}
				}
			}
		});
	}

	private static String send(String method, RequestParams params) throws IOException {
		String url = params.getUri();
		String query = encode(params.getQueryStringParams());
		if (query.length() > 0) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			connection.setRequestMethod(method);
			if ("POST".equals(method)) {
				byte[] body = encode(params.getBodyParams()).getBytes("UTF-8");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				connection.setFixedLengthStreamingMode(body.length);
				OutputStream out = connection.getOutputStream();
				try {
					out.write(body);
				} finally {
					out.close();
				}
			}
			int code = connection.getResponseCode();
			// An error reply reaches onError as a plain IOException with the code and body in its
			// message, not as the HttpException that xUtils3 hands over, so no getter gives the
			// code.
			if (code >= 400) {
				InputStream errorStream = connection.getErrorStream();
				String text = errorStream == null ? "" : read(errorStream);
				throw new IOException("HTTP " + code + " from " + url + (text.length() > 0 ? ": " + text : ""));
			}
			return read(connection.getInputStream());
		} finally {
			connection.disconnect();
		}
	}

	private static String encode(List<Map.Entry<String, String>> pairs) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> pair : pairs) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(pair.getKey(), "UTF-8")).append('=');
			if (pair.getValue() != null) {
				sb.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	private static Object parse(Type resultType, String text) throws Throwable {
		if (resultType == String.class) {
			return text;
		}
		Class<?> resultClass = (Class<?>) (resultType instanceof ParameterizedType
				? ((ParameterizedType) resultType).getRawType() : resultType);
		HttpResponse httpResponse = resultClass.getDeclaredAnnotation(HttpResponse.class);
		// A result class without @HttpResponse is read with Gson here. xUtils3 has built-in
		// loaders for types such as JSONObject and byte[], and it rejects other classes that lack
		// the annotation.
		if (httpResponse == null) {
			return new Gson().fromJson(text, resultType);
		}
		ResponseParser parser = httpResponse.parser().getDeclaredConstructor().newInstance();
		return parser.parse(resultType, resultClass, text);
	}

	/** T of the callback's CommonCallback<T>, resolved through its class hierarchy; String when it stays unknown. */
	private static Type resultType(Callback.CommonCallback<?> callback) {
		Type type = findResultType(callback.getClass(), new HashMap<TypeVariable<?>, Type>());
		if (type instanceof Class || type instanceof ParameterizedType) {
			return type;
		}
		return String.class;
	}

	private static Type findResultType(Class<?> cls, Map<TypeVariable<?>, Type> bindings) {
		if (cls == null) {
			return null;
		}
		Type superclass = cls.getGenericSuperclass();
		Type[] interfaces = cls.getGenericInterfaces();
		Type[] supertypes = new Type[interfaces.length + 1];
		System.arraycopy(interfaces, 0, supertypes, 0, interfaces.length);
		supertypes[interfaces.length] = superclass;
		for (Type supertype : supertypes) {
			if (supertype instanceof Class) {
				Type found = findResultType((Class<?>) supertype, new HashMap<TypeVariable<?>, Type>());
				if (found != null) {
					return found;
				}
			} else if (supertype instanceof ParameterizedType) {
				ParameterizedType parameterized = (ParameterizedType) supertype;
				Class<?> raw = (Class<?>) parameterized.getRawType();
				Type[] args = parameterized.getActualTypeArguments();
				for (int i = 0; i < args.length; i++) {
					if (bindings.containsKey(args[i])) {
						args[i] = bindings.get(args[i]);
					}
				}
				if (raw == Callback.CommonCallback.class) {
					return args[0];
				}
				Map<TypeVariable<?>, Type> rawBindings = new HashMap<TypeVariable<?>, Type>();
				TypeVariable<?>[] variables = raw.getTypeParameters();
				for (int i = 0; i < variables.length; i++) {
					rawBindings.put(variables[i], args[i]);
				}
				Type found = findResultType(raw, rawBindings);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
